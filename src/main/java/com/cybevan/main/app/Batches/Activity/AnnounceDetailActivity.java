package com.cybevan.main.app.Batches.Activity;

import android.os.Bundle;

import com.cybevan.main.app.Common.BaseABNoNavActivity;
import com.cybevan.main.app.Batches.Model.AnnounceData;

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
    }
}
