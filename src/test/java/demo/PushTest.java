/*
 * Schedules local pushes through JSBridge, then plays the alarm's part by sending each scheduled
 * PendingIntent by hand and reading the posted notifications. Alarm checks go through
 * Robolectric's ShadowAlarmManager, notification checks through the shadow of the
 * NotificationManager, and each test gets a fresh activity from GameTest.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.ks.llmwy.mi.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

/** Local push: the game's alarms, and the notification when one goes off. */
public class PushTest extends GameTest {
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
    }

    private NotificationManager notifications() {
        return (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void pushAlarmPostsTheNotification() throws Exception {
        long before = System.currentTimeMillis();
        // time is in seconds, given as a string: 60 means an alarm 60000 ms after the call, so its
        // trigger must fall between the clock read before the call plus 60000 and the clock read
        // after it plus 60000.
        JSBridge.CallPush("{\"title\":\"Your eggs hatched\",\"time\":\"60\"}");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() >= before + 60000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 60000);

        // Sending the operation does what the alarm would when it goes off; sent() then idles the
        // looper so the notification gets posted.
        alarm.operation.send();
        sent();
        Notification posted = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Your eggs hatched", shadowOf(posted).getContentText());
        assertEquals(R.mipmap.ic_launcher, posted.getSmallIcon().getResId());
        // The sound's URI ends with the raw resource's id.
        assertTrue(posted.sound.toString().endsWith("/" + R.raw.normal));
    }

    @Test
    public void pushDaysAheadWaitsThatLong() throws Exception {
        long before = System.currentTimeMillis();
        JSBridge.CallPush("{\"title\":\"come back\",\"time\":\"2592000\"}");
        // 2592000 seconds are 30 days; 2592000000 ms is past int's range, hence the long literal.
        assertTrue(alarms().getNextScheduledAlarm().getTriggerAtMs() >= before + 2592000000L);
    }

    @Test
    public void pushesSetInOneSecondKeepTheirOwnAlarmAndNotification() throws Exception {
        // Two pushes made within one second must still leave two alarms that each post their own
        // notification.
        JSBridge.CallPush("{\"title\":\"a\",\"time\":\"60\"}");
        JSBridge.CallPush("{\"title\":\"b\",\"time\":\"60\"}");
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            alarm.operation.send();
        }
        sent();
        assertEquals(2, shadowOf(notifications()).size());
    }

    @Test
    public void cancelPushRemovesOnlyThatAlarm() throws Exception {
        JSBridge.CallPush("{\"title\":\"a\",\"time\":\"60\"}");
        JSBridge.CallPush("{\"title\":\"b\",\"time\":\"120\"}");
        // Pushes are cancelled by title, and only the matching alarm goes.
        JSBridge.CancelPush("{\"title\":\"a\"}");
        assertEquals(1, alarms().getScheduledAlarms().size());
        JSBridge.CancelPush("{\"title\":\"b\"}");
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void everyDayPushRepeatsDaily() throws Exception {
        JSBridge.CallEveryDayPush("{\"title\":\"old\"}");
        // The second daily push takes the place of the first: one alarm remains, repeating each
        // day, and it posts the newer title.
        JSBridge.CallEveryDayPush("{\"title\":\"daily\"}");
        assertEquals(1, alarms().getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        alarm.operation.send();
        sent();
        assertEquals("daily", shadowOf(shadowOf(notifications()).getAllNotifications().get(0)).getContentText());
    }

    @Test
    public void pushStateIsReportedToTheGame() {
        JSBridge.CallIsOpenPush("{}");
        JSBridge.CallGetPush("{}");
        shadowOf(notifications()).setNotificationsEnabled(false);
        JSBridge.CallIsOpenPush("{}");
        JSBridge.CallGetPush("{}");
        // Four calls yield only three events, in this order.
        assertEquals(Arrays.asList(event("DEVICE_RETURN_OPEN_PUSH"), event("DEVICE_RETURN_OFF_PUSH"),
                event("SHOW_TOAST", "请在设置->应用管理->莉露姆物语->权限选项中允许程序向您推送信息")), sent());
    }
}
