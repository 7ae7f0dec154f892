/*
 * Wraps the iMobile SDK's static calls for one activity. The init methods register full-screen
 * spots with publisher, media and spot ids, attach a listener and start loading. The set methods
 * register inline spots and show icons or banners inside a caller-supplied RelativeLayout. The
 * show methods display interstitials or walls, and the lifecycle methods forward resume, pause and
 * destroy to the SDK. Each block is guarded by comparing the empty string with a spot id literal,
 * so it runs only when that literal is non-empty. Init and set methods return this so calls can be
 * chained.
 */
package com.my.adutil.adcompany;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileIconParams;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;
import jp.fennoren.dam.R;

public class ImobileAdController {
	private Context mContext;
	private Activity mAct;
	
	private static final String TAG = "ADLOG";

	/**
	 * Screen width measured against a 320-pixel baseline: a 1080-pixel-wide display gives 1080 /
	 * 320 = 3.375.
	 */
	private float uiper;
	
	/**
	 * Read and cleared by the interstitial listener: a ready event shows the ad only while this is
	 * true.
	 */
	private boolean pleaseShowIMB = false;
	
	public ImobileAdController(Context context, Activity activity) {
		mContext = context;
		mAct = activity;
		// Integer width is cast to float before dividing so the ratio keeps its fraction; a
		// 720-pixel width gives 2.25, not 2.
		uiper = (float)mContext.getResources().getDisplayMetrics().widthPixels / 320f;		
	}
	
	public ImobileAdController initIns() {
		// The block runs only when the second literal is non-empty; with both literals empty, the
		// spot is not registered and the method just returns this.
		if (!"".equals("") ) {
			ImobileSdkAd.registerSpotFullScreen(mAct
					, "YOUR_IMOBILE_PUBLISHER_ID"
					, "YOUR_IMOBILE_MEDIA_ID"
					, ""
			);
			// The listener is keyed by the same spot id and is attached before start, so the first
			// ready or failure event for the spot reaches it.
			ImobileSdkAd.setImobileSdkAdListener("" , new ImobileSdkAdListener() {
				@Override
				public void onAdReadyCompleted() {
					Log.d(TAG, "iMobile Ins 正常 コールバック 広告の準備ができました");
					// Shows the interstitial as soon as it finishes loading, but only if a show
					// was requested while it was still loading.
					if(pleaseShowIMB){
						ImobileSdkAd.showAd(mAct, "");
					}
					// Cleared after every ready event, so a later reload does not show the ad
					// again without a new request.
					pleaseShowIMB = false;
				}
				@Override
				public void onAdShowCompleted() {
					Log.d(TAG, "iMobile Ins 正常 コールバック 広告が表示されました");
					pleaseShowIMB = false;
				}
				@Override
				public void onAdCliclkCompleted() {
					Log.d(TAG, "iMobile Ins 正常 コールバック 広告がクリックされました");
				}
				@Override
				public void onAdCloseCompleted() {
					Log.d(TAG, "iMobile Ins 正常 コールバック 広告が閉じられました");
				}
				@Override
				public void onFailed(FailNotificationReason reason) {
					Log.d(TAG, "iMobile Ins エラー コールバック" + reason.toString());
				}
			});
			// Starting must follow registration; it begins loading for that spot id.
			ImobileSdkAd.start("");
		}
		return this;
	}

	public ImobileAdController initDialogIns() {
		// Unlike the other guards, this one compares against the dialog spot literal, so the
		// dialog spot is registered whenever that literal is non-empty.
		if (!"".equals("YOUR_IMOBILE_DIALOG_SPOT_ID") ) {
			ImobileSdkAd.registerSpotFullScreen(mAct
					, "YOUR_IMOBILE_PUBLISHER_ID"
					, "YOUR_IMOBILE_MEDIA_ID"
					, "YOUR_IMOBILE_DIALOG_SPOT_ID"
			);
			// Each callback only logs; this listener does not show the ad itself, so
			// showDialogInsImobile must be called to display it.
			ImobileSdkAd.setImobileSdkAdListener("YOUR_IMOBILE_DIALOG_SPOT_ID" , new ImobileSdkAdListener() {
				@Override
				public void onAdReadyCompleted() {
					Log.d(TAG, "iMobile Ins 正常 コールバック 広告の準備ができました");
				}
				@Override
				public void onAdShowCompleted() {
					Log.d(TAG, "iMobile Ins 正常 コールバック 広告が表示されました");
				}
				@Override
				public void onAdCliclkCompleted() {
					Log.d(TAG, "iMobile Ins 正常 コールバック 広告がクリックされました");
				}
				@Override
				public void onAdCloseCompleted() {
					Log.d(TAG, "iMobile Ins 正常 コールバック 広告が閉じられました");
				}
				@Override
				public void onFailed(FailNotificationReason reason) {
					Log.d(TAG, "iMobile Ins エラー コールバック" + reason.toString());
				}
			});
			ImobileSdkAd.start("YOUR_IMOBILE_DIALOG_SPOT_ID");
		}
		return this;
	}
	
