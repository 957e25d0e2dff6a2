package com.cybevan.main.app.video.Activity;

import android.os.Bundle;

import com.cybevan.main.app.Common.BaseABNoNavActivity;
import com.cybevan.main.app.R;

/**
 * A video of the channel that a notification names (extras url, type).
 */
public class Video_Detail_IBT extends BaseABNoNavActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.video));
        setBody(getIntent().getStringExtra("url"));
    }
}
