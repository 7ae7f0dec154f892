/*
 * Wraps the nend SDK for one activity. initIns loads an interstitial and logs its load status.
 * showInsNend repeatedly tries to show it on a daemon timer, switching to the UI thread, until a
 * show succeeds or about ten seconds pass. The timer, elapsed time and show flag are shared
 * between showInsNend and the tasks it schedules. The set methods build icon and banner views into
 * a given RelativeLayout and load them, and the class itself is the banner listener, whose
 * callbacks only log.
 */
package com.my.adutil.adcompany;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

import net.nend.android.NendAdIconLoader;
import net.nend.android.NendAdIconView;
import net.nend.android.NendAdInterstitial;
import net.nend.android.NendAdListener;
import net.nend.android.NendAdView;

public class NendAdController implements NendAdListener {
	private Context mContext;
	private Activity mAct;
	
	private static final String TAG = "ADLOG";
	
    /**
     * Replaced on each setNendIcon call, so it refers only to the icons from the latest call.
     */
    private NendAdIconLoader mIconLoader;
    
    private Timer timer = null;
    
    /**
     * Poll period and initial delay are 100 ms and the timeout is 10000 ms, so the first attempt
     * runs about 100 ms after the call.
     */
    private final int INTERVAL_PERIOD_MilliSec = 100;
    private final int INTERVAL_DELAY_MilliSec = 100;
    private final int INTERVAL_TIMEOUT_MilliSec = 10000;
    private int passedTime = 0;
    
    private boolean showNend = false;
    
	private final int MP = RelativeLayout.LayoutParams.MATCH_PARENT;
	private final int WC = RelativeLayout.LayoutParams.WRAP_CONTENT;

	public NendAdController(Context context, Activity activity) {
		mContext = context;
		mAct = activity;
	}
	
	public NendAdController initIns() {
		// The interstitial loads only when the key literal is non-empty; otherwise only a log line
		// is written and the method returns this.
		if( !"".equals("YOUR_NEND_API_KEY") &&  !"".equals(0) ) {
			NendAdInterstitial.loadAd(mContext, "YOUR_NEND_API_KEY", 0);
			NendAdInterstitial.setListener( new NendAdInterstitial.OnCompletionListener() {
			    @Override
			    public void onCompletion(NendAdInterstitial.NendAdInterstitialStatusCode status) {
			        // Each status is only logged; nothing here changes state, so showInsNend keeps
			        // retrying regardless of the load result.
			        switch (status) {
			            // 正常
			            case SUCCESS:
			                // 読み込み成功
			        		Log.d(TAG, "NendAdInterstitial　onCompleation　成功");
			            	break;
			            // 予期せぬエラー
			            case INVALID_RESPONSE_TYPE:
			            	// 広告のタイプが不明
			        		Log.d(TAG, "NendAdInterstitial　onCompleation　不明な広告タイプ");
			                break;
			            // 取得に失敗
			            case FAILED_AD_REQUEST:
			            	// 広告取得失敗
			        		Log.d(TAG, "NendAdInterstitial　onCompleation　広告取得失敗");
			            	break;
			            // 未完了
			            case FAILED_AD_INCOMPLETE:
			            	// 広告取得未完了
			        		Log.d(TAG, "NendAdInterstitial　onCompleation　広告取得未完了");
			                break;
			            // ダウンロードに失敗
			            case FAILED_AD_DOWNLOAD:
			            	// 広告画像取得失敗
			        		Log.d(TAG, "NendAdInterstitial　onCompleation　広告画像取得失敗");
			                break;
			        }
			    }
			});
		} else {
			Log.d(TAG, "NendAdController　キーかスポットがない");
		}
		
		return this;
	}
	
