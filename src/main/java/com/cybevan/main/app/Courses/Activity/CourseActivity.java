package com.cybevan.main.app.Courses.Activity;

import android.os.Bundle;

import com.cybevan.main.app.Common.BaseABNoNavActivity;
import com.cybevan.main.app.Utils.SharedPreference;

/**
 * A course, by the course id in the "id" setting (extra frag_type).
 */
public class CourseActivity extends BaseABNoNavActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getIntent().getStringExtra("frag_type"));
        setBody(SharedPreference.getInstance().getString("id"));
    }
}
