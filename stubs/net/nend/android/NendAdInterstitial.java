/*
 * Stand-in for the nend SDK's interstitial: a load logs the request, and a show logs it and
 * reports success.
 */
package net.nend.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class NendAdInterstitial {

    public enum NendAdInterstitialStatusCode {
        SUCCESS, INVALID_RESPONSE_TYPE, FAILED_AD_REQUEST, FAILED_AD_INCOMPLETE, FAILED_AD_DOWNLOAD
    }

    public enum NendAdInterstitialShowResult {
        AD_SHOW_SUCCESS
    }

    public interface OnCompletionListener {
        void onCompletion(NendAdInterstitialStatusCode status);
    }

    public static void loadAd(Context context, String apiKey, int spotId) {
        Log.i("nend", "interstitial loadAd spot " + spotId + " " + apiKey);
    }

    /**
     * Ignores the listener, so onCompletion never fires, whereas nend reports each load result
     * there.
     */
    public static void setListener(OnCompletionListener listener) {
    }

    public static NendAdInterstitialShowResult showAd(Activity activity) {
        Log.i("nend", "interstitial showAd");
        return NendAdInterstitialShowResult.AD_SHOW_SUCCESS;
    }

    public static void showFinishAd(Activity activity) {
        Log.i("nend", "interstitial showFinishAd");
    }
}
