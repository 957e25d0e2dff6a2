/*
 * Sets up a YouTube player view with custom controls and binds the speed panel, settings area and
 * chat container. The controller can reach these through the public fields. onCreate fixes the
 * order: the views are found first, then createController builds the listener from the inflated
 * custom UI, and only then is the player initialised with that listener. LiveStreaming overrides
 * createController to take another video source and controller while keeping this layout.
 */
package com.cybevan.main.app.video.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cybevan.main.app.Common.SetThemeDynamic;
import com.cybevan.main.app.CustomViews.youtubePLayer.CustomPlayerUiController;
import com.cybevan.main.app.Model.Video;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Utils.Helper;
import com.cybevan.main.app.Utils.SharedPreference;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Plays a recommended video (extra "data") in the YouTube player with the app's own controls: the
 * speed panel and the details below the player, which fullscreen hides.
 */
public class LiveStreamingYoutube extends AppCompatActivity {

    public TextView speed_0_25, speed_0_5, speed_1, speed_1_5, speed_2;
    public RelativeLayout setting_option;
    public LinearLayout llChat;
    public YouTubePlayerView youTubePlayerView;
    public AbstractYouTubePlayerListener controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView, so the inflated layout uses its attributes.
        SetThemeDynamic.setThemeDynamic(this, SharedPreference.getInstance().getString("app_theme"));
        setContentView(R.layout.activity_live_streaming_youtube);
        Helper.enableScreenShot(this);
        speed_0_25 = findViewById(R.id.speed_0_25);
        speed_0_5 = findViewById(R.id.speed_0_5);
        speed_1 = findViewById(R.id.speed_1);
        speed_1_5 = findViewById(R.id.speed_1_5);
        speed_2 = findViewById(R.id.speed_2);
        setting_option = findViewById(R.id.setting_option);
        llChat = findViewById(R.id.linearLayout);
        youTubePlayerView = findViewById(R.id.youtube_player_view);
        // Registering the player view as a lifecycle observer lets it follow this activity's
        // lifecycle.
        getLifecycle().addObserver(youTubePlayerView);
        // Runs after every field is assigned, since the controller is handed this activity;
        // initialize then receives the same listener.
        controller = createController(youTubePlayerView.inflateCustomPlayerUi(R.layout.youtube_player_controls));
        youTubePlayerView.initialize(controller);
    }

    /** The controls of a recommended video, whose YouTube id ends its file_url. */
    protected AbstractYouTubePlayerListener createController(View controls) {
        Video data = (Video) getIntent().getSerializableExtra("data");
        showDetails(data.getTitle(), data.getDescription());
        // Example: a file_url of "x/y/abc123" splits into three parts, and path[path.length - 1]
        // is "abc123", the id given to the controller.
        String[] path = data.getFile_url().split("/");
        return new CustomPlayerUiController(1, this, this, controls, youTubePlayerView, path[path.length - 1], data.getChat_node(), data);
    }

    protected void showDetails(String title, String description) {
        ((TextView) findViewById(R.id.ibt_frag_watch_title)).setText(title);
        ((TextView) findViewById(R.id.ibt_frag_watch_subtitle)).setText(description);
    }
}
