/*
 * Shows a screen titled with the my_preferences string, with the choose_courses text as its body,
 * using the base activity's toolbar and body setters.
 */
package com.cybevan.main.app.Login.Activity;

import android.os.Bundle;

import com.cybevan.main.app.Common.BaseABNoNavActivity;
import com.cybevan.main.app.R;

/**
 * Where the user chooses the courses of the feed.
 */
public class ChooseCoursesActivity extends BaseABNoNavActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.my_preferences));
        setBody(getString(R.string.choose_courses));
    }
}
