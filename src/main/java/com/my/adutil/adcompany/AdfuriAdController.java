/*
 * Shows Adfurikun ads for one activity: icon and banner layouts, interstitials and an offer wall.
 * initIcon and initBanner build the layouts into static fields. setIcon and setBanner then attach
 * those layouts to a RelativeLayout and start rotation, so without the init call first the set
 * call adds nothing. initIns registers the interstitial settings, and showInsADFR polls on a timer
 * until a given type has loaded, then shows it once on the UI thread. The class receives its own
 * interstitial and wall callbacks, where the custom close of the app-finish type ends the
 * activity, and the 4Ad methods pass lifecycle events on to the layouts and release them.
 */
package com.my.adutil.adcompany;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

import jp.fennoren.dam.R;
import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;
import jp.tjkapp.adfurikunsdk.AdfurikunWallAd;
import jp.tjkapp.adfurikunsdk.OnAdfurikunIntersAdFinishListener;
import jp.tjkapp.adfurikunsdk.OnAdfurikunWallAdFinishListener;

public class AdfuriAdController implements OnAdfurikunIntersAdFinishListener, OnAdfurikunWallAdFinishListener
{
    //**************************************
    // 定数
    //**************************************
    private static final String TAG = "ADLOG";

    // アドフリくんのアプリキー
    private static final String ADFURIKUN_ICON_APP_KEY = "YOUR_ADFURIKUN_ICON_APP_KEY";
    private static final String ADFURIKUN_BANNER_APP_KEY = "YOUR_ADFURIKUN_BANNER_APP_KEY";
    private static final String ADFURIKUN_INTERS_APP_KEY = "YOUR_ADFURIKUN_INTERS_APP_KEY";

    // インターステーシャル広告種別：通常
    public static final int INS_TYPE_NORMAL = 0;
    // インターステーシャル広告種別：アプリ終了
    public static final int INS_TYPE_APPFINISH = 1;
    // インターステーシャル広告受取りまでの遅延(ms)
    private static final int INTERVAL_DELAY_MilliSec = 100; // 0.1sec
    // インターステーシャル広告受信間隔(ms)
    private static final int INTERVAL_PERIOD_MilliSec = 100; // 0.1sec
    // インターステーシャル広告のタイムアウト時間(ms）
    private static final int INTERVAL_TIMEOUT_MilliSec = 5000 *2 ; // 10sec


    //**************************************
    // メンバー変数
    //**************************************
    // アプリケーションを格納
    private Context mContext;
    //  Threadに渡すActivityを格納
    private Activity mAct;
    // 広告の高さ
    int ad_height;



    /**
     * Static, so one init call fills each slot for every instance of this class, and a second
     * initIcon or initBanner replaces the layout for all of them.
     */
    private static AdfurikunLayout ADFRicon = null;      // アイコン
    private static AdfurikunLayout ADFRheader = null;      // バナー
    private static AdfurikunLayout ADFRfooter = null;      // バナー
    private static AdfurikunLayout ADFRViewfooter = null;


    //**************************************
    // 定数
    //**************************************
    private final int MP = ViewGroup.LayoutParams.MATCH_PARENT;
    private final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * コンストラクタ
     *
     * 必要な情報をメンバ変数に格納する
     */
    public AdfuriAdController(Context context, Activity act)
    {
        super();

        // アプリケーションを格納
        mContext = context;
        mAct = act;
    }
    /**
     * Starts at 1 so the first showInsADFR call flips it to 0 and shows; after that it alternates
     * 1, 0, 1 across calls of any type.
     */
    int cnt = 1;

    //==========================================================
    // 初期化
    //==========================================================
    // Icon
    public AdfuriAdController setIcon(RelativeLayout baseViewLayout)
    {
        Log.d(TAG, "AdfuriAdController setIcon");

        // Null until initIcon has run with a non-empty key; in that case the base layout is left
        // untouched.
        if (ADFRicon != null)
        {
            // アイコンを配置
            baseViewLayout.addView(ADFRicon);
            ADFRicon.startRotateAd();

        }
        return this;
    }

    // Icon
    public AdfuriAdController initIcon()
    {
        // An empty key leaves ADFRicon as it was, so setIcon has nothing to add.
        if (!"".equals(ADFURIKUN_ICON_APP_KEY))
        {
            ADFRicon = new AdfurikunLayout(mContext);
            ADFRicon.setAdfurikunAppKey(ADFURIKUN_ICON_APP_KEY);
        }

        return this;
    }


