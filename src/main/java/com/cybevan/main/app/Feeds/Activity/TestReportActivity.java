/*
 * Lists test results passed in by the caller. It reads a list of TestReport from the TEST_REPORT
 * intent extra and shows it through TestReportAdapter in a vertical RecyclerView under a toolbar
 * with a back button.
 */
package com.cybevan.main.app.Feeds.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevan.main.app.Common.SetThemeDynamic;
import com.cybevan.main.app.Feeds.Adapter.TestReportAdapter;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Response.TestReport;
import com.cybevan.main.app.Utils.SharedPreference;

import java.util.ArrayList;

public class TestReportActivity extends AppCompatActivity {

    ImageView toolbarBackBtn;
    TextView toolbartitleTV;
    RecyclerView testReportRV;
    ArrayList<TestReport> testReportArrayList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // theme  setup
        SetThemeDynamic.setThemeDynamic(this,SharedPreference.getInstance().getString("app_theme"));
        setContentView(R.layout.activity_test_report);
        // initViews runs after setContentView because its findViewById calls need the inflated
        // layout.
        initViews();
    }

    private void initViews() {
        toolbarBackBtn = findViewById(R.id.toolbarBackBtn);
        toolbartitleTV = findViewById(R.id.toolbartitleTV);
        testReportRV = findViewById(R.id.testReportRV);
        toolbartitleTV.setText("Test Report");
        // The caller puts a serializable ArrayList of TestReport under the key TEST_REPORT. The
        // adapter calls size() on this list, so the extra is expected to be present.
        testReportArrayList =(ArrayList<TestReport>) getIntent().getSerializableExtra("TEST_REPORT");
        testReportRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        TestReportAdapter adapter = new TestReportAdapter(this,testReportArrayList);
        testReportRV.setAdapter(adapter);
        toolbarBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the default back handling, which closes this screen.
                onBackPressed();
            }
        });

    }
}
