/*
 * Sets up the app's notice notification channel and checks whether a given notification is still
 * showing. Notifications posted to channel NOTICE_BACKGROUND_PULLER on API 26+ need
 * createNotificationChannel to have run first. hasActiveNotification scans the manager's active
 * list and returns false below API 23.
 */
package app.beacon;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import app.util.CommonUtils;
import com.dalveno.seliconPlus.beacon2.R;

/**
 * এই ক্লাসের মাধ্যমে আমরা ইউজারকে কোন কিছুর ব্যাপারে এলার্ট করতে নোটিফিকেশন ব্যবহার করতে পারব
 */
public class NotificationHelper {

    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only on API 26+
            CharSequence name = context.getString(R.string.notice);
            String description = context.getString(R.string.notice_notification_channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Creating a channel whose id already exists does not fail, so this can be called on
            // every start. Once the channel exists, its importance can no longer be changed by the
            // app.
            NotificationChannel channel = new NotificationChannel("NOTICE_BACKGROUND_PULLER", name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public static boolean hasActiveNotification(Context context, int notificationId) {
        // getActiveNotifications exists only from API 23, so older devices always get false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            StatusBarNotification[] statusBarNotifications = notificationManager.getActiveNotifications();
            for (StatusBarNotification statusBarNotification : statusBarNotifications) {
                if (statusBarNotification == null) continue;
                // A match needs both the id and this package name, which is written as a literal.
                // The first match ends the scan.
                if (CommonUtils.equalsInteger(statusBarNotification.getId(), notificationId)
                        && CommonUtils.equalsStringNullSafe(statusBarNotification.getPackageName(),
                        "com.dalveno.seliconPlus.beacon2")) {
                    return true;
                }
            }
        }
        return false;
    }
}
