/*
 * Wraps one private SharedPreferences file behind a single instance that getInstance rebuilds
 * whenever CybeVan.getContext() returns a different object from the one it was built with. Typed
 * getters fall back to defaults. Setters use apply, so later reads in the process see a value at
 * once while the disk write happens in the background. Objects are stored as Gson JSON strings
 * under fixed keys and read back through the private getObject, which yields null for a key never
 * written.
 */
package com.cybevan.main.app.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cybevan.main.app.Batches.Model.AssignmentListModel;
import com.cybevan.main.app.Batches.Model.BatchListModel;
import com.cybevan.main.app.Model.User;
import com.cybevan.main.app.Response.AppPermissionHitResponse;
import com.cybevan.main.app.Response.MasterFeedsHitResponse;
import com.cybevan.main.app.Response.MasterRegistrationResponse;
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
        // The comparison is by identity: a different context object gives a fresh wrapper, which
        // opens the same file name.
        if (instance == null || instance.context != CybeVan.getContext()) instance = new SharedPreference(CybeVan.getContext());
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory copy immediately and writes to disk asynchronously, so
        // getString right after this call already returns the new value.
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

    private <T> T getObject(String key, Class<T> type) {
        // The default here is null rather than "", so Gson returns null for a missing key and
        // callers such as HomeFragment can test the result for null; a stored string that is not
        // valid JSON for type makes fromJson throw.
        return new Gson().fromJson(preferences.getString(key, null), type);
    }

    private void putObject(String key, Object value) {
        // Goes through putString, so a null value is saved as the JSON text "null", which
        // getObject later reads back as null.
        putString(key, new Gson().toJson(value));
    }

    public User getLoggedInUser() {
        return getObject(LOGGED_IN_USER, User.class);
    }

    public void setLoggedInUser(User user) {
        putObject(LOGGED_IN_USER, user);
    }

    public AppPermissionHitResponse getAppPermissionHitData() {
        return getObject("app_permission", AppPermissionHitResponse.class);
    }

    public MasterFeedsHitResponse getMasterHitResponse() {
        return getObject("master_hit", MasterFeedsHitResponse.class);
    }

    public void setMasterHitData(MasterFeedsHitResponse masterHit) {
        putObject("master_hit", masterHit);
    }

    public void setMasterRegistrationData(MasterRegistrationResponse masterRegistration) {
        putObject("master_registration", masterRegistration);
    }

    public AssignmentListModel getAssignmentDetailData() {
        return getObject("assignment_detail", AssignmentListModel.class);
    }

    public void setAssignmentDetailData(AssignmentListModel assignment) {
        putObject("assignment_detail", assignment);
    }

    public BatchListModel getBatchDetailData() {
        return getObject("batch_detail", BatchListModel.class);
    }

    public void setBatchDetailData(BatchListModel batch) {
        putObject("batch_detail", batch);
    }
}
