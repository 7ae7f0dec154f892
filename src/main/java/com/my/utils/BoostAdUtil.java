/*
 * Holds fixed settings for two reward-ad integrations. For the CAReward one, it copies the
 * settings into CARController's static fields and then reports the app launch with the launching
 * activity's intent.
 */
package com.my.utils;

import android.app.Activity;
import android.content.Context;

import jp.co.CAReward_Ack.CARController;

public class BoostAdUtil {
	//for GreeBoost
	private static final String GreeReward_siteKey = "";
	private static final String GreeReward_Site_ID = "";
	private static final String GreeReward_URLSHEME = "";
	private static final String GreeReward_campain_ID = "";
	private static final String GreeReward_thanx_ID = "install";
	
	//for CARBoost
	private static final String CAR_appkey = "YOUR_CAR_APP_KEY";
	private static final String CAR_cid = "YOUR_CAR_CID";
	private static final String CAR_pid = "1";
	private static final boolean CAR_mcwait = false;
	private static final int CAR_nor = 1;
	private static final String CAR_cpi = "1";

	// GreeBoostの設定値チェックのみで、登録処理は行わない
	public static void setGreeBoostAd(Context con){
		if(!"".equals(GreeReward_siteKey) && !"".equals(GreeReward_Site_ID)){
		}
	}
	
	public static void setCARewordBoostAd(Context con, Activity act){
		// Configuration runs only when both the app key and cid are non-empty. The fields are
		// assigned before notifyAppLaunch so that call sees them.
		if(!"".equals(CAR_appkey) && !"".equals(CAR_cid)){
	        CARController.appkey    = CAR_appkey;
	        CARController.cid       = CAR_cid;
	        CARController.pid       = CAR_pid;
	        CARController.mcwait    = CAR_mcwait;
	        CARController.nor       = CAR_nor;
	        CARController.cpi       = CAR_cpi;
			
	        CARController.notifyAppLaunch(con, act.getIntent());
		}
	}
}
