/*
 * Stand-in for the i-mobile ad SDK: spots are registered with their listener, a start reports
 * the spot ready, and each show logs what was asked.
 */
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import java.util.HashMap;

public class ImobileSdkAd {
    private static final String TAG = "i-mobile";
    private static final HashMap<String, ImobileSdkAdListener> sListeners = new HashMap<String, ImobileSdkAdListener>();

    public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) {
        Log.i(TAG, "registerSpotFullScreen " + spotId);
    }

    public static void registerSpotInline(Activity activity, String publisherId, String mediaId, String spotId) {
        Log.i(TAG, "registerSpotInline " + spotId);
    }

    public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) {
        sListeners.put(spotId, listener);
    }

    /**
     * Calls onAdReadyCompleted at once with the listener last set for this spot, where the SDK
     * reports it only after loading an ad.
     */
    public static void start(String spotId) {
        Log.i(TAG, "start " + spotId);
        ImobileSdkAdListener listener = sListeners.get(spotId);
        if (listener != null) {
            listener.onAdReadyCompleted();
        }
    }

    public static void showAd(Activity activity, String spotId) {
        Log.i(TAG, "showAd " + spotId);
    }

    public static void showAd(Activity activity, String spotId, ViewGroup layout) {
        Log.i(TAG, "showAd " + spotId + " in a layout");
    }

    public static void showAd(Activity activity, String spotId, ViewGroup layout, ImobileIconParams params) {
        Log.i(TAG, "showAd " + spotId + " " + params.mIconNumber + " icons");
    }

    public static void showAdforce(Activity activity, String spotId) {
        Log.i(TAG, "showAdforce " + spotId);
    }

    /**
     * The listener is ignored here, so none of its callbacks follows, unlike in the SDK.
     */
    public static void showAdForce(Activity activity, String spotId, ImobileSdkAdListener listener) {
        Log.i(TAG, "showAdForce " + spotId);
    }

    public static void startAll() {
        Log.i(TAG, "startAll");
    }

    public static void stopAll() {
        Log.i(TAG, "stopAll");
    }

    public static void activityDestory() {
        Log.i(TAG, "activityDestory");
    }
}
