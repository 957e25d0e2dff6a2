/*
 * Robolectric tests for LiveStreamingWithQualityActivity and LiveStreamingWithQualityActivityAll.
 * intent() builds each launch from one JSON video, parsed as Video for the first screen or
 * MetaData for the second, with YT_FILE_URL pointing at a short WAV on the stub server so the
 * player has media to load. Tests cover playback controls, how each screen handles its launch
 * extras, and chat and presence through Firebase Realtime Database, where every message sits under
 * a chat node named by the node field. field() reads private members by reflection to reach the
 * player and the pull-to-refresh listener. chatAndPresenceFollowTheScreen is static and
 * package-visible, so other tests can run the same lifecycle checks on a screen they build.
 */
package com.cybevan.main.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cybevan.main.app.AppTestBase;
import com.cybevan.main.app.CustomViews.ExoSpeedDemo.TrackSelectionDialog;
import com.cybevan.main.app.Model.Video;
import com.cybevan.main.app.Practice.Modal.MetaData;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Utils.SharedPreference;
import com.cybevan.main.app.video.Activity.LiveStreamingWithQualityActivity;
import com.cybevan.main.app.video.Activity.LiveStreamingWithQualityActivityAll;
import com.cybevan.main.app.video.Model.chatPojo;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class StreamTest extends AppTestBase {

    /**
     * The nanoTime suffix gives each test instance its own chat node, so messages and viewers from
     * other runs do not change the item counts the tests wait for.
     */
    private String node = "chat" + System.nanoTime();

    /**
     * The JSON gives the chat node and the live flag under both key spellings; Gson ignores keys
     * the model does not declare, so the same text parses into both models. videoType, isVod and
     * remaining go in as strings.
     */
    private Intent intent(Class<? extends Activity> screen, String videoType, String isVod, String remaining) {
        String json = "{\"id\":\"" + node + "\",\"title\":\"Motion in a straight line\",\"description\":\"Step by step\",\"thumbnail_url\":\"\","
                + "\"file_url\":\"https://www.youtube.com/embed/yt1\",\"chat_node\":\"" + node + "\",\"chatNode\":\"" + node + "\",\"is_live\":\"1\",\"isLive\":\"1\","
                + "\"video_type\":\"" + videoType + "\",\"is_vod\":\"" + isVod + "\",\"remaining_time\":\"" + remaining + "\"}";
        // Both screens read the playable address from YT_FILE_URL, so file_url's embed address is
        // never fetched.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("YT_FILE_URL", server.url() + "media/sample.wav");
        // The All screen gets type "videoall" with a MetaData; every other screen gets "video"
        // with a Video.
        if (screen == LiveStreamingWithQualityActivityAll.class) return intent.putExtra("type", "videoall").putExtra("data", new Gson().fromJson(json, MetaData.class));
        return intent.putExtra("type", "video").putExtra("data", new Gson().fromJson(json, Video.class));
    }

    /**
     * The common case: video_type "1", not a VOD, remaining time "0", with the whole lifecycle run
     * by setup().
     */
    private LiveStreamingWithQualityActivity stream() {
        return Robolectric.buildActivity(LiveStreamingWithQualityActivity.class, intent(LiveStreamingWithQualityActivity.class, "1", "0", "0")).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getDeclaredField looks only at the exact runtime class, not its superclasses, so the name
     * must be declared there.
     */
    static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * All messages of one chat node are pushed to a child of this reference named from the node.
     */
    private static DatabaseReference chat(String node) {
        return FirebaseDatabase.getInstance().getReference().child("edusquadz/" + node);
    }

    /**
     * Checks the media address, title and subtitle, and that the loaded clip lasts 1000 ms within
     * 50 ms. Picking speed item 3 gives 1.5x; the quality icon opens a TrackSelectionDialog; the
     * fullscreen button asks for landscape and then portrait; sharing starts a chooser.
     */
    @Test
    public void streamPlaysTheFileWithSpeedQualityFullscreenAndShare() throws Exception {
        SharedPreference.getInstance().putString("app_id", "78");
        LiveStreamingWithQualityActivity activity = stream();
        Player player = ((PlayerView) activity.findViewById(R.id.player_view_new)).getPlayer();
        assertEquals(server.url() + "media/sample.wav", player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals("Motion in a straight line", text(activity, R.id.ibt_frag_watch_title));
        assertEquals("Step by step", text(activity, R.id.ibt_frag_watch_subtitle));
        // Ended is accepted too because the one-second clip may finish before the wait checks it.
        waitFor(() -> player.getPlaybackState() == Player.STATE_READY || player.getPlaybackState() == Player.STATE_ENDED);
        assertEquals(1000, player.getDuration(), 50);
        assertEquals(View.GONE, activity.findViewById(R.id.loadingLL).getVisibility());

        activity.findViewById(R.id.speedTV).performClick();
        PopupMenu speeds = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = speeds.getMenu();
        // The popup's own listener is called with item 3, as a tap on that menu item would call
        // it.
        shadowOf(speeds).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(3));
        assertEquals(1.5f, player.getPlaybackParameters().speed, 0f);
        assertEquals("1.5x", text(activity, R.id.speedTV));

        activity.findViewById(R.id.qualityIV).performClick();
        waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof TrackSelectionDialog);

        activity.findViewById(R.id.exo_fullscreen_button).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // Each fullscreen tap is followed by turning the screen, so the next tap starts from the
        // new orientation.
        turn(activity, Configuration.ORIENTATION_LANDSCAPE);
        activity.findViewById(R.id.exo_fullscreen_button).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        turn(activity, Configuration.ORIENTATION_PORTRAIT);

        activity.findViewById(R.id.shareVideoIV).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /**
     * A VOD with video_type "0" never creates a player. A "videoall" intent sent to the plain
     * screen makes it finish during create and start the All screen with the MetaData. A null
     * YT_FILE_URL still shows the title. An ad tag on the All screen shows the ima_not_loaded
     * toast yet still plays the file, and the All screen survives turning both ways.
     */
    @Test
    public void overVodStopsAndVideoallAdTagOrNoFileUrlStillOpen() throws Exception {
        LiveStreamingWithQualityActivity over = Robolectric.buildActivity(LiveStreamingWithQualityActivity.class,
                intent(LiveStreamingWithQualityActivity.class, "0", "1", "0")).setup().get();
        assertNull(field(over, "player"));

        Intent videoall = intent(LiveStreamingWithQualityActivityAll.class, "1", "0", "0").setClass(RuntimeEnvironment.getApplication(), LiveStreamingWithQualityActivity.class);
        // Only create() is run here, and the screen must already be finishing after it.
        LiveStreamingWithQualityActivity handing = Robolectric.buildActivity(LiveStreamingWithQualityActivity.class, videoall).create().get();
        assertTrue(handing.isFinishing());
        Intent handed = shadowOf(handing).getNextStartedActivity();
        assertEquals(LiveStreamingWithQualityActivityAll.class.getName(), handed.getComponent().getClassName());
        assertTrue(handed.getSerializableExtra("data") instanceof MetaData);

        LiveStreamingWithQualityActivity noFile = Robolectric.buildActivity(LiveStreamingWithQualityActivity.class,
                intent(LiveStreamingWithQualityActivity.class, "1", "0", "0").putExtra("YT_FILE_URL", (String) null)).setup().get();
        assertEquals("Motion in a straight line", text(noFile, R.id.ibt_frag_watch_title));

        AppCompatActivity ads = Robolectric.buildActivity(LiveStreamingWithQualityActivityAll.class,
                intent(LiveStreamingWithQualityActivityAll.class, "1", "0", "0").putExtra("ad_tag_uri", server.url() + "ads.xml")).setup().get();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ima_not_loaded), ShadowToast.getTextOfLatestToast());
        assertEquals(server.url() + "media/sample.wav", ((PlayerView) ads.findViewById(R.id.player_view_new)).getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());

        AppCompatActivity all = Robolectric.buildActivity(LiveStreamingWithQualityActivityAll.class, intent(LiveStreamingWithQualityActivityAll.class, "1", "0", "0")).setup().get();
        assertEquals("Motion in a straight line", text(all, R.id.ibt_frag_watch_title));
        assertNotNull(((PlayerView) all.findViewById(R.id.player_view_new)).getPlayer());
        turn(all, Configuration.ORIENTATION_LANDSCAPE);
        turn(all, Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * With chat_access "0", an empty send adds nothing and a typed send clears the input, leaving
     * 1 item. Of the next two pushes the main list reaches only 2, while the overlay list holds 2.
     * Twelve more notices show a first page of 10, and one pull loads the older ones up to 14 (1
     * own, 1 teacher, 12 notices). The chat icon hides and then shows the overlay.
     */
    @Test
    public void chatSendsShowsByChatAccessPullsOlderAndToggles() throws Exception {
        SharedPreference.getInstance().putString("app_permission", "{\"institute_data\":{\"chat_access\":\"0\"}}");
        LiveStreamingWithQualityActivity activity = stream();
        RecyclerView messages = activity.findViewById(R.id.recycler_view);
        EditText input = activity.findViewById(R.id.et_message);
        activity.findViewById(R.id.chat_dropdown).performClick();
        settle(1000);
        // This send comes before any text is typed; the later count of 1 shows it added nothing.
        activity.findViewById(R.id.iv_send).performClick();
        input.setText("When is the next class?");
        activity.findViewById(R.id.iv_send).performClick();
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1);
        assertEquals("", input.getText().toString());

        chat(node).push().setValue(new chatPojo("202", "Another student", "Karan", "10:01 AM", "1", "", "user"));
        chat(node).push().setValue(new chatPojo("1", "Class at 5 PM", "Teacher", "10:02 AM", "1", "", "admin"));
        waitFor(() -> messages.getAdapter().getItemCount() == 2);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.trans_recycler_view)).getAdapter().getItemCount());

        for (int i = 0; i < 12; i++) chat(node).push().setValue(new chatPojo("1", "Notice " + i, "Teacher", "10:03 AM", "1", "", "admin"));
        waitFor(() -> messages.getAdapter().getItemCount() == 10);
        SwipeRefreshLayout pull = activity.findViewById(R.id.swipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) field(pull, "mListener")).onRefresh();
        waitFor(() -> messages.getAdapter().getItemCount() == 14);

        View overlay = activity.findViewById(R.id.trans_Layout);
        View toggle = activity.findViewById(R.id.live_chat_image);
        toggle.performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        toggle.performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }

    /**
     * Pulls twice, then checks that a new message rebuilds the list once, that the user is online
     * under the chat node, that pausing takes the viewer off the count and resuming puts them back,
     * and that a left screen hears no more changes.
     */
    static void chatAndPresenceFollowTheScreen(ActivityController<? extends Activity> screen, String node, int liveCount) throws Exception {
        // The controller is kept so the helper can drive pause, resume, stop and destroy itself.
        Activity activity = screen.get();
        RecyclerView messages = activity.findViewById(R.id.recycler_view);
        // One-element arrays let the anonymous listener store a value the waiting lambda reads,
        // since captured locals must be effectively final.
        String[] online = {null};
        // Listens to user 101's online flag under this node; the wait needs it to be "true" and
        // the live count to read 1.
        FirebaseDatabase.getInstance().getReference().child("EduSquadz_Live/" + node + "/101/online").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                online[0] = dataSnapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        waitFor(() -> "true".equals(online[0]) && "Live count:1".equals(text(activity, liveCount)));
        // Twelve notices give a first page of 10; two pulls in a row must end at exactly 12, so
        // together they add only the 2 older notices.
        for (int i = 0; i < 12; i++) chat(node).push().setValue(new chatPojo("1", "Notice " + i, "Teacher", "10:03 AM", "1", "", "admin"));
        waitFor(() -> messages.getAdapter().getItemCount() == 10);
        SwipeRefreshLayout.OnRefreshListener pull = (SwipeRefreshLayout.OnRefreshListener) field(activity.findViewById(R.id.swipeRefreshLayout), "mListener");
        pull.onRefresh();
        pull.onRefresh();
        waitFor(() -> messages.getAdapter().getItemCount() == 12);
        int[] rebuilds = {0};
        // The observer counts full rebuilds; the next message must raise the count to 13 with
        // exactly one onChanged.
        messages.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rebuilds[0]++;
            }
        });
        chat(node).push().setValue(new chatPojo("1", "Notice 12", "Teacher", "10:04 AM", "1", "", "admin"));
        waitFor(() -> messages.getAdapter().getItemCount() == 13);
        settle(100);
        assertEquals(1, rebuilds[0]);

        // Pause and resume are repeated so the count must fall, rise and fall again, not just
        // change once.
        screen.pause();
        waitFor(() -> "Live count:0".equals(text(activity, liveCount)));
        screen.resume();
        waitFor(() -> "Live count:1".equals(text(activity, liveCount)));
        screen.pause();
        waitFor(() -> "Live count:0".equals(text(activity, liveCount)));
        // After destroy, a new message and a new viewer record must leave 13 items and "Live
        // count:0", so the chat and viewer listeners no longer change the screen.
        screen.stop().destroy();
        chat(node).push().setValue(new chatPojo("1", "Notice 13", "Teacher", "10:05 AM", "1", "", "admin"));
        FirebaseDatabase.getInstance().getReference().child("edusquadz/ONLINE_STUDENTS/" + node + "/202").setValue(new chatPojo("202", "Karan", "", "9123456780", "Dec 17, 2026"));
        settle(200);
        assertEquals(13, messages.getAdapter().getItemCount());
        assertEquals("Live count:0", text(activity, liveCount));
    }

    /**
     * Runs the lifecycle helper on both screen types and then opens a third screen. That screen
     * must write its viewer record for user 101 under ONLINE_STUDENTS with the user's name, and
     * one more viewer record must raise its count to 2.
     */
    @Test
    public void presenceAndChatListenersFollowTheScreen() throws Exception {
        chatAndPresenceFollowTheScreen(Robolectric.buildActivity(LiveStreamingWithQualityActivity.class, intent(LiveStreamingWithQualityActivity.class, "1", "0", "0")).setup(), node, R.id.tvlivecount);
        // node is renewed before each new screen because intent() reads it, so each screen gets
        // its own chat and viewer data.
        node = "chat" + System.nanoTime();
        chatAndPresenceFollowTheScreen(Robolectric.buildActivity(LiveStreamingWithQualityActivityAll.class, intent(LiveStreamingWithQualityActivityAll.class, "1", "0", "0")).setup(), node, R.id.tvlivecount);

        node = "chat" + System.nanoTime();
        LiveStreamingWithQualityActivity activity = stream();
        DatabaseReference viewers = FirebaseDatabase.getInstance().getReference().child("edusquadz/ONLINE_STUDENTS/" + node);
        waitFor(() -> "Live count:1".equals(text(activity, R.id.tvlivecount)));
        final boolean[] present = new boolean[1];
        viewers.child("101").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                present[0] = dataSnapshot.exists() && "Asha Verma".equals(dataSnapshot.getValue(chatPojo.class).getName());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        waitFor(() -> present[0]);
        // A second viewer record beside user 101's raises the shown count from 1 to 2.
        viewers.child("202").setValue(new chatPojo("202", "Karan", "", "9123456780", "Dec 17, 2026"));
        waitFor(() -> "Live count:2".equals(text(activity, R.id.tvlivecount)));
    }
}
