package com.cybevan.main.app.Common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cybevan.main.app.R;
import com.cybevan.main.app.Utils.Helper;
import com.cybevan.main.app.Utils.SharedPreference;

/**
 * The base of the screens without navigation: a toolbar with back and title, and the page in a
 * swipe-to-refresh area.
 */
public class BaseABNoNavActivity extends AppCompatActivity {

    public SwipeRefreshLayout swipeRefreshLayout;
    TextView toolbartitleTV, bodyTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetThemeDynamic.setThemeDynamic(this, SharedPreference.getInstance().getString("app_theme"));
        setContentView(R.layout.activity_base_ab_no_nav);
        Helper.enableScreenShot(this);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        toolbartitleTV = findViewById(R.id.toolbartitleTV);
        bodyTV = findViewById(R.id.bodyTV);
        findViewById(R.id.toolbarBackBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setToolbarTitle(String title) {
        toolbartitleTV.setText(title);
    }

    /** Shows a plain text page. */
    public void setBody(String text) {
        bodyTV.setText(text);
    }
}
