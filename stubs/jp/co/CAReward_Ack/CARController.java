/*
 * Stand-in for the CA Reward SDK: notifyAppLaunch logs the launch it would report, with the
 * settings made beforehand.
 */
package jp.co.CAReward_Ack;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CARController {
    public static String appkey;
    public static String cid;
    public static String pid;
    public static boolean mcwait;
    public static int nor;
    public static String cpi;

    public static void notifyAppLaunch(Context context, Intent intent) {
        Log.i("CAReward", "notifyAppLaunch appkey=" + appkey + " cid=" + cid + " pid=" + pid
                + " mcwait=" + mcwait + " nor=" + nor + " cpi=" + cpi + " intent=" + intent);
    }
}
