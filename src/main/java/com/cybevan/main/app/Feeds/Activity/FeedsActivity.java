package com.cybevan.main.app.Feeds.Activity;

import android.os.Bundle;

import com.cybevan.main.app.Common.BaseABNavActivity;

/**
 * The navigation host opened on the feed.
 */
public class FeedsActivity extends BaseABNavActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) showFeeds();
    }
}
