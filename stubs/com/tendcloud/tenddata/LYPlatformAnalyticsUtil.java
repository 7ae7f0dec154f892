/*
 * Stand-in for the TalkingData platform analytics SDK: initLy logs the start it would report.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class LYPlatformAnalyticsUtil {

    public static void initLy(Context context) {
        Log.i("TalkingData", "initLy " + context.getPackageName());
    }
}
