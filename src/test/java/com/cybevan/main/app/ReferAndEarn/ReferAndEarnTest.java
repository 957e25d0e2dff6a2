/*
 * Exercises the refer-and-earn wallet under Robolectric against the test server's seeded data: the
 * wallet's balances and navigation, its gating rules, the claim form's checks and submission, and
 * the two history lists. Tests drive views through small helpers that click and then drain the
 * main looper, so dialogs, handlers and started intents queued by a click exist before the
 * assertions run. Server-side effects are read from the first user object in server.data. Some
 * tests also change that object first (bank_detail, current_cash_bal), so what the screens load
 * depends on that shared JSON.
 */
package com.cybevan.main.app.ReferAndEarn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevan.main.app.AppTestBase;
import com.cybevan.main.app.Feeds.Activity.ShareEarn;
import com.cybevan.main.app.R;
import com.cybevan.main.app.ReferAndEarn.Activity.ClaimActivity;
import com.cybevan.main.app.ReferAndEarn.Activity.ReferalHistoryActivity;
import com.cybevan.main.app.ReferAndEarn.Activity.UnSettledAmountActivity;
import com.cybevan.main.app.Utils.SharedPreference;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ReferAndEarnTest extends AppTestBase {

    /**
     * Returns the first entry of the server's "users" array, which the tests treat as the
     * logged-in user and both read and change to set up or verify server state.
     */
    private JsonObject user() {
        return server.data.getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /**
     * Idling the main looper after the click runs whatever the click posted, such as a dialog or a
     * started activity, before the caller inspects the result.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only sets the text; the following click is what makes the form check it again.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the inline error the form set on that field; null means the field currently has
     * none.
     */
    private static CharSequence error(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    @Test
    public void walletShowsBalancesAndOpensItsScreens() {
        ShareEarn activity = Robolectric.buildActivity(ShareEarn.class).setup().get();
        TextView cash = activity.findViewById(R.id.tvcash);
        // The cash label stays empty until the wallet response is applied, so non-empty text marks
        // the end of the load.
        waitFor(() -> cash.getText().length() > 0);
        assertEquals("₹ 1500", cash.getText().toString());
        assertEquals("240", ((TextView) activity.findViewById(R.id.tvcoin)).getText().toString());
        assertEquals("₹ 1100", ((TextView) activity.findViewById(R.id.unsettledAmountTV)).getText().toString());
        // The reward line comes from the both_of_you_will format string with "50" as its argument,
        // so the expectation is built through getString rather than written out.
        assertEquals(activity.getString(R.string.both_of_you_will, "50"), ((TextView) activity.findViewById(R.id.rewardCoins)).getText().toString());

        // With 1500 cash the claim button starts ClaimActivity and passes both balances as string
        // extras; walletRules shows the other branch.
        click(activity.findViewById(R.id.claimTV1));
        Intent claim = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClaimActivity.class.getName(), claim.getComponent().getClassName());
        assertEquals("1500", claim.getStringExtra("CURRENT_CASH_BALANCE"));
        assertEquals("1100", claim.getStringExtra("UNSETTLED_AMOUNT"));

        click(activity.findViewById(R.id.referalHistoryBtn));
        assertEquals(ReferalHistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.unsettledAmountBtn));
        assertEquals(UnSettledAmountActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // claimTV2 opens a dialog, not an activity; the popup is identified by the drawable
        // resource its image was created from.
        click(activity.findViewById(R.id.claimTV2));
        ImageView popup = ShadowDialog.getLatestDialog().findViewById(R.id.imageView);
        assertEquals(R.drawable.popupcoin, shadowOf(popup.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void walletRules() {
        // below 1000 the cash popup shows instead of the claim screen
        SharedPreference.getInstance().putString(SharedPreference.LOGGED_IN_USER, "{\"id\":\"102\"}");
        // User 102 with app id 12 puts one screen under both rules at once: cash below the claim
        // threshold and an app id outside the wallet's allowed ones.
        SharedPreference.getInstance().putString("app_id", "12");
        ShareEarn activity = Robolectric.buildActivity(ShareEarn.class).setup().get();
        TextView cash = activity.findViewById(R.id.tvcash);
        waitFor(() -> cash.getText().length() > 0);
        click(activity.findViewById(R.id.claimTV1));
        // A null next intent proves the claim screen was not started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ImageView popup = ShadowDialog.getLatestDialog().findViewById(R.id.imageView);
        assertEquals(R.drawable.popupcash, shadowOf(popup.getDrawable()).getCreatedFromResId());
        // the wallet and its buttons show only for app ids 39 and 16
        assertEquals(View.GONE, activity.findViewById(R.id.walletRL).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.referalHistoryBtn).getVisibility());

        // without a network only the retry toast shows
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the refused-user case below can restore it.
        android.net.NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        // The controller is discarded; only the toast raised during setup is checked.
        Robolectric.buildActivity(ShareEarn.class).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Retry_with_Internet_connection), ShadowToast.getTextOfLatestToast());

        // a user the server refuses is logged out and the screen closes
        shadowOf(manager).setActiveNetworkInfo(network);
        SharedPreference.getInstance().putString(SharedPreference.LOGGED_IN_USER, "{\"id\":\"999\"}");
        ShareEarn refused = Robolectric.buildActivity(ShareEarn.class).setup().get();
        // Closing the screen and clearing the stored login are the two visible effects of the
        // refusal, and both come after the server answers, hence the wait.
        waitFor(refused::isFinishing);
        assertNull(SharedPreference.getInstance().getLoggedInUser());
    }

    @Test
    public void claimChecksTheFormSavesTheBankAndClaims() {
        // Only the cash extra is set; the amount dialog later shows this value as the current
        // balance.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClaimActivity.class).putExtra("CURRENT_CASH_BALANCE", "1500");
        ClaimActivity activity = Robolectric.buildActivity(ClaimActivity.class, intent).setup().get();
        View claim = activity.findViewById(R.id.claimTV);
        // Each click checks the fields in a fixed order (name, mobile, bank, IFSC, branch,
        // account, confirm account), and each step fills the field that was just flagged so the
        // next click reaches the following one.
        click(claim);
        assertEquals("This is Required.", error(activity, R.id.fullNameET));
        type(activity, R.id.fullNameET, "Asha Verma");
        click(claim);
        assertEquals("This is Required.", error(activity, R.id.mobileET));
        // Five digits pass the required check but fail the mobile check; the ten-digit number then
        // passes.
        type(activity, R.id.mobileET, "98765");
        click(claim);
        assertEquals("Invalid Mobile.", error(activity, R.id.mobileET));
        type(activity, R.id.mobileET, "9876543210");
        click(claim);
        assertEquals("This is Required.", error(activity, R.id.bankET));
        type(activity, R.id.bankET, "State Bank");
        click(claim);
        assertEquals("This is Required.", error(activity, R.id.ifscCodeET));
        type(activity, R.id.ifscCodeET, "SBIN0001234");
        click(claim);
        assertEquals("This is Required.", error(activity, R.id.branchNameET));
        type(activity, R.id.branchNameET, "Main Road");
        click(claim);
        assertEquals("This is Required.", error(activity, R.id.accountNumberET1));
        type(activity, R.id.accountNumberET1, "12345678");
        click(claim);
        assertEquals("This is Required.", error(activity, R.id.accountNumberET2));
        // Two accounts that differ in the last digit put the same mismatch error on both account
        // fields.
        type(activity, R.id.accountNumberET2, "12345679");
        click(claim);
        assertEquals("Account Number Doesn't Same.", error(activity, R.id.accountNumberET1));
        assertEquals("Account Number Doesn't Same.", error(activity, R.id.accountNumberET2));
        type(activity, R.id.accountNumberET2, "12345678");
        click(claim);

        // A valid form first saves the bank details, then shows the amount dialog; waiting for
        // claimAmountET tells that dialog apart from any earlier one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.claimAmountET) != null);
        // The saved account number is read back from the server's user record.
        assertEquals("12345678", user().getAsJsonObject("bank_detail").get("acc_no").getAsString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1500", ((TextView) dialog.findViewById(R.id.currentBalanceTV)).getText().toString());
        EditText amount = dialog.findViewById(R.id.claimAmountET);
        // A value below 1000 and non-numeric text both get the same local error; clearing the
        // error first ensures the assertion sees a fresh one.
        for (String refused : new String[]{"999", "abc"}) {
            amount.setText(refused);
            amount.setError(null);
            click(dialog.findViewById(R.id.claimTV));
            assertEquals("Please Enter Amount equal or more then 1000", amount.getError());
        }
        // a claim the server refuses keeps the screen open and says why
        user().addProperty("current_cash_bal", "1100");
        amount.setText("1200");
        click(dialog.findViewById(R.id.claimTV));
        waitFor(() -> "Amount must be between 1000 and your cash balance".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        user().addProperty("current_cash_bal", "1500");
        amount.setText("1200");
        click(dialog.findViewById(R.id.claimTV));
        waitFor(activity::isFinishing);
        // 1500 minus the accepted 1200 leaves 300 on the server, and the user's claims array then
        // holds 4 entries.
        assertEquals("300", user().get("current_cash_bal").getAsString());
        assertEquals(4, user().getAsJsonArray("claims").size());
    }

    @Test
    public void claimPrefillsTheSavedBankDetails() {
        JsonObject bank = new JsonObject();
        // Each field is set to its key plus "1", for example ifsc_code becomes "ifsc_code1", so
        // every prefilled field can be traced to its source key.
        for (String key : new String[]{"name", "mobile", "bank_name", "ifsc_code", "branch_name", "acc_no"}) bank.addProperty(key, key + "1");
        user().add("bank_detail", bank);
        // A new wallet screen loads the changed user, and the claim screen is then built from the
        // exact intent that wallet started.
        ShareEarn reloaded = Robolectric.buildActivity(ShareEarn.class).setup().get();
        waitFor(() -> ((TextView) reloaded.findViewById(R.id.tvcash)).getText().length() > 0);
        click(reloaded.findViewById(R.id.claimTV1));
        ClaimActivity claim = Robolectric.buildActivity(ClaimActivity.class, shadowOf(reloaded).getNextStartedActivity()).setup().get();
        assertEquals("ifsc_code1", ((EditText) claim.findViewById(R.id.ifscCodeET)).getText().toString());
        // The confirm field accountNumberET2 is filled from acc_no as well.
        assertEquals("acc_no1", ((EditText) claim.findViewById(R.id.accountNumberET2)).getText().toString());
    }

    /**
     * The 300dp-tall screen lets a 5000px scroll run past the first ten rows, which triggers the
     * next page.
     */
    @Test
    @Config(qualifiers = "h300dp")
    public void referalHistoryPagesAfterTheLastId() {
        ReferalHistoryActivity activity = Robolectric.buildActivity(ReferalHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvReferalHistory);
        // The first page holds ten rows; the second brings the total to twenty.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        assertEquals("Referal History", ((TextView) activity.findViewById(R.id.toolbartitleTV)).getText().toString());
        list.scrollBy(0, 5000);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // last_reward_id is read straight from the activity because it is not shown; after the
        // second page it is "16".
        assertEquals("16", activity.last_reward_id);
        // The scroll position survives the append, so the adapter added rows rather than resetting
        // the list.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // After paging, row 0 still shows entry 25, so the new rows went after the existing ones.
        assertEquals("Referral of friend 25", ((TextView) row.findViewById(R.id.descriptionTV)).getText().toString());
    }

    @Test
    public void unsettledAmountsShowDateAndStatus() {
        UnSettledAmountActivity activity = Robolectric.buildActivity(UnSettledAmountActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.unsettledAmountRV);
        // A holder at position 2 means all three seeded rows are bound.
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(2) != null);
        String[] statuses = {"Done", "Rejected", "Pending"};
        // Creation times are in seconds and are multiplied by 1000 for Date, then formatted as
        // dd-MMM-yyyy in English to build the expected text.
        long[] created = {1761998400L, 1762603200L, 1763208000L};
        for (int i = 0; i < 3; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // countTV numbers rows from 1, not from the adapter position.
            assertEquals(String.valueOf(i + 1), ((TextView) row.findViewById(R.id.countTV)).getText().toString());
            assertEquals(statuses[i], ((TextView) row.findViewById(R.id.statusTV)).getText().toString());
            assertEquals(new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date(created[i] * 1000)),
                    ((TextView) row.findViewById(R.id.requestDateTV)).getText().toString());
        }
    }
}
