/*
 * Shows one announcement from the intent as a page, with its title in the toolbar and its
 * description as the body, then empties the is_announcement setting.
 */
package com.cybevan.main.app.Batches.Activity;

import android.os.Bundle;

import com.cybevan.main.app.Batches.Model.AnnounceData;
import com.cybevan.main.app.Common.BaseABNoNavActivity;
import com.cybevan.main.app.Utils.SharedPreference;

/**
 * An announcement of a batch (extra "data").
 */
public class AnnounceDetailActivity extends BaseABNoNavActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnnounceData announcement = (AnnounceData) getIntent().getSerializableExtra("data");
        setToolbarTitle(announcement.getTitle());
        setBody(announcement.getDescription());
        // Reached only after the page is filled; if reading the extra throws, the setting keeps
        // its old value.
        SharedPreference.getInstance().putString("is_announcement", "");
    }
}
