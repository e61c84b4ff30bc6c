// Stand-in for androidx.core.app.NotificationCompat.
package androidx.core.app;

import android.app.Notification;
import android.content.Context;

public class NotificationCompat {

    /**
     * Collects a notification on top of the platform Notification.Builder.
     */
    public static class Builder {
        public Notification.Builder builder;

        public Builder(Context context, String channelId) {
            // The platform builder with a channel exists only from API 26; NotificationCompat also
            // supports older versions.
            builder = new Notification.Builder(context, channelId);
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }
}
