package com.cybevan.main.app.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cybevan.main.app.Model.User;
import com.google.gson.Gson;

/**
 * The app's settings and session, kept in one Android SharedPreferences file. Unset strings read as
 * "", unset numbers as 0 and unset flags as false.
 */
public class SharedPreference {

    private static final String PREF_NAME = "cybevan_pref";
    public static final String LOGGED_IN_USER = "logged_in_user";
    private static SharedPreference instance;
    private final Context context;
    private final SharedPreferences preferences;

    private SharedPreference(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreference getInstance() {
        if (instance == null || instance.context != CybeVan.getContext()) instance = new SharedPreference(CybeVan.getContext());
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public User getLoggedInUser() {
        return new Gson().fromJson(preferences.getString(LOGGED_IN_USER, null), User.class);
    }

    public void setLoggedInUser(User user) {
        putString(LOGGED_IN_USER, new Gson().toJson(user));
    }
}
