/*
 * Connects ReferalHistoryActivity's back button, title text and history list to the views in its
 * layout, and later disconnects them. The constructor finds each required view under the given
 * root, stores it in the activity's field and makes a tap on the back button call
 * OnClickToolbarBackBtn. unbind reverses all of this and can succeed only once.
 */
package com.cybevan.main.app.ReferAndEarn.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevan.main.app.R;

public class ReferalHistoryActivity_ViewBinding implements Unbinder {
    private ReferalHistoryActivity target;

    private View toolbarBackBtnView;

    public ReferalHistoryActivity_ViewBinding(ReferalHistoryActivity target) {
        // The window's decor view is the root, so the ID lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public ReferalHistoryActivity_ViewBinding(final ReferalHistoryActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.toolbarBackBtn, "field 'toolbarBackBtn' and method 'OnClickToolbarBackBtn'");
        target.toolbarBackBtn = Utils.castView(view, R.id.toolbarBackBtn, "field 'toolbarBackBtn'", ImageView.class);
        toolbarBackBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickToolbarBackBtn();
            }
        });
        target.toolbartitleTV = Utils.findRequiredViewAsType(source, R.id.toolbartitleTV, "field 'toolbartitleTV'", TextView.class);
        target.rvReferalHistory = Utils.findRequiredViewAsType(source, R.id.rvReferalHistory, "field 'rvReferalHistory'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ReferalHistoryActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarBackBtn = null;
        target.toolbartitleTV = null;
        target.rvReferalHistory = null;

        // The listener is removed through the kept view because the activity field is already
        // null; the anonymous listener captures the activity and would otherwise keep it reachable
        // from the view.
        toolbarBackBtnView.setOnClickListener(null);
        toolbarBackBtnView = null;
    }
}
