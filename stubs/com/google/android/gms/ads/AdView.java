/*
 * Stand-in for the Google Mobile Ads banner, which no registry serves here: a plain view that
 * logs its load and lifecycle calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private AdSize mAdSize;
    private String mAdUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // Only logs; the Google Mobile Ads banner fetches an ad over the network and draws it.
        Log.i("Ads", "banner loadAd " + mAdUnitId + " " + mAdSize);
    }

    public void resume() {
        Log.i("Ads", "banner resume " + mAdUnitId);
    }

    public void pause() {
        Log.i("Ads", "banner pause " + mAdUnitId);
    }

    public void destroy() {
        Log.i("Ads", "banner destroy " + mAdUnitId);
    }
}
