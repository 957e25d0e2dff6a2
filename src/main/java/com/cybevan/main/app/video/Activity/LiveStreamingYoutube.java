package com.cybevan.main.app.video.Activity;

import android.os.Bundle;

import com.cybevan.main.app.Common.BaseABNoNavActivity;
import com.cybevan.main.app.Model.Video;

/**
 * Plays a recommended video (extra "data").
 */
public class LiveStreamingYoutube extends BaseABNoNavActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(((Video) getIntent().getSerializableExtra("data")).getTitle());
    }
}
