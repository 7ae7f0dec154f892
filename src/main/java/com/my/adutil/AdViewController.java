/*
 * Routes ad display requests from the main activity to per-network ad controllers. It picks the
 * network for each named ad space from a list of ADJsonInfo entries. The constructor builds that
 * list from saved preferences, but only when ADinfo has a tag URL. It then finds the activity's ad
 * containers and creates the network controllers, in that order, because the controllers use a
 * view found in the first step. Each set or show method matches the trimmed name of an ADinfo.ADs
 * value against ad_spaceName and dispatches on the network name held in ad_present.
 * onNanofuriFinish later swaps in a new list, so calls made after it use the new choices.
 */
package com.my.adutil;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.my.adutil.adcompany.AIDAdController;
import com.my.adutil.adcompany.AMOadController;
import com.my.adutil.adcompany.AdMobAdController;
import com.my.adutil.adcompany.AdfuriAdController;
import com.my.adutil.adcompany.ApplipromotionAdController;
import com.my.adutil.adcompany.GameFeatAdController;
import com.my.adutil.adcompany.ImobileAdController;
import com.my.adutil.adcompany.NendAdController;
import com.my.adutil.adcompany.ZucksAdController;
import com.my.utils.CustomNormalButton;
import com.my.utils.MySharedPref;
import com.my.utils.Utiles;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import jp.fennoren.dam.MainAct;
import jp.fennoren.dam.R;

/**
 * Implements the NanofuriRequest listener so the request created in the constructor can hand back
 * the ad-space list. The delayed show path posts back to the UI thread before it touches any
 * views.
 */
public class AdViewController implements NanofuriRequest.NanofuriRequestListener{

    private static final String TAG = "ADLOG";

    private Context mContext;
    /**
     * The activity cast to MainAct. It is used for findViewById, runOnUiThread and its adGroup
     * container, and it is passed to every network controller.
     */
    private MainAct mAct;

    private boolean isNetConnected;
    /**
     * Becomes true once onNanofuriFinish has delivered a list.
     */
    private boolean isNanofuriRequestFinish = false;

    /**
     * One entry per ad space. ad_spaceName is matched against ADinfo.ADs names, ad_space_key is
     * the saved key for that space, and ad_present names the network to use. The list is empty
     * when ADinfo has no tag URL; then every set and show method finds no match and does nothing
     * until onNanofuriFinish supplies a list.
     */
    private ArrayList<ADJsonInfo> mADJsonInfoList;
    private NanofuriRequest m_NanofuriRequest;

    /**
     * One controller per network, all created in initADCompanies during construction.
     */
    private ImobileAdController m_ImobileAdController = null;
    private AIDAdController m_AIDAdController = null;
    private AdfuriAdController m_AdfuriAdController = null;
    private NendAdController m_NendAdController = null;
    private AdMobAdController m_AdMobAdController = null;
    private GameFeatAdController m_GameFeatAdController = null;
    private ZucksAdController m_ZucksAdController = null;
    private AMOadController m_AMOadController = null;
    private ApplipromotionAdController m_ApplipromotionAdController = null;

    /**
     * Containers found by initAdsView. While a container is null, isAdOK fails for it, so the
     * matching set method, remove method and visibility method each skip it.
     */
    private RelativeLayout footerAdRelativeLayout, headerAdRelativeLayout;
    private RelativeLayout footerIconRelativeLayout,headerIconRelativeLayout;
    private RelativeLayout rectangleRelativeLayout;
    /**
     * Screen width in pixels divided by 320, the scale from a 320-wide design. A 1080-pixel-wide
     * screen gives 3.375.
     */
    private float uiper;
    /**
     * Pixel offsets scaled by uiper and truncated by the int cast. With uiper 3.375, margin1 is
     * 168, margin2 is 911 and marginB is 506.
     */
    private int margin1, margin2, marginB;
    private ImageButton mImageButton;
    /**
     * Movie prompt view, inflated on the first ShowMovieDialog call and after that only shown or
     * hidden.
     */
    View dialog = null;
    /**
     * Timer behind the single pending showInsDelay call; it is null when no delay is pending.
     */
    Timer delayTimer = null;

