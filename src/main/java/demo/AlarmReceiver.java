/*
 * Turns alarm broadcasts into system notifications. onReceive accepts both the one-shot and the
 * repeating action, logs which one fired, and passes the intent's "data" bundle to
 * pushNotification. pushNotification builds a notification that opens MainActivity and uses the
 * bundle's title as its text. The notification id comes from the current time and is saved under
 * the title in the same preferences file that AlarmTimer reads.
 */
package demo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.ks.llmwy.mi.R;

public class AlarmReceiver extends BroadcastReceiver
{
    private NotificationManager m_notificationMgr = null;//消息通知

    public static final String TIMER_ACTION = "com.mitaza.TIMER_ACTION";
    public static final String TIMER_ACTION_REPEATING = "com.mitaza.TIMER_ACTION_REPEATING";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        m_notificationMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // pushNotification reads "title" from this bundle, so the broadcast must carry it.
        Bundle bundle = intent.getBundleExtra("data");

        if (intent.getAction().equals(TIMER_ACTION_REPEATING))
        {
            Log.e("alarm_receiver", "周期闹钟");

        } else if (intent.getAction().equals(TIMER_ACTION))
        {
            Log.e("alarm_receiver", "定时闹钟");
        }

        pushNotification(context, bundle);
    }

    public void pushNotification(Context context, Bundle bundle)
    {
        Intent mi = new Intent(context, MainActivity.class);

        String title = bundle.getString("title");

        // Looks up the raw resource named normal by its name; getIdentifier returns 0 when no such
        // resource exists.
        int soundId = context.getResources().getIdentifier("normal", "raw", context.getPackageName());
        Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + soundId);

        // Request code 0 with FLAG_ONE_SHOT, so the tap intent can be sent only once.
        PendingIntent pi = PendingIntent.getActivity(context, 0, mi, PendingIntent.FLAG_ONE_SHOT);

        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(soundUri)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setAutoCancel(true)
                .setContentTitle("莉露姆物语")
                .setContentIntent(pi)
                .setTicker(title).setContentText(title)
                .setNumber(1);
        Notification notification = builder.build();

        int id = RandomNotiId(context, title);
        NotificationManager notiMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notiMgr.notify(id, notification);
    }

    private static int RandomNotiId(Context cx, String title)
    {
        // Derived from the current time in seconds, past the ids that titles hold, so that two
        // notifications posted in the same second don't replace each other.
        int id = (int) (System.currentTimeMillis() / 1000);

        SharedPreferences sp = cx.getSharedPreferences("lilumu", Context.MODE_PRIVATE);
        while (sp.getAll().containsValue(id))
        {
            id++;
        }
        SharedPreferences.Editor e = sp.edit();
        // Overwrites the id that AlarmTimer stored for this title, so a later cancelAlarmTimer for
        // that title uses this new value.
        e.putInt(title, id);
        e.commit();
        return id;
    }
}
