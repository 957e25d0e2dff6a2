package com.cybevan.main.app.Utils;

import android.app.Application;
import android.content.Context;

import com.cybevan.main.app.R;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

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

    /** HTTP loads for the players, measured by the bandwidth meter when one is given. */
    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(this, getString(R.string.app_name))).setTransferListener(bandwidthMeter);
    }

    public static Context getContext() {
        return instance;
    }
}
