/*
 * Robolectric tests for local notifications: one checks which alarms NotificationUtil registers
 * and which of them cancelAll removes, seen through the shadow alarm manager; the other checks
 * that NotificationReceiverUtil posts nothing for a foreign action.
 */
package jp.fennoren.dam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cancelAllCancelsOnlyTheTimedMessage() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        NotificationUtil util = new NotificationUtil(app);
        // Two alarms are expected afterwards: one from set(DAYS_7) and one for the given time.
        util.set(NotificationUtil.DAYS_7).setByTimeInMillis(123456789L, "timed");
        assertEquals(2, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm timed = alarms.getScheduledAlarms().get(0);
        assertEquals(123456789L, timed.getTriggerAtMs());
        // The message travels as the exMessage extra of the intent held by each alarm's
        // PendingIntent.
        assertEquals("timed", shadowOf(timed.operation).getSavedIntent().getStringExtra("exMessage"));

        // Only the timed alarm may go; the 7-day one must stay.
        util.cancelAll();
        List<ShadowAlarmManager.ScheduledAlarm> left = alarms.getScheduledAlarms();
        assertEquals(1, left.size());
        assertEquals(NotificationUtil.MESSAGE_DAYS_7, shadowOf(left.get(0).operation).getSavedIntent().getStringExtra("exMessage"));
    }

    @Test
    public void theReceiverIgnoresOtherActions() {
        // A message extra is present, yet the action "other" must not post a notification.
        new NotificationReceiverUtil().onReceive(app, new Intent("other").putExtra("exMessage", "x"));
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