    /**
     * The order of steps matters. The list is loaded before anything can look it up, initAdsView
     * finds mImageButton before initADCompanies hands it to a controller and sets its listener,
     * and rnd exists before any random show call. The activity must be a MainAct or the cast
     * throws.
     */
    public AdViewController(Context context, Activity activity){
        Log.d(TAG,"AdViewController const");
        mContext = context;
        mAct = (MainAct) activity;

        //SharedPreferenceLoad
        MySharedPref mPref = new MySharedPref(context);

        mADJsonInfoList = new ArrayList<ADJsonInfo>();
        // With an empty tag URL the saved data is not read and the list stays empty.
        String bootTagUrl = ADinfo.getTagUrl();
        if(!"".equals(bootTagUrl)){ // タグURLが設定されている時
            // 保存してある広告データ(SharePreference)をロード
            Iterator<Map.Entry<String, String>> i = ADinfo.AD_TAG_MAP.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry<String, String> entry = i.next();
                // 広告スペースKey一覧
                String keyName = entry.getKey();
                // このキーに対するデフォルト広告スペースキー情報
                String defaultKey = entry.getValue();
                // For each map entry, the space key is the preference stored under the space name,
                // falling back to the map value. ad_present is the preference stored under that
                // space key, falling back to an empty string, which matches no enum constant name
                // in the dispatch chains.
                ADJsonInfo _model = new ADJsonInfo();
                // 広告スペース名記録
                _model.ad_spaceName = keyName;
                // このキーに対する広告スペースキー情報
                _model.ad_space_key = mPref.getPrefString(keyName,defaultKey);
                // 保存してある最後に読み込んだ情報
                _model.ad_present = mPref.getPrefString(_model.ad_space_key, "");
                // Entries keep the map's iteration order. Lookups scan the whole list, so the
                // order only decides the sequence in which duplicate space names are dispatched.
                mADJsonInfoList.add(_model);
                Log.d(TAG,"保存してある広告データ =" + _model.ad_spaceName +" ("+_model.ad_space_key +" )= " + _model.ad_present);
            }
        }

        // Registers this instance as the listener; the resulting list reaches this class only
        // through onNanofuriFinish.
        m_NanofuriRequest = new NanofuriRequest( mContext, this);

        // ネットワーク接続が出来ているか確認
        isNetConnected = Utiles.getNetworkConnected(mContext);

        // Must run before initADCompanies, which dereferences the mImageButton found here.
        initAdsView();

        // The single Random shared by both random show overloads.
        rnd = new Random();

