/*
 * Builds its list in code inside the base layout's container, then fetches the categories for the
 * cat_id and type_ids extras and shows them through IBTPracticeRV1Adapter. The activity is its own
 * click listener. onItemClick starts another instance of this same activity with the tapped
 * category's ids, so each "view all" stacks a narrower screen on top. The fetch runs once, from
 * onCreate, and only when a network is connected; otherwise a toast asks for a retry and the list
 * stays empty.
 */
package com.cybevan.main.app.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevan.main.app.Common.BaseABNoNavActivity;
import com.cybevan.main.app.Model.Course_Data;
import com.cybevan.main.app.Practice.Adapter.IBTPracticeRV1Adapter;
import com.cybevan.main.app.Practice.Interface.OnItemClickListener;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Utils.Helper;
import com.cybevan.main.app.Utils.Network.retrofit.AppController;
import com.cybevan.main.app.Utils.Network.retrofit.WebInterface;
import com.cybevan.main.app.Utils.SharedPreference;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The course categories of the extras cat_id and type_ids, each with its courses; a category's
 * "view all" opens it alone.
 */
public class CourseCategoryActivity extends BaseABNoNavActivity implements OnItemClickListener {

    RecyclerView categoryRV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.courses));
        categoryRV = new RecyclerView(this);
        // Giving the list an id lets the framework save and restore its scroll state when the
        // activity is recreated.
        categoryRV.setId(R.id.categoryRV);
        categoryRV.setLayoutManager(new LinearLayoutManager(this));
        ((ViewGroup) findViewById(R.id.container)).addView(categoryRV);
        API_GET_ALL_CATEGORY_DATA(getIntent().getStringExtra("cat_id"), getIntent().getStringExtra("type_ids"));
    }

    private void API_GET_ALL_CATEGORY_DATA(final String catId, final String typeIds) {
        if (!Helper.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        WebInterface request = AppController.getRetrofitInstance().create(WebInterface.class);
        // getLoggedInUser returns null when no user is stored, so this screen needs a logged-in
        // user before it opens.
        request.API_GET_ALL_CATEGORY_DATA(SharedPreference.getInstance().getLoggedInUser().getId(), catId, typeIds).enqueue(new PageCallback() {
            @Override
            protected void onData(JSONObject res) throws JSONException {
                JSONArray data = res.getJSONArray("data");
                ArrayList<Course_Data> categories = new ArrayList<>();
                // Each element of the data array becomes one Course_Data in order; the adapter is
                // set fresh, so an empty array shows an empty list.
                for (int i = 0; i < data.length(); i++) categories.add(new Gson().fromJson(data.getJSONObject(i).toString(), Course_Data.class));
                categoryRV.setAdapter(new IBTPracticeRV1Adapter(CourseCategoryActivity.this, categories, catId, typeIds, CourseCategoryActivity.this));
            }
        });
    }

    @Override
    public void onItemClick(String catId, String typeIds, Course_Data data) {
        // catId and typeIds come from the tapped row, so the new instance requests only that
        // category.
        startActivity(new Intent(this, CourseCategoryActivity.class).putExtra("cat_id", catId).putExtra("type_ids", typeIds));
    }
}
