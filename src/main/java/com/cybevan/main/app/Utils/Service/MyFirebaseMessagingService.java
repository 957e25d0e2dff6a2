/*
 * Receives Firebase push tokens and messages and turns each message into a system notification. A
 * new token is saved in SharedPreference and, for a logged-in user, posted to the server. Message
 * text, whether from the notification body or the data "message" field, must be JSON; it goes to
 * handleDataMessage. That method reads fields, broadcasts and plays a sound, and picks a target
 * activity by notification_code. It also leaves ids in SharedPreference keys. showNotification
 * then builds the notification with a random id, an optional image, a chosen sound and the stored
 * badge count.
 */
package com.cybevan.main.app.Utils.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;

import com.cybevan.main.app.Courses.Activity.CourseActivity;
import com.cybevan.main.app.CustomViews.WebViewActivity;
import com.cybevan.main.app.Feeds.Activity.FeedsActivity;
import com.cybevan.main.app.Feeds.Activity.PostActivity;
import com.cybevan.main.app.Feeds.Activity.ProfileActivity;
import com.cybevan.main.app.Model.Courses.Course;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Utils.Notification.NotificationUtils;
import com.cybevan.main.app.Utils.SharedPreference;
import com.cybevan.main.app.video.Activity.Video_Detail_IBT;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * Replaced by each call to showNotificationMessage or showNotificationMessageWithBigImage; it
     * holds the NotificationUtils from the last such call.
     */
    private NotificationUtils notificationUtils;
    String refreshedToken;
    /**
     * createNotificationChannel and the builder in showNotification must use this same id, so
     * notifications on API 26+ land in the channel that was registered.
     */
    public static final String CHANNEL_ID = "EduSquadz";

    /**
     * The token argument is not used directly; the token is read again from FirebaseInstanceId,
     * saved under firebase_token_id, then sent to the server.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e("NEW_TOKEN", "received");
        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        storeRegIdInPref(refreshedToken);
        sendRegistrationToServer(refreshedToken);
    }

    /**
     * The notification part and the data part are handled independently, so a message carrying
     * both can reach handleDataMessage twice and post two notifications.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage == null)
            return;
        Log.e("OnRecieve", "true");
        // The notification body must itself be JSON text; if it is not, the JSONException is
        // printed and the data part is still processed. This path skips the login and blocked
        // checks applied to data messages below.
        if (remoteMessage.getNotification() != null) {
            try {
                JSONObject json = new JSONObject(remoteMessage.getNotification().getBody());
                Log.e("response", json.toString());
                handleDataMessage(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());
            try {

                // A payload with both "message" and "type" is shown only when is_user_logged_in is
                // true and is_notification_blocked is false; the value of "type" is never read,
                // only its presence.
                if (remoteMessage.getData().containsKey("message") && remoteMessage.getData().containsKey("type")) {
                    JSONObject json = new JSONObject(remoteMessage.getData().get("message"));
                    if (SharedPreference.getInstance().getBoolean("is_user_logged_in")) {

                        if (!SharedPreference.getInstance().getBoolean("is_notification_blocked")) {
                            handleDataMessage(json);
                        }

                    }
                } else if (remoteMessage.getData().containsKey("message") && remoteMessage.getData().size() == 1) {
                    Intent intent = new Intent(this, FeedsActivity.class);
                    // Reached when "message" is the only data key; this path shows the
                    // notification without the login or blocked checks.
                    JSONObject json = new JSONObject(remoteMessage.getData().get("message"));
                    handleDataMessage(json);
                }

            } catch (Exception e) {
                // A failure here, such as malformed message JSON, is only logged and no
                // notification is shown for the data part.
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }

    /**
     * Overwritten on each new token, so the key always holds the latest token this service
     * received.
     */
    private void storeRegIdInPref(String token) {
        SharedPreference.getInstance().putString("firebase_token_id", token);
    }

    /**
     * Needs the logged-in user's id, so nothing is sent unless is_user_logged_in is true. The
     * token goes as multipart fields user_id, device_type "1" and device_tokken.
     */
    private void sendRegistrationToServer(final String token) {
        Log.e(TAG, "sendRegistrationToServer");
        if (SharedPreference.getInstance().getBoolean("is_user_logged_in")) {
            // Ion runs the request asynchronously with a 10 second timeout, so this method returns
            // before any reply arrives.
            Ion.with(this)
                    .load("https://admin.example/index.php/data_model/user/registration/update_device_info")
                    .setTimeout(10000)
                    .setMultipartParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId())
                    .setMultipartParameter("device_type", "1")
                    .setMultipartParameter("device_tokken", token)
                    .asString()
                    .setCallback(new FutureCallback<String>()
                    {
                        // Only a reply that parses as JSON with status "true" is logged. Network
                        // errors, empty replies and other statuses are dropped, and nothing
                        // retries.
                        @Override
                        public void onCompleted(Exception e , String result)
                        {
                            try {
                                if (e == null && !TextUtils.isEmpty(result)) {
                                    JSONObject object = new JSONObject(result);
                                    if (object.optString("status").equals("true")) {
                                        Log.e(TAG, "Server Response : " + object.optString("message"));

                                    }
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * handleDataMessage calls this before every notification; creating a channel whose id already
     * exists is allowed and keeps its importance unchanged.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            channel.setVibrationPattern(new long[]{100, 500, 100, 500});
            channel.enableVibration(true);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * The broadcast carries only ACTION_MAIN and the message text as extra "message", with no
     * target component. NotificationUtils then plays a sound chosen from the course and post ids.
     */
    private void handleNotification(String message, String course_id, String postId) {
        Intent notificationIntent = new Intent();
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.putExtra("message", message);
        sendBroadcast(notificationIntent);
        new NotificationUtils(getApplicationContext()).playNotificationSound(course_id, postId);
    }

    /**
     * Reads the payload, writes preference keys, chooses the target activity and posts one
     * notification. Any exception anywhere inside is caught and logged, and then nothing is shown.
     */
    private void handleDataMessage(JSONObject json) {
        Log.e("Notifiaction_json", json.toString());
        // Defaults let a payload without "data" still reach the code checks, with every id null.
        String message = "";
        int notification_code = 0;
        String url = null;
        String url_type = null;
        String course_id = null;
        Intent intent = null;
        String comment_id = null;
        String user_id = null;
        String announcement_id = null;
        String assignment_id = null;
        String batch_id = null;
        String postId = null;
        String imageUrl = null;
        String fileId = null;
        String topicId = null;
        String notificationType = null;
        createNotificationChannel();
        try {
            message = json.optString("message");
            // optInt gives 0 when notification_code is missing or not numeric. 0 matches no code
            // branch, so the course, post or default FeedsActivity branch decides.
            notification_code = json.optInt("notification_code");
            JSONObject dataObj = json.optJSONObject("data");
            if (dataObj != null) {
                JSONObject data = json.getJSONObject("data");
                imageUrl = data.optString("image");
                JSONObject jsonObject = data.optJSONObject("additional_json");
                user_id = data.optString("user_id");
                comment_id = data.optString("comment_id");
                announcement_id = data.optString("announcement_id");
                assignment_id = data.optString("assignment_id");
                batch_id = data.optString("batch_id");
                url_type = data.optString("message_target");
                // "url" holds Base64 text decoded as UTF-8. Invalid Base64 makes Base64.decode
                // throw IllegalArgumentException, which lands in the generic catch, so no
                // notification appears.
                byte[] valueDecoded = Base64.decode(data.optString("url"), Base64.DEFAULT);
                url = new String(valueDecoded, StandardCharsets.UTF_8);
                // Course, file, type, topic and post ids come only from additional_json. Without
                // it they stay null, which skips the course and post branches here and the course
                // or post sound in showNotification.
                if (jsonObject != null) {
                    course_id = jsonObject.optString("course_id");
                    fileId = jsonObject.optString("file_id");
                    notificationType = jsonObject.optString("notification_type");
                    topicId = jsonObject.optString("topic_id");
                    postId = jsonObject.optString("url_notification_feed_id");
                }
                Log.e("URL", url);

                Log.e("MY_FIREBASE_MESSAGE", json + "");
                Log.e("ADDITIONAL_JSON", jsonObject + "");

            }


            // The broadcast and sound happen before the intent is chosen, so they still occur if
            // building the notification fails later.
            handleNotification(message, course_id, postId);
            // message_target picks the screen. "url" opens the decoded url in WebViewActivity and
            // "video_channel" passes it to Video_Detail_IBT. "course_section" treats the decoded
            // url as a course id, and anything else opens FeedsActivity. For example,
            // "course_section" with a url that decodes to "12" builds a Course with id "12".
            if (notification_code == 401 || notification_code == 9001) {
                if (url_type.equalsIgnoreCase("url")) {
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", url);
                } else if (url_type.equalsIgnoreCase("video_channel")) {
                    intent = new Intent(this, Video_Detail_IBT.class);
                    intent.putExtra("url", url);
                    intent.putExtra("type", "notification");

                } else if (url_type.equalsIgnoreCase("course_section")) {
                    Course course = new Course();
                    course.setId(url);
                    intent = new Intent(this, CourseActivity.class);
                    intent.putExtra("frag_type", "singel_course");
                    intent.putExtra("type", "notification");
                    intent.putExtra("Courses", course);
                } else {
                    intent = new Intent(this, FeedsActivity.class);
                }
            } else if (notification_code == 601) {
                // Codes 601 and 701 add one to the stored notification_count (3 becomes 4), which
                // showNotification then applies as the launcher badge.
                int incrementedValue = SharedPreference.getInstance().getInt("notification_count") + 1;
                SharedPreference.getInstance().putInt("notification_count", incrementedValue);
                intent = new Intent(this, PostActivity.class);
                intent.putExtra("frag_type", "comment");
                intent.putExtra("comment_id", comment_id);
            } else if (notification_code == 701) {
                int incrementedValue = SharedPreference.getInstance().getInt("notification_count") + 1;
                SharedPreference.getInstance().putInt("notification_count", incrementedValue);
                intent = new Intent(this, ProfileActivity.class);
                intent.putExtra("type", "last");
                intent.putExtra("id", user_id);
            } else if (notification_code == 901) {
                // Codes 901 and 911 write a marker string plus ids to preferences. Nothing here
                // clears them, so values from an earlier notification stay until overwritten.
                intent = new Intent(this, FeedsActivity.class);
                SharedPreference.getInstance().putString("is_announcement", "is_announcement");
                SharedPreference.getInstance().putString("announcement_id", announcement_id);
                SharedPreference.getInstance().putString("batch_id", batch_id);
            } else if (notification_code == 911) {
                intent = new Intent(this, FeedsActivity.class);
                SharedPreference.getInstance().putString("is_assignment", "is_assignment");
                SharedPreference.getInstance().putString("assignment_id", assignment_id);
                SharedPreference.getInstance().putString("batch_id", batch_id);
            }  else if (notification_code == 90004)
            {
                // Code 90004 stores course_id and topic_id, and stores file_id under a key named
                // by notification_type. For example, type "pdf" with file_id "7" writes pdf_id =
                // "7". Any other type writes only notification_type, and an empty type writes
                // neither.
                Log.e("RECIEVED_COURSE_ID",""+course_id);
                Log.e("RECIEVED_VIDEO_ID",""+fileId);
                Log.e("RECIEVED_TOPIC_ID",""+topicId);

                SharedPreference.getInstance().putString("url_notification_course_id", course_id);
                if (notificationType != null && !TextUtils.isEmpty(notificationType))
                {
                    if (notificationType.equalsIgnoreCase("video"))
                    {
                        SharedPreference.getInstance().putString("video_id", fileId);
                    } else if (notificationType.equalsIgnoreCase("pdf"))
                    {
                        SharedPreference.getInstance().putString("pdf_id", fileId);
                    }  else if (notificationType.equalsIgnoreCase("test"))
                    {
                        SharedPreference.getInstance().putString("test_id", fileId);
                    }
                    SharedPreference.getInstance().putString("notification_type", notificationType);
                }
                SharedPreference.getInstance().putString("topic_id", topicId);

                intent = new Intent(this, FeedsActivity.class);
            }
            else if (course_id != null && !TextUtils.isEmpty(course_id)) {
                intent = new Intent(this, FeedsActivity.class);
                SharedPreference.getInstance().putString("url_notification_course_id", course_id);
            } else if (postId != null && !TextUtils.isEmpty(postId)) {
                intent = new Intent(this, FeedsActivity.class);
                SharedPreference.getInstance().putString("postId", postId);
            } else {
                intent = new Intent(this, FeedsActivity.class);
            }
            // The title is always the app name, and the message may contain HTML, which
            // showNotification strips only for the summary text.
            showNotification(message, getString(R.string.app_name), intent, course_id, postId, imageUrl);

        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK starts the target as the root of a fresh task, replacing the app's
     * existing task.
     */
    private void showNotificationMessage(Context context, String title, String message, String timeStamp,
                                         Intent intent) {
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent);

    }

    /**
     * Same flags as showNotificationMessage, with the image url handed on to NotificationUtils.
     */
    private void showNotificationMessageWithBigImage(Context context, String title,
                                                     String message, String timeStamp,
                                                     Intent intent, String imageUrl) {
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent, imageUrl);
    }


    /**
     * Downloads and decodes on the calling thread and blocks until done. It returns null on
     * IOException, and also when the stream is not a decodable image, since decodeStream then
     * returns null.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Chooses the image and sound, wraps the intent in a one-shot pending intent, updates the
     * badge, then posts under a random id.
     */
    public void showNotification(String message, String title, Intent intent, String course_id, String postId, String imageUrl) {

        Bitmap bitmap = null;
        // An empty or null imageUrl uses the bundled splash_logo. A value of 4 characters or
        // fewer, or one that is not a web URL, gives no image. A web URL is downloaded, and a
        // failed download also gives no image.
        if (!TextUtils.isEmpty(imageUrl)) {

            if (imageUrl != null && imageUrl.length() > 4 && Patterns.WEB_URL.matcher(imageUrl).matches()) {
                bitmap = getBitmapFromURL(imageUrl);
            } else {
                bitmap = null;

            }

        } else {
            bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.splash_logo);
        }

        // CLEAR_TOP is added to the caller's flags, so if the target is already in the back stack,
        // the activities above it are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Random random = new Random();
        // The random id in 0..9999 gives each notification its own slot and, as the request code,
        // its own pending intent. Two messages that draw the same id replace one another.
        int notificationId = random.nextInt(10000);
        // FLAG_ONE_SHOT lets the pending intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Uri alarmSound = null;

        // Checked in order: app_id "39" or "16" always uses the default sound; otherwise a course
        // id picks raw/notification1, then a post id picks raw/notification2, else the default. On
        // API 26 and later the channel's settings govern sound and vibration instead of the
        // builder's.
        if (SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("39") || SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("16")) {
            alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        } else if (course_id != null && !course_id.isEmpty()) {
            alarmSound = Uri.parse("android.resource://" + getPackageName() + "/raw/notification1");
        } else if (postId != null && !postId.isEmpty()) {
            alarmSound = Uri.parse("android.resource://" + getPackageName() + "/raw/notification2");
        } else {
            alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        // Html.fromHtml strips tags for the summary, while setContentText below receives the raw
        // message.
        bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
        bigPictureStyle.bigPicture(bitmap);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.splash_logo)
                .setLargeIcon(bitmap != null ? Bitmap.createScaledBitmap(bitmap, 250, 250, false) : null)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(bigPictureStyle)
                .setAutoCancel(true)
                .setSound(alarmSound)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The badge takes the stored notification_count before posting. In this service only codes
        // 601 and 701 increase it, so other notifications leave the badge value unchanged.
        ShortcutBadger.applyCount(getApplicationContext(), SharedPreference.getInstance().getInt("notification_count"));
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

}
