/*
 * Checks how the messaging service turns data messages into notifications and stored preferences,
 * and which screens those notifications open. deliver wraps a notification code, data fields and
 * optional additional_json in the JSON envelope the service reads from the "message" entry. It
 * finds the one notification that delivery added by comparing the posted list before and after,
 * and returns the intent saved in its content PendingIntent. Tests either inspect that intent or
 * launch it and wait for the target screen to show data from the test server.
 */
package com.cybevan.main.app.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cybevan.main.app.AppTestBase;
import com.cybevan.main.app.Courses.Activity.CourseActivity;
import com.cybevan.main.app.CustomViews.WebViewActivity;
import com.cybevan.main.app.Feeds.Activity.FeedsActivity;
import com.cybevan.main.app.Feeds.Activity.PostActivity;
import com.cybevan.main.app.Feeds.Activity.ProfileActivity;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Utils.Service.MyFirebaseMessagingService;
import com.cybevan.main.app.video.Activity.Video_Detail_IBT;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushTest extends AppTestBase {

    /**
     * A new service is created on every call; state between deliveries lives in SharedPreference
     * and the notification manager.
     */
    private static MyFirebaseMessagingService service() {
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    private static List<Notification> posted() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Delivers a message of the code with the data and additional_json given, and returns the intent its notification opens. */
    private static Intent deliver(int code, String data, String additional) {
        // The earlier notifications are copied so the ones already posted can be removed from the
        // later list.
        List<Notification> before = new java.util.ArrayList<>(posted());
        // For example, deliver(601, "\"comment_id\":\"44\"", null) gives {"message":"Hello
        // <b>class</b>","notification_code":601,"data":{"comment_id":"44"}}; with empty data the
        // comma is left out, so data holds only additional_json.
        String json = "{\"message\":\"Hello <b>class</b>\",\"notification_code\":" + code + ",\"data\":{" + data
                + (additional == null ? "" : (data.isEmpty() ? "" : ",") + "\"additional_json\":{" + additional + "}") + "}}";
        Map<String, String> payload = new HashMap<>();
        payload.put("message", json);
        service().onMessageReceived(new RemoteMessage(payload, null));
        List<Notification> now = new java.util.ArrayList<>(posted());
        now.removeAll(before);
        // Each delivery must add exactly one notification.
        assertEquals(1, now.size());
        return shadowOf(now.get(0).contentIntent).getSavedIntent();
    }

    private static String url(String url) {
        // URL values are sent Base64-encoded without line breaks, and the assertions expect the
        // opened intent to carry the decoded text.
        return Base64.encodeToString(url.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Test
    public void newTokenIsStoredAndRecordedForTheLoggedInUser() {
        // The token passed in is not what gets stored; the assertion compares against the token
        // FirebaseInstanceId returns.
        service().onNewToken("ignored");
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, SharedPreference.getInstance().getString("firebase_token_id"));
        JsonObject user = server.data.getAsJsonArray("users").get(0).getAsJsonObject();
        // The server records the token later than the local store, hence the wait, and it sets
        // device_type to "1".
        waitFor(() -> user.has("device_token"));
        assertEquals(token, user.get("device_token").getAsString());
        assertEquals("1", user.get("device_type").getAsString());
    }

    @Test
    public void urlMessagesOpenTheirTarget() {
        Intent web = deliver(401, "\"message_target\":\"url\",\"url\":\"" + url("https://www.example.com/page") + "\"", null);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/page", web.getStringExtra("url"));
        // Code 9001 with the video_channel target opens Video_Detail_IBT with type "notification",
        // and launching it loads the decoded URL into the last WebView child of its container.
        Intent channel = deliver(9001, "\"message_target\":\"video_channel\",\"url\":\"" + url("https://www.youtube.com/watch?v=yt1") + "\"", null);
        assertEquals(Video_Detail_IBT.class.getName(), channel.getComponent().getClassName());
        assertEquals("notification", channel.getStringExtra("type"));
        ViewGroup video = Robolectric.buildActivity(Video_Detail_IBT.class, channel).setup().get().findViewById(R.id.container);
        assertEquals("https://www.youtube.com/watch?v=yt1", shadowOf((WebView) video.getChildAt(video.getChildCount() - 1)).getLastLoadedUrl());
        // The course_section target carries a course id, here "c1", in the encoded url field.
        Intent course = deliver(401, "\"message_target\":\"course_section\",\"url\":\"" + url("c1") + "\"", null);
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        SharedPreference.getInstance().putString("id", "c4");
        CourseActivity page = Robolectric.buildActivity(CourseActivity.class, course).setup().get();
        // The wait ends once the title returned by the server is shown in the toolbar.
        waitFor(() -> "Physics Crash Course".equals(((TextView) page.findViewById(R.id.toolbartitleTV)).getText().toString()));
        // Any other target falls back to FeedsActivity.
        assertEquals(FeedsActivity.class.getName(), deliver(401, "\"message_target\":\"other\"", null).getComponent().getClassName());
    }

    @Test
    public void feedMessagesOpenTheirScreenCountTheBadgeAndLeaveTheirDeepLinks() {
        SharedPreference preference = SharedPreference.getInstance();
        Intent post = deliver(601, "\"comment_id\":\"44\"", null);
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        // The comment id given in the data is passed through to PostActivity as an extra.
        assertEquals("46", deliver(601, "\"comment_id\":\"46\"", null).getStringExtra("comment_id"));
        PostActivity postScreen = Robolectric.buildActivity(PostActivity.class, post).setup().get();
        waitFor(() -> "Physics note 45".equals(((TextView) postScreen.findViewById(R.id.headlineTV)).getText().toString()));
        Intent profile = deliver(701, "\"user_id\":\"102\"", null);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        ProfileActivity profileScreen = Robolectric.buildActivity(ProfileActivity.class, profile).setup().get();
        waitFor(() -> "Ravi Kumar".equals(((TextView) profileScreen.findViewById(R.id.toolbartitleTV)).getText().toString()));
        // The three feed deliveries above (two with code 601, one with 701) leave
        // notification_count at 3.
        assertEquals(3, preference.getInt("notification_count"));

        // Codes 901 and 911 are checked only through the preferences they store, not through the
        // intents they open.
        deliver(901, "\"announcement_id\":\"41\",\"batch_id\":\"5\"", null);
        assertEquals("41", preference.getString("announcement_id"));
        assertEquals("5", preference.getString("batch_id"));
        assertFalse(preference.getString("is_announcement").isEmpty());
        deliver(911, "\"assignment_id\":\"31\",\"batch_id\":\"5\"", null);
        assertEquals("31", preference.getString("assignment_id"));

        // Code 90004 of type video stores the course id, stores file_id as video_id and stores the
        // topic, and its notification opens FeedsActivity.
        Intent video = deliver(90004, "", "\"course_id\":\"c3\",\"file_id\":\"yt1\",\"notification_type\":\"video\",\"topic_id\":\"v1\"");
        assertEquals(FeedsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("c3", preference.getString("url_notification_course_id"));
        assertEquals("yt1", preference.getString("video_id"));
        assertEquals("v1", preference.getString("topic_id"));
        // With notification_type test, file_id is stored as test_id instead.
        deliver(90004, "", "\"course_id\":\"c3\",\"file_id\":\"7\",\"notification_type\":\"test\",\"topic_id\":\"t1\"");
        assertEquals("7", preference.getString("test_id"));
        deliver(1, "", "\"course_id\":\"c1\"");
        assertEquals("c1", preference.getString("url_notification_course_id"));
        // With an empty course_id, url_notification_feed_id is stored under postId.
        deliver(1, "", "\"course_id\":\"\",\"url_notification_feed_id\":\"45\"");
        assertEquals("45", preference.getString("postId"));
    }

    @Test
    public void blockedUserGetsNoGatedNotification() {
        // While the block flag is set, a message with type "feed" posts nothing; after the flag is
        // cleared, the same payload posts exactly one notification.
        SharedPreference.getInstance().putBoolean("is_notification_blocked", true);
        Map<String, String> payload = new HashMap<>();
        payload.put("message", "{\"message\":\"Hi\",\"notification_code\":601,\"data\":{\"comment_id\":\"1\"}}");
        payload.put("type", "feed");
        service().onMessageReceived(new RemoteMessage(payload, null));
        assertTrue(posted().isEmpty());
        SharedPreference.getInstance().putBoolean("is_notification_blocked", false);
        service().onMessageReceived(new RemoteMessage(payload, null));
        assertEquals(1, posted().size());
    }
}
