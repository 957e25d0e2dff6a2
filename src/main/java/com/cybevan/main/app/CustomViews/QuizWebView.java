package com.cybevan.main.app.CustomViews;

import android.net.Uri;
import android.webkit.WebView;

import com.cybevan.main.app.R;
import com.cybevan.main.app.Utils.Network.API;
import com.cybevan.main.app.Utils.Network.retrofit.AppController;
import com.cybevan.main.app.Utils.SharedPreference;

/**
 * The quiz of a test series (extras quiz_status: its id, status, id: the language) in a web view:
 * the backend's quiz page for that series, language and the logged-in user.
 */
public class QuizWebView extends WebViewActivity {

    @Override
    protected void load(WebView webView, String url) {
        setToolbarTitle(getString(R.string.quiz));
        webView.loadUrl(AppController.redirect(Uri.parse(API.API_QUIZ_PAGE).buildUpon()
                .appendQueryParameter("test_series_id", getIntent().getStringExtra("quiz_status"))
                .appendQueryParameter("lang", String.valueOf(getIntent().getIntExtra("id", 0)))
                .appendQueryParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId())
                .build()).toString());
    }
}
