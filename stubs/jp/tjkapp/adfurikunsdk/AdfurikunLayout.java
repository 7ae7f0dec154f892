/*
 * Stand-in for the Adfurikun SDK's banner and icon view: a plain view that logs its rotation
 * and lifecycle calls. Its first load is done once rotation starts.
 */
package jp.tjkapp.adfurikunsdk;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdfurikunLayout extends View {
    private String mAppKey;
    private boolean mLoaded = false;

    public AdfurikunLayout(Context context) {
        super(context);
    }

    public void setAdfurikunAppKey(String appKey) {
        mAppKey = appKey;
    }

    public void startRotateAd() {
        Log.i("Adfurikun", "startRotateAd " + mAppKey);
        mLoaded = true;
    }

    public boolean isFinishedFirstLoad() {
        return mLoaded;
    }

    public boolean isLoadFinished() {
        return mLoaded;
    }

    public void onResume() {
        Log.i("Adfurikun", "onResume " + mAppKey);
    }

    public void onPause() {
        Log.i("Adfurikun", "onPause " + mAppKey);
    }

    public void destroy() {
        Log.i("Adfurikun", "destroy " + mAppKey);
    }
}
