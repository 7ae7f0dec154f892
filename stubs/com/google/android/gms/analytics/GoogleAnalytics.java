/*
 * Stand-in for Google Analytics (play-services-analytics), which no registry serves here. It
 * hands out trackers that log their hits instead of sending them.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private final Context mContext;

    private GoogleAnalytics(Context context) {
        mContext = context;
    }

    public static GoogleAnalytics getInstance(Context context) {
        // A new object per call; the library's getInstance returns one shared instance.
        return new GoogleAnalytics(context);
    }

    /** configResId names the tracker's configuration; the tracker is named after it. */
    public Tracker newTracker(int configResId) {
        return new Tracker(mContext.getResources().getResourceEntryName(configResId));
    }
}
