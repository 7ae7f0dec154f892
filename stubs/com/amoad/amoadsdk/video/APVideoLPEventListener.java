/*
 * Stand-in for the AMoAd video SDK's end-card listener.
 */
package com.amoad.amoadsdk.video;

public interface APVideoLPEventListener {
    void onClose();

    void onFailure(String errMessage);
}
