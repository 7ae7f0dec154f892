/*
 * Stand-in for the AMoAd video SDK's trigger click listener.
 */
package com.amoad.amoadsdk.video;

public interface APVideoOnTriggerClickListener {
    void onCompletedRewardJudge(APVideoReward reward);

    void onFailedToViewdAd(String error);
}
