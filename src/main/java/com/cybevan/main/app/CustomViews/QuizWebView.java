package com.cybevan.main.app.CustomViews;

import android.os.Bundle;

import com.cybevan.main.app.Common.BaseABNoNavActivity;
import com.cybevan.main.app.R;

/**
 * The quiz of a test series (extras quiz_status: its id, status, id: the language).
 */
public class QuizWebView extends BaseABNoNavActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.quiz));
        setBody(getIntent().getStringExtra("quiz_status"));
    }
}
