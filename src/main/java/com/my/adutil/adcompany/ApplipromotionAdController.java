/*
 * Runs one rewarded AMoAd video ad behind an ImageButton. initMovie initialises the SDK and
 * prepares assets; the prepare callback sets isLoadCache, which a one-second timer poll watches
 * before it loads the trigger, and the trigger's image is downloaded into the button once the
 * tutorial flag is set. ShowMovie hands the stored trigger to the SDK and records local rewards in
 * shared preferences. Closing the end card is reported to the controller held in a static field,
 * which shows a toast, adds three to a random treat count, hides the button and calls initMovie
 * again for the next ad.
 */
package com.my.adutil.adcompany;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.amoad.amoadsdk.AMoAdSdk;
import com.amoad.amoadsdk.video.APVideoLPEventListener;
import com.amoad.amoadsdk.video.APVideoListener;
import com.amoad.amoadsdk.video.APVideoLoadTriggerListener;
import com.amoad.amoadsdk.video.APVideoOnTriggerClickListener;
import com.amoad.amoadsdk.video.APVideoPrepareAdListener;
import com.amoad.amoadsdk.video.APVideoReward;
import com.amoad.amoadsdk.video.APVideoTrigger;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import jp.fennoren.dam.R;

public class ApplipromotionAdController
{
    //**************************************
    // 定数
    //**************************************
    private static final String TAG = "ADLOG";

    /**
     * Preferences file and key holding the text log of local rewards; ShowMovie appends one record
     * per reward.
     */
    private static final String PREF_REWARD_TEST = "rewardTest";
    private static final String KEY_REWARD_RESULT = "rewardResult";

    //**************************************
    // メンバー変数
    //**************************************
    // アプリケーションを格納
    private Context mContext;
    //  Threadに渡すActivityを格納
    private Activity mAct;

    /**
     * Null until loadTrigger succeeds, and each later load replaces it; while it is null,
     * ShowMovie only logs.
     */
    APVideoTrigger mApTrigger = null;
    ImageButton movieButton;
    SharedPreferences mPref;

    /**
     * コンストラクタ
     *
     * 必要な情報をメンバ変数に格納する
     */
    public ApplipromotionAdController(Context context, Activity act,View v)
    {
        super();

        // アプリケーションを格納
        mContext = context;
        mAct = act;
        // The view is cast at once, so passing anything but an ImageButton throws
        // ClassCastException here.
        movieButton = (ImageButton) v;

        // The same "prefs" file holds the endtutorial flag read in loadTrigger and the okashi
        // counts written by showToast.
        mPref = mContext.getSharedPreferences("prefs", Context.MODE_PRIVATE);

    }


    /**
     * Places no banner; it logs and returns this for chaining.
     */
    public ApplipromotionAdController setBanner(RelativeLayout baseViewLayout)
    {

        Log.d(TAG, "  ApplipromotionAdController setBanner");

        return this;
    }

    /**
     * Initialises video, preloads assets, then starts a 1 s poll that loads the trigger once
     * isLoadCache is set. Also called from the end-card close, which starts a new poll; the LP
     * listener is added only once.
     */
    public ApplipromotionAdController initMovie()
    {
        // 新しい広告アセットの準備を待つ
        isLoadCache = false;
        // Loop再生Videoを表示する表示する際に初期化する
        AMoAdSdk.initVideoAd(mContext, "YOUR_AMOAD_VIDEO_APP_ID", new APVideoListener(){
            @Override
            public void onSuccess()
            {
                Log.d(TAG, "  ApplipromotionAdController 初期化 Success");

                // 広告アセットをロードする
                AMoAdSdk.prepareAdDelegate(new APVideoPrepareAdListener()
                {

                    @Override
                    public void onSuccess()
                    {

                        Log.d(TAG, "  ApplipromotionAdController 動画広告取得成功");

                        // スタンバイ状態に変更する
                        isLoadCache = true;

                    }

                    @Override
                    public void onFailure(String errMsg)
                    {
                        Log.d(TAG, "  ApplipromotionAdController 動画広告取得 失敗");
                        // A failed prepare cancels the poll, so no trigger loads until initMovie
                        // runs again.
                        if (delayTimer != null) delayTimer.cancel();
                    }

                });
            }

            @Override
            public void onFailure(String errMsg)
            {
                Log.d(TAG, "  ApplipromotionAdController 初期化 onFailure");
                // Init failure is handled the same way: the poll is cancelled and movieButton is
                // left as it is.
                if (delayTimer != null) delayTimer.cancel();
            }
        });

        AMoAdSdk.prepareAd();   // 広告の準備
        // The poll starts right after these calls return; the SDK callbacks above may arrive
        // later, and the poll keeps checking until isLoadCache is set.
        loadTriggerLooper();    // true(キャッシュロード完了)になるまでループ
        // Runs on every initMovie call, but the SDK listener is added only the first time.
        setMovieWatchFinish();
        return this;
    }


