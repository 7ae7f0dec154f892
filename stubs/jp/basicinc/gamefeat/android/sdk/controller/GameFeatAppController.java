/*
 * Stand-in for the GameFeat SDK: activation and each show log what was asked.
 */
package jp.basicinc.gamefeat.android.sdk.controller;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GameFeatAppController {
    private static final String TAG = "GameFeat";

    public void activateGF(Context context, boolean useCustom, boolean useIcon, boolean usePopup) {
        Log.i(TAG, "activateGF custom=" + useCustom + " icon=" + useIcon + " popup=" + usePopup);
    }

    public void showPopupAdDialog(Activity activity) {
        Log.i(TAG, "showPopupAdDialog");
    }

    public void show(Activity activity) {
        Log.i(TAG, "show wall");
    }
}
