/*
 * Stand-in for the fluct SDK's interstitial: a show logs the request and reports the ad shown
 * to its callback.
 */
package jp.co.voyagegroup.android.fluct.jar;

import android.content.Context;
import android.util.Log;

public class FluctInterstitial {
    private static final int SHOW_SUCCESS = 0;

    public interface FluctInterstitialCallback {
        void onReceiveAdInfo(int status);
    }

    private FluctInterstitialCallback mCallback;

    public FluctInterstitial(Context context) {
    }

    public void setFluctInterstitialCallback(FluctInterstitialCallback callback) {
        mCallback = callback;
    }

    public void showIntersitialAd() {
        Log.i("fluct", "showIntersitialAd");
        if (mCallback != null) {
            mCallback.onReceiveAdInfo(SHOW_SUCCESS);
        }
    }
}
