/*
 * Stand-in for the AMoAd SDK, which no registry serves here. Video: init reports success, prepare
 * reports success, loadTrigger hands over a trigger whose image is a placeholder packed with this
 * class, and a trigger click plays no video: it judges a local reward for the user id given, then
 * every end-card listener added in this process is closed.
 * Interstitial: prepare and show log what was asked. No network is touched.
 */
package com.amoad.amoadsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.amoad.amoadsdk.video.APVideoLPEventListener;
import com.amoad.amoadsdk.video.APVideoListener;
import com.amoad.amoadsdk.video.APVideoLoadTriggerListener;
import com.amoad.amoadsdk.video.APVideoOnTriggerClickListener;
import com.amoad.amoadsdk.video.APVideoPrepareAdListener;
import com.amoad.amoadsdk.video.APVideoReward;
import com.amoad.amoadsdk.video.APVideoTrigger;

import java.util.ArrayList;

public class AMoAdSdk {
    private static final String TAG = "AMoAd";
    private static APVideoPrepareAdListener sPrepareListener;
    private static final ArrayList<APVideoLPEventListener> sLPListeners = new ArrayList<APVideoLPEventListener>();

    public static void initVideoAd(Context context, String appId, APVideoListener listener) {
        Log.i(TAG, "initVideoAd " + appId);
        listener.onSuccess();
    }

    public static void prepareAdDelegate(APVideoPrepareAdListener listener) {
        sPrepareListener = listener;
    }

    public static void prepareAd() {
        Log.i(TAG, "prepareAd");
        if (sPrepareListener != null) {
            sPrepareListener.onSuccess();
        }
    }

    public static void loadTrigger(String triggerKey, APVideoLoadTriggerListener listener) {
        Log.i(TAG, "loadTrigger " + triggerKey);
        listener.onLoadTrigger(new APVideoTrigger(AMoAdSdk.class.getResource("video/trigger.png").toString()));
    }

    public static void addLPEventListener(APVideoLPEventListener listener) {
        sLPListeners.add(listener);
    }

    public static void onTriggerClick(Activity activity, APVideoTrigger trigger, String inAppUserId, String rewardKey,
                                      APVideoOnTriggerClickListener listener) {
        Log.i(TAG, "onTriggerClick " + trigger.url + " user " + inAppUserId);
        listener.onCompletedRewardJudge(new APVideoReward("local", "1", rewardKey, inAppUserId));
        for (APVideoLPEventListener lpListener : new ArrayList<APVideoLPEventListener>(sLPListeners)) {
            lpListener.onClose();
        }
    }

    public static void prepareInterstitial(Context context, String sid) {
        Log.i(TAG, "prepareInterstitial " + sid);
    }

    public static void showInterstitial(Activity activity, String sid) {
        Log.i(TAG, "showInterstitial " + sid);
    }
}