    public AdfuriAdController setBanner(RelativeLayout baseViewLayout)
    {

        // Does nothing unless initBanner has created the footer; the banner's width wraps its
        // content and its height is ad_height, which is read in initBanner.
        if (ADFRfooter != null)
        {
            // The footer is static and shared, and addView throws IllegalStateException for a view
            // that already has a parent, so it must be detached before this runs again.
            Log.d(TAG, "  AdfuriAdController setAdfurikunBanner");

            // 追加するViewの設定をする
            RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(WC, ad_height);

            // バナー側でaddViewするかどうかの判定を行う
            if (ADFRfooter.isFinishedFirstLoad())
            {
                Log.d(TAG, "    AdfuriAdController setAdfurikunBanner isFinishedFirstLoad true");
            }
            else
            {
                Log.d(TAG, "    AdfuriAdController setAdfurikunBanner isFinishedFirstLoad false");
                // アドフリバナーの場合
                ADFRfooter.onResume();
                // Before the first load finishes, the banner is resumed and rotation is started
                // here; rotation is started again after addView below in either case.
                ADFRfooter.startRotateAd();  // 定期的な取得をスタートする
            }

            // 広告情報の取得判定
            if (ADFRfooter.isLoadFinished())
            {
                // Both branches of this check only log; the banner is added whatever the result.
                Log.d(TAG, "    AdfuriAdController setAdfurikunBanner isLoadFinished true");
            }
            else
            {
                Log.d(TAG, "    AdfuriAdController setAdfurikunBanner isLoadFinished false");
            }

            // バナー設置
            baseViewLayout.addView(ADFRfooter, lParams);
            // ＜アドフリバナー＞定期的な取得スタート
            ADFRfooter.startRotateAd();

        }

        return this;
    }



    //＜＜アドフリバナー＞＞
    public AdfuriAdController initBanner()
    {

        if (!"".equals(ADFURIKUN_BANNER_APP_KEY))
        {
            // Pixel size of the ad_height dimension resource for this device's density; setBanner
            // uses it as the banner's layout height.
            ad_height= mContext.getResources().getDimensionPixelSize(R.dimen.ad_height);

            ADFRfooter = new AdfurikunLayout(mContext);
            ADFRfooter.setAdfurikunAppKey(ADFURIKUN_BANNER_APP_KEY);
        }

        return this;
    }

    // インタースティシャル初期化
    public AdfuriAdController initIns()
    {
        if (!"".equals(ADFURIKUN_INTERS_APP_KEY))
        {
            // Two settings are registered with the same key, frequency 1 and max 0; only the
            // second passes INTERSAD_CUSTOM_BUTTON_NAME as a custom button label.
            AdfurikunIntersAd.addIntersAdSetting(mAct, ADFURIKUN_INTERS_APP_KEY, INTERSAD_TITLEBAR_TEXT, INTERSAD_DEFAULT_FREQUENCY, INTERSAD_DEFAULT_MAX, INTERSAD_BUTTON_NAME, "");
            AdfurikunIntersAd.addIntersAdSetting(mAct, ADFURIKUN_INTERS_APP_KEY, INTERSAD_TITLEBAR_TEXT, INTERSAD_CUSTOM_FREQUENCY, INTERSAD_CUSTOM_MAX, INTERSAD_BUTTON_NAME, INTERSAD_CUSTOM_BUTTON_NAME);
        }
        return this;
    }

    // ウォール初期化
    public AdfuriAdController initWall()
    {
        // No wall setup is done; it returns this only so calls can be chained like the other init
        // methods.
        return this;
    }


    public void showAdfurikunWall()
    {
        // Passes this controller as the finish listener, so onAdfurikunWallAdClose and
        // onAdfurikunWallAdError are called on it.
        AdfurikunWallAd.showWallAd(mAct, this);
    }

    private static final String INTERSAD_TITLEBAR_TEXT = "おすすめ";
    private static final String INTERSAD_BUTTON_NAME = "Download";
    private static final String INTERSAD_CANCEL_BUTTON_NAME = "キャンセル";
    private static final String INTERSAD_CUSTOM_BUTTON_NAME = "ゲーム終了";
    // アドフリインターシャル広告
    private static final int INTERSAD_DEFAULT_MAX = 0;
    private static final int INTERSAD_DEFAULT_FREQUENCY = 1;
    private static final int INTERSAD_CUSTOM_MAX = 0;
    private static final int INTERSAD_CUSTOM_FREQUENCY = 1;

    /**
     * Added to on the timer thread at each tick and read on the UI thread; reset to 0 whenever a
     * new poll starts.
     */
    private int passedTime = 0; // インタースティシャル広告表示時間格納
    private Timer timer = null; // インタースティシャル広告ローダタイマー

    /**
     * Armed when a poll starts and cleared once the ad is shown, so a UI runnable queued by a
     * later tick cannot show it a second time.
     */
    private boolean showADFR = false; // インタースティシャル広告表示有効判定

    private boolean isADFURISHOW = false; // インタースティシャル広告表示中判定

