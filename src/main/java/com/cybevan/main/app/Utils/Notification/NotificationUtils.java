package com.cybevan.main.app.Utils.Notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.cybevan.main.app.R;
import com.cybevan.main.app.Utils.SharedPreference;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Notification helpers of the push service: the sound of a message and notifications of the app's
 * channel, counted on the launcher badge.
 */
public class NotificationUtils {
    private final Context context;

    public NotificationUtils(Context context) {
        this.context = context;
    }

    /** Plays the device's notification sound for a course or post message. */
    public void playNotificationSound(String courseId, String postId) {
        Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) ringtone.play();
    }

    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        showNotificationMessage(title, message, timeStamp, intent, null);
    }

    /** Posts a notification that opens intent; the image, when given, is named in its summary. */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent, String imageUrl) {
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "EduSquadz")
                .setSmallIcon(R.drawable.splash_logo)
                .setContentTitle(title)
                .setContentText(message)
                .setSubText(TextUtils.isEmpty(imageUrl) ? timeStamp : imageUrl)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify((int) System.currentTimeMillis(), builder.build());
        ShortcutBadger.applyCount(context, SharedPreference.getInstance().getInt("notification_count"));
    }
}
