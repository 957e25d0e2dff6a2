package com.cybevan.main.app.Feeds.Activity;

import com.cybevan.main.app.Common.BaseABNavActivity;

/**
 * The navigation host opened on the feed.
 */
public class FeedsActivity extends BaseABNavActivity {

    @Override
    protected void showFirstPage() {
        showFeeds();
    }
}
