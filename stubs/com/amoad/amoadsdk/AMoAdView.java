/*
 * Stand-in for the AMoAd SDK's banner: a plain view for its ad space id.
 */
package com.amoad.amoadsdk;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AMoAdView extends View {

    public AMoAdView(Context context, String sid) {
        super(context);
        Log.i("AMoAd", "banner " + sid);
    }
}
