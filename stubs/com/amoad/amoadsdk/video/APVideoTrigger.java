/*
 * Stand-in for the AMoAd video SDK's trigger: the address of its trigger image.
 */
package com.amoad.amoadsdk.video;

public class APVideoTrigger {
    public final String url;

    public APVideoTrigger(String url) {
        this.url = url;
    }
}
