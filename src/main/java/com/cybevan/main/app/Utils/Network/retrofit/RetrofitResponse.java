package com.cybevan.main.app.Utils.Network.retrofit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cybevan.main.app.R;
import com.cybevan.main.app.Utils.SharedPreference;

/**
 * Handles the auth_code of a refused reply: the server sends one only when it no longer accepts the
 * session, so the user is logged out and the screen closes. An empty code changes nothing.
 */
public class RetrofitResponse {

    public static void GetApiData(Context context, String authCode) {
        if (TextUtils.isEmpty(authCode)) return;
        SharedPreference.getInstance().remove(SharedPreference.LOGGED_IN_USER);
        Toast.makeText(context, R.string.session_expired, Toast.LENGTH_LONG).show();
        if (context instanceof Activity) ((Activity) context).finish();
    }
}