	public void showInsNend() {
		
		Log.d(TAG, "  NendAdController showIntersAd_Nend");
		
		// Re-arms the poll: each call resets the flag and the elapsed time before starting a fresh
		// timer.
		showNend = true;
		passedTime = 0;
		
		// A daemon timer, so it does not keep the process alive. A poll still running from an
		// earlier call is stopped first.
		if ( timer != null ) timer.cancel();
		timer = new Timer(true);
		
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Counts ticks on the timer thread: tick k sets 100·k ms, so the UI check times
				// out from tick 100 on and at most 99 show attempts run.
				passedTime += INTERVAL_PERIOD_MilliSec;
				
				// showAd touches the activity, so each attempt is posted to the UI thread instead
				// of running on the timer thread.
				mAct.runOnUiThread( new Runnable() {
					@Override
					public void run() {
				        NendAdInterstitial.NendAdInterstitialShowResult clickType;    
						
				        if ( INTERVAL_TIMEOUT_MilliSec <= passedTime ) { /* timeout */
				        	// The null check keeps a second timed-out runnable from cancelling
				        	// again once the timer has been cleared.
				        	if ( timer != null ) {
					        	timer.cancel();                              /* タイマー停止 */
					            timer = null;
					            Log.d(TAG, "force stop Nend Ins timeout!!");
				        	}
				        	return;
				        }
				        
						if( showNend ){ 
							Log.d(TAG, "try Nend Ins");
							clickType = NendAdInterstitial.showAd(mAct);
			   			    
				            // Only a default branch exists: every result is logged, and only
				            // AD_SHOW_SUCCESS stops polling; any other result leaves the timer to
				            // retry on the next tick.
				            switch (clickType) {
				    				default:
				                Log.d(TAG, "NendAdInterstitialClickType "+ clickType.name());
	
				                if (clickType == NendAdInterstitial.NendAdInterstitialShowResult.AD_SHOW_SUCCESS) {
				                	showNend = false;
				                	if ( timer != null ) {
					    	            timer.cancel();                              /* タイマー停止 */
					    	            timer = null;
				                	}
				                }
				                break;
				            }
						}
					}
				});
			}
		}, INTERVAL_DELAY_MilliSec, INTERVAL_PERIOD_MilliSec);
	}
	
	public void showInsAppFinish() {
		// Shows nend's app-exit ad; unlike the iMobile variant, it does not finish the activity
		// itself.
		NendAdInterstitial.showFinishAd(mAct);
	}
	
	//アイコンを配置
	public void setNendIcon(RelativeLayout placeLayout, int num) {
		Log.d(TAG, "  NendAdController setNendIcon");
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(WC, WC);
		mIconLoader = new NendAdIconLoader(mContext, 0, "");
		LinearLayout lgroup = new LinearLayout(mContext);
		lgroup.setOrientation(LinearLayout.HORIZONTAL);
		lgroup.setGravity(Gravity.CENTER_HORIZONTAL);
		for(int i=0;i<num;i++) {
			NendAdIconView icon = new NendAdIconView(mContext);
			mIconLoader.addIconView(icon);
			lgroup.addView(icon);
		}
		RelativeLayout.LayoutParams iconsParam = (RelativeLayout.LayoutParams) placeLayout.getLayoutParams();
		placeLayout.setLayoutParams(iconsParam);
		placeLayout.addView(lgroup, lParams);
		mIconLoader.loadAd();
	}	
	public void setNendBanner(RelativeLayout placeLayout) {
		Log.d(TAG, "  NendAdController setNendBanner");
		// ロードするIDを指定。
		NendAdView mNendBannerview = new NendAdView(mContext, 0, "");
		// リスナーを指定
		mNendBannerview.setListener(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WC, WC);
		placeLayout.addView(mNendBannerview, params);
		mNendBannerview.loadAd();
	}
	
	public void setRectangleBanner(RelativeLayout placeLayout) {
		Log.d(TAG, "  NendAdController setRectangleBanner");
		// ロードするIDを指定。
		NendAdView mNendBannerview = new NendAdView(mContext, 0, "");
		placeLayout.addView(mNendBannerview);
		mNendBannerview.loadAd();
	}
	
	/**
	 * Does no setup; icons are created and loaded by setNendIcon.
	 */
	public NendAdController initIcon() {
		return this;
	}
	public NendAdController initBanner() {
		return this;
	}
	// nend用イベントリスナー
	@Override
	public void onFailedToReceiveAd(NendAdView nendAdView) {
		Log.d(TAG, "  -NendAdController onFailedToReceiveAd");
	}
	@Override
	public void onReceiveAd(NendAdView nendAdView) {
		Log.d(TAG, "  -NendAdController onReceiveAd");
	}
	@Override
	public void onClick(NendAdView nendAdView) {
		Log.d(TAG, "  -NendAdController onClick");
	}
	@Override
	public void onDismissScreen(NendAdView nendAdView) {
		Log.d(TAG, "  -NendAdController onDismissScreen");
	}
}
