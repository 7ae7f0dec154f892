/*
 * Stand-in for the Adfurikun SDK's interstitial listener.
 */
package jp.tjkapp.adfurikunsdk;

public interface OnAdfurikunIntersAdFinishListener {
    void onAdfurikunIntersAdMaxEnd(int type);

    void onAdfurikunIntersAdSkip(int type);

    void onAdfurikunIntersAdError(int type, int err);

    void onAdfurikunIntersAdClose(int type);

    void onAdfurikunIntersAdCustomClose(int type);
}
