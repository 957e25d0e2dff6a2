/*
 * Provides the shared frame for screens without navigation: theme, layout, back button, title,
 * plain-text body, and PageCallback for backend replies. Subclasses call super.onCreate first,
 * because the views that setToolbarTitle and setBody use are looked up there. PageCallback is an
 * inner class, so it can write a failed status to this screen's body. Only successful replies
 * reach onData.
 */
package com.cybevan.main.app.Common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cybevan.main.app.R;
import com.cybevan.main.app.Utils.AppPermissionsRunTime;
import com.cybevan.main.app.Utils.Helper;
import com.cybevan.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.cybevan.main.app.Utils.SharedPreference;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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
        // Set before setContentView, so the layout inflates with the chosen style.
        SetThemeDynamic.setThemeDynamic(this, SharedPreference.getInstance().getString("app_theme"));
        setContentView(R.layout.activity_base_ab_no_nav);
        Helper.enableScreenShot(this);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        toolbartitleTV = findViewById(R.id.toolbartitleTV);
        bodyTV = findViewById(R.id.bodyTV);
        findViewById(R.id.toolbarBackBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back button acts like the system back.
                onBackPressed();
            }
        });
    }

    /** Hands the permission answer on to the page, which waits for it to load. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards to every attached fragment whatever the request code, so each fragment also
        // sees answers to requests it did not make and has to filter by code.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void setToolbarTitle(String title) {
        toolbartitleTV.setText(title);
    }

    /** Shows a plain text page. */
    public void setBody(String text) {
        bodyTV.setText(text);
    }

    /** A backend reply for this screen: its data when the status is true, else its message on the page. */
    public abstract class PageCallback implements Callback<JsonObject> {

        /**
         * Called only for a reply whose status text is "true". A JSONException thrown here is
         * caught and printed in onResponse.
         */
        protected abstract void onData(JSONObject res) throws JSONException;

        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            // An empty body, as with a non-2xx reply, is dropped and the page keeps what it
            // showed.
            if (response.body() == null) return;
            try {
                JSONObject res = new JSONObject(response.body().toString());
                // A missing status reads as "" and counts as a failure.
                if (!res.optString("status").equals("true")) {
                    setBody(res.optString("message"));
                    RetrofitResponse.GetApiData(BaseABNoNavActivity.this, res.optString("auth_code"));
                    return;
                }
                onData(res);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            // Failures only toast; the body is left unchanged.
            Toast.makeText(BaseABNoNavActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
