/*
 * Stand-in for Google Analytics' Tracker: send logs the hit, with the screen name set, under the
 * tag "GAv4" instead of sending it.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private final String mName;
    private String mScreenName;

    Tracker(String name) {
        mName = name;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> params = new TreeMap<String, String>(hit);
        if (mScreenName != null) {
            params.put("screen", mScreenName);
        }
        Log.i("GAv4", mName + " hit " + params);
    }
}
