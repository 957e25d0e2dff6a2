/*
 * Collects bank account details for a reward payout, validates them, saves them on the server, and
 * then asks how much to claim. onCreate reads the cash balance, the unsettled amount and any saved
 * bank details from the launching Intent, binds the views and prefills the form. The claim button
 * runs checkValidation, which on success calls UPDATE_REQUEST. When the server answers with status
 * "true", POP_UP_CLAIM opens a dialog whose claim button checks the amount against the balance and
 * calls API_CLAIM_AMOUNT, which closes the activity on success. One Progress indicator is shown
 * before each request and hidden in each of its callbacks.
 */
package com.cybevan.main.app.ReferAndEarn.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybevan.main.app.Common.SetThemeDynamic;
import com.cybevan.main.app.CustomViews.Progress;
import com.cybevan.main.app.Model.BankDetails;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Utils.Helper;
import com.cybevan.main.app.Utils.Network.retrofit.AppController;
import com.cybevan.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.cybevan.main.app.Utils.Network.retrofit.WebInterface;
import com.cybevan.main.app.Utils.SharedPreference;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClaimActivity extends AppCompatActivity {
    @BindView(R.id.toolbarBackBtn)
    ImageView toolbarBackBtn;
    @BindView(R.id.toolbartitleTV)
    TextView toolbartitleTV;
    @BindView(R.id.cancelTV)
    TextView cancelTV;
    @BindView(R.id.fullNameET)
    EditText fullNameET;
    @BindView(R.id.mobileET)
    EditText mobileET;
    @BindView(R.id.bankET)
    EditText bankET;
    @BindView(R.id.ifscCodeET)
    EditText ifscCodeET;
    @BindView(R.id.branchNameET)
    EditText branchNameET;
    @BindView(R.id.accountNumberET1)
    EditText accountNumberET1;
    @BindView(R.id.accountNumberET2)
    EditText accountNumberET2;
    @BindView(R.id.checkboxTerm)
    CheckBox checkboxTerm;
    @BindView(R.id.claimTV)
    TextView claimTV;
    @BindView(R.id.editTV)
    TextView editTV;

    /**
     * Balance handed over by the caller as a string. It is shown in the claim dialog and parsed as
     * an int to cap the amount, so a null or non-numeric value sends every claim attempt into the
     * NumberFormatException branch.
     */
    String current_cash;
    String unsettled_amount;
    /**
     * Saved bank details from the caller. This may be null, in which case initViews leaves the
     * form empty.
     */
    BankDetails bankDetails;
    /**
     * Created in initViews. Both request methods show and hide it, so it must exist before any
     * click can reach them.
     */
    private Progress mProgress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that any theme it applies is in place when the layout is
        // inflated.
        SetThemeDynamic.setThemeDynamic(ClaimActivity.this, SharedPreference.getInstance().getString("app_theme"));
        setContentView(R.layout.activity_claim);
        Helper.enableScreenShot(ClaimActivity.this);
        current_cash = getIntent().getStringExtra("CURRENT_CASH_BALANCE");
        unsettled_amount = getIntent().getStringExtra("UNSETTLED_AMOUNT")!=null?getIntent().getStringExtra("UNSETTLED_AMOUNT"):"0";
        // Read before ButterKnife.bind and initViews, because initViews copies these details into
        // the bound fields.
        bankDetails = (BankDetails) getIntent().getSerializableExtra("new_bank_details");
        // Must come after setContentView, since binding looks the views up in the inflated layout,
        // and before initViews, which writes into them.
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick(R.id.claimTV)
    public void OnClickClaimTv() {
        checkValidation();
    }


    /**
     * Checks the fields in a fixed order and stops at the first failure, putting an error on that
     * field and focusing it. The update is sent only when every check passes. The mobile check
     * counts characters after trimming and does not check digits: "98765 43210" is 11 characters
     * and is rejected, while any 10 characters pass.
     */
    private void checkValidation() {
        if (fullNameET.getText().toString().trim().length() == 0) {
            fullNameET.setError("This is Required.");
            fullNameET.requestFocus();
        } else if (mobileET.getText().toString().trim().length() == 0) {
            mobileET.setError("This is Required.");
            mobileET.requestFocus();
        } else if (mobileET.getText().toString().trim().length() != 10) {
            mobileET.setError("Invalid Mobile.");
            mobileET.requestFocus();
        } else if (bankET.getText().toString().trim().length() == 0) {
            bankET.setError("This is Required.");
            bankET.requestFocus();
        } else if (ifscCodeET.getText().toString().trim().length() == 0) {
            ifscCodeET.setError("This is Required.");
            ifscCodeET.requestFocus();
        } else if (branchNameET.getText().toString().trim().length() == 0) {
            branchNameET.setError("This is Required.");
            branchNameET.requestFocus();
        } else if (accountNumberET1.getText().toString().trim().length() == 0) {
            accountNumberET1.setError("This is Required.");
            accountNumberET1.requestFocus();
        } else if (accountNumberET2.getText().toString().trim().length() == 0) {
            accountNumberET2.setError("This is Required.");
            accountNumberET2.requestFocus();
        } else if (accountNumberET2.getText().toString().trim().length() == 0) {
            accountNumberET2.setError("This is Required.");
            accountNumberET2.requestFocus();
        } else if (!accountNumberET1.getText().toString().trim().equalsIgnoreCase(accountNumberET2.getText().toString().trim())) {
            accountNumberET1.setError("Account Number Doesn't Same.");
            accountNumberET2.setError("Account Number Doesn't Same.");
            accountNumberET1.requestFocus();
        } else {
            UPDATE_REQUEST();
        }

    }

    @OnClick(R.id.toolbarBackBtn)
    public void OnClickToolbarBackBtn() {
        onBackPressed();
    }

    @OnClick(R.id.cancelTV)
    public void OnClickCancelTV() {
        onBackPressed();
    }

    /**
     * Sets up the progress indicator and toolbar, then copies each non-empty field of bankDetails
     * into its input. Empty or null fields leave the input blank, so checkValidation will ask for
     * them.
     */
    public void initViews() {
        mProgress = new Progress(ClaimActivity.this);
        toolbartitleTV.setText("Claim");
        toolbarBackBtn.setImageResource(R.drawable.back);
        if (bankDetails != null) {
            if (!TextUtils.isEmpty(bankDetails.getName())) {
                fullNameET.setText(bankDetails.getName());
            }
            if (!TextUtils.isEmpty(bankDetails.getMobile())) {
                mobileET.setText(bankDetails.getMobile());
            }
            if (!TextUtils.isEmpty(bankDetails.getBank_name())) {
                bankET.setText(bankDetails.getBank_name());
            }
            if (!TextUtils.isEmpty(bankDetails.getIfsc_code())) {
                ifscCodeET.setText(bankDetails.getIfsc_code());
            }
            if (!TextUtils.isEmpty(bankDetails.getBranch_name())) {
                branchNameET.setText(bankDetails.getBranch_name());
            }
            if (!TextUtils.isEmpty(bankDetails.getAcc_no())) {
                // The saved account number fills both entry fields, so the match check in
                // checkValidation passes without retyping.
                accountNumberET1.setText(bankDetails.getAcc_no());
                accountNumberET2.setText(bankDetails.getAcc_no());
            }
        }
    }

    /**
     * Sends the trimmed form values with the logged-in user's id. Only the first account field is
     * sent, because validation has already made both equal. With no network it just shows a toast
     * and never shows the progress indicator.
     */
    private void UPDATE_REQUEST() {
        if (Helper.isNetworkConnected(ClaimActivity.this)) {
            mProgress.show();
            WebInterface webService = AppController.getRetrofitInstance().create(WebInterface.class);
            webService.API_UPDATE_STUDENT_ACCOUNT(
                    SharedPreference.getInstance().getLoggedInUser().getId(),
                    fullNameET.getText().toString().trim(),
                    mobileET.getText().toString().trim(),
                    bankET.getText().toString().trim(),
                    ifscCodeET.getText().toString().trim(),
                    branchNameET.getText().toString().trim(),
                    accountNumberET1.getText().toString().trim()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                    mProgress.hide();
                    // Retrofit gives a null body for unsuccessful HTTP responses. In that case the
                    // progress is hidden and nothing else happens, so the form stays open
                    // unchanged.
                    if (response.body() == null) {
                        return;
                    }
                    JsonObject resultString = response.body();
                    try {
                        // The Gson object is converted to org.json through its text. optString
                        // turns a boolean true into "true", so the status check matches both a
                        // boolean and a string true.
                        JSONObject res = new JSONObject(resultString.toString());
                        String status = res.optString("status");
                        if (status.equals("true")) {
                            // The amount dialog opens only after the bank details have been
                            // accepted by the server.
                            POP_UP_CLAIM();
                        } else {
                            Toast.makeText(ClaimActivity.this, res.optString("message"), Toast.LENGTH_SHORT).show();
                            RetrofitResponse.GetApiData(ClaimActivity.this, res.optString("auth_code"));
                        }
                    } catch (JSONException e) {
                        // On a parse failure the trace is printed and the screen stays as it was.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    mProgress.hide();
                    Toast.makeText(ClaimActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(ClaimActivity.this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Builds a dialog without a title that cannot be closed by back or by an outside touch, so
     * only its two buttons dismiss it. It shows the current balance and reads the amount to claim.
     */
    private void POP_UP_CLAIM() {

        // Inflated with no parent because the Dialog provides the container once setContentView is
        // called.
        final View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_claim_confirmation, null, false);
        final Dialog couponDialog = new Dialog(ClaimActivity.this);
        couponDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        couponDialog.setCanceledOnTouchOutside(false);
        couponDialog.setCancelable(false);
        couponDialog.setContentView(dialogView);
        couponDialog.show();

        TextView currentBalanceTV = dialogView.findViewById(R.id.currentBalanceTV);
        final EditText claimAmountET = dialogView.findViewById(R.id.claimAmountET);
        TextView claimButton = dialogView.findViewById(R.id.claimTV);
        TextView changeButton = dialogView.findViewById(R.id.changeTV);

        currentBalanceTV.setText(current_cash);

        claimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An amount is accepted only when 1000 ≤ amount ≤ balance. With a balance of
                    // "2500", 1500 is sent, while 999 and 3000 get the error. The request is
                    // queued before the dialog is dismissed, so the activity's progress indicator
                    // takes over once the dialog closes.
                    if (Integer.parseInt(current_cash) >= Integer.parseInt(claimAmountET.getText().toString().trim()) && Integer.parseInt(claimAmountET.getText().toString().trim()) >= 1000) {
                        API_CLAIM_AMOUNT(claimAmountET.getText().toString().trim());
                        couponDialog.dismiss();
                    } else {
                        claimAmountET.setError("Please Enter Amount equal or more then 1000");
                        claimAmountET.requestFocus();
                    }
                } catch (NumberFormatException e) {
                    // Empty or non-numeric amount
                    claimAmountET.setError("Please Enter Amount equal or more then 1000");
                    claimAmountET.requestFocus();
                }
            }
        });

        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog and leaves the form open for edits. The bank details sent
                // earlier are not rolled back.
                couponDialog.dismiss();
            }
        });

    }

    /**
     * Sends the trimmed amount exactly as typed, as a string, with the user id. A status of "true"
     * ends the activity. Any other status shows the server message and passes its auth_code on,
     * and the form stays open.
     */
    private void API_CLAIM_AMOUNT(String amount) {
        if (Helper.isNetworkConnected(ClaimActivity.this)) {
            mProgress.show();
            WebInterface webService = AppController.getRetrofitInstance().create(WebInterface.class);
            webService.API_CLAIM_AMOUNT(
                    SharedPreference.getInstance().getLoggedInUser().getId(),
                    amount).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                    mProgress.hide();
                    if (response.body() == null) {
                        return;
                    }
                    JsonObject resultString = response.body();
                    try {
                        JSONObject res = new JSONObject(resultString.toString());
                        String status = res.optString("status");
                        if (status.equals("true")) {
                            finish();
                        } else {
                            Toast.makeText(ClaimActivity.this, res.optString("message"), Toast.LENGTH_SHORT).show();
                            RetrofitResponse.GetApiData(ClaimActivity.this, res.optString("auth_code"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    mProgress.hide();
                    Toast.makeText(ClaimActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(ClaimActivity.this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

}
