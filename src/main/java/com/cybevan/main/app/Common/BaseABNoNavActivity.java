package com.cybevan.main.app.Common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cybevan.main.app.R;
import com.cybevan.main.app.Utils.AppPermissionsRunTime;
import com.cybevan.main.app.Utils.Helper;
import com.cybevan.main.app.Utils.SharedPreference;

/**
 * The base of the screens without navigation: a toolbar with back and title, and the page in a
 * swipe-to-refresh area.
 */
public class BaseABNoNavActivity extends AppCompatActivity {

    public SwipeRefreshLayout swipeRefreshLayout;
    public ArrayList<AppPermissionsRunTime.MyPermissionConstants> myPermissionConstantsArrayList = new ArrayList<>();
    public final int REQUEST_CODE_PERMISSION_MULTIPLE = 123;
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

    /** Hands the permission answer on to the page, which waits for it to load. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void setToolbarTitle(String title) {
        toolbartitleTV.setText(title);
    }

    /** Shows a plain text page. */
    public void setBody(String text) {
        bodyTV.setText(text);
    }
}
