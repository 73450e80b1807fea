package notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

// Posts and cancels the store's notifications (NotificationManagerCompat, whose constructor the
// library keeps private); manager answers whether notifications are enabled.
public final class NotificationHelper {
    public final NotificationManager manager;
    private final NotificationManagerCompat compat;

    public NotificationHelper(Context context) {
        this.manager = context.getSystemService(NotificationManager.class);
        this.compat = NotificationManagerCompat.from(context);
    }

    public void notify(int id, Notification notification) {
        compat.notify(id, notification);
    }

    public void cancel(int id) {
        compat.cancel(id);
    }
}
