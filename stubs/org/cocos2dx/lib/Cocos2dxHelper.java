/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxHelper: the sound and lifecycle calls only log.
 * terminateProcess does not end the process.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {
    private static final String TAG = "Cocos2dxHelper";

    public static void resumeBackgroundMusic() {
        Log.d(TAG, "resumeBackgroundMusic");
    }

    public static void pauseBackgroundMusic() {
        Log.d(TAG, "pauseBackgroundMusic");
    }

    public static void stopAllEffects() {
        Log.d(TAG, "stopAllEffects");
    }

    public static void end() {
        Log.d(TAG, "end");
    }

    public static void terminateProcess() {
        Log.d(TAG, "terminateProcess");
    }
}
