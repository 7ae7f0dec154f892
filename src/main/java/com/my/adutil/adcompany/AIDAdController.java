/*
 * Holds at most one AidDialogAd, created by initDialog when the media code is not blank. Every
 * other method null-checks it, so calling them before initDialog, or with a blank code, only logs.
 */
package com.my.adutil.adcompany;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import jp.aid.sdk.AidDialogAd;

/**
 * Drives the AID dialog interstitial. Its ad loop runs from startLoading to stopLoading, and
 * showInsDelay shows the dialog DELAY_MilliSec later.
 */
public class AIDAdController
{
    private static final String TAG = "ADLOG";

    // AIDのメディアコード
    private static final String AID_MEDIA_CODE = "YOUR_AID_MEDIA_CODE";
    // ダイアログ表示までの遅延(ms)
    private static final int DELAY_MilliSec = 2000;

    private Context mContext;
    private Activity mAct;

    private AidDialogAd mAidDialogAd = null;

    public AIDAdController(Context context, Activity act)
    {
        super();
        mContext = context;
        mAct = act;
    }

    // ダイアログ初期化
    public AIDAdController initDialog()
    {
        if (!"".equals(AID_MEDIA_CODE))
        {
            mAidDialogAd = new AidDialogAd(mAct, AID_MEDIA_CODE);
        }
        return this;
    }

    // 広告ループ開始
    public void startLoading()
    {
        Log.d(TAG, "  AIDAdController startLoading");
        if (mAidDialogAd != null) mAidDialogAd.startLoading();
    }

    // 広告ループ停止
    public void stopLoading()
    {
        Log.d(TAG, "  AIDAdController stopLoading");
        if (mAidDialogAd != null) mAidDialogAd.stopLoading();
    }

    // 遅らせてダイアログを表示
    public void showInsDelay()
    {
        Log.d(TAG, "  AIDAdController showInsDelay");
        if (mAidDialogAd != null)
        {
            // Each call posts its own runnable to the main looper 2000 ms later, so the dialog
            // shows on the UI thread whichever thread called; two calls inside that window show it
            // twice, and nothing here cancels a pending post.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    mAidDialogAd.showDialog();
                }
            }, DELAY_MilliSec);
        }
    }
}
