// Stand-in for androidx.core.app.NotificationCompat.Builder (obfuscated b.h.b.i_2).
package b.h.b;

import android.app.Notification;
import android.content.Context;

/**
 * Collects a notification on top of the platform Notification.Builder.
 */
public class i_2 {
    public Notification.Builder builder;

    public i_2(Context context, String channelId) {
        builder = new Notification.Builder(context, channelId);
    }

    // b(text) = setContentText(text)
    public i_2 b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    // a() = build()
    public Notification a() {
        return builder.build();
    }
}
