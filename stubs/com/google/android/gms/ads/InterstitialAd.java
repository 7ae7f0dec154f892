/*
 * Stand-in for the Google Mobile Ads interstitial: it counts as loaded once a load is asked for,
 * and a show logs what was asked.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    private String mAdUnitId;
    private boolean mLoaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "interstitial loadAd " + mAdUnitId);
        // Loaded at once; the library's ad is loaded only after its fetch.
        mLoaded = true;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        Log.i("Ads", "interstitial show " + mAdUnitId);
        mLoaded = false;
    }
}
