package com.cybevan.main.app.video.Activity;

import android.view.View;

import com.cybevan.main.app.CustomViews.youtubePLayer.CustomPlayerUiControllerAll;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

/**
 * Plays a video of the channel on YouTube (extras "video_id", "title") with the same controls.
 */
public class LiveStreaming extends LiveStreamingYoutube {

    @Override
    protected AbstractYouTubePlayerListener createController(View controls) {
        String videoId = getIntent().getStringExtra("video_id");
        showDetails(getIntent().getStringExtra("title"), "");
        return new CustomPlayerUiControllerAll(this, this, controls, youTubePlayerView, videoId, "");
    }
}
