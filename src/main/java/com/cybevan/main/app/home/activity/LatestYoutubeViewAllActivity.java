package com.cybevan.main.app.home.activity;

import android.os.Bundle;

import com.cybevan.main.app.Common.BaseABNoNavActivity;
import com.cybevan.main.app.R;

/**
 * All the latest videos of the channel on YouTube.
 */
public class LatestYoutubeViewAllActivity extends BaseABNoNavActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.latestyoutubevideo));
    }
}