	public ImobileAdController initWall() {
		if (!"".equals("") ) {
			ImobileSdkAd.registerSpotFullScreen(mAct
					, "YOUR_IMOBILE_PUBLISHER_ID"
					, "YOUR_IMOBILE_MEDIA_ID"
					, ""
			);
			ImobileSdkAd.start("");
			

			// A second wall spot is registered and started only inside the first spot's block, so
			// it can run only if the first did.
			if (!"".equals("")) {
				ImobileSdkAd.registerSpotFullScreen(mAct
						, "YOUR_IMOBILE_PUBLISHER_ID"
						, "YOUR_IMOBILE_MEDIA_ID"
						, ""
				);
				ImobileSdkAd.start("");
			}
		}
		return this;
	}
	
	/**
	 * Does no setup; icons are registered and shown by setIconFooter and setIconHeader, and this
	 * only returns this for chaining.
	 */
	public ImobileAdController initIcon() {
		return this;
	}
	/**
	 * Does no setup; banners are registered and shown by setBanner and setRectangleBanner.
	 */
	public ImobileAdController initBanner() {
		return this;
	}
	public ImobileAdController setIconFooter(RelativeLayout placeLayout) {
		if(!"".equals("")){
			// Bottom margin read from a dimension resource in pixels, later applied to the footer
			// layout.
			int _iconH = mContext.getResources().getDimensionPixelSize(R.dimen.icon4marginbottom);
			Log.d(TAG, "  ImobileAdController setImobileIcon");
			ImobileSdkAd.registerSpotInline(mAct
					, "YOUR_IMOBILE_PUBLISHER_ID"
					, "YOUR_IMOBILE_MEDIA_ID"
					, ""
			);
			ImobileSdkAd.start("");
		
	        ImobileIconParams iconParam = new ImobileIconParams();
	        iconParam.setIconTitleFontColor("#000000");
	        iconParam.setIconTitleShadowColor("#AAAAAA");
	        // The footer shows four icons; the header variant below shows two.
	        iconParam.setIconNumber(4);
	        
	        // The cast requires placeLayout to sit inside a RelativeLayout; other parent layout
	        // params throw ClassCastException here.
	        RelativeLayout.LayoutParams iconsLayoutParam = (RelativeLayout.LayoutParams) placeLayout.getLayoutParams();
			iconsLayoutParam.setMargins(0, 0, 0, _iconH);
	        // Shows the icons inside placeLayout using the title colours and icon count set above.
	        ImobileSdkAd.showAd(mAct, "", placeLayout, iconParam);
		}
        return this;
	}

	public ImobileAdController setIconHeader(RelativeLayout placeLayout) {
		if(!"".equals("")){
			Log.d(TAG, "  ImobileAdController setImobileIcon");
			ImobileSdkAd.registerSpotInline(mAct
					, "YOUR_IMOBILE_PUBLISHER_ID"
					, "YOUR_IMOBILE_MEDIA_ID"
					, ""
			);
			ImobileSdkAd.start("");
			
			ImobileIconParams iconParam = new ImobileIconParams();
			iconParam.setIconTitleFontColor("#000000");
			iconParam.setIconTitleShadowColor("#AAAAAA");
			iconParam.setIconNumber(2);

			// The header passes no margin change, unlike the footer, so the layout keeps its
			// existing params.
			ImobileSdkAd.showAd(mAct, "", placeLayout, iconParam);
		}
        return this;
	}
	public ImobileAdController setBanner(RelativeLayout adLayout) {
		if(!"".equals("")){
			Log.d(TAG, "  ImobileAdController setBanner");
			ImobileSdkAd.registerSpotInline(mAct
					, "YOUR_IMOBILE_PUBLISHER_ID"
					, "YOUR_IMOBILE_MEDIA_ID"
					, ""
					);
			ImobileSdkAd.setImobileSdkAdListener("", new ImobileSdkAdListener() {

				@Override
				public void onAdReadyCompleted() {
					Log.d(TAG, "   ImobileAdController setBanner onAdReadyCompleted");
				}

				@Override
				public void onAdShowCompleted() {
					Log.d(TAG, "   ImobileAdController setBanner onAdShowCompleted");
				}

				@Override
				public void onAdCliclkCompleted() {
				}

				@Override
				public void onAdCloseCompleted() {
				}

				@Override
				public void onFailed(FailNotificationReason reason) {
					Log.d(TAG, "   ImobileAdController setBanner onFailed =" + reason.toString());
				}
			});
			// Start precedes showAd so the spot is loading when it is asked to display into
			// adLayout.
			ImobileSdkAd.start("");
			ImobileSdkAd.showAd(mAct, "", adLayout);
		}
        return this;
	}

