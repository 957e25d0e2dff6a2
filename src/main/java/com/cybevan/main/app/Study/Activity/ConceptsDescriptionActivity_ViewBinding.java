/*
 * Connects ConceptsDescriptionActivity's backIV image and description WebView to their layout
 * views and routes taps on the image to OnClickBackIV; unbind undoes both.
 */
package com.cybevan.main.app.Study.Activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevan.main.app.R;

public class ConceptsDescriptionActivity_ViewBinding implements Unbinder {
    private ConceptsDescriptionActivity target;

    private View backIVView;

    @UiThread
    public ConceptsDescriptionActivity_ViewBinding(ConceptsDescriptionActivity target) {
        // The decor view is the window's root, so both IDs are searched across the whole activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConceptsDescriptionActivity_ViewBinding(final ConceptsDescriptionActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.backIV, "field 'backIV' and method 'OnClickBackIV'");
        target.backIV = Utils.castView(view, R.id.backIV, "field 'backIV'", ImageView.class);
        backIVView = view;
        // DebouncingOnClickListener forwards a click to doClick and ignores clicks that arrive
        // immediately after it, so a quick double tap calls OnClickBackIV only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickBackIV();
            }
        });
        target.description = Utils.findRequiredViewAsType(source, R.id.concept_single_item_TV, "field 'description'", WebView.class);
    }

    @Override
    public void unbind() {
        ConceptsDescriptionActivity target = this.target;
        // A null target marks a finished unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIV = null;
        target.description = null;

        // Clearing the listener drops the anonymous class's captured reference to the activity.
        backIVView.setOnClickListener(null);
        backIVView = null;
    }
}
