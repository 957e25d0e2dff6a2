package com.cybevan.main.app.video.Activity;

import android.os.Bundle;

import com.cybevan.main.app.CustomViews.WebViewActivity;
import com.cybevan.main.app.R;

/**
 * A video of the channel that a notification names (extras url, type), played in a web view.
 */
public class Video_Detail_IBT extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.video));
    }
}
