package com.cybevan.main.app.Utils;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps its context for the classes that are reached without one, such as
 * SharedPreference.getInstance().
 */
public class CybeVan extends Application {

    private static CybeVan instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }
}
