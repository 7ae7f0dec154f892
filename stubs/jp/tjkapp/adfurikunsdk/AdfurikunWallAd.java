/*
 * Stand-in for the Adfurikun SDK's app wall: a show logs what was asked.
 */
package jp.tjkapp.adfurikunsdk;

import android.app.Activity;
import android.util.Log;

/**
 * Showing the wall never calls the listener here, unlike the SDK.
 */
public class AdfurikunWallAd {

    public static void showWallAd(Activity activity, OnAdfurikunWallAdFinishListener listener) {
        Log.i("Adfurikun", "showWallAd");
    }
}
