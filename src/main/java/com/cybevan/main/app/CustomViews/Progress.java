package com.cybevan.main.app.CustomViews;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A small, non-cancelable dialog with a spinning progress bar, shown while a request runs.
 */
public class Progress extends Dialog {

    public Progress(Context context) {
        super(context);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
