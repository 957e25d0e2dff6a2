package com.cybevan.main.app.video.Activity;

import android.os.Bundle;

import com.cybevan.main.app.Common.BaseABNoNavActivity;

/**
 * Plays a video of the channel on YouTube (extra "video_id").
 */
public class LiveStreaming extends BaseABNoNavActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getIntent().getStringExtra("video_id"));
    }
}
