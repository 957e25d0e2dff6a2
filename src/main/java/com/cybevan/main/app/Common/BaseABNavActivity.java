/*
 * Hosts the app's pages in one container and switches between the home page and the feed by
 * replacing the fragment; it also offers a test-report action. The feed is added under the FEEDS
 * tag, so the refresh and filter handlers find it by that tag. While home is shown that lookup
 * returns null, and the handlers only stop the spinner or do nothing. The first page is chosen
 * through showFirstPage, and only on a fresh start. The test-report request shows the progress
 * dialog and dismisses it on both reply paths.
 */
package com.cybevan.main.app.Common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cybevan.main.app.CustomViews.Progress;
import com.cybevan.main.app.Feeds.Activity.ShareEarn;
import com.cybevan.main.app.Feeds.Activity.TestReportActivity;
import com.cybevan.main.app.Feeds.Fragment.FeedsFragment;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Response.TestReport;
import com.cybevan.main.app.Utils.Helper;
import com.cybevan.main.app.Utils.Network.retrofit.AppController;
import com.cybevan.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.cybevan.main.app.Utils.Network.retrofit.WebInterface;
import com.cybevan.main.app.Utils.SharedPreference;
import com.cybevan.main.app.home.fragment.HomeFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's main screen: the toolbar, the page in its swipe-to-refresh area, the post button, and
 * the navigation to the other screens.
 */
public class BaseABNavActivity extends AppCompatActivity {

    public TextView toolbartitleTV, toolbarsubtitleTV;
    public View titleRL, downarrowIV, filter_circle, PostFAB, postFABIV;
    public SwipeRefreshLayout swipeRefreshLayout;
    public int feedsRvPos;
    public boolean isSuggestedVideo;
    Progress mProgress;
    /**
     * The tag that showFeeds gives the feed and that feeds() looks up.
     */
    static final String FEEDS = "feeds";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView, so the layout inflates with the chosen style.
        SetThemeDynamic.setThemeDynamic(this, SharedPreference.getInstance().getString("app_theme"));
        setContentView(R.layout.activity_base_ab_nav);
        Helper.enableScreenShot(this);
        mProgress = new Progress(this);
        toolbartitleTV = findViewById(R.id.toolbartitleTV);
        toolbarsubtitleTV = findViewById(R.id.toolbarsubtitleTV);
        titleRL = findViewById(R.id.titleRL);
        downarrowIV = findViewById(R.id.downarrowIV);
        filter_circle = findViewById(R.id.filter_circle);
        PostFAB = findViewById(R.id.PostFAB);
        postFABIV = findViewById(R.id.postFABIV);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        toolbartitleTV.setText(R.string.app_name);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                FeedsFragment feeds = feeds();
                // While home is shown there is no feed to reload. The spinner started by the swipe
                // is stopped here; without this it would keep spinning.
                if (feeds == null) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                feeds.last_post_id = "";
                feeds.RefreshFeedList(true);
            }
        });
        findViewById(R.id.filterIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while the home page is shown.
                FeedsFragment feeds = feeds();
                if (feeds != null) feeds.filterSubjectDialog();
            }
        });
        findViewById(R.id.navHomeTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHome();
            }
        });
        findViewById(R.id.navFeedTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFeeds();
            }
        });

        // Runs only on a fresh start. After recreation the fragment manager restores the page that
        // was shown, and replacing it would drop that state.
        if (savedInstanceState == null) showFirstPage();
        findViewById(R.id.navReferEarnTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BaseABNavActivity.this, ShareEarn.class));
            }
        });
        findViewById(R.id.navTestReportTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                API_TEST_REPORT_STUDENT();
            }
        });
    }

    /** The feed when it is the page shown, else null. */
    private FeedsFragment feeds() {
        // Null while the container holds the home page, because replace removes the feed fragment
        // and its tag with it.
        return (FeedsFragment) getSupportFragmentManager().findFragmentByTag(FEEDS);
    }

    /** The page the host opens on: the home. */
    protected void showFirstPage() {
        // Subclasses override this to open on another page. onCreate calls it only when there is
        // no saved state.
        showHome();
    }

    public void showHome() {
        toolbartitleTV.setText(R.string.app_name);
        // showFeeds makes only the filter visible again, so the subtitle and arrow stay hidden
        // after a return to the feed.
        for (View feedOnly : new View[]{filterIV(), toolbarsubtitleTV, downarrowIV}) feedOnly.setVisibility(View.GONE);
        // Removes any click handler on the title area.
        titleRL.setOnClickListener(null);
        // Home is added without a tag, so feeds() finds nothing after this replace.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).commit();
    }

    private View filterIV() {
        return findViewById(R.id.filterIV);
    }

    /** Shows the feed in the page area, with its subject filter in the toolbar. */
    public void showFeeds() {
        // The toolbar title is left as it was.
        filterIV().setVisibility(View.VISIBLE);
        // Tagged FEEDS so the refresh and filter handlers can find it. Each call creates a new
        // feed instance.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, FeedsFragment.newInstance(), FEEDS).commit();
    }

    /**
     * Fetches the logged-in user's test reports and opens them in TestReportActivity.
     */
    private void API_TEST_REPORT_STUDENT() {
        // Offline, no request is made and no dialog is shown.
        if (!Helper.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        // Shown before the request is queued; both onResponse and onFailure dismiss it.
        mProgress.show();
        WebInterface request = AppController.getRetrofitInstance().create(WebInterface.class);
        request.API_TEST_REPORT_STUDENT(SharedPreference.getInstance().getLoggedInUser().getId()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                mProgress.dismiss();
                // An empty body, as with a non-2xx reply, ends here and shows nothing beyond the
                // closed dialog.
                if (response.body() == null) return;
                try {
                    // The Gson JsonObject is re-parsed with org.json to read its fields.
                    JSONObject res = new JSONObject(response.body().toString());
                    // Compared as text, so a JSON boolean true and the string "true" both pass. A
                    // missing status reads as "" and takes the else branch.
                    if (res.optString("status").equals("true")) {
                        JSONArray data = res.getJSONArray("data");
                        ArrayList<TestReport> testReports = new ArrayList<>();
                        // Each element of data becomes one TestReport. An empty array still opens
                        // the report screen, with an empty list.
                        for (int i = 0; i < data.length(); i++) {
                            testReports.add(new Gson().fromJson(data.getJSONObject(i).toString(), TestReport.class));
                        }
                        Intent intent = new Intent(BaseABNavActivity.this, TestReportActivity.class);
                        // ArrayList matches putExtra's Serializable overload, so the list travels
                        // serialized.
                        intent.putExtra("TEST_REPORT", testReports);
                        startActivity(intent);
                    } else {
                        // message and auth_code are read with optString, so missing fields arrive
                        // as empty strings.
                        Toast.makeText(BaseABNavActivity.this, res.optString("message"), Toast.LENGTH_SHORT).show();
                        RetrofitResponse.GetApiData(BaseABNavActivity.this, res.optString("auth_code"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // For network or conversion failures, the dialog closes and the throwable's
                // message is toasted.
                mProgress.dismiss();
                Toast.makeText(BaseABNavActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
