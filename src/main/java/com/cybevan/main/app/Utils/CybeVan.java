package com.cybevan.main.app.Utils;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.cybevan.main.app.R;
import com.cybevan.main.app.Utils.Network.retrofit.AppController;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.koushikdutta.async.http.AsyncHttpRequest;
import com.koushikdutta.async.http.Headers;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.loader.AsyncHttpRequestFactory;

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
        // Ion's requests go to the configured server too, as AppController's do
        Ion.Config ion = Ion.getDefault(this).configure();
        final AsyncHttpRequestFactory ionRequests = ion.getAsyncHttpRequestFactory();
        ion.setAsyncHttpRequestFactory(new AsyncHttpRequestFactory() {
            @Override
            public AsyncHttpRequest createAsyncHttpRequest(Uri uri, String method, Headers headers) {
                return ionRequests.createAsyncHttpRequest(AppController.redirect(uri), method, headers);
            }
        });
    }

    /** HTTP loads for the players, measured by the bandwidth meter when one is given. */
    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(this, getString(R.string.app_name))).setTransferListener(bandwidthMeter);
    }

    public static Context getContext() {
        return instance;
    }
}
