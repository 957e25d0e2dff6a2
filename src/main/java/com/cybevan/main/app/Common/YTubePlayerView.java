/*
 * Sets up a WebView to run the embedded player with scripts and autoplay allowed. When the page
 * asks for fullscreen, the player's custom view is laid over the whole window of the registered
 * activity. Until setInstanseOfActivity is called, fullscreen requests are ignored.
 */
package com.cybevan.main.app.Common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView for the YouTube embed player: scripts on, and the player's own fullscreen shown over
 * the activity that setInstanseOfActivity names.
 */
public class YTubePlayerView extends WebView {
    private Activity activity;

    public YTubePlayerView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public YTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // Media can start without a tap, so the player can autoplay.
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        // A plain WebViewClient keeps page loads inside this view instead of passing them to a
        // browser.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            private View fullscreen;

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // With no activity registered, the view is not added and fullscreen never appears.
                if (activity == null) return;
                fullscreen = view;
                ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onHideCustomView() {
                // Removes the view added on show and forgets it. A hide without an earlier show
                // does nothing.
                if (activity != null && fullscreen != null) ((ViewGroup) activity.getWindow().getDecorView()).removeView(fullscreen);
                fullscreen = null;
            }
        });
    }

    public void setInstanseOfActivity(Activity activity) {
        this.activity = activity;
    }
}
