/*
 * Puts the test series name from the passed QuizModel in the toolbar and shows nothing else.
 */
package com.cybevan.main.app.Courses.Activity;

import android.os.Bundle;

import com.cybevan.main.app.Common.BaseABNoNavActivity;
import com.cybevan.main.app.Model.Courses.quiz.QuizModel;

/**
 * A test series (extras frag_type "test_series", test_series).
 */
public class QuizActivity extends BaseABNoNavActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The name is read through getBasic_info, so the extra has to carry its basic info.
        setToolbarTitle(((QuizModel) getIntent().getSerializableExtra("test_series")).getBasic_info().getTest_series_name());
    }
}
