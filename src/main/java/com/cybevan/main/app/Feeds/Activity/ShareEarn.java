/*
 * Shows the refer-and-earn screen. It fetches the logged-in user's reward data from the server in
 * onCreate and again on every resume, stores it in rewardPoints and fills the coin, cash,
 * unsettled-amount and refer-text views. The click handlers read that shared field, so sharing and
 * cash claiming do nothing until the first successful load. Claiming cash opens ClaimActivity only
 * at a balance of 1000 or more; otherwise, as with coin claiming, it shows an image popup. The
 * remaining buttons open the history and unsettled-amount screens or close the activity.
 */
package com.cybevan.main.app.Feeds.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cybevan.main.app.Common.SetThemeDynamic;
import com.cybevan.main.app.CustomViews.Progress;
import com.cybevan.main.app.Model.MyRewardPoints;
import com.cybevan.main.app.R;
import com.cybevan.main.app.ReferAndEarn.Activity.ClaimActivity;
import com.cybevan.main.app.ReferAndEarn.Activity.ReferalHistoryActivity;
import com.cybevan.main.app.ReferAndEarn.Activity.UnSettledAmountActivity;
import com.cybevan.main.app.Utils.Helper;
import com.cybevan.main.app.Utils.Network.retrofit.AppController;
import com.cybevan.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.cybevan.main.app.Utils.Network.retrofit.WebInterface;
import com.cybevan.main.app.Utils.SharedPreference;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareEarn extends AppCompatActivity {

    TextView referEarnTV,unsettledAmountTV;
    ImageView back;
    Button referalHistoryBtn;
    public Progress mprogress;
    TextView unsettledAmountBtn,claimCashTV,claimCoinTV;
    TextView tvcash,tvcoin,toolbarTitle,rewardCoins;
    RelativeLayout walletRL;
    /**
     * Holds the last reward payload parsed from a response whose status is true. It is null until
     * then and is replaced on each later such response, so every handler that reads it checks for
     * null first.
     */
    MyRewardPoints rewardPoints;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // theme  setup
        SetThemeDynamic.setThemeDynamic(this,SharedPreference.getInstance().getString("app_theme"));
        setContentView(R.layout.activity_share_earn);
        Helper.enableScreenShot(this);

        mprogress = new Progress(this);
        referEarnTV = findViewById(R.id.referEarnTV);
        referalHistoryBtn = findViewById(R.id.referalHistoryBtn);
        unsettledAmountBtn = findViewById(R.id.unsettledAmountBtn);
        unsettledAmountTV = findViewById(R.id.unsettledAmountTV);
        claimCashTV = findViewById(R.id.claimTV1);
        claimCoinTV = findViewById(R.id.claimTV2);
        tvcash = findViewById(R.id.tvcash);
        tvcoin = findViewById(R.id.tvcoin);
        toolbarTitle = findViewById(R.id.title);
        rewardCoins = findViewById(R.id.rewardCoins);
        back = findViewById(R.id.ibt_toolbar_back);
        walletRL = findViewById(R.id.walletRL);

        // The wallet row and the history and unsettled-amount buttons are made visible only when
        // the stored app_id is "39" or "16". For any other value they keep the visibility the
        // layout gives them.
        if( SharedPreference.getInstance().getString("app_id").equals("39") ||
                SharedPreference.getInstance().getString("app_id").equals("16"))
        {
            walletRL.setVisibility(View.VISIBLE);
            referalHistoryBtn.setVisibility(View.VISIBLE);
            unsettledAmountBtn.setVisibility(View.VISIBLE);
        }
        // onResume also runs right after onCreate on first start, so opening the screen starts
        // this request from both places.
        API_GET_REWARD_POINTS();
        claimCashTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reward data not loaded yet
                if (rewardPoints == null) return;
                // The balance string is parsed as an integer and compared with 1000. For example,
                // "1200" opens ClaimActivity and "450" shows the cash popup instead.
                if( (Integer.parseInt(rewardPoints.getCashBack().getCurrent_cash_bal()) >= 1000))
                {
                    Intent intent = new Intent(ShareEarn.this, ClaimActivity.class);
                    // Bank details and the unsettled amount are attached only when present, so
                    // ClaimActivity can receive the balance extra without them.
                    if(rewardPoints.getBank_detail() != null) intent.putExtra("new_bank_details", rewardPoints.getBank_detail());
                    if(rewardPoints.getUnsataled_amount() != null) intent.putExtra("UNSETTLED_AMOUNT", rewardPoints.getUnsataled_amount());
                    intent.putExtra("CURRENT_CASH_BALANCE", rewardPoints.getCashBack().getCurrent_cash_bal());
                    startActivity(intent);
                }

                else {
                    withImageView(1);
                }

            }
        });

        claimCoinTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coin claiming does no balance check and always shows the coin popup.
                withImageView(2);
            }
        });

        referalHistoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShareEarn.this, ReferalHistoryActivity.class);
                startActivity(intent);
            }
        });

        unsettledAmountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShareEarn.this, UnSettledAmountActivity.class);
                startActivity(intent);
            }
        });

        toolbarTitle.setText(getString(R.string.referEarn));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareEarn.this.finish();
            }
        });
        referEarnTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the loaded reward data, so taps before the first successful
                // response are ignored.
                if(rewardPoints != null) Helper.shareApp(ShareEarn.this,rewardPoints);
            }
        });
    }
    /**
     * An id of 1 shows the cash image and any other id shows the coin image; callers here pass 1
     * and 2. The dialog has no buttons, so it closes the default AlertDialog way, by back or by
     * touching outside.
     */
    public void withImageView(int id){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.alert_dialog_with_imageview, null);
        ImageView imageView = dialogView.findViewById(R.id.imageView);
        if(id == 1)imageView.setImageResource(R.drawable.popupcash);

        else imageView.setImageResource(R.drawable.popupcoin);
        dialogBuilder.setView(dialogView);
        dialogBuilder.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the reward data every time the screen returns to the foreground, for example
        // after coming back from ClaimActivity.
        API_GET_REWARD_POINTS();
    }

    private void API_GET_REWARD_POINTS() {
        // When offline only a toast is shown: the progress view never appears and the displayed
        // values stay as they were.
        if (Helper.isNetworkConnected(this)) {
            mprogress.show();
            WebInterface request = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> apiCall = request.API_GET_REWARD_POINTS(SharedPreference.getInstance().getLoggedInUser().getId());
            apiCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // The progress view is dismissed first in both callbacks, so it clears
                    // whatever the outcome.
                    mprogress.dismiss();
                    JSONObject object = null;
                    Gson gson = new Gson();

                    // Retrofit gives a null body for non-2xx responses, and in that case nothing
                    // on screen is updated.
                    if(response.body() != null) {
                        JsonObject jsonObject = response.body();
                        try {
                            // Re-parses the Gson JsonObject as an org.json JSONObject so that the
                            // opt* accessors below can be used.
                            object = new JSONObject(jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String status = object.optString("status");
                        // The status must read as the string "true"; optBoolean also accepts that
                        // string, so both checks pass together.
                        if(status.equals("true")) {

                            if (object.optBoolean("status")) {
                                rewardPoints = gson.fromJson(object.optJSONObject("data").toString(), MyRewardPoints.class);
                                // The both_of_you_will string is formatted with the refer points
                                // as its argument.
                                rewardCoins.setText(getResources().getString(R.string.both_of_you_will, rewardPoints.getRefer_points()));
                                tvcoin.setText(rewardPoints.getTotal_earned_point());
                                tvcash.setText(getString(R.string.rs_symbol) +" "+ rewardPoints.getCashBack().getCurrent_cash_bal());
                                // A missing unsettled amount is shown as 0 after the currency
                                // symbol.
                                unsettledAmountTV.setText(getString(R.string.rs_symbol) +" "+ (rewardPoints.getUnsataled_amount() != null ? rewardPoints.getUnsataled_amount() : "0"));
                            }
                        }
                        else
                        {
                            // On any other status, the server message goes to ErrorCallBack
                            // together with the endpoint, and the response's auth_code goes to
                            // RetrofitResponse.GetApiData. The displayed values are left
                            // unchanged.
                            ErrorCallBack(object.optString("message"), "https://admin.example/index.php/data_model/user/user_reward/get_user_rewards");
                            RetrofitResponse.GetApiData(ShareEarn.this, object.optString("auth_code"));
                        }
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    mprogress.dismiss();
                    // On transport failures the throwable's message is shown as a short toast.
                    Toast.makeText(ShareEarn.this,t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        else {
            Toast.makeText(this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    public void ErrorCallBack(String message, String url)
    {

    }
}
