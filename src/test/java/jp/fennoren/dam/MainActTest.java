/*
 * Drives MainAct under Robolectric and checks the static entry points the game calls by what
 * reaches Android services and their shadows: the view tree, alarms and notifications, analytics
 * logs, preferences, vibration, wake locks, started intents and toasts. Each test builds its own
 * activity with setup before calling the static methods, which take no activity argument, and logs
 * are read with AdRoutingTest.logs.
 */
package jp.fennoren.dam;

import static org.junit.Assert.*;
import static com.my.adutil.AdRoutingTest.logs;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.my.utils.Utiles;

import java.io.File;
import java.util.List;

import jp.co.CAReward_Ack.CARController;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActTest {

    @Test
    public void startPutsTheAdLayerOverTheGameAndShowsTheSplash() {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        ViewGroup content = act.findViewById(android.R.id.content);
        // The content view's first child is a frame holding the game's GL surface and adGroup is
        // the second, so the ad layer draws over the game.
        assertTrue(((FrameLayout) content.getChildAt(0)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertSame(act.adGroup, content.getChildAt(1));
        assertEquals(View.VISIBLE, act.findViewById(R.id.splashview).getVisibility());
        // AdViewController is built: the movie button opens its dialog
        assertTrue(act.findViewById(R.id.movieBtn).hasOnClickListeners());
        // Both share images must already be copied out by the time setup returns.
        assertTrue(new File(Utiles.mGetEscapeFileUri(act, "twitter_4coma_12.png").getPath()).exists());
        assertTrue(new File(Utiles.mGetEscapeFileUri(act, "twitter_friend_10.png").getPath()).exists());
        // the launch is reported to CA Reward with the activity's intent
        assertEquals("YOUR_CAR_APP_KEY", CARController.appkey);
        assertTrue(logs("CAReward").get(0).contains(act.getIntent().toString()));
    }

    @Test
    public void pauseSchedulesTheSixRemindersAndResumeCancelsThem() {
        ActivityController<MainAct> c = Robolectric.buildActivity(MainAct.class).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) c.get().getSystemService(Context.ALARM_SERVICE));
        // Read before pause so each trigger time can be compared to it with a 60000 ms tolerance.
        long now = System.currentTimeMillis();
        c.pause();
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(6, scheduled.size());
        long hour = 3600000L;
        // Offsets in hours: 12, 24, 48, 72, 168 (7 days) and 336 (14 days); e.g. 12 * 3600000 =
        // 43200000 ms.
        long[] due = {12 * hour, 24 * hour, 48 * hour, 72 * hour, 168 * hour, 336 * hour};
        String[] messages = {NotificationUtil.MESSAGE_HOUR_12, NotificationUtil.MESSAGE_DAY_1, NotificationUtil.MESSAGE_DAYS_2,
                NotificationUtil.MESSAGE_DAYS_3, NotificationUtil.MESSAGE_DAYS_7, NotificationUtil.MESSAGE_DAYS_14};
        for (int i = 0; i < 6; i++) {
            ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(i);
            assertEquals(due[i], alarm.getTriggerAtMs() - now, 60000);
            // The alarms must come in this order, each with its message in the exMessage extra.
            assertEquals(messages[i], shadowOf(alarm.operation).getSavedIntent().getStringExtra("exMessage"));
        }
        c.resume();
        // Resuming cancels all six.
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void aFiredReminderPostsItsNotification() {
        ActivityController<MainAct> c = Robolectric.buildActivity(MainAct.class).setup();
        c.pause();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) c.get().getSystemService(Context.ALARM_SERVICE));
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        // Fires the 12-hour alarm and idles the main looper so whatever it posts runs before the
        // notification check.
        shadowOf(c.get().getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) c.get().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(c.get().getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(NotificationUtil.MESSAGE_HOUR_12, n.extras.getString(Notification.EXTRA_TEXT));
        // Auto-cancel plus a content intent aimed at MainAct: tapping the notification dismisses
        // it and opens the activity.
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(MainAct.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void analyticsReachTheTracker() {
        Robolectric.buildActivity(MainAct.class).setup();
        MainAct.sendName2GAFunc("title");
        MainAct.sendClickEvent2GAFunc("start", "tap");
        MainAct.sendGoogleAnalytics("game", "open", "egg", 3, 7);
        List<String> hits = logs("GAv4");
        // Three calls give four hits: sendGoogleAnalytics sends a screen view for its first
        // argument and then an event.
        assertEquals(4, hits.size());
        assertTrue(hits.get(0).endsWith("{screen=title, type=screenview}"));
        // The event carries screen=title from the earlier screen view, category UI, label
        // buttonPress and value 0.
        assertTrue(hits.get(1).endsWith("{action=start, category=UI, label=buttonPress, screen=title, type=event, value=0}"));
        assertTrue(hits.get(2).endsWith("{screen=game, type=screenview}"));
        // The 3 is appended to the label and the 7 becomes the event's value.
        assertTrue(hits.get(3).endsWith("{action=open, category=egg, label=キャラ3, screen=game, type=event, value=7}"));
    }

    @Test
    public void preferencesKeepEachType() {
        Robolectric.buildActivity(MainAct.class).setup();
        // An unset double reads 0.0.
        assertEquals(0.0, MainAct.getPrefDouble("d"), 0);
        MainAct.putPrefDouble("d", 1.5);
        assertEquals(1.5, MainAct.getPrefDouble("d"), 0);
        MainAct.putPrefIntFunc("i", 42);
        assertEquals(42, MainAct.getPrefIntFunc("i", 0));
        // An absent int key returns the passed default.
        assertEquals(7, MainAct.getPrefIntFunc("none", 7));
        MainAct.putPrefBooleanFunc("b", true);
        assertTrue(MainAct.getPrefBoolFunc("b", false));
        // a key of another type reads false, not the default
        assertFalse(MainAct.getPrefBoolFunc("i", true));
        MainAct.putPrefStringFunc("s", "text");
        assertEquals("text", MainAct.getPrefStringFunc("s", ""));
    }

    @Test
    public void deviceHelpers() {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        assertTrue(MainAct.isNetWorkConnected());
        shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network, isNetWorkConnected reports false.
        assertFalse(MainAct.isNetWorkConnected());

        Vibrator vibrator = (Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE);
        MainAct.putPrefBooleanFunc("vibeOnOff", false);
        MainAct.startVibe();
        // vibeOnOff false suppresses vibration; true gives a 1000 ms vibration.
        assertFalse(shadowOf(vibrator).isVibrating());
        MainAct.putPrefBooleanFunc("vibeOnOff", true);
        MainAct.startVibe();
        assertEquals(1000L, shadowOf(vibrator).getMilliseconds());

        MainAct.setSleepOff();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        // setSleepOff acquires a wake lock and setSleepOn, called on the instance, releases that
        // same lock.
        assertTrue(lock.isHeld());
        act.setSleepOn();
        assertFalse(lock.isHeld());

        assertEquals(Build.VERSION.SDK_INT, MainAct.getAndroidAPIVer());
        MainAct.heapLoggerFunc();
        // heapLoggerFunc logs through Utiles, so the last Utiles line is the heap report.
        assertTrue(logs("Utiles").get(logs("Utiles").size() - 1).startsWith("heap max="));
    }

    @Test
    public void flowCalls() {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        MainAct.splashRemove();
        assertEquals(View.GONE, act.findViewById(R.id.splashview).getVisibility());
        MainAct.requestReview();
        Intent market = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The review request is an ACTION_VIEW intent for the store's details page of the app's
        // own id.
        assertEquals(Uri.parse("market://details?id=jp.fennoren.dam"), market.getData());
        MainAct.onBackPressToClose();
        assertTrue(act.isFinishing());
    }

    @Test
    public void tweetsStartTheComposerAndOnlyASuccessIsReported() {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        MainAct.sendTweet4(5);
        Intent tweet = shadowOf(act).getNextStartedActivityForResult().intent;
        // Tweets start for a result, carrying the share text and the escaped 4coma image for the
        // same number.
        assertEquals(ShareUtil.getShareString(5), tweet.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = tweet.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Utiles.mGetEscapeFileUri(act, "twitter_4coma_5.png"), image);
        // The Uri must point at a file that exists on disk.
        assertTrue(new File(image.getPath()).exists());

        MainAct.sendTweetFriend(3);
        tweet = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(ShareUtil.getShareString(3), tweet.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Utiles.mGetEscapeFileUri(act, "twitter_friend_3.png"), tweet.getParcelableExtra(Intent.EXTRA_STREAM));

        MainAct.sendTweetFromSetting();
        ShadowActivity.IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(MainAct.TWEET_COMPOSER_REQUEST_CODE, started.requestCode);
        assertTrue(started.intent.getStringExtra(Intent.EXTRA_TEXT).contains(ShareUtil.SHARE_HASHTAG));
        // Sent from settings, the text carries the hashtag and no image is attached.
        assertNull(started.intent.getParcelableExtra(Intent.EXTRA_STREAM));

        shadowOf(act).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        // A cancelled result shows no toast, so only RESULT_OK is reported back.
        assertNull(ShadowToast.getLatestToast());
        // reaches the engine's native twitterPostSuccess
        shadowOf(act).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("Twitterに投稿しました", ShadowToast.getTextOfLatestToast());
    }
}
