/*
 * Prepares and shows the AMoAd interstitial and adds AMoAd banners to a given layout, skipping
 * each step whose SID is blank. initBanner has to run before setBanner: until then ad_height is 0
 * and the banner is added with zero height.
 */
package com.my.adutil.adcompany;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.amoad.amoadsdk.AMoAdSdk;
import com.amoad.amoadsdk.AMoAdView;

import jp.fennoren.dam.R;

/**
 * Drives AMoAd banners and the AMoAd interstitial. Every init method returns this so calls can
 * be chained.
 */
public class AMOadController
{
    private static final String TAG = "ADLOG";

    // AMoAdの広告枠ID
    private static final String AMOAD_BANNER_SID = "YOUR_AMOAD_BANNER_SID";
    private static final String AMOAD_INS_SID = "YOUR_AMOAD_INS_SID";

    private final int WC = RelativeLayout.LayoutParams.WRAP_CONTENT;

    private Context mContext;
    private Activity mAct;
    // 広告の高さ
    int ad_height;

    public AMOadController(Context context, Activity act)
    {
        super();
        mContext = context;
        mAct = act;
    }

    // インタースティシャル初期化
    public AMOadController initIns()
    {
        if (!"".equals(AMOAD_INS_SID))
        {
            AMoAdSdk.prepareInterstitial(mContext, AMOAD_INS_SID);
        }
        return this;
    }

    // バナー初期化
    public AMOadController initBanner()
    {
        // Converts the ad_height dimension to whole pixels for the banner's fixed height.
        ad_height = mContext.getResources().getDimensionPixelSize(R.dimen.ad_height);
        return this;
    }

    // バナー設置
    public AMOadController setBanner(RelativeLayout baseViewLayout)
    {
        Log.d(TAG, "  AMOadController setBanner");
        if (!"".equals(AMOAD_BANNER_SID))
        {
            // Each call adds a new AMoAdView, so calling setBanner twice leaves two banners in the
            // layout; the width wraps content.
            baseViewLayout.addView(new AMoAdView(mContext, AMOAD_BANNER_SID), new RelativeLayout.LayoutParams(WC, ad_height));
        }
        return this;
    }

    // インタースティシャル表示
    public void showIns()
    {
        Log.d(TAG, "  AMOadController showIns");
        if (!"".equals(AMOAD_INS_SID))
        {
            // showInterstitial takes the Activity while prepareInterstitial took the Context; both
            // use the same SID, so this shows what initIns prepared.
            AMoAdSdk.showInterstitial(mAct, AMOAD_INS_SID);
        }
    }
}
