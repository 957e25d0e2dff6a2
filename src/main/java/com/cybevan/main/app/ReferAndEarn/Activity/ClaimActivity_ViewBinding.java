/*
 * Links ClaimActivity's annotated fields and click handlers to the views in its layout, and undoes
 * those links in unbind. The constructor finds each required id under the source view and casts it
 * to the field's type. For the back, cancel and claim views it also sets a
 * DebouncingOnClickListener that calls the matching activity method. It keeps those three views so
 * that unbind can clear their listeners, and it nulls every bound field of the activity. After
 * unbind the instance cannot be used again, and a second call throws.
 */
package com.cybevan.main.app.ReferAndEarn.Activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevan.main.app.R;

public class ClaimActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the bindings as already cleared.
   */
  private ClaimActivity target;

  private View toolbarBackBtnView;

  private View cancelTVView;

  private View claimTVView;

  /**
   * Uses the window's decor view as the root, so every lookup searches the whole window content.
   */
  public ClaimActivity_ViewBinding(ClaimActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClaimActivity_ViewBinding(final ClaimActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing. The description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.toolbarBackBtn, "field 'toolbarBackBtn' and method 'OnClickToolbarBackBtn'");
    target.toolbarBackBtn = Utils.castView(view, R.id.toolbarBackBtn, "field 'toolbarBackBtn'", ImageView.class);
    toolbarBackBtnView = view;
    // The debouncing listener ignores a second click that arrives before the first has finished
    // being handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickToolbarBackBtn();
      }
    });
    target.toolbartitleTV = Utils.findRequiredViewAsType(source, R.id.toolbartitleTV, "field 'toolbartitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancelTV, "field 'cancelTV' and method 'OnClickCancelTV'");
    target.cancelTV = Utils.castView(view, R.id.cancelTV, "field 'cancelTV'", TextView.class);
    cancelTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickCancelTV();
      }
    });
    target.fullNameET = Utils.findRequiredViewAsType(source, R.id.fullNameET, "field 'fullNameET'", EditText.class);
    target.mobileET = Utils.findRequiredViewAsType(source, R.id.mobileET, "field 'mobileET'", EditText.class);
    target.bankET = Utils.findRequiredViewAsType(source, R.id.bankET, "field 'bankET'", EditText.class);
    target.ifscCodeET = Utils.findRequiredViewAsType(source, R.id.ifscCodeET, "field 'ifscCodeET'", EditText.class);
    target.branchNameET = Utils.findRequiredViewAsType(source, R.id.branchNameET, "field 'branchNameET'", EditText.class);
    target.accountNumberET1 = Utils.findRequiredViewAsType(source, R.id.accountNumberET1, "field 'accountNumberET1'", EditText.class);
    target.accountNumberET2 = Utils.findRequiredViewAsType(source, R.id.accountNumberET2, "field 'accountNumberET2'", EditText.class);
    target.checkboxTerm = Utils.findRequiredViewAsType(source, R.id.checkboxTerm, "field 'checkboxTerm'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.claimTV, "field 'claimTV' and method 'OnClickClaimTv'");
    target.claimTV = Utils.castView(view, R.id.claimTV, "field 'claimTV'", TextView.class);
    claimTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickClaimTv();
      }
    });
    target.editTV = Utils.findRequiredViewAsType(source, R.id.editTV, "field 'editTV'", TextView.class);
  }

  @Override
  public void unbind() {
    ClaimActivity target = this.target;
    // Checked first, so a repeated unbind fails loudly instead of calling setOnClickListener on
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBackBtn = null;
    target.toolbartitleTV = null;
    target.cancelTV = null;
    target.fullNameET = null;
    target.mobileET = null;
    target.bankET = null;
    target.ifscCodeET = null;
    target.branchNameET = null;
    target.accountNumberET1 = null;
    target.accountNumberET2 = null;
    target.checkboxTerm = null;
    target.claimTV = null;
    target.editTV = null;

    // Clearing the listeners removes the views' references to the anonymous listeners, which hold
    // the activity.
    toolbarBackBtnView.setOnClickListener(null);
    toolbarBackBtnView = null;
    cancelTVView.setOnClickListener(null);
    cancelTVView = null;
    claimTVView.setOnClickListener(null);
    claimTVView = null;
  }
}
