/*
 * Shows the logged-in user's unsettled amount requests as a vertical list. onCreate applies the
 * stored theme, inflates the layout and creates the progress dialog before initViews finds the
 * views, sets the layout manager and starts the request. The request runs asynchronously through
 * Retrofit, and its callback parses each entry of the data array with Gson into
 * unsettledHistoryList. InitUnSettledHistoryAdapter then hands that list to a new adapter, while
 * server refusals and request failures are reported with toasts.
 */
package com.cybevan.main.app.ReferAndEarn.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevan.main.app.Common.SetThemeDynamic;
import com.cybevan.main.app.CustomViews.Progress;
import com.cybevan.main.app.R;
import com.cybevan.main.app.ReferAndEarn.Activity.adapter.UnSettledHistoryAdapter;
import com.cybevan.main.app.ReferAndEarn.Model.UnSettledHistoryModel;
import com.cybevan.main.app.Utils.Helper;
import com.cybevan.main.app.Utils.Network.retrofit.AppController;
import com.cybevan.main.app.Utils.Network.retrofit.WebInterface;
import com.cybevan.main.app.Utils.SharedPreference;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnSettledAmountActivity extends AppCompatActivity {

    ImageView toolbarBack;
    TextView title;
    RecyclerView unsettledAmountRV;
    ArrayList<UnSettledHistoryModel> unsettledHistoryList = new ArrayList<>();

    Progress mprogress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetThemeDynamic.setThemeDynamic(this, SharedPreference.getInstance().getString("app_theme"));
        setContentView(R.layout.activity_un_settled_amount);
        Helper.enableScreenShot(UnSettledAmountActivity.this);

        // The dialog must exist before initViews runs, because the request started there calls
        // show on it.
        mprogress = new Progress(UnSettledAmountActivity.this);

        initViews();
    }

    private void initViews() {
        toolbarBack = findViewById(R.id.ibt_toolbar_back);
        title = findViewById(R.id.title);
        unsettledAmountRV = findViewById(R.id.unsettledAmountRV);

        title.setText("UnSettled Amount History");
        unsettledAmountRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        API_LIST_UNSETTLED_AMOUNT();
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void API_LIST_UNSETTLED_AMOUNT() {
        // With no connection no request is sent and the list stays empty; only a toast is shown.
        if (Helper.isNetworkConnected(this)) {
            mprogress.show();
            WebInterface request = AppController.getRetrofitInstance().create(WebInterface.class);
            // Reads the id from the stored logged-in user, so a user must be saved in
            // SharedPreference before this screen opens.
            Call<JsonObject> call = request.API_LIST_UNSETTLED_AMOUNT(SharedPreference.getInstance().getLoggedInUser().getId());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // The dialog is dismissed before any checks, so it closes on every response,
                    // including a null body or a JSON parse error.
                    mprogress.dismiss();
                    Gson gson = new Gson();
                    if (response.body() != null) {
                        JsonObject body = response.body();
                        try {
                            // The Gson tree is written out and parsed again with org.json so that
                            // optString can read fields as text; a boolean true and the string
                            // "true" both give "true" here.
                            JSONObject jsonObject = new JSONObject(body.toString());
                            if (jsonObject.optString("status").equals("true")) {
                                // The data field is read as text and parsed as an array; if it is
                                // absent or not an array, a JSONException is thrown, caught below
                                // and only printed.
                                JSONArray jsonArray = new JSONArray(jsonObject.optString("data"));
                                if (jsonArray.length() > 0) {
                                    // The list is cleared only when the array has entries, so an
                                    // empty array leaves the previous contents in place.
                                    unsettledHistoryList.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        UnSettledHistoryModel unSettledHistoryModel = gson.fromJson(jsonArray.getJSONObject(i).toString(), UnSettledHistoryModel.class);
                                        unsettledHistoryList.add(unSettledHistoryModel);
                                    }
                                }
                                // Runs for every successful status, but the method sets no adapter
                                // when the list is empty.
                                InitUnSettledHistoryAdapter();
                            } else {
                                Toast.makeText(UnSettledAmountActivity.this, jsonObject.optString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable throwable) {
                    mprogress.dismiss();
                    // Reached when the request or conversion fails; the throwable's message is
                    // shown as is.
                    Toast.makeText(UnSettledAmountActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    private void InitUnSettledHistoryAdapter() {
        // Each call builds a new adapter over the same list object rather than a copy, so the
        // adapter reads whatever the list holds at bind time.
        if (unsettledHistoryList.size() > 0) {
            UnSettledHistoryAdapter unSettledHistoryAdapter = new UnSettledHistoryAdapter(this, unsettledHistoryList);
            unsettledAmountRV.setAdapter(unSettledHistoryAdapter);
        }
    }
}
