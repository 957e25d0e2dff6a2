/*
 * Uses the master hit stored in SharedPreference when there is one, so the network is asked only
 * when the store is empty. A fetched hit is saved before it is shown, and later visits and
 * SuggestedVideoViewAllActivity read that saved copy. HomeRVAdapter receives this fragment as its
 * click listener, and a "view all" tap starts CourseCategoryActivity with the category's ids.
 */
package com.cybevan.main.app.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevan.main.app.Common.MainFragment;
import com.cybevan.main.app.Model.Course_Data;
import com.cybevan.main.app.Practice.Interface.OnItemClickListener;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Response.MasterFeedsHitResponse;
import com.cybevan.main.app.Utils.Helper;
import com.cybevan.main.app.Utils.Network.retrofit.AppController;
import com.cybevan.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.cybevan.main.app.Utils.Network.retrofit.WebInterface;
import com.cybevan.main.app.Utils.SharedPreference;
import com.cybevan.main.app.home.activity.CourseCategoryActivity;
import com.cybevan.main.app.home.adapter.HomeRVAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home: banners, recommended videos, popular courses and tests, and rate-us, from the stored
 * master hit, fetched first when none is stored. Their "view all" opens the course categories.
 */
public class HomeFragment extends MainFragment implements OnItemClickListener {

    public RecyclerView homeRV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The RecyclerView is the fragment's whole view, built without a layout file; its id lets
        // its scroll state survive recreation.
        homeRV = new RecyclerView(activity);
        homeRV.setId(R.id.homeRV);
        homeRV.setLayoutManager(new LinearLayoutManager(activity));
        return homeRV;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MasterFeedsHitResponse masterHit = SharedPreference.getInstance().getMasterHitResponse();
        // A stored hit is not refreshed here; only a missing one triggers the request.
        if (masterHit != null) homeRV.setAdapter(new HomeRVAdapter(activity, masterHit, this));
        else API_GET_MASTER_HIT();
    }

    private void API_GET_MASTER_HIT() {
        if (!Helper.isNetworkConnected(activity)) {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        WebInterface request = AppController.getRetrofitInstance().create(WebInterface.class);
        // getLoggedInUser returns null when no user is stored, so this request needs a logged-in
        // user.
        request.API_GET_MASTER_HIT(SharedPreference.getInstance().getLoggedInUser().getId(), "", SharedPreference.getInstance().getString("app_id")).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // isAdded stops work once the fragment has left its activity; an empty body is
                // dropped without a message.
                if (response.body() == null || !isAdded()) return;
                try {
                    JSONObject res = new JSONObject(response.body().toString());
                    // The status arrives as text and is compared with "true"; optString gives ""
                    // when the key is missing, and that counts as failure.
                    if (res.optString("status").equals("true")) {
                        MasterFeedsHitResponse masterHit = new Gson().fromJson(res.getJSONObject("data").toString(), MasterFeedsHitResponse.class);
                        SharedPreference.getInstance().setMasterHitData(masterHit);
                        homeRV.setAdapter(new HomeRVAdapter(activity, masterHit, HomeFragment.this));
                    } else {
                        Toast.makeText(activity, res.optString("message"), Toast.LENGTH_SHORT).show();
                        // On failure the server's message is shown and its auth_code is passed on
                        // to RetrofitResponse.GetApiData.
                        RetrofitResponse.GetApiData(activity, res.optString("auth_code"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network error shows the throwable's message; the request is not repeated, and
                // the list stays empty.
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(String catId, String typeIds, Course_Data data) {
        startActivity(new Intent(activity, CourseCategoryActivity.class).putExtra("cat_id", catId).putExtra("type_ids", typeIds));
    }
}
