/*
 * Fades a view in over 200 ms after making it visible at zero alpha, then calls the listener. It
 * also fades a view out over 200 ms and only then sets it GONE, so the view keeps its layout space
 * until the fade ends.
 */
package com.cybevan.main.app.Utils;

import android.view.View;

/**
 * Shows and hides a view with a short fade.
 */
public class ViewAnimation {

    public interface AnimListener {
        void onFinish();
    }

    public static void expand(final View view, final AnimListener listener) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                listener.onFinish();
            }
        });
    }

    public static void collapse(final View view) {
        view.animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        });
    }
}
