/*
 * Stand-in for the AMoAd video SDK's APVideoListener.
 */
package com.amoad.amoadsdk.video;

public interface APVideoListener {
    void onSuccess();

    void onFailure(String errMsg);
}
