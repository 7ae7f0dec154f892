/*
 * Stand-in for the i-mobile ad SDK's icon settings.
 */
package jp.co.imobile.sdkads.android;

public class ImobileIconParams {
    String mTitleFontColor;
    String mTitleShadowColor;
    int mIconNumber;

    public void setIconTitleFontColor(String color) {
        mTitleFontColor = color;
    }

    public void setIconTitleShadowColor(String color) {
        mTitleShadowColor = color;
    }

    public void setIconNumber(int number) {
        mIconNumber = number;
    }
}
