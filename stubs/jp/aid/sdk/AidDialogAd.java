/*
 * Stand-in for the AID ad SDK's dialog interstitial, which no registry serves here: it loads
 * only while its ad loop runs, and a show logs what was asked.
 */
package jp.aid.sdk;

import android.app.Activity;
import android.util.Log;

public class AidDialogAd {
    private static final String TAG = "AID";
    private final String mMediaCode;
    private boolean mLoading = false;

    public AidDialogAd(Activity activity, String mediaCode) {
        mMediaCode = mediaCode;
    }

    public void startLoading() {
        Log.i(TAG, "startLoading " + mMediaCode);
        mLoading = true;
    }

    public void stopLoading() {
        Log.i(TAG, "stopLoading " + mMediaCode);
        mLoading = false;
    }

    public void showDialog() {
        Log.i(TAG, mLoading ? "showDialog " + mMediaCode : "showDialog " + mMediaCode + ": not loaded");
    }
}
