/*
 * Shows a daily-dose post from the intent as a page, with the headline as the title and the text
 * as the body.
 */
package com.cybevan.main.app.DailyDose.Activity;

import android.os.Bundle;

import com.cybevan.main.app.Common.BaseABNoNavActivity;
import com.cybevan.main.app.Response.PostResponse;

/**
 * An article of the daily dose (extra "post").
 */
public class DailyDose extends BaseABNoNavActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra has to be a PostResponse, or the cast fails.
        PostResponse post = (PostResponse) getIntent().getSerializableExtra("post");
        setToolbarTitle(post.getPost_headline());
        setBody(post.getText());
    }
}
