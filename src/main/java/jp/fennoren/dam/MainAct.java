/*
 * Runs the Cocos2d-x game activity and exposes static helpers for ads, analytics, preferences,
 * tweeting, vibration and the screen wake lock. onCreate fills the static fields the helpers read:
 * context, activity, preferences and editor, ad controller and wake lock. The helpers therefore
 * depend on onCreate having run. Helpers that touch views or ads post their work with
 * runOnUiThread. Lifecycle callbacks forward to the ad controller, and pause and resume schedule
 * or cancel six reminder notifications. A tweet started here reports back through onActivityResult
 * to the native twitterPostSuccess.
 */
package jp.fennoren.dam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.my.adutil.ADinfo;
import com.my.adutil.AdViewController;
import com.my.utils.BoostAdUtil;
import com.my.utils.Utiles;
import com.tendcloud.tenddata.LYPlatformAnalyticsUtil;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.util.Random;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class MainAct extends Cocos2dxActivity {

    static final int LINE_REQUEST_CODE = 893;
    private static final int NUM_INS_SHOW = 3; // インタースティシャル広告表示間隔
    static final int TWEET_COMPOSER_REQUEST_CODE = 999;
    /**
     * True once the tutorial is done. It is loaded from the endtutorial preference in onCreate,
     * set by setGameAd and read by showSimpleInS.
     */
    private static boolean isLaunched = false;
    private static Context mContext;
    private static AdViewController mAdController;
    private static Activity mAct;
    static {
        System.loadLibrary("cocos2dcpp");
    }

    /**
     * One preference file and one editor are kept for the whole run, and each put helper commits
     * through that editor immediately.
     */
    private static SharedPreferences mPref;
    private static SharedPreferences.Editor prefE;
    private static Random rnd;
    /**
     * Created in onCreate. Its cancel and set calls return the same object, so onResume and
     * onPause can chain them.
     */
    private NotificationUtil mNotificationUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This analytics setup runs before super.onCreate, so it comes ahead of the Cocos2d-x base
        // setup.
        LYPlatformAnalyticsUtil.initLy(this);
        super.onCreate(savedInstanceState);
        mContext = this;
        mAct = this;
        mPref = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        prefE = mPref.edit();
        rnd = new Random();
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A screen-bright lock that nothing holds until setSleepOff acquires it and setSleepOn
        // releases it, so those calls must come in pairs.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "dam:MainAct");
        mNotificationUtil = new NotificationUtil(this);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        initAdsView();

        // Prepares twitter_4coma_0 to twitter_4coma_12 and twitter_friend_1 to twitter_friend_10
        // with Utiles.mEscapeImage. sendTweet4 and sendTweetFriend later look these up by score
        // through mGetEscapeFileUri, so only those scores have a prepared image.
        for (int n = 0; n < 13; n++) {
            Utiles.mEscapeImage(this, String.format("twitter_4coma_%d.png", n));
        }
        for (int n = 1; n < 11; n++) {
            Utiles.mEscapeImage(this, String.format("twitter_friend_%d.png", n));
        }

        isLaunched = mPref.getBoolean("endtutorial",false);
        // The splash overlay stays visible until splashRemove hides it.
        findViewById(R.id.splashview).setVisibility(View.VISIBLE);

        BoostAdUtil.setCARewordBoostAd(this, this);
    }

    /**
     * Inflates the ad layout and adds it as an extra full-size content view on top of the activity
     * content. It then builds the ad controller and removes all ad views, so every placement
     * starts empty.
     */
    private void initAdsView() {
        LayoutInflater _mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        adGroup = _mInflater.inflate(R.layout.add_adsview, null);
        Utiles.d("initAdsView");
        this.addContentView(adGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdController = new AdViewController(this, this);
        mAdController.removeAllAdView();
    }
    public View adGroup;

    private static boolean isLongDevice = false;

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Asks for RGB 5-6-5 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onStart() {
        super.onStart();
        mAdController.onStart4Ad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Cocos2dxHelper.resumeBackgroundMusic();
        mAdController.onResume4Ad();
        // Reminders still pending are cleared whenever the game returns to the foreground. onPause
        // schedules the same six again, so they are only due while the game is in the background.
        mNotificationUtil.cancel(NotificationUtil.HOUR_12).cancel(NotificationUtil.DAY_1).cancel(NotificationUtil.DAYS_2)
                .cancel(NotificationUtil.DAYS_3).cancel(NotificationUtil.DAYS_7).cancel(NotificationUtil.DAYS_14);
        System.gc();

    }

    @Override
    protected void onPause() {
        // Music is paused and effects stopped before the base pause; onResume resumes the music.
        Cocos2dxHelper.pauseBackgroundMusic();
        Cocos2dxHelper.stopAllEffects();
        super.onPause();
        mAdController.onPause4Ad();
        //カスタムPush
        mNotificationUtil.set(NotificationUtil.HOUR_12).set(NotificationUtil.DAY_1).set(NotificationUtil.DAYS_2)
                .set(NotificationUtil.DAYS_3).set(NotificationUtil.DAYS_7).set(NotificationUtil.DAYS_14);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The Cocos2d-x engine is ended and its process terminated before the base and ad cleanup.
        Cocos2dxHelper.end();
        Cocos2dxHelper.terminateProcess();

        super.onDestroy();
        mAdController.onDestroy4Ad();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a tweet composer result with RESULT_OK counts as posted, showing a toast and
        // calling the native twitterPostSuccess. A cancelled composer or any other request code
        // does nothing here.
        if (requestCode == TWEET_COMPOSER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(this, "Twitterに投稿しました", Toast.LENGTH_LONG).show();
                twitterPostSuccess();
            }
		}
	}

    /**
     * Like the other ad helpers, it casts mContext to MainAct and runs on the UI thread, because
     * the ad controller changes views.
     */
    public static void setHowToAd() { //ヒントのページ
        ((MainAct)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdController.setFooterBannerAd(ADinfo.ADs.AD_PLACE_BANNER_FOOT);
            }
        });
    }

    public static void setGameAd() {
        ((MainAct)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdController.setFooterBannerAd(ADinfo.ADs.AD_PLACE_BANNER_FOOT);
                // Marks the tutorial as passed for this run only; the endtutorial preference is
                // not written here.
                isLaunched = true;	
            }
        });
    }

    public static void setAfterEvolutionAd() {
        ((MainAct)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
	
	public static void closeAd() { //すべての広告を閉じる
		((MainAct)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdController.removeAllAdView();
            }
        });
	}

    public static void openAd() {
        ((MainAct)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void showWall() {
        ((MainAct)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows interstitial placement A, the same placement showWall_2 uses.
                mAdController.showIns(ADinfo.ADs.AD_PLACE_INTERSTITIAL_A);
            }
        });
    }

    public static void showWall_2() {
        ((MainAct)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdController.showIns(ADinfo.ADs.AD_PLACE_INTERSTITIAL_A);
            }
        });
    }

    public static void setSettingAd() {
        ((MainAct)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdController.setFooterBannerAd(ADinfo.ADs.AD_PLACE_BANNER_FOOT);
                mAdController.setIconAdFooter(ADinfo.ADs.AD_PLACE_ICON_4);
                mAdController.showIns(ADinfo.ADs.AD_PLACE_INTERSTITIAL_B, NUM_INS_SHOW);
            }
        });
    }

    public static void showWebView() {
        ((MainAct)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void closeIconView() {
        ((MainAct)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    public static void openIconView() {
        ((MainAct)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    public static void showSimpleInS() {
        ((MainAct)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isLaunched) {
                    mAdController.showDialogIns(ADinfo.ADs.AD_PLACE_INTERSTITIAL_DIALOG);
                } else {
                    mAdController.showDialogIns(ADinfo.ADs.AD_PLACE_INTERSTITIAL_DIALOG);
                }
            }
        });
    }

    public static void settingShowInterS() {
        ((MainAct)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    public static void closeSmallIconView() {
        ((MainAct)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    public static void setIconcellsInvisible(boolean b) {
        System.gc();
        ((MainAct)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void closeAdFunc() {
        System.gc();
        ((MainAct)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void setAdInvisible() {
        System.gc();
        ((MainAct)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Each analytics helper casts the Application to GAApp, so the app's declared application
     * class must be GAApp or the cast throws ClassCastException.
     */
    public static void sendName2GAFunc(final String sceneName) {
        Utiles.d("GA sendName2GAFunc = " + sceneName);
        GAApp _app = (GAApp) mAct.getApplication();
        _app.sendGAScreen(sceneName);
    }
    public static void sendClickEvent2GAFunc(final String category,final String action){
        Utiles.d("GA sendClickEvent2GA category=" + category + "  action=" + action);
        GAApp _app = (GAApp) mAct.getApplication();
        // Always logs category UI, action buttonPress and value 0. The caller's category becomes
        // the event label, and its action only appears in the log line.
        _app.sendGAEvent("UI","buttonPress",category,0);
    }
    
    public static void sendGoogleAnalytics(final String pScreen, final String pAction, final String pCategory,
                                           final int pEggType, final int pVal) {
        GAApp _app = (GAApp) mAct.getApplication();
        // The label is built from the egg type; for example, pEggType 3 gives the label キャラ3.
        _app.sendGoogleAnalytics(pScreen,pAction,pCategory,"キャラ" + pEggType,pEggType,pVal);
    }
    
    public static int getAndroidAPIVer() {
        return Build.VERSION.SDK_INT;
    }

    public static void heapLoggerFunc() {
        Utiles.heapLogger();
    }

    public static void splashRemove() {
        ((MainAct)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides the splash shown since onCreate, using GONE so it no longer takes layout
                // space.
                mAct.findViewById(R.id.splashview).setVisibility(View.GONE);
            }
        });
    }

    public static void onBackPressToClose() {
        ((MainAct)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utiles.d("onBackPressToClose" + "  kita");

                // Finishing the activity leads to onDestroy, which ends the engine.
                mAct.finish();
            }
        });
    }

    /**
     * Implemented in the native library and called from onActivityResult after a successful tweet.
     */
    native void twitterPostSuccess();
    public static void requestReview() {
        ((MainAct)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds a market URI from this app's own package name to open its store page.
                String _market = "market://details?id=" + mContext.getPackageName();
                Uri uri = Uri.parse(_market);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
            }
        });

    }

    public static double getPrefDouble(final String keyname) {
        // SharedPreferences has no double type, so the value is kept as its 64-bit IEEE bit
        // pattern in a long. A missing key yields 0.0.
        return Double.longBitsToDouble(mPref.getLong(keyname,Double.doubleToLongBits(0.0)));
    }
    public static void putPrefDouble(final String keyname, final double val) {
        // The raw bits keep the exact NaN pattern, and getPrefDouble decodes them with
        // longBitsToDouble. commit writes synchronously on the calling thread before returning.
        prefE.putLong(keyname,Double.doubleToRawLongBits(val));
        prefE.commit();
    }
    public static void putPrefIntFunc(final String keyname, final int val) {
        prefE.putInt(keyname,val);
        prefE.commit();
    }

    public static int getPrefIntFunc(final String keyname, final int defvalue) {

        return mPref.getInt(keyname,defvalue);
    }


    public static void putPrefBooleanFunc(final String keyname, final boolean bval) {
        prefE.putBoolean(keyname,bval);
        prefE.commit();
    }
    /**
     * If reading throws, for instance ClassCastException because the key holds a non-boolean, the
     * result is false rather than defvalue.
     */
    public static boolean getPrefBoolFunc(final String keyname, final boolean defvalue) {
        boolean b = false;
        try{
            b = mPref.getBoolean(keyname,defvalue);
        }catch (Exception e){

        }
        return b;
    }

    public static void putPrefStringFunc(final String keyname, final String sval) {
        prefE.putString(keyname,sval);
        prefE.commit();
    }
    public static String getPrefStringFunc(final String keyname, final String defvalue) {
        return mPref.getString(keyname,defvalue);
    }

    public static boolean isNetWorkConnected() {

        return Utiles.getNetworkConnected(mContext);
    }

    public static void startVibe() {
        // Vibration counts as on when vibeOnOff has never been saved. Each call vibrates for one
        // second.
        if(getPrefBoolFunc("vibeOnOff", true))
        {
            ((Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000L);
        }
    }
    static PowerManager powerManager;
    static PowerManager.WakeLock wakeLock;
    /**
     * Keeps the screen bright by acquiring the lock created in onCreate. Each call must be matched
     * by setSleepOn, which is an instance method rather than static.
     */
    public static void setSleepOff() {
        Utiles.d("スリープしないよう");
        wakeLock.acquire();
    }

    public void setSleepOn() {
        Utiles.d("スリープしてOK");
        wakeLock.release();
    }

    /**
     * score picks both the share text and the image twitter_4coma_<score>.png, prepared in
     * onCreate for 0 to 12. The composer's result comes back to onActivityResult with code 999.
     * Any exception ends the attempt silently.
     */
    public static void sendTweet4( final int score) {
        Utiles.d("sendTweet4 score", score);
        ((MainAct)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String shareMessage = ShareUtil.getShareString(score);
                    String _f = String.format("twitter_4coma_%d.png", score);
                    Uri _uri = Utiles.mGetEscapeFileUri(mContext, _f);
                    Utiles.d("ツイート画像保存先のファイル" + _uri.getPath());
                    Intent twIntent = new TweetComposer.Builder(mContext)
                            .text(shareMessage)
                            .image(_uri)
                            .createIntent();
                    mAct.startActivityForResult(twIntent, TWEET_COMPOSER_REQUEST_CODE);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Same flow as sendTweet4, but with twitter_friend_<score>.png, prepared for scores 1 to 10.
     */
    public static void sendTweetFriend( final int score) {
        Utiles.d("sendTweetFriend score", score);
        ((MainAct)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String shareMessage = ShareUtil.getShareString(score);
                    String _f = String.format("twitter_friend_%d.png", score);
                    Uri _uri = Utiles.mGetEscapeFileUri(mContext, _f);
                    Utiles.d("ツイート画像保存先のファイル" + _uri.getPath());
                    Intent twIntent = new TweetComposer.Builder(mContext)
                            .text(shareMessage)
                            .image(_uri)
                            .createIntent();
                    mAct.startActivityForResult(twIntent, TWEET_COMPOSER_REQUEST_CODE);
                } catch (Exception e) {
                }
            }
        });
    }

    public static void sendTweetFromSetting() {
        ((MainAct)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Random _rnd = new Random();
                    // Chooses the share text for a random value from 0 to 9 and posts it without
                    // an image.
                    String shareMessage = ShareUtil.getShareString(_rnd.nextInt(10));
                    Intent twIntent = new TweetComposer.Builder(mContext)
                            .text(shareMessage)
                            .createIntent();
                    mAct.startActivityForResult(twIntent, TWEET_COMPOSER_REQUEST_CODE);
                } catch (Exception e) {
                }
            }
        });
    }

    public static void sendTweet() {
        Utiles.d("sendTweet()");
    }
}
