/*
 * Shows one user's profile. It asks the backend for the user whose id came in the "id" intent
 * extra. When the reply arrives, the "data" object is parsed into a User, whose name replaces the
 * placeholder title and whose email becomes the body.
 */
package com.cybevan.main.app.Feeds.Activity;

import android.os.Bundle;

import com.cybevan.main.app.Common.BaseABNoNavActivity;
import com.cybevan.main.app.Model.User;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Utils.Network.API;
import com.cybevan.main.app.Utils.Network.retrofit.AppController;
import com.cybevan.main.app.Utils.Network.retrofit.WebInterface;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user's profile (extras type, id: the user), fetched from the backend.
 */
public class ProfileActivity extends BaseABNoNavActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.profile));
        WebInterface request = AppController.getRetrofitInstance().create(WebInterface.class);
        // The id is appended straight to the API_GET_USER path, so the request URL is that path
        // followed by the id.
        request.API_GET_USER(API.API_GET_USER + getIntent().getStringExtra("id")).enqueue(new PageCallback() {
            @Override
            protected void onData(JSONObject res) throws JSONException {
                User user = new Gson().fromJson(res.getJSONObject("data").toString(), User.class);
                setToolbarTitle(user.getName());
                setBody(user.getEmail());
            }
        });
    }
}
