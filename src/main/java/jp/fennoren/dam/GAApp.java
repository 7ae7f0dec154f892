/*
 * Keeps one Google Analytics tracker per TrackerName in a map and sends screen views and events
 * through it. getTracker creates a tracker the first time a key is requested and caches it. All
 * three send methods ask for APP_TRACKER, log through Utiles.d and then send their hits.
 */
package jp.fennoren.dam;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.my.utils.Utiles;

import java.util.HashMap;

public class GAApp extends Application {
	public static int GENERAL_TRACKER = 0;


	public enum TrackerName {
	    APP_TRACKER,
	    GLOBAL_TRACKER,
	    ECOMMERCE_TRACKER,
	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Synchronized so two threads cannot both create a tracker for the same key. Every key is
	 * built from the same global_tracker XML config, so the cached trackers differ only as
	 * instances.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
	    if (!mTrackers.containsKey(trackerId)) {

	        Tracker t = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
	        mTrackers.put(trackerId, t);

	    }
	    return mTrackers.get(trackerId);
	}
	/**
	 * The parameter order puts the label before the action, but the builder still puts each one in
	 * its proper slot.
	 */
	public void sendGAEvent(String pCategory, String pLabel, String pAction, int pVal){
        Utiles.d("GA sendGoogleAnalytics category=" + pCategory + "  label=" + pLabel + "  pAction=" + pAction);
        Tracker _t = getTracker(TrackerName.APP_TRACKER);
        _t.send(new HitBuilders.EventBuilder()
                .setCategory(pCategory)
                .setAction(pAction)
                .setLabel(pLabel)
                .setValue(pVal)
                .build());
	}
	public void sendGAScreen(String screenName){
        Utiles.d("GA sendName2GAFunc = " + screenName);
        Tracker tracker = getTracker(TrackerName.APP_TRACKER);
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.AppViewBuilder().build());
	}
	/**
	 * Sends a screen view for pScreen and then an event. The screen name stays set on the tracker,
	 * so later hits from it also carry that name.
	 */
	public void sendGoogleAnalytics(String pScreen, String pAction, String pCategory, String pLabel, int pEggType, int pVal) {
        Utiles.d("GA sendGoogleAnalytics = " + pScreen);
        Tracker tracker = getTracker(TrackerName.APP_TRACKER);
        tracker.setScreenName(pScreen);
        tracker.send(new HitBuilders.AppViewBuilder().build());
        Utiles.d("GA sendGoogleAnalytics category=" + pCategory + "  label=" + pLabel);
        tracker.send(new HitBuilders.EventBuilder()
        		.setCategory(pCategory)
        		.setAction(pAction)
        		.setLabel(pLabel)
        		.setValue(pVal)
        		.build());
	}

}
