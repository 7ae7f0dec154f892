/*
 * Stand-in for the AMoAd video SDK's APVideoPrepareAdListener.
 */
package com.amoad.amoadsdk.video;

public interface APVideoPrepareAdListener {
    void onSuccess();

    void onFailure(String errMsg);
}
