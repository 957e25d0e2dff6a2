/*
 * Shows every suggested video of the stored master hit in a vertical list, with no network call of
 * its own. It depends on a master hit having been saved earlier, as HomeFragment does, because
 * getMasterHitResponse returns null when none is stored.
 */
package com.cybevan.main.app.home.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevan.main.app.Common.BaseABNoNavActivity;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Utils.SharedPreference;
import com.cybevan.main.app.home.adapter.HomeRVAdapter1;

/**
 * All the recommended videos of the stored master hit.
 */
public class SuggestedVideoViewAllActivity extends BaseABNoNavActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.recommanded_learning));
        RecyclerView videoRV = new RecyclerView(this);
        videoRV.setId(R.id.videoRV);
        videoRV.setLayoutManager(new LinearLayoutManager(this));
        // The argument order (int, Context, List) selects the overload that takes List<Video>;
        // each Video row opens LiveStreamingYoutube when tapped.
        videoRV.setAdapter(new HomeRVAdapter1(2, this, SharedPreference.getInstance().getMasterHitResponse().getSuggested_videos()));
        ((ViewGroup) findViewById(R.id.container)).addView(videoRV);
    }
}
