package com.cybevan.main.app.Utils.Network.retrofit;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.cybevan.main.app.Utils.Network.API;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the backend. When the setting app.server (a system property, e.g.
 * http://127.0.0.1:8089) is given, every request (Ion's too, see CybeVan) goes to that server with
 * its own path; otherwise to the URLs of the code.
 */
public class AppController {

    public static final String SERVER_SETTING = "app.server";
    private static Retrofit retrofit;

    public static Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(API.MAIN_SERVER_URL)
                    .client(new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            return chain.proceed(redirect(chain.request()));
                        }
                    }).build())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /** The same uri on the configured server, or the uri itself when none is configured. */
    public static Uri redirect(Uri uri) {
        HttpUrl server = HttpUrl.parse(System.getProperty(SERVER_SETTING, ""));
        if (server == null) return uri;
        return uri.buildUpon().scheme(server.scheme()).encodedAuthority(server.host() + ":" + server.port()).build();
    }

    private static Request redirect(Request request) {
        HttpUrl server = HttpUrl.parse(System.getProperty(SERVER_SETTING, ""));
        if (server == null) return request;
        return request.newBuilder().url(request.url().newBuilder()
                .scheme(server.scheme()).host(server.host()).port(server.port()).build()).build();
    }
}
