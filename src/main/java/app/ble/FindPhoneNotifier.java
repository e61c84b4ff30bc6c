package app.ble;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.activity.FindPhoneActivity;

/**
 * What rings the phone when the band looks for it: the sound, the vibration and the notification
 * shown while the app is in the background.
 */
public class FindPhoneNotifier {
    public static MediaPlayer mediaPlayer;
    public static Vibrator vibrator;
    /**
     * Vibrator pattern: wait 0 ms, then three 500 ms pulses with 300 ms pauses between them.
     */
    public static long[] vibratePattern = {0, 500, 300, 500, 300, 500};
    // the app is in front: the find-phone screen opens instead of the notification
    public static boolean inForeground;
    public static Notification notification;

    // a ring is going on; cleared 38 s later
    public boolean findPhoneShown;

    public FindPhoneNotifier(Context context) {
        // The fields are static, so every new notifier overwrites them and the last one built
        // wins.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        Intent intent = new Intent(context, FindPhoneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE is required from API 31. The request code keeps this PendingIntent apart
        // from others with the same intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 5185, intent, PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        // Channels exist from API 26. Creating an existing id again only updates it, so each new
        // notifier may call this.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("find_phone", context.getString(R.string.find_device),
                    NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, "find_phone");
        } else {
            builder = new Notification.Builder(context);
        }
        // Built once and kept. Auto cancel removes it when it is tapped.
        notification = builder.setSmallIcon(BleManager.getNotificationIcon())
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.find_device))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
    }
}
