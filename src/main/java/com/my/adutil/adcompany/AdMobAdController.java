/*
 * Creates one AdMob banner view and one interstitial, each only when its unit id is not blank, and
 * keeps them in fields the other methods null-check. Requests go out in the init methods, so an ad
 * can already be loading before setBanner attaches the view or showIns is called. The host
 * activity has to forward resume, pause and destroy through the 4Ad methods.
 */
package com.my.adutil.adcompany;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Drives the AdMob banner and interstitial. The banner is loaded once in initBanner and placed by
 * setBanner; the interstitial is loaded again after each show.
 */
public class AdMobAdController
{
    private static final String TAG = "ADLOG";

    // AdMobの広告ユニットID
    private static final String ADMOB_BANNER_UNIT_ID = "YOUR_ADMOB_BANNER_UNIT_ID";
    private static final String ADMOB_INS_UNIT_ID = "YOUR_ADMOB_INS_UNIT_ID";

    private final int WC = RelativeLayout.LayoutParams.WRAP_CONTENT;

    private Context mContext;
    private Activity mAct;

    private AdView mAdView = null;
    private InterstitialAd mInterstitialAd = null;

    public AdMobAdController(Context context, Activity act)
    {
        super();
        mContext = context;
        mAct = act;
    }

    // バナー初期化
    public AdMobAdController initBanner()
    {
        if (!"".equals(ADMOB_BANNER_UNIT_ID))
        {
            // Size and unit id are set before loadAd, which the AdView needs before its first
            // request.
            mAdView = new AdView(mContext);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(ADMOB_BANNER_UNIT_ID);
            mAdView.loadAd(new AdRequest.Builder().build());
        }
        return this;
    }

    // インタースティシャル初期化
    public AdMobAdController initIns()
    {
        if (!"".equals(ADMOB_INS_UNIT_ID))
        {
            mInterstitialAd = new InterstitialAd(mContext);
            mInterstitialAd.setAdUnitId(ADMOB_INS_UNIT_ID);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
        return this;
    }

    // バナー設置
    public AdMobAdController setBanner(RelativeLayout baseViewLayout)
    {
        Log.d(TAG, "  AdMobAdController setBanner");
        if (mAdView != null)
        {
            // The same AdView is added on every call; if it still has a parent, addView throws
            // IllegalStateException, so it has to be removed from its old layout first.
            baseViewLayout.addView(mAdView, new RelativeLayout.LayoutParams(WC, WC));
        }
        return this;
    }

    // インタースティシャル表示 表示後に次を読み込む
    public void showIns()
    {
        Log.d(TAG, "  AdMobAdController showIns");
        if (mInterstitialAd != null)
        {
            // When no ad has finished loading, nothing is shown and the call does not wait.
            if (mInterstitialAd.isLoaded())
            {
                mInterstitialAd.show();
            }
            // A new request goes out after every call, shown or not, so a later showIns can find a
            // loaded ad.
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    // ライフサイクルメソッド
    public void onResume4Ad()
    {
        if (mAdView != null) mAdView.resume();
    }

    public void onPause4Ad()
    {
        if (mAdView != null) mAdView.pause();
    }

    public void onDestroy4Ad()
    {
        if (mAdView != null) mAdView.destroy();
    }
}
