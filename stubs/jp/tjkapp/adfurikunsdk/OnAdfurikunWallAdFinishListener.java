/*
 * Stand-in for the Adfurikun SDK's wall listener.
 */
package jp.tjkapp.adfurikunsdk;

public interface OnAdfurikunWallAdFinishListener {
    void onAdfurikunWallAdClose();

    void onAdfurikunWallAdError(int type);
}
