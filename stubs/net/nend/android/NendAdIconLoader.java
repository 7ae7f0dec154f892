/*
 * Stand-in for the nend SDK's icon loader: a load logs how many icon views it fills.
 */
package net.nend.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class NendAdIconLoader {
    private final int mSpotId;
    private final ArrayList<NendAdIconView> mIcons = new ArrayList<NendAdIconView>();

    public NendAdIconLoader(Context context, int spotId, String apiKey) {
        mSpotId = spotId;
    }

    public void addIconView(NendAdIconView icon) {
        mIcons.add(icon);
    }

    /**
     * Only logs and never fills the icon views, which the nend loader does.
     */
    public void loadAd() {
        Log.i("nend", "icon loadAd spot " + mSpotId + " for " + mIcons.size() + " icons");
    }
}