	public ImobileAdController setRectangleBanner(RelativeLayout adLayout) {
		if(!"".equals("")){
			Log.d(TAG, "  ImobileAdController setRectangleBanner");
			ImobileSdkAd.registerSpotInline(mAct
					, "YOUR_IMOBILE_PUBLISHER_ID"
					, "YOUR_IMOBILE_MEDIA_ID"
					, ""
					);
			ImobileSdkAd.setImobileSdkAdListener("", new ImobileSdkAdListener() {

				@Override
				public void onAdReadyCompleted() {
					Log.d(TAG, "   ImobileAdController setRectangleBanner onAdReadyCompleted");
				}

				@Override
				public void onAdShowCompleted() {
					Log.d(TAG, "   ImobileAdController setRectangleBanner onAdShowCompleted");
				}

				@Override
				public void onAdCliclkCompleted() {
				}

				@Override
				public void onAdCloseCompleted() {
				}

				@Override
				public void onFailed(FailNotificationReason reason) {
					Log.d(TAG, "   ImobileAdController setRectangleBanner onFailed =" + reason.toString());
				}
			});
			// Bottom margin for the large banner, applied to adLayout's existing RelativeLayout
			// params before starting.
			int _iconH = mContext.getResources().getDimensionPixelSize(R.dimen.bigbannermarginy);
            RelativeLayout.LayoutParams iconsParam = (RelativeLayout.LayoutParams) adLayout.getLayoutParams();
            iconsParam.setMargins(0, 0, 0, _iconH);
			ImobileSdkAd.start("");
			ImobileSdkAd.showAd(mAct, "", adLayout);
		}
        return this;
	}

	public void showInsImobile() {
		if(!"".equals("")){
			// Uses the SDK's showAdforce call rather than showAd, for the same full-screen spot id
			// as initIns.
			ImobileSdkAd.showAdforce(mAct, "");
		}
	}
	public void showDialogInsImobile() {
		// Displays the dialog spot that initDialogIns registered; calling it before initDialogIns
		// has no registered spot to show.
		if(!"".equals("YOUR_IMOBILE_DIALOG_SPOT_ID")){
			ImobileSdkAd.showAd(mAct, "YOUR_IMOBILE_DIALOG_SPOT_ID");
		}
	}
	
	/**
	 * With an empty spot literal the activity finishes at once; otherwise an ad is shown and the
	 * activity finishes only when that ad is closed.
	 */
	public void showInsAppFinish(){
		if( "".equals("") ) {
			mAct.finish();
			return;
		}
		ImobileSdkAd.showAdForce(mAct, "", new ImobileSdkAdListener() {
					@Override
					public void onAdCloseCompleted() {
						mAct.finish();
					}
				});
	}
	
	public void showWallImobile() {
		if(!"".equals("")){
			ImobileSdkAd.showAd(mAct, "");
		}
	}
	public void showWallImobile_2() {
		if(!"".equals("")){
			ImobileSdkAd.showAd(mAct, "");
		}
	}

	/**
	 * Call from the activity's onResume so all registered spots resume loading; onPause4Ad stops
	 * them again.
	 */
	public void onResume4Ad () {
		ImobileSdkAd.startAll();
	}
	public void onPause4Ad () {
		ImobileSdkAd.stopAll();
	}
	/**
	 * Call from the activity's onDestroy so the SDK releases what it holds for the activity.
	 */
	public void onDestroy4Ad () {
		ImobileSdkAd.activityDestory();
	}
}