    /**
     * Polls every 100 ms, after a first 100 ms delay, until the interstitial of type insType has
     * loaded, then shows it once. Gives up after 10 000 ms, about 100 ticks. Timer(true) is a
     * daemon, so it does not keep the process alive.
     */
    public void showInsADFR(final int insType)
    {
        // 呼び出し2回に1回だけ表示する
        cnt = (cnt+1)%2;

        // Odd-numbered calls (1st, 3rd, ...) continue; even-numbered calls return without showing.
        // The app-finish interstitial always continues, so the exit is never lost.
        if( cnt != 0 && insType != INS_TYPE_APPFINISH){
            return;
        }
        Log.d(TAG, "  AdfuriAdController showIntersAd_ADFR");

        showADFR = true;
        passedTime = 0;
        // 前回のポーリングが残っていれば止める
        if (timer != null) timer.cancel();
        timer = new Timer(true);
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                passedTime += INTERVAL_PERIOD_MilliSec;

                // The timer thread only counts time; checking the load state, showing the ad and
                // cancelling the timer all happen on the UI thread.
                mAct.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {

                        // Checked before anything else: after 100 ticks passedTime reaches 10000
                        // and the poll stops without showing, even if the ad loads later.
                        if (INTERVAL_TIMEOUT_MilliSec <= passedTime)
                        {
                            if (timer != null)
                            {
                                timer.cancel();
                                timer = null;
                            }

                            Log.d(TAG, "  AdfuriAdController force stop アドフリIns");
                            return;
                        }

                        if (showADFR)
                        {
                            Log.d(TAG, "  try アドフリIns");
                            // ＜アドフリ＞ロード完了しているかどうかをチェックする
                            if(AdfurikunIntersAd.isLoadFinished(insType))
                            {
                                if (showADFR)
                                {
                                    isADFURISHOW = true;

                                    // Passing this as the listener means close and custom-close
                                    // events for insType come back to this object.
                                    AdfurikunIntersAd.showIntersAd(mAct,insType, AdfuriAdController.this);
                                    Log.d(TAG, "  アドフリIns 出た");
                                    showADFR = false;
                                }

                                // タイマの停止
                                if (timer != null)
                                {
                                    // Once the ad has loaded, the timer stops whether or not this
                                    // tick showed it.
                                    timer.cancel();
                                    timer = null;
                                    showADFR = false;
                                    Log.d(TAG, "  アドフリIns timer.cancel");
                                }
                            }
                        }

                    }
                });
            }
        }, INTERVAL_DELAY_MilliSec, INTERVAL_PERIOD_MilliSec);

    }


    //==========================================================
    // アプリ終了時のインタースティシャル広告呼び出し
    //==========================================================
    public void showInsAppFinish()
    {

        // When it has loaded, the activity is finished later by the custom-close callback. When it
        // has not loaded, the activity finishes at once.
        if(AdfurikunIntersAd.isLoadFinished(INS_TYPE_APPFINISH)) {
            // The app-finish type passes the every-other-call check, so the poll always starts and
            // its first check runs after 100 ms.
            showInsADFR(INS_TYPE_APPFINISH);	// ＜アドフリ＞

        }else {
            mAct.finish();
        }

    }

    //************************************************************************************************* インターフェイス
    //＜＜アドフリ＞＞インタースティシャル広告のリスナークラス
    @Override
    public void onAdfurikunIntersAdMaxEnd(int INS_TYPE)
    {
    }

    @Override
    public void onAdfurikunIntersAdSkip(int INS_TYPE)
    {
    }

    @Override
    public void onAdfurikunIntersAdError(int INS_TYPE, int err)
    {
    }

    @Override
    public void onAdfurikunIntersAdClose(int INS_TYPE)
    {
        Log.d(TAG, "onAdfurikunIntersAdClose");

    }

    @Override
    public void onAdfurikunIntersAdCustomClose(int INS_TYPE)
    {
        // Only the app-finish type ends the activity here; a custom close of any other type is
        // ignored.
        switch (INS_TYPE)
        {
            case INS_TYPE_APPFINISH: // アプリ終了時
                mAct.finish();
                break;
            default:
                break;
        }
    }

    // ＜＜アドフリ＞＞ウォールのリスナー
    @Override
    public void onAdfurikunWallAdClose()
    {
    }

    @Override
    public void onAdfurikunWallAdError(int WALLAD_TYPE)
    {
        Log.d(TAG, "onAdfurikunWallAdError");

    }

    // ライフサイクルメソッド
    // ＜アドフリ用＞ onResume()時に呼び出す
    public void onResume4Ad()
    {
        Log.d(TAG, "  AdfuriAdController onResume4Ad");

        // Layouts that were never created are skipped; onPause4Ad pauses the same three.
        if (ADFRicon != null) ADFRicon.onResume();

        if ( ADFRheader != null) ADFRheader.onResume();

        // バナー
        if (ADFRfooter != null) ADFRfooter.onResume();

    }

    // ＜アドフリ用＞ onPause()時に呼び出す
    public void onPause4Ad()
    {
        Log.d(TAG, "  AdfuriAdController onPause4Ad");

        if (ADFRicon != null) ADFRicon.onPause();

        // アドフリ
        if ( ADFRheader != null) ADFRheader.onPause();

        // ＜アドフリバナー＞定期的な取得を停止
        if (ADFRfooter != null) ADFRfooter.onPause();

    }

    // ＜アドフリ用＞ onDestroy()時に呼び出す
    public void onDestroy4Ad()
    {
        // Releases the three layouts and every interstitial setting registered by initIns, and
        // stops an interstitial poll still running.
        if (ADFRicon != null) ADFRicon.destroy();


        if ( ADFRheader != null) ADFRheader.destroy();

        if (ADFRfooter != null) ADFRfooter.destroy();


        AdfurikunIntersAd.adfurikunIntersAdFinalizeAll();

        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }

    }

}
