package com.cybevan.main.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybevan.main.app.AppTestBase;
import com.cybevan.main.app.Common.WebViewQuality;
import com.cybevan.main.app.CustomViews.youtubePLayer.CustomPlayerUiController;
import com.cybevan.main.app.Model.Video;
import com.cybevan.main.app.Practice.Modal.MetaData;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Utils.SharedPreference;
import com.cybevan.main.app.home.activity.LatestYoutubeViewAllActivity;
import com.cybevan.main.app.home.adapter.HomeRVAdapter1;
import com.cybevan.main.app.home.model.YoutubeVedio;
import com.cybevan.main.app.video.Activity.LiveStreaming;
import com.cybevan.main.app.video.Activity.LiveStreamingWithQualityNewActivity;
import com.cybevan.main.app.video.Activity.LiveStreamingWithQualityNewActivityAll;
import com.cybevan.main.app.video.Activity.LiveStreamingYoutube;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views.YouTubePlayerSeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YouTubeScreensTest extends AppTestBase {

    private final String node = "yt" + System.nanoTime();
    private final String video = "{\"id\":\"" + node + "\",\"title\":\"Motion in a straight line\",\"description\":\"Step by step\",\"thumbnail_url\":\"\","
            + "\"file_url\":\"https://www.youtube.com/embed/yt1\",\"fileUrl\":\"https://www.youtube.com/embed/yt1\",\"chat_node\":\"" + node + "\",\"chatNode\":\"" + node
            + "\",\"is_live\":\"1\",\"isLive\":\"1\"}";

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A YouTube player that records the calls the controls make. */
    private static YouTubePlayer recorder(List<String> calls) {
        return (YouTubePlayer) Proxy.newProxyInstance(YouTubePlayer.class.getClassLoader(), new Class[]{YouTubePlayer.class}, (proxy, method, args) -> {
            calls.add(method.getName() + (args == null || method.getName().endsWith("Listener") ? "" : " " + args[0]));
            return method.getReturnType() == boolean.class ? true : null;
        });
    }

    @Test
    public void newScreenLoadsTheVideoWithChatAndLiveCount() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveStreamingWithQualityNewActivity.class).putExtra("type", "video")
                .putExtra("data", new Gson().fromJson(video, Video.class));
        ActivityController<LiveStreamingWithQualityNewActivity> screen = Robolectric.buildActivity(LiveStreamingWithQualityNewActivity.class, intent).setup();
        LiveStreamingWithQualityNewActivity activity = screen.get();
        assertEquals("yt1", ((YouTubePlayerView) activity.findViewById(R.id.youtube_player_view)).getPlayer().getVideoId());
        assertTrue(((YouTubePlayerView) activity.findViewById(R.id.youtube_player_view)).getPlayer().isPlaying());
        assertEquals("Motion in a straight line", text(activity, R.id.ibt_frag_watch_title));
        assertEquals("Step by step", text(activity, R.id.ibt_frag_watch_subtitle));
        waitFor(() -> "Live count:1".equals(text(activity, R.id.tvlivecount)));
        turn(activity, Configuration.ORIENTATION_LANDSCAPE);
        turn(activity, Configuration.ORIENTATION_PORTRAIT);
        StreamTest.chatAndPresenceFollowTheScreen(screen, node, R.id.tvlivecount);

        String allNode = node + "all";
        Intent all = new Intent(RuntimeEnvironment.getApplication(), LiveStreamingWithQualityNewActivityAll.class).putExtra("type", "videoall")
                .putExtra("data", new Gson().fromJson(video.replace(node, allNode), MetaData.class));
        ActivityController<LiveStreamingWithQualityNewActivityAll> allController = Robolectric.buildActivity(LiveStreamingWithQualityNewActivityAll.class, all).setup();
        Activity allScreen = allController.get();
        assertEquals("yt1", ((YouTubePlayerView) allScreen.findViewById(R.id.youtube_player_view)).getPlayer().getVideoId());
        assertEquals("Motion in a straight line", text(allScreen, R.id.ibt_frag_watch_title));
        turn(allScreen, Configuration.ORIENTATION_LANDSCAPE);
        turn(allScreen, Configuration.ORIENTATION_PORTRAIT);
        StreamTest.chatAndPresenceFollowTheScreen(allController, allNode, R.id.tvlivecount);

        Activity handing = Robolectric.buildActivity(LiveStreamingWithQualityNewActivity.class, new Intent(all).setClass(RuntimeEnvironment.getApplication(), LiveStreamingWithQualityNewActivity.class)).create().get();
        assertTrue(handing.isFinishing());
        assertEquals(LiveStreamingWithQualityNewActivityAll.class.getName(), shadowOf(handing).getNextStartedActivity().getComponent().getClassName());

        String file = server.url() + "media/sample.wav";
        Activity direct = Robolectric.buildActivity(LiveStreamingWithQualityNewActivity.class, new Intent(intent).putExtra("YT_FILE_URL", file)).setup().get();
        turn(direct, Configuration.ORIENTATION_LANDSCAPE);
        Activity directAll = Robolectric.buildActivity(LiveStreamingWithQualityNewActivityAll.class, new Intent(all).putExtra("YT_FILE_URL", file)).setup().get();
        turn(directAll, Configuration.ORIENTATION_LANDSCAPE);
    }

    @Test
    public void webViewQualityLoadsTheEmbedWithChatShareAndRotation() throws Exception {
        SharedPreference.getInstance().putString("app_id", "80");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewQuality.class).putExtra("data", new Gson().fromJson(video, Video.class));
        ActivityController<WebViewQuality> screen = Robolectric.buildActivity(WebViewQuality.class, intent).setup();
        WebViewQuality activity = screen.get();
        assertEquals("https://www.youtube.com/embed/yt1", shadowOf((android.webkit.WebView) activity.findViewById(R.id.youTubeView)).getLastLoadedUrl());
        assertEquals("Motion in a straight line", text(activity, R.id.titleTV));
        waitFor(() -> "Live count:1".equals(text(activity, R.id.liveCountTV)));

        activity.findViewById(R.id.shareVideoIV).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        turn(activity, Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.trans_Layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayout).getVisibility());
        turn(activity, Configuration.ORIENTATION_PORTRAIT);
        StreamTest.chatAndPresenceFollowTheScreen(screen, node, R.id.liveCountTV);
    }

    @Test
    public void controlsPlayPauseSeekFullscreenAndReportTheWatchTime() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveStreamingYoutube.class).putExtra("data", new Gson().fromJson(video, Video.class));
        LiveStreamingYoutube activity = Robolectric.buildActivity(LiveStreamingYoutube.class, intent).setup().get();
        CustomPlayerUiController controls = (CustomPlayerUiController) activity.controller;
        List<String> calls = new ArrayList<>();
        YouTubePlayer player = recorder(calls);
        controls.onReady(player);
        assertTrue(calls.contains("loadVideo yt1"));

        controls.playerTracker.onStateChange(player, PlayerConstants.PlayerState.PLAYING);
        controls.playerTracker.onCurrentSecond(player, 30f);
        activity.findViewById(R.id.play_pause_button).performClick();
        assertTrue(calls.contains("pause null") || calls.contains("pause"));
        activity.findViewById(R.id.play_forward_button).performClick();
        assertTrue(calls.contains("seekTo 40.0"));
        activity.findViewById(R.id.play_rewind_button).performClick();
        assertTrue(calls.contains("seekTo 20.0"));

        activity.findViewById(R.id.fullscreen_button).performClick();
        assertEquals(View.GONE, activity.llChat.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        activity.findViewById(R.id.fullscreen_button).performClick();
        assertEquals(View.VISIBLE, activity.llChat.getVisibility());

        controls.onCurrentSecond(player, 59f);
        settle(200);
        JsonObject user = server.data.getAsJsonArray("users").get(0).getAsJsonObject();
        assertTrue(!user.has("video_views"));
        controls.onCurrentSecond(player, 61f);
        waitFor(() -> user.has("video_views") && user.getAsJsonArray("video_views").size() == 1);
        assertEquals(node, user.getAsJsonArray("video_views").get(0).getAsJsonObject().get("video_id").getAsString());
    }

    @Test
    public void channelVideoRowOpensItsVideoWithItsTitle() {
        YoutubeVedio channelVideo = new Gson().fromJson("{\"video_id\":\"yt2\",\"title\":\"Projectile motion\"}", YoutubeVedio.class);
        Activity home = Robolectric.buildActivity(LatestYoutubeViewAllActivity.class).setup().get();
        RecyclerView.Adapter row = new HomeRVAdapter1(home, Collections.singletonList(channelVideo), 3);
        RecyclerView.ViewHolder holder = row.createViewHolder(new FrameLayout(home), 0);
        row.bindViewHolder(holder, 0);
        holder.itemView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        LiveStreaming activity = Robolectric.buildActivity(LiveStreaming.class, intent).setup().get();
        assertEquals("Projectile motion", text(activity, R.id.ibt_frag_watch_title));
        List<String> calls = new ArrayList<>();
        YouTubePlayer player = recorder(calls);
        activity.controller.onReady(player);
        assertTrue(calls.contains("loadVideo yt2"));
        activity.controller.onVideoDuration(player, 150f);
        assertEquals("00:02:30", ((YouTubePlayerSeekBar) activity.findViewById(R.id.youtube_player_seekbar)).getVideoDurationTextView().getText().toString());

        CustomPlayerUiController typeTwo = new CustomPlayerUiController(2, activity, activity, activity.youTubePlayerView.inflateCustomPlayerUi(R.layout.youtube_player_controls),
                activity.youTubePlayerView, "yt2", "", null);
        calls.clear();
        typeTwo.onReady(player);
        assertTrue(calls.contains("loadVideo yt2"));
        activity.setting_option.setVisibility(View.VISIBLE);
        activity.speed_1_5.performClick();
        assertEquals(View.GONE, activity.setting_option.getVisibility());
    }
}
