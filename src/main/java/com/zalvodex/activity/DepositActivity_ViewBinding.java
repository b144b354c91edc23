/*
 * Looks up DepositActivity's radio group and text views in the source, writes them into its
 * fields, and attaches a debounced listener to the recharge view that calls recharge(). The
 * recharge view is found once and then cast for the field, since it is both field and click
 * target. unbind clears the listener, the fields and the target, so a second call throws.
 */
package com.zalvodex.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dranerel.zalvodex.R;

public class DepositActivity_ViewBinding<T extends DepositActivity> implements Unbinder {
  protected T target;

  private View view2131624052;

  public DepositActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRechargePath = finder.findRequiredViewAsType(source, R.id.recharge_path, "field 'mRechargePath'", RadioGroup.class);
    target.mDepositTV = finder.findRequiredViewAsType(source, R.id.deposit, "field 'mDepositTV'", TextView.class);
    view = finder.findRequiredView(source, R.id.recharge, "field 'mRecharge' and method 'recharge'");
    target.mRecharge = finder.castView(view, R.id.recharge, "field 'mRecharge'", TextView.class);
    view2131624052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, after target has been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRechargePath = null;
    target.mDepositTV = null;
    target.mRecharge = null;

    view2131624052.setOnClickListener(null);
    view2131624052 = null;

    this.target = null;
  }
}
