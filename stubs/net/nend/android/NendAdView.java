/*
 * Stand-in for the nend SDK's banner: a plain view whose load logs the request and reports the
 * ad received to its listener.
 */
package net.nend.android;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class NendAdView extends View {
    private final int mSpotId;
    private final String mApiKey;
    private NendAdListener mListener;

    public NendAdView(Context context, int spotId, String apiKey) {
        super(context);
        mSpotId = spotId;
        mApiKey = apiKey;
    }

    public void setListener(NendAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        Log.i("nend", "banner loadAd spot " + mSpotId + " " + mApiKey);
        // Always reports success at once, whereas nend loads asynchronously and may report
        // failure.
        if (mListener != null) {
            mListener.onReceiveAd(this);
        }
    }
}
