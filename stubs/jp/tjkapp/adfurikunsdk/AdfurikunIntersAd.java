/*
 * Stand-in for the Adfurikun SDK's interstitial: each added setting is an interstitial type,
 * numbered in the order added, that counts as loaded; a show logs what was asked.
 */
package jp.tjkapp.adfurikunsdk;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

public class AdfurikunIntersAd {
    private static final ArrayList<String> sSettings = new ArrayList<String>();

    public static void addIntersAdSetting(Activity activity, String appKey, String title, int frequency,
                                          int max, String button, String customButton) {
        sSettings.add(appKey + " " + title + " [" + button + "] [" + customButton + "]");
    }

    public static boolean isLoadFinished(int type) {
        return type >= 0 && type < sSettings.size();
    }

    public static void showIntersAd(Activity activity, int type, OnAdfurikunIntersAdFinishListener listener) {
        Log.i("Adfurikun", "showIntersAd " + type + " " + sSettings.get(type));
    }

    public static void adfurikunIntersAdFinalizeAll() {
        sSettings.clear();
    }
}
