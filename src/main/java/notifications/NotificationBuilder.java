package notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

// One notification's parts, built with NotificationCompat.Builder (whose fields, length limit and
// flag setter the library keeps to itself).
public final class NotificationBuilder {
    // longest title or text the system shows, as NotificationCompat.Builder limits it
    private static final int MAX_LENGTH = 5 * 1024;
    private final NotificationCompat.Builder builder;
    // the small icon and the flags
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public String category;

    public NotificationBuilder(Context context, String channelId) {
        this.builder = new NotificationCompat.Builder(context, channelId);
    }

    public static CharSequence limitLength(CharSequence text) {
        return text != null && text.length() > MAX_LENGTH ? text.subSequence(0, MAX_LENGTH) : text;
    }

    public void setFlag(int mask) {
        notification.flags |= mask;
    }

    public Notification build() {
        return builder.setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setCategory(category)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .build();
    }
}
