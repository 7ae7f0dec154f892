/*
 * Stand-in for the AMoAd video SDK's trigger load listener.
 */
package com.amoad.amoadsdk.video;

public interface APVideoLoadTriggerListener {
    void onLoadTrigger(APVideoTrigger trigger);

    void onFailedToLoadTrigger(String triggerKey, String argument);
}
