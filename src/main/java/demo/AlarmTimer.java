/*
 * Schedules and cancels alarm broadcasts through AlarmManager. One-shot alarms carry a title
 * bundle and use a per-title request code kept in the "lilumu" preferences. Because of that shared
 * code, setAlarmTimer and cancelAlarmTimer build matching PendingIntents for the same title. The
 * repeating variant instead uses the caller's action string and request code 0, with the same
 * title bundle.
 */
package demo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class AlarmTimer
{
    public static void setRepeatingAlarmTimer(Context cx, long starttime, long interval, String action, int type, String title)
    {
        Intent intent = new Intent();
        intent.setAction(action);

        Bundle b = new Bundle();
        b.putString("title", title);

        intent.putExtra("data", b);

        // FLAG_UPDATE_CURRENT puts this call's title into the PendingIntent that request code 0
        // already holds.
        PendingIntent sender = PendingIntent.getBroadcast(cx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager am = (AlarmManager) cx.getSystemService(Context.ALARM_SERVICE);

        // type is the AlarmManager alarm type; starttime and interval are in milliseconds.
        am.setRepeating(type, starttime, interval, sender);
    }

    public static void setAlarmTimer(Context cx, long timer, int type, String title)
    {
        Intent intent = new Intent();
        intent.setAction(AlarmReceiver.TIMER_ACTION);

        Bundle b = new Bundle();
        b.putString("title", title);

        intent.putExtra("data", b);

        int nid = GetNotiId(cx, title);
        // The request code makes each title's PendingIntent distinct, so scheduling a second title
        // does not replace the first.
        PendingIntent sender = PendingIntent.getBroadcast(cx, nid, intent, 0);

        AlarmManager am = (AlarmManager) cx.getSystemService(Context.ALARM_SERVICE);

        am.set(type, timer, sender);
    }

    private static int GetNotiId(Context cx, String title)
    {
        SharedPreferences sp = cx.getSharedPreferences("lilumu", Context.MODE_PRIVATE);
        int id = sp.getInt(title, -1);

        // -1 marks a title with no stored id; in that case a new id is generated and saved.
        if (id == -1)
        {
            id = RandomNotiId(cx, title);
        }

        return id;
    }

    private static int RandomNotiId(Context cx, String title)
    {
        int id = (int) (System.currentTimeMillis() / 1000);

        SharedPreferences sp = cx.getSharedPreferences("lilumu", Context.MODE_PRIVATE);
        // Skips the ids that other titles hold, so that titles set in the same second stay apart.
        while (sp.getAll().containsValue(id))
        {
            id++;
        }
        SharedPreferences.Editor e = sp.edit();
        e.putInt(title, id);
        e.commit();
        return id;
    }

    public static void cancelAlarmTimer(Context cx, String title)
    {
        Intent intent = new Intent();
        intent.setAction(AlarmReceiver.TIMER_ACTION);

        Bundle b = new Bundle();
        b.putString("title", title);

        intent.putExtra("data", b);

        int nid = GetNotiId(cx, title);
        // PendingIntent matching ignores extras, so this intent equals the scheduled one only
        // because its action and request code match those used in setAlarmTimer.
        PendingIntent sender = PendingIntent.getBroadcast(cx, nid, intent, 0);

        AlarmManager am = (AlarmManager) cx.getSystemService(Context.ALARM_SERVICE);

        am.cancel(sender);
    }
}
