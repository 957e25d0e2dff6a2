package com.cybevan.main.app.Feeds.Activity;

import android.os.Bundle;

import com.cybevan.main.app.Common.BaseABNoNavActivity;
import com.cybevan.main.app.R;

/**
 * A user's profile (extras type, id: the user).
 */
public class ProfileActivity extends BaseABNoNavActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.profile));
        setBody(getIntent().getStringExtra("id"));
    }
}
