/*
 * Wraps fluct views for one activity. initIns creates an interstitial with a logging callback when
 * its spot literal is non-empty, and showInsZucks shows it on every other call. The banner setters
 * add FluctView instances to a layout and keep them in fields so onDestroy4Ad can destroy them.
 */
package com.my.adutil.adcompany;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import jp.co.voyagegroup.android.fluct.jar.FluctInterstitial;
import jp.co.voyagegroup.android.fluct.jar.FluctView;

public class ZucksAdController {
	private Context mContext;
	private Activity mAct;
	
	private static final String TAG = "ADLOG";
	
	private FluctInterstitial mFluctInterstitial;
	
	private final int MP = RelativeLayout.LayoutParams.MATCH_PARENT;
	private final int WC = RelativeLayout.LayoutParams.WRAP_CONTENT;

	private final FluctInterstitialCallback mInterstitialCallback = new FluctInterstitialCallback();

	private FluctView zucksBannerView = null;
	private FluctView zucksBannerViewSub = null;
	
	public ZucksAdController(Context context, Activity activity) {
		mContext = context;
		mAct = activity;
	}
	
	public ZucksAdController initBanner() {
		return this;
	}
	
	public ZucksAdController initIns() {
		// The interstitial is created only when the spot literal is non-empty; otherwise it stays
		// null and showInsZucks does nothing.
		if("".equals("YOUR_ZUCKS_INS_SPOT_ID") ) {
			Log.d(TAG, "ZucksAdController ZUCKS_ID_INSがない");
		} else {
			// インタースティシャルのインスタンスを生成
			mFluctInterstitial = new FluctInterstitial(mContext);
			// コールバック登録
			mFluctInterstitial.setFluctInterstitialCallback(mInterstitialCallback);
		}
		return this;
	}
	
	public void onDestroy4Ad() {
		if( zucksBannerView != null ) {
			// Destroys only the banners that were created; call from the activity's onDestroy.
			zucksBannerView.destroy();
		}
		if( zucksBannerViewSub != null ) {
			zucksBannerViewSub.destroy();
		}
	}
	
	// コールバック実装（利用する全てのコールバックメソッドを記述）
	private final class FluctInterstitialCallback implements FluctInterstitial.FluctInterstitialCallback {
		@Override
		public void onReceiveAdInfo(int sdsType) {
			Log.d(TAG, "FluctInterstitialCallback onReceiveAdInfo");
		}
	}

	public void setZucksBanner(RelativeLayout placeLayout) {
		Log.d(TAG, "ZucksAdController setZucksBanner");
		zucksBannerView = new FluctView(mContext);
		placeLayout.addView(zucksBannerView);
	}
	public void setZucksBannerSub(RelativeLayout placeLayout) {
		Log.d(TAG, "ZucksAdController setZucksBanner");
		// The sub banner is built with the two-argument constructor, unlike the main banner.
		zucksBannerViewSub = new FluctView(mContext, "");
		placeLayout.addView(zucksBannerViewSub);
	}
	
	private int cnt = 0;
	
	// 2回に1回だけインタースティシャルを表示
	public void showInsZucks() {
		if( mFluctInterstitial != null) {
			if( cnt == 0 ) {
				mFluctInterstitial.showIntersitialAd();
			}
			// Alternates 0 and 1: the first call shows, the second skips, the third shows again.
			cnt = ( cnt + 1 ) % 2;
		}
	}
	
}
