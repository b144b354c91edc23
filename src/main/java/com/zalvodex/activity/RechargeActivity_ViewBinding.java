/*
 * Connects a RechargeActivity to its layout. The constructor looks up the three views by id,
 * stores them in the activity's fields and wires the recharge button to recharge() through a
 * debouncing click listener. unbind reverses this by clearing the fields and the listener, and it
 * may be called only once.
 */
package com.zalvodex.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dranerel.zalvodex.R;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the recharge button.
   */
  private View view2131624052;

  public RechargeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mRechargePath = finder.findRequiredViewAsType(source, R.id.recharge_path, "field 'mRechargePath'", RadioGroup.class);
    target.mRechargeMoney = finder.findRequiredViewAsType(source, R.id.recharge_money, "field 'mRechargeMoney'", RadioGroup.class);
    target.mRechargeTV = finder.findRequiredViewAsType(source, R.id.account_value, "field 'mRechargeTV'", TextView.class);
    view2131624052 = finder.findRequiredView(source, R.id.recharge, "method 'recharge'");
    view2131624052.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRechargePath = null;
    target.mRechargeMoney = null;
    target.mRechargeTV = null;

    view2131624052.setOnClickListener(null);
    view2131624052 = null;

    this.target = null;
  }
}