        initADCompanies();
    }
    /** 各広告会社のインスタンスを作成する*/
     private void initADCompanies(){
        // Each controller is constructed and then prepared through its init calls, several of
        // which chain because they return the controller. One controller gets no init call and is
        // only constructed.
        Log.d(TAG, "AdViewController initADCompanies");
        // AID
        m_AIDAdController = new AIDAdController(mContext, mAct);
        m_AIDAdController.initDialog();
        // ADFri
        m_AdfuriAdController = new AdfuriAdController(mContext, mAct);
        m_AdfuriAdController.initBanner().initIns().initIcon();
        // ネンド
        m_NendAdController = new NendAdController(mContext, mAct);
        m_NendAdController.initIns();
        // インモバイル
        m_ImobileAdController = new ImobileAdController(mContext,mAct);
        m_ImobileAdController.initDialogIns();
        // アドモブ
        m_AdMobAdController = new AdMobAdController(mContext,mAct);
        m_AdMobAdController.initBanner().initIns();
        // ZUCKS
        m_ZucksAdController = new ZucksAdController(mContext,mAct);
        m_ZucksAdController.initIns();
        // ゲームフィート
        m_GameFeatAdController = new GameFeatAdController(mContext,mAct);
        // Amoad
        m_AMOadController = new AMOadController(mContext,mAct);
        m_AMOadController.initIns().initBanner();
        // Applipromotion
        m_ApplipromotionAdController = new ApplipromotionAdController(mContext,mAct, mImageButton);
        // The movie button must exist in the activity layout, or the listener line below throws a
        // NullPointerException.
        m_ApplipromotionAdController.initMovie();

        // Tapping the movie button opens the prompt rather than the movie; the movie plays only
        // from the prompt's show button.
        mImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowMovieDialog();
            }
        });
    }


    //画面初期化 レイアウト設定
    private void initAdsView(){
        // Reads display metrics first because the margins below depend on uiper. Only the footer
        // banner, footer icon and movie button views are looked up here.
        Log.d(TAG, "AdViewcontroller initAdsView");
        // 画面幅調整
        int _per = mContext.getResources().getDisplayMetrics().densityDpi;
        Log.d(TAG, "getDisplayMetrics().densityDpi = " + _per);
        // Float division keeps the fraction, so a 720-pixel width gives 2.25.
        uiper = (float)mContext.getResources().getDisplayMetrics().widthPixels / 320f; // 横幅320基準の倍率
        Log.d(TAG, "uiper = " + uiper);
        Log.d(TAG, "aspect racio = " + (float)mContext.getResources().getDisplayMetrics().heightPixels
                                / mContext.getResources().getDisplayMetrics().widthPixels);

        float _iconH = mContext.getResources().getDimension(R.dimen.ad_icon_height);
        Log.d(TAG, "_iconH = " + _iconH);

        margin1 = (int)(50f * uiper); // 通常左
        margin2 = (int)(270f * uiper); // 通常右

        footerAdRelativeLayout = (RelativeLayout) mAct.findViewById(R.id.bannerCellfooter);
        footerIconRelativeLayout = (RelativeLayout) mAct.findViewById(R.id.iconCellFooter);
        mImageButton = (ImageButton) mAct.findViewById(R.id.movieBtn);

        marginB = (int)(150f * uiper); // 広告バー 開始位置

        // R.id.iconCellFooter must exist and carry RelativeLayout.LayoutParams, or this line
        // throws.
        RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams)footerIconRelativeLayout.getLayoutParams();
        // Sets a bottom margin of marginB pixels and zeroes the other three. With uiper 2.25 that
        // is (int)337.5, which is 337.
        param1.setMargins(0, 0, 0, marginB);
        footerIconRelativeLayout.setLayoutParams(param1);

        // Starts every found container empty. delayTimer is still null at this point, so no timer
        // is cancelled.
        removeAllAdView(); // 全広告ビューの中身消去

        Log.d(TAG, "AdViewcontroller initAdsView passed");
    }

    private void ShowMovieDialog(){

        // The first call inflates the prompt, centres it and adds it to the activity's adGroup,
        // where it shows at once. Later calls only make the same view visible again, so it is
        // never added twice.
        if (dialog == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = inflater.inflate(R.layout.add_dialog, null);
            RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            dialog.setLayoutParams(lParams);

            ((ViewGroup) mAct.adGroup).addView(dialog);
            CustomNormalButton bclose = (CustomNormalButton) dialog.findViewById(R.id.button1close);
            //ボタンの設定
            bclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close only hides the view; it stays in adGroup so the next call can reuse
                    // it.
                    dialog.setVisibility(View.GONE);
                }
            });

            CustomNormalButton bopen = (CustomNormalButton) dialog.findViewById(R.id.button2show);
            //ボタンの設定
            bopen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the prompt before the movie starts.
                    dialog.setVisibility(View.GONE);
                    m_ApplipromotionAdController.ShowMovie();
                }
            });
        }else{
            dialog.setVisibility(View.VISIBLE);
        }
    }

    public AdViewController setFooterBannerAd(final ADinfo.ADs adspace){
        // Clears the footer banner container through isAdOK, then asks the network named for this
        // space to fill it. The loop does not stop at a match, so each entry sharing the space
        // name is dispatched. One recognised network adds nothing. An unknown or empty name only
        // logs. Returns this for chaining even when the container is null.
        if(isAdOK(footerAdRelativeLayout)){
            String _adspace = adspace.name().trim();
            for(ADJsonInfo info : mADJsonInfoList){
                if(_adspace.equals(info.ad_spaceName)) {
                    String _ad_presentCompany = info.ad_present;
                    Log.d(TAG, "setFooterBannerAd / _ad_presentCompany=" + _ad_presentCompany);
                    // Compares against enum constant names, so ad_present must equal a constant
                    // name exactly, including case.
                    if(_ad_presentCompany.equals(ADinfo.adCompany.imobile.name())){
                        m_ImobileAdController.setBanner(footerAdRelativeLayout);
                    }else if(_ad_presentCompany.equals(ADinfo.adCompany.nend.name())){
                        m_NendAdController.setNendBanner(footerAdRelativeLayout);
                    }else if(_ad_presentCompany.equals(ADinfo.adCompany.zucks.name())){
                        // バナー広告なし
                    }else if(_ad_presentCompany.equals(ADinfo.adCompany.adfurikun.name())){
                        m_AdfuriAdController.setBanner(footerAdRelativeLayout);
                    }else if(_ad_presentCompany.equals(ADinfo.adCompany.admob.name())){
                        m_AdMobAdController.setBanner(footerAdRelativeLayout);
                    }else if(_ad_presentCompany.equals(ADinfo.adCompany.amoad.name())){
                        m_AMOadController.setBanner(footerAdRelativeLayout);
                    }else{
                        Log.d(TAG,"AdViewController setFooterBannerAd error. Not Exist.");
                    }
                }
            }
            // Centres the first child. When the chosen network added no view, there is no child
            // and nothing changes.
            setRelativeParams(footerAdRelativeLayout);
        }
        return this;
    }


    public AdViewController setHeaderBannerAd(final ADinfo.ADs adspace){
        // Same dispatch as setFooterBannerAd, aimed at the header banner container.
        if(isAdOK(headerAdRelativeLayout)){
            String _adspace = adspace.name().trim();
            for(ADJsonInfo info : mADJsonInfoList){
                if(_adspace.equals(info.ad_spaceName)) {
                    String _ad_presentCompany = info.ad_present;
                    Log.d(TAG, "setHeaderBannerAd / _ad_presentCompany=" + _ad_presentCompany);
                    if(_ad_presentCompany.equals(ADinfo.adCompany.imobile.name())){
                        m_ImobileAdController.setBanner(headerAdRelativeLayout);
                    }else if(_ad_presentCompany.equals(ADinfo.adCompany.nend.name())){
                        m_NendAdController.setNendBanner(headerAdRelativeLayout);
                    }else if(_ad_presentCompany.equals(ADinfo.adCompany.zucks.name())){
                        // バナー広告なし
                    }else if(_ad_presentCompany.equals(ADinfo.adCompany.adfurikun.name())){
                        m_AdfuriAdController.setBanner(headerAdRelativeLayout);
                    }else if(_ad_presentCompany.equals(ADinfo.adCompany.admob.name())){
                        m_AdMobAdController.setBanner(headerAdRelativeLayout);
                    }else if(_ad_presentCompany.equals(ADinfo.adCompany.amoad.name())){
                        m_AMOadController.setBanner(headerAdRelativeLayout);
                    }else{
                        Log.d(TAG,"AdViewController setHeaderBannerAd error. Not Exist.");
                    }
                }
            }
            setRelativeParams(headerAdRelativeLayout);
        }
        return this;
    }


    //============インタースティシャル表示 各社対応
    private Random rnd;

    // 表示率を考慮したダイアログインタースティシャル
    public void showDialogIns(final ADinfo.ADs adspace, int random){
        // Shows with a probability of 1 in random. nextInt(random) gives 0 to random-1 and only 0
        // shows, so random 4 shows on about one call in four. A random of 1 or less never shows,
        // which also keeps nextInt from getting a non-positive bound.
        if(random > 1) {
            int flag = rnd.nextInt(random);
            if(flag == 0) {
                showDialogIns(adspace);
            } else {
                Log.d(TAG,"AdViewController showDialogIns but random Enable");
            }
        }
    }

    public AdViewController showDialogIns(final ADinfo.ADs adspace) {
        // Only two networks act here: one through its dialog interstitial, and one through a
        // delayed interstitial behind a null check. The other listed networks are recognised but
        // show nothing, and any other name only logs. Unlike the banner methods, this touches no
        // container.
        Log.d(TAG,"AdViewController showDialogIns");
        String _adspace = adspace.name().trim();
        for (ADJsonInfo info : mADJsonInfoList) {
            if (_adspace.equals(info.ad_spaceName)) {
                String _ad_presentCompany = info.ad_present;
                Log.d(TAG, "showDialogIns / _ad_presentCompany　=　" + _ad_presentCompany);
                if (_ad_presentCompany.equals(ADinfo.adCompany.imobile.name())) {
                    m_ImobileAdController.showDialogInsImobile();
                } else if (_ad_presentCompany.equals(ADinfo.adCompany.nend.name())) {
                    // 表示なし
                } else if (_ad_presentCompany.equals(ADinfo.adCompany.adfurikun.name())) {
                    // 表示なし
                } else if (_ad_presentCompany.equals(ADinfo.adCompany.gamefeat.name())) {
                    // 表示なし
                } else if (_ad_presentCompany.equals(ADinfo.adCompany.popad.name())) {
                    // 表示なし
                } else if (_ad_presentCompany.equals(ADinfo.adCompany.zucks.name())) {
                    // 表示なし
                } else if (_ad_presentCompany.equals(ADinfo.adCompany.aid.name())) {
                    if (m_AIDAdController != null) {
                        m_AIDAdController.showInsDelay();
                    }
                } else {
                    Log.d(TAG, "AdViewController showDialogIns error. Not Exist.");
                }
            }
        }
        return this;
    }


   /** インタースティシャル使用*/
   public AdViewController showIns(final ADinfo.ADs adspace){
       // Each recognised network shows its own interstitial, except one listed name that does
       // nothing, and one controller is null-checked before use. An unknown or empty ad_present
       // only logs. Every matching entry is dispatched, so duplicate space names show more than
       // once.
       Log.d(TAG,"AdViewController showIns");
       String _adspace = adspace.name().trim();
       for(ADJsonInfo info : mADJsonInfoList){
           if(_adspace.equals(info.ad_spaceName)) {
               String _ad_presentCompany = info.ad_present;
               Log.d(TAG,"showIns / _ad_presentCompany=" + _ad_presentCompany);
               if(_ad_presentCompany.equals(ADinfo.adCompany.imobile.name())){
                   // インモバイル
                   m_ImobileAdController.showInsImobile();
               }else if(_ad_presentCompany.equals(ADinfo.adCompany.nend.name())){
                   // ネンド
                   m_NendAdController.showInsNend();
               }else if(_ad_presentCompany.equals(ADinfo.adCompany.adfurikun.name())){
                  // ADFR
                   m_AdfuriAdController.showInsADFR(AdfuriAdController.INS_TYPE_NORMAL);
               }else if(_ad_presentCompany.equals(ADinfo.adCompany.gamefeat.name())) {
                   // ゲームフィート
                   if(m_GameFeatAdController != null) m_GameFeatAdController.showInsGF();
               }else if(_ad_presentCompany.equals(ADinfo.adCompany.popad.name())){
                   // ポプラッド
               }else if(_ad_presentCompany.equals(ADinfo.adCompany.zucks.name())){
                   // ZUCKS
                   m_ZucksAdController.showInsZucks();
               }else if(_ad_presentCompany.equals(ADinfo.adCompany.admob.name())){
                   // AdMob
                   m_AdMobAdController.showIns();
               }else if(_ad_presentCompany.equals(ADinfo.adCompany.amoad.name())){
                   // AMOad
                   m_AMOadController.showIns();
               }else{
                   Log.d(TAG,"AdViewController showIns error. Not Exist.");
               }
           }
       }
       return this;
   }

    // 表示率を考慮した広告
    public void showIns(final ADinfo.ADs adspace, int random) {
        // Same 1-in-random rule as the random showDialogIns. Random 2 shows on about half the
        // calls, and random 1 or less never shows.
        if(random > 1) {
            int flag = rnd.nextInt(random);
            if(flag == 0) {
                showIns(adspace);
            } else {
                Log.d(TAG,"AdViewController showIns but random Enable");
            }
        }
    }

    // 2000ms遅らせる
    public void showInsDelay(final ADinfo.ADs adspace) {
        // Returns at once. The show happens later on the UI thread, so the caller cannot tell
        // whether it ran.
        Log.d(TAG,"AdViewController showInsDelay");
        // A daemon timer, so a pending delay does not keep the process alive. A call while an
        // earlier delay is pending replaces it, and removeAllAdView cancels the timer held here.
        if(delayTimer != null) delayTimer.cancel();
        final Timer timer = new Timer(true);
        delayTimer = timer;
        // TimerTask.run executes on the timer's own thread, so the show is posted to the UI thread
        // because the controllers touch views.
        delayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mAct.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The space is resolved when the delay ends, so a list replaced by
                        // onNanofuriFinish during the 2000 ms is the one used. A delay removed or
                        // replaced while this show was on its way shows nothing.
                        if(delayTimer != timer) return;
                        showIns(adspace);
                        // タイマー停止
                        delayTimer.cancel();
                        delayTimer = null;
                    }
                });
            }
        }, 2000);

    }

    /** ウォールアプリ*/
    public AdViewController showWall(final ADinfo.ADs adspace){
        // Wall offers. One network is recognised but does nothing, and three show their walls, one
        // of them after a null check. Any other name only logs.
        String _adspace = adspace.name().trim();
        Log.d(TAG,"showWall / " +_adspace);
        for(ADJsonInfo info : mADJsonInfoList){
            if(_adspace.equals(info.ad_spaceName)) {
                String _ad_presentCompany = info.ad_present;
                Log.d(TAG,"showWall / _ad_presentCompany=" + _ad_presentCompany);
                if(_ad_presentCompany.equals(ADinfo.adCompany.applipromotion.name())){
                    // アプリプロモーション
                }else if(_ad_presentCompany.equals(ADinfo.adCompany.imobile.name())){
                    m_ImobileAdController.showWallImobile();
                }else if(_ad_presentCompany.equals(ADinfo.adCompany.adfurikun.name())){
                    m_AdfuriAdController.showAdfurikunWall();
                }else if(_ad_presentCompany.equals(ADinfo.adCompany.gamefeat.name())){
                    if(m_GameFeatAdController != null) m_GameFeatAdController.showWallGF();
                }else{
                    Log.d(TAG,"AdViewController showWall error. Not Exist.");
                }

            }
        }
        return this;
    }

    /** ウォールアプリ（インモバイルは別表示）*/
    public AdViewController showWall_2(final ADinfo.ADs adspace){
        // Same as showWall, except that one network uses its second wall method.
        String _adspace = adspace.name().trim();
        Log.d(TAG,"showWall / " +_adspace);
        for(ADJsonInfo info : mADJsonInfoList){
            if(_adspace.equals(info.ad_spaceName)) {
                String _ad_presentCompany = info.ad_present;
                Log.d(TAG,"showWall / _ad_presentCompany=" + _ad_presentCompany);
                if(_ad_presentCompany.equals(ADinfo.adCompany.applipromotion.name())){
                    // アプリプロモーション
                }else if(_ad_presentCompany.equals(ADinfo.adCompany.imobile.name())){
                    m_ImobileAdController.showWallImobile_2();
                }else if(_ad_presentCompany.equals(ADinfo.adCompany.adfurikun.name())){
                    m_AdfuriAdController.showAdfurikunWall();
                }else if(_ad_presentCompany.equals(ADinfo.adCompany.gamefeat.name())){
                    if(m_GameFeatAdController != null) m_GameFeatAdController.showWallGF();
                }else{
                    Log.d(TAG,"AdViewController showWall error. Not Exist.");
                }

            }
        }
        return this;
    }

    public void onStart4Ad(){
        // Forwards start to the one controller that takes it.
        if(m_GameFeatAdController != null) m_GameFeatAdController.onStart4Ad();
    }

    public void onResume4Ad(){
        // Resumes three controllers and restarts one controller's loading loop, which onPause4Ad
        // stops. It also resumes the movie controller.
        Log.d(TAG,"Ad onResume4Ad");
        if(m_ImobileAdController != null) m_ImobileAdController.onResume4Ad();
        if(m_AdfuriAdController != null) m_AdfuriAdController.onResume4Ad();
        if(m_AdMobAdController != null) m_AdMobAdController.onResume4Ad();
        // AIDループ復旧
        if(m_AIDAdController != null) m_AIDAdController.startLoading();

        if(m_ApplipromotionAdController != null) m_ApplipromotionAdController.onResume4Ad();
    }

    public void onPause4Ad(){
        // Mirrors onResume4Ad for the first three controllers and stops the loading loop. The
        // movie controller gets no call here.
        Log.d(TAG,"Ad onPause4Ad");
        if(m_ImobileAdController != null) m_ImobileAdController.onPause4Ad();
        if(m_AdfuriAdController != null) m_AdfuriAdController.onPause4Ad();
        if(m_AdMobAdController != null) m_AdMobAdController.onPause4Ad();
        // AIDループ停止
        if(m_AIDAdController != null) m_AIDAdController.stopLoading();
    }

    public void onDestroy4Ad(){
        // Forwards destroy to four controllers.
        if(m_ImobileAdController != null) m_ImobileAdController.onDestroy4Ad();
        if(m_AdfuriAdController != null) m_AdfuriAdController.onDestroy4Ad();
        if(m_AdMobAdController != null) m_AdMobAdController.onDestroy4Ad();
        if(m_ApplipromotionAdController != null) m_ApplipromotionAdController.onDestroy4Ad();
    }


    public AdViewController removeAllAdView(){
        // Empties every non-null container and cancels any pending showInsDelay, so a delayed
        // interstitial scheduled before this call never shows. The controllers themselves are not
        // touched.
        Log.d(TAG,"AdViewController removeAllAdView");
        if(footerAdRelativeLayout != null) footerAdRelativeLayout.removeAllViews();
        if(headerAdRelativeLayout != null) headerAdRelativeLayout.removeAllViews();
        if(footerIconRelativeLayout != null) footerIconRelativeLayout.removeAllViews();
        if(headerIconRelativeLayout != null) headerIconRelativeLayout.removeAllViews();
        if(rectangleRelativeLayout != null) rectangleRelativeLayout.removeAllViews();
        if(delayTimer != null){
            delayTimer.cancel();
            delayTimer = null;
        }
        return this;
    }

    public AdViewController removeHeaderIconAdView(){
        Log.d(TAG,"AdViewController removeHeaderIconAdView");
        // Each single remove method empties one container only and leaves delayTimer alone.
        if (headerIconRelativeLayout != null) headerIconRelativeLayout.removeAllViews();
        return this;
    }

    public AdViewController removeFooterIconAdView(){
        Log.d(TAG,"AdViewController removeHeaderIconAdView");
        if (footerIconRelativeLayout != null) footerIconRelativeLayout.removeAllViews();
        return this;
    }

    public AdViewController removeHeaderBannerAdView(){
        Log.d(TAG,"AdViewController removeHeaderBannerAdView");
        if (headerAdRelativeLayout != null) headerAdRelativeLayout.removeAllViews();
        return this;
    }

    public AdViewController removeFooterBannerAdView(){
        Log.d(TAG,"AdViewController removeFooterBannerAdView");
        if (footerAdRelativeLayout != null) footerAdRelativeLayout.removeAllViews();
        return this;
    }

    public AdViewController removeRectangleAdView(){
        Log.d(TAG,"AdViewController removeAllAdView");
        if(rectangleRelativeLayout != null) rectangleRelativeLayout.removeAllViews();
        return this;
    }





    public void setVisibleFooterBanner(boolean visible){
        // Uses GONE rather than INVISIBLE, so a hidden container gives up its space. Its ad views
        // stay inside and reappear when the container is made visible again.
        if(footerAdRelativeLayout != null){
            if(visible){
                footerAdRelativeLayout.setVisibility(View.VISIBLE);
            } else {
                footerAdRelativeLayout.setVisibility(View.GONE);
            }
        }
    }

    /** ヘッダ広告　表示非表示*/
    public void setVisibleHeaderBanner(boolean visible){
        // Does nothing while the header banner container is null.
        if(headerAdRelativeLayout != null){
            if(visible){
                headerAdRelativeLayout.setVisibility(View.VISIBLE);
            } else {
                headerAdRelativeLayout.setVisibility(View.GONE);
            }
        }
    }

    public void setVisibleHeaderIcon(boolean visible){
        if(headerIconRelativeLayout != null){
            if(visible){
                headerIconRelativeLayout.setVisibility(View.VISIBLE);
            } else {
                headerIconRelativeLayout.setVisibility(View.GONE);
            }
        }
    }

    public void setVisibleFooterIcon(boolean visible){
        if(footerIconRelativeLayout != null){
            if(visible){
                footerIconRelativeLayout.setVisibility(View.VISIBLE);
            } else {
                footerIconRelativeLayout.setVisibility(View.GONE);
            }
        }
    }


    public void setVisibleRectangle(boolean visible){
        if(rectangleRelativeLayout != null){
            if(visible){
                rectangleRelativeLayout.setVisibility(View.VISIBLE);
            } else {
                rectangleRelativeLayout.setVisibility(View.GONE);
            }
        }
    }

    public void onBackPress(){

        // Only asks one controller for its app-exit interstitial; this method does not finish the
        // activity itself.
        if(m_AdfuriAdController != null){
            m_AdfuriAdController.showInsAppFinish();
        }


    }

    public AdViewController setIconAdHeader(final ADinfo.ADs adspace){
        // Icon ads for the header cell. One network is called with the extra argument 4, two
        // others fill the cell, and two recognised names add nothing. Unlike the footer version,
        // the first child is not centred afterwards.
        if(isAdOK(headerIconRelativeLayout)){
            String _adspace = adspace.name().trim();
            for(ADJsonInfo info : mADJsonInfoList){
                if(_adspace.equals(info.ad_spaceName)) {
                    String _ad_presentCompany = info.ad_present;
                    Log.d(TAG,"setIconAdHeader / _ad_presentCompany=" + _ad_presentCompany);
                    if(_ad_presentCompany.equals(ADinfo.adCompany.nend.name())){
                        m_NendAdController.setNendIcon(headerIconRelativeLayout,4);
                    }else if(_ad_presentCompany.equals(ADinfo.adCompany.imobile.name())){
                        m_ImobileAdController.setIconHeader(headerIconRelativeLayout);
                    }else if(_ad_presentCompany.equals(ADinfo.adCompany.adfurikun.name())){
                        m_AdfuriAdController.setIcon(headerIconRelativeLayout);
                    }else if(_ad_presentCompany.equals(ADinfo.adCompany.ast.name())){
                        // bannerなし
                    }else if(_ad_presentCompany.equals(ADinfo.adCompany.zucks.name())){
                        // bannerなし
                    }else{
                        Log.d(TAG,"AdViewController setIconAdHeader error. Not Exist.");
                    }
                }
            }
        }
        return this;
    }


    public AdViewController setIconAdFooter(final ADinfo.ADs adspace){
        // Same dispatch as setIconAdHeader, aimed at the footer icon cell that initAdsView raised
        // by marginB. The first child is centred after dispatch.
        if(isAdOK(footerIconRelativeLayout)){
            String _adspace = adspace.name().trim();
            for(ADJsonInfo info : mADJsonInfoList){
                if(_adspace.equals(info.ad_spaceName)) {
                    String _ad_presentCompany = info.ad_present;
                    Log.d(TAG,"setIconAdFooter / _ad_presentCompany=" + _ad_presentCompany);
                    if(_ad_presentCompany.equals(ADinfo.adCompany.nend.name())){
                        m_NendAdController.setNendIcon(footerIconRelativeLayout,4);
                    }else if(_ad_presentCompany.equals(ADinfo.adCompany.imobile.name())){
                        m_ImobileAdController.setIconFooter(footerIconRelativeLayout);
                    }else if(_ad_presentCompany.equals(ADinfo.adCompany.adfurikun.name())){
                        m_AdfuriAdController.setIcon(footerIconRelativeLayout);
                    }else if(_ad_presentCompany.equals(ADinfo.adCompany.ast.name())){
                        // bannerなし
                    }else if(_ad_presentCompany.equals(ADinfo.adCompany.zucks.name())){
                        // bannerなし
                    }else{
                        Log.d(TAG,"AdViewController setIconAdFooter error. Not Exist.");
                    }
                }
            }
            setRelativeParams(footerIconRelativeLayout);
        }
        return this;
    }

    public AdViewController setRectangle(final ADinfo.ADs adspace){
        // Two networks fill the rectangle container, three recognised names are left without an
        // ad, and any other name only logs.
        if(isAdOK(rectangleRelativeLayout)){
            Log.d(TAG,"AdViewController setRectangle");
            String _adspace = adspace.name().trim();
            for(ADJsonInfo info : mADJsonInfoList){
                if(_adspace.equals(info.ad_spaceName)) {
                    String _ad_presentCompany = info.ad_present;
                    Log.d(TAG,"setIconAdHeader / _ad_presentCompany=" + _ad_presentCompany);
                    if(_ad_presentCompany.equals(ADinfo.adCompany.nend.name())){
                        m_NendAdController.setRectangleBanner(rectangleRelativeLayout);
                    }else if(_ad_presentCompany.equals(ADinfo.adCompany.imobile.name())){
                        m_ImobileAdController.setRectangleBanner(rectangleRelativeLayout);
                    }else if(_ad_presentCompany.equals(ADinfo.adCompany.adfurikun.name())){
                        //未定
                    }else if(_ad_presentCompany.equals(ADinfo.adCompany.ast.name())){
                        //未定
                    }else if(_ad_presentCompany.equals(ADinfo.adCompany.zucks.name())){
                        //未定
                    }else{
                        Log.d(TAG,"AdViewController setIconAdFooter error. Not Exist.");
                    }
                }
            }
            setRelativeParams(rectangleRelativeLayout);
        }
        return this;
    }



    // 先頭の子ビューを水平中央に配置
    private void setRelativeParams(RelativeLayout layout){
        // Only the first child gets the rule, and it is added to that child's existing params
        // object. The cast requires the child's params to be RelativeLayout.LayoutParams.
        if(layout.getChildCount() > 0){
            View view = layout.getChildAt(0);
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)view.getLayoutParams();
            lp2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        }
    }



    /** レイアウトチェック */
    private boolean isAdOK(RelativeLayout layout){
        // Fails only for a null container. Otherwise it empties the container before any dispatch,
        // so repeated set calls replace the ad instead of stacking. A space with no match is also
        // left empty.
        boolean isOk = true;
        if(layout == null){
            isOk = false;
        } else {
            // 各広告スペースのすべての広告削除
            if(layout.getChildCount() > 0){
                layout.removeAllViews();
            }
        }
        return isOk;
    }

    /** NanofuriRequestからのコールバック。リストを受け取る*/
    @Override
    public void onNanofuriFinish(ArrayList<ADJsonInfo> argList) {
        // Empties the old list object and then points the field at argList. Later lookups,
        // including a pending showInsDelay, use argList. Its size is logged, so argList must not
        // be null.
        mADJsonInfoList.clear();
        mADJsonInfoList = argList;
        Log.d(TAG,"AdViewController onNanofuriFinish called size = " + mADJsonInfoList.size());
        isNanofuriRequestFinish = true;
    }

}
