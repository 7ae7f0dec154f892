/*
 * Reads and writes strings in the private preferences file named ad_prefs; the keys are whatever
 * the caller passes.
 */
package com.my.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad routing's own preferences file: each space name's space key and each space key's
 * company.
 */
public class MySharedPref {

    private static final String PREF_NAME = "ad_prefs";

    private SharedPreferences mPref;

    public MySharedPref(Context context) {
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getPrefString(String key, String defValue) {
        return mPref.getString(key, defValue);
    }

    public void setPrefString(String key, String value) {
        // commit writes synchronously and blocks the caller; NanofuriRequest calls it on its fetch
        // thread, so every entry is stored before its listener is posted.
        mPref.edit().putString(key, value).commit();
    }
}
