/*
 * Shows the logged-in user's reward transactions in a list and loads them from the server one page
 * at a time. onCreate binds the views, sets up the scroll listener and requests the first page
 * with an empty last_reward_id. When the user scrolls down near the end, the listener stores the
 * id of the last loaded item and requests the next page, which is added to the same list.
 * setAdapter creates the adapter for the first page and only refreshes it afterwards. A server
 * error on the first page can replace the screen with a full-page error.
 */
package com.cybevan.main.app.ReferAndEarn.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybevan.main.app.Common.SetThemeDynamic;
import com.cybevan.main.app.CustomViews.Progress;
import com.cybevan.main.app.Model.RewardTransaction;
import com.cybevan.main.app.R;
import com.cybevan.main.app.ReferAndEarn.Activity.adapter.ReferHistoryListAdapter;
import com.cybevan.main.app.Utils.Helper;
import com.cybevan.main.app.Utils.Network.retrofit.AppController;
import com.cybevan.main.app.Utils.Network.retrofit.RetrofitResponse;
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

public class ReferalHistoryActivity extends AppCompatActivity {

    /**
     * Used only as the case label in ErrorCallBack, so it must stay a compile-time constant.
     */
    private static final String GET_REWARD_TRANSACTION =
            "https://admin.example/index.php/data_model/user/user_reward/get_reward_transaction";

    @BindView(R.id.toolbarBackBtn)
    ImageView toolbarBackBtn;
    @BindView(R.id.toolbartitleTV)
    TextView toolbartitleTV;
    @BindView(R.id.rvReferalHistory)
    RecyclerView rvReferalHistory;

    /**
     * Scroll counters written by the scroll listener. previousTotalItemCount starts at 0 and
     * records the item count seen after the last completed load.
     */
    public int firstVisibleItem, visibleItemCount, totalItemCount, previousTotalItemCount;
    /**
     * An empty value means "first page". Otherwise it holds the id of the last item loaded, and
     * the server continues from there.
     */
    public String last_reward_id;
    /**
     * Blocks further page requests while it is true. It is cleared only once the list has grown
     * beyond previousTotalItemCount.
     */
    private boolean loading = true;
    /**
     * The next page is requested when total − visible ≤ first + 2. For example, with 20 items, 8
     * visible and the first visible at position 10, 12 ≤ 12 triggers a load, while at position 9
     * the check 12 ≤ 11 does not.
     */
    private int visibleThreshold = 2;
    private LinearLayoutManager linearLayoutManager;
    private Progress mProgress;

    ArrayList<RewardTransaction> rewardTransactionArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetThemeDynamic.setThemeDynamic(ReferalHistoryActivity.this, SharedPreference.getInstance().getString("app_theme"));
        setContentView(R.layout.activity_referal_history);
        Helper.enableScreenShot(ReferalHistoryActivity.this);
        ButterKnife.bind(this);
        initViews();
        API_GET_REWARD_TRANSACTION();
    }

    @OnClick(R.id.toolbarBackBtn)
    public void OnClickToolbarBackBtn() {
        onBackPressed();
    }

    public void initViews() {
        rewardTransactionArrayList = new ArrayList<>();
        last_reward_id = "";
        mProgress = new Progress(ReferalHistoryActivity.this);
        toolbartitleTV.setText("Referal History");
        toolbarBackBtn.setImageResource(R.drawable.back);

        // Created here so the scroll listener can read it. It is attached to the list in
        // setAdapter only when the adapter is first created.
        linearLayoutManager = new LinearLayoutManager(this);
        try {
            rvReferalHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Scrolling up or not moving never starts a load.
                    if (dy <= 0) return;
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    // A larger item count means the previous page has arrived, so loading is
                    // turned off again and the new count is recorded.
                    if (loading && (totalItemCount > previousTotalItemCount)) {
                        loading = false;
                        previousTotalItemCount = totalItemCount;
                    }
                    if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                        // The list index totalItemCount − 1 is the last loaded item. Its id tells
                        // the server where the next page starts.
                        last_reward_id = rewardTransactionArrayList.get(totalItemCount - 1).getId();
                        API_GET_REWARD_TRANSACTION();
                        // Stays true until the item count grows again. If a page comes back empty
                        // the count does not grow, so no further pages are requested.
                        loading = true;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A fresh adapter is needed for the first page, because onResponse replaces the list object
     * itself.
     */
    private void setAdapter() {
        // A later page is added to the list the adapter already shows, so the list stays where it
        // is.
        if (rvReferalHistory.getAdapter() != null && !TextUtils.isEmpty(last_reward_id)) {
            rvReferalHistory.getAdapter().notifyDataSetChanged();
            return;
        }
        // Reached when there is no adapter yet or this is the first page. It wraps the current
        // list and attaches the layout manager.
        ReferHistoryListAdapter referHistoryListAdapter = new ReferHistoryListAdapter(ReferalHistoryActivity.this, rewardTransactionArrayList);
        rvReferalHistory.setLayoutManager(linearLayoutManager);
        rvReferalHistory.setAdapter(referHistoryListAdapter);
    }

    private void API_GET_REWARD_TRANSACTION() {
        if (Helper.isNetworkConnected(ReferalHistoryActivity.this)) {
            mProgress.show();
            WebInterface webService = AppController.getRetrofitInstance().create(WebInterface.class);
            // Sends the user id and last_reward_id, which is empty for the first page, along with
            // two fixed arguments.
            webService.API_GET_REWARD_TRANSACTION(SharedPreference.getInstance().getLoggedInUser().getId(),
                    last_reward_id,
                    "0",
                    "alex").enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                    mProgress.hide();
                    // Maps each object in "data" to a RewardTransaction.
                    Gson gson = new Gson();
                    if (response.body() == null) {
                        return;
                    }
                    JsonObject resultString = response.body();
                    try {
                        JSONObject res = new JSONObject(resultString.toString());
                        String status = res.optString("status");
                        if (status.equals("true")) {
                            JSONArray data = res.getJSONArray("data");
                            // The first page starts a new list. Later pages append to the existing
                            // one.
                            if (TextUtils.isEmpty(last_reward_id)) {
                                rewardTransactionArrayList = new ArrayList<>();
                            }
                            if (data.length() > 0) {
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject jsonObject = data.getJSONObject(i);
                                    RewardTransaction rewardTransaction = gson.fromJson(jsonObject.toString(), RewardTransaction.class);
                                    rewardTransactionArrayList.add(rewardTransaction);
                                }
                            }
                        } else {
                            // On a non-true status the auth_code is passed on first, then the
                            // message goes to ErrorCallBack. setAdapter still runs afterwards.
                            RetrofitResponse.GetApiData(ReferalHistoryActivity.this, res.optString("auth_code"));
                            ErrorCallBack(res.optString("message"), GET_REWARD_TRANSACTION);
                        }
                        // Runs for both statuses, so the adapter exists even after an error on the
                        // first page.
                        setAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    mProgress.hide();
                    Toast.makeText(ReferalHistoryActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            mProgress.hide();
            Toast.makeText(ReferalHistoryActivity.this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Chooses the error display by url. For the reward call, the full-page error appears only when
     * the first page fails with a message containing that text. Other failures show nothing here.
     */
    public void ErrorCallBack(final String msg, final String url) {
        switch (url) {
            case GET_REWARD_TRANSACTION:
                //If No data is available give full page error
                if (TextUtils.isEmpty(last_reward_id) && msg.contains("Something went wrong")) {
                    Helper.showErrorLayoutForNoNav(GET_REWARD_TRANSACTION, ReferalHistoryActivity.this, 1, 2);
                }
                break;
        }
    }

}
