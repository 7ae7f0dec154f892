/*
 * Stand-in for the AMoAd video SDK's reward judgement.
 */
package com.amoad.amoadsdk.video;

public class APVideoReward {
    public final String appRewardType;
    public final String rewardAmount;
    public final String rewardType;
    public final String inAppUserId;

    public APVideoReward(String appRewardType, String rewardAmount, String rewardType, String inAppUserId) {
        this.appRewardType = appRewardType;
        this.rewardAmount = rewardAmount;
        this.rewardType = rewardType;
        this.inAppUserId = inAppUserId;
    }
}