    public ApplipromotionAdController ShowMovie() {



        // With no trigger yet, a tap only logs; the trigger comes from loadTrigger after the poll
        // sees isLoadCache.
        if (mApTrigger == null) {
            Log.d(TAG, "  ApplipromotionAdController mApTrigger がNULL");
        } else {
            // The reward key and the literal user id "inAppUserId" are passed as written; the
            // outcome arrives in one of the two callbacks below.
            AMoAdSdk.onTriggerClick(mAct, mApTrigger, "inAppUserId", "YOUR_AMOAD_REWARD_KEY", new APVideoOnTriggerClickListener() {
                @Override
                public void onCompletedRewardJudge(APVideoReward reward) {
                    // 自分のアプリでReward制をとっている場合はこちら
                    if (reward.appRewardType.equals("local")) {

                        // A null or empty amount counts as failure. Otherwise a record is appended
                        // to the stored log: from a stored "" with amount 10, type coin and user
                        // u1, the log becomes "{ra:10,rt:coin,usid:u1}, ".
                        if (TextUtils.isEmpty(reward.rewardAmount)) {
                            Toast.makeText(mContext, "動画リワード　＜失敗＞", Toast.LENGTH_LONG).show();
                        } else {
                            String src = getString(mContext, PREF_REWARD_TEST, KEY_REWARD_RESULT);
                            StringBuilder dst = new StringBuilder(src);
                            dst.append(toStringBuilderRewardResult(reward));
                            setString(mContext, dst.toString(), PREF_REWARD_TEST, KEY_REWARD_RESULT);
                        }
                    } else {
                        // サーバーモードの場合
                        Toast.makeText(mContext, "サーバーモード　リワード　＜成功＞", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailedToViewdAd(String error) {
                    // トリガー画像を押したあとに広告の表示に失敗すると、自動でこのメソッドが呼ばれる
                    // １つ目の引数には具体的なエラーが格納されている
                    Toast.makeText(mContext, "トリガー画像タップ後にエラーが発生しました", Toast.LENGTH_LONG).show();
                    Log.d(TAG, "トリガー画像タップ後にエラーが発生しました  " + error);


                }
            });

        }
        return this;
    }
    public void loadTriggerLooper()
    {


        Log.d(TAG, "ApplipromotionAdController loadTriggerLooper start!");


        // 前回のループが残っていれば止める
        if (delayTimer != null) delayTimer.cancel();
        // The timer is kept in a local as well as the field, so a task cancels its own timer even
        // after a newer poll has replaced delayTimer.
        final Timer timer = new Timer(true);
        delayTimer = timer;
        // First check after 1000 ms, then every 1000 ms with no time limit; only a loaded cache,
        // an SDK failure callback, onDestroy4Ad or a newer poll stops it.
        delayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG, "ApplipromotionAdController loadTriggerLooper check...");

                // Once the flag is set, loadTrigger runs on this timer thread and this timer is
                // cancelled, so each poll loads the trigger once.
                if( isLoadCache ) {
                    Log.d(TAG, " loadTriggerLooper isLoadCache==true...");
                    loadTrigger();	// アプリプロモーションのAPI

                    // タイマー停止する
                    timer.cancel();
                    delayTimer = null;

                }else{
                    Log.d(TAG, " loadTriggerLooper isLoadCache not yet?...");
                }


            }
        }, 1000, 1000);
    }

    /**
     * Set on asset-prepare success and cleared by initMovie, so each poll waits for its own assets.
     */
    boolean isLoadCache = false;

    /**
     * The current poll's timer; initMovie's failure callbacks and onDestroy4Ad cancel the poll
     * through this field.
     */
    private Timer delayTimer = null;

    // loadTrigger
    private void loadTrigger()
    {
        // トリガー画像のロードを行なう。
        AMoAdSdk.loadTrigger("YOUR_AMOAD_TRIGGER_KEY", new APVideoLoadTriggerListener()
        {
            @Override
            public void onLoadTrigger(APVideoTrigger trigger) {
                // 広告情報の取得します。取得完了後にonTriggerClickを呼び出すことが可能です。

                Log.d(TAG, "  ApplipromotionAdController 誘導枠情報の取得に成功 ");

                mApTrigger = trigger;
                // The trigger image loads only after "endtutorial" is true. Otherwise mApTrigger
                // is stored but movieButton is left as it is.
                if( mPref.getBoolean("endtutorial",false) ) {
                    // The image is downloaded in a background task and set on movieButton; the
                    // button becomes visible only if a bitmap arrives.
                    BitmapWorkerTask task = new BitmapWorkerTask(movieButton);
                    task.execute(mApTrigger.url);
                }

            }
            @Override
            public void onFailedToLoadTrigger(String triggerKey, String argument) {
                //　無視してOK
                Log.d(TAG, "  ApplipromotionAdController 誘導枠情報の取得に 失敗 ="+triggerKey+" / 引数="+argument);
            }
        });
    }
    /**
     * Downloads one image from a URL off the UI thread, puts it on the view it was given and makes
     * that view visible.
     */
    class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {
        private final WeakReference<View> mImageViewReference;
        String mUrl;
        int mWidth;
        int mHeight;

        public BitmapWorkerTask(View imageView) {
            // WeakReference で参照し、Task が残っていても imageView が garbage collect されるようにする
            mImageViewReference = new WeakReference<View>(imageView);
        }

        @Override
        protected Bitmap doInBackground(String... params) {

            // Only the first parameter is used, as the image URL.
            mUrl          = params[0];
            Bitmap bitmap = null;
            InputStream istream = null;
            try {
                istream = new URL(mUrl).openStream();
                bitmap = BitmapFactory.decodeStream(istream);
            } catch (IOException e) {
                e.printStackTrace();
                // エラーのときはImageViewにセットする画像をnullに設定する
                bitmap = null;
            } finally {
                if (istream != null) {
                    try {
                        istream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // バックグラウンドで生成された画像をメインスレッドで返す
            return bitmap;
        }

        @Override
        // doInBackground の戻り値は、onPostExecute に渡される
        protected void onPostExecute(Bitmap bitmap) {
            // A null bitmap, from a failed download or data that BitmapFactory cannot decode,
            // leaves the view and its visibility unchanged.
            if (mImageViewReference != null && bitmap != null) {
                final View imageView = mImageViewReference.get();
                if (imageView != null) {
                    // getClass() matches only these exact classes, so a subclass of either gets no
                    // bitmap but is still made visible below.
                    if (imageView.getClass() == ImageView.class) {
                        ((ImageView) imageView).setImageBitmap(bitmap);
                    }
                    else if (imageView.getClass() == ImageButton.class) {
                        ((ImageButton) imageView).setImageBitmap(bitmap);
                    }
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    // 結果をまとめた結果表示用のReward結果を作成
    StringBuilder toStringBuilderRewardResult(APVideoReward reward)
    {
        // Builds one record "{ra:<amount>,rt:<type>,usid:<user id>}, "; the trailing comma and
        // space separate records when ShowMovie appends them to the stored log.
        StringBuilder sb = new StringBuilder();

        sb.append("{");

        sb.append("ra:");
        sb.append(reward.rewardAmount);

        sb.append(",");

        // リワードタイプ
        sb.append("rt:");
        sb.append(reward.rewardType);

        sb.append(",");

        // 広告掲載主のユーザID、Inappの名前を表示
        sb.append("usid:");
        sb.append(reward.inAppUserId);

        sb.append("}, ");
        return sb;
    }

    /**
     * Reads from the named preferences file; a missing, null or empty value all come back as "",
     * so callers never get null.
     */
    static String getString(Context context, String name, String key){
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        String value = sp.getString(key, "");
        if( TextUtils.isEmpty(value)){
            value = "";
        }
        return value;
    }

    /**
     * apply() writes to disk in the background, but the new value is visible to getString at once.
     */
    static void setString(Context context, String value, String name, String key){
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(key, value);
        ed.apply();
    }


    /**
     * The SDK keeps its LP listeners for the whole process, so one is added, once, and it reaches
     * the controller that set up the latest movie.
     */
    private static ApplipromotionAdController sMovieController = null;

    private void setMovieWatchFinish()
    {
        // Checked before this controller is stored, so only the first call in the process goes on
        // to add the listener.
        boolean isListenerAdded = (sMovieController != null);
        sMovieController = this;
        if (isListenerAdded)
        {
            return;
        }
        AMoAdSdk.addLPEventListener(new APVideoLPEventListener()
        {
            @Override
            public void onClose()
            {
                // Every call below goes to sMovieController, the controller of the latest
                // initMovie, which may differ from the one that added this listener.
                Log.d(TAG, "動画広告完了後のエンドカードを閉じました");

                // 通常のAMoAdSdk.onTriggerClick内でのエンドカードではないので
                // 閉じたイベントを取得したい場合は、このLPEventListenerで検知する

                sMovieController.showToast();
                sMovieController.movieButton.setVisibility(View.GONE);

                // 次の広告のセットアップに移行する（再ロードしないと次の動画広告の取得ができない）
                sMovieController.initMovie();

            }

            @Override
            public void onFailure(String errMessage)
            {
                Log.d(TAG, "   AMoAdSdk.addLPEventListener#onFailure " + errMessage);
            }
        });
    }

    //==========================================================
    // onResume	統括 エラー用
    //==========================================================
    public void onResume4Ad()
    {
    }

    //==========================================================
    // onPause 統括 エラー用
    //==========================================================
    public void onPause4Ad()
    {
    }

    //==========================================================
    // onDestroy 統括 エラー用
    //==========================================================
    public void onDestroy4Ad()
    {
        // Stops a running trigger poll; the SDK listener and sMovieController stay in place.
        if (delayTimer != null) delayTimer.cancel();
    }

    //==========================================================
    // 画面中央に表示する 汎用Toast
    //==========================================================
    private void showToast()
    {
        // Shows the custom_toast layout for a long duration, centred vertically, then grants the
        // treat reward below.
        Toast _tst = new Toast(mContext);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View _viewRoot = inflater.inflate(R.layout.custom_toast, null);

        _tst.setView(_viewRoot);
        _tst.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        _tst.setDuration(Toast.LENGTH_LONG);
        _tst.show();


        // ストーリーデータへおかし数を格納

        // 保存機構に格納
        SharedPreferences.Editor prefE = mPref.edit();

        // おかし要素を展開
        String key;
        Random rand = new Random();
        // nextInt(3) gives 0, 1 or 2, so okashi1, okashi2 or okashi3 is picked with equal chance
        // and the default branch is not reached.
        int num = rand.nextInt(3);
        switch( num ){
            case 0:
                key = "okashi1";
                break;
            case 1:
                key = "okashi2";
                break;
            case 2:
                key = "okashi3";
                break;
            default:
                key = "okashi1";
                break;
        }


        // Adds 3 to the chosen count, starting from 0 if it is absent: okashi2 at 5 becomes 8.
        // commit() writes synchronously on the calling thread.
        int _cnt = mPref.getInt( key, 0);
        prefE.putInt(key, _cnt+3);
        prefE.commit();

    }

}
