package com.cybevan.main.app.Common;

import android.app.Activity;

import com.cybevan.main.app.R;

/**
 * Applies the style named by the app_theme setting; the app's own AppCompat theme when the name is
 * empty or names no style.
 */
public class SetThemeDynamic {

    public static void setThemeDynamic(Activity activity, String themeName) {
        int theme = themeName == null || themeName.isEmpty() ? 0
                : activity.getResources().getIdentifier(themeName.replace('.', '_'), "style", activity.getPackageName());
        activity.setTheme(theme != 0 ? theme : R.style.AppTheme);
    }
}
