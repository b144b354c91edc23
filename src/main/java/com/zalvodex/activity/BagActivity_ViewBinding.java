/*
 * Wires BagActivity's views and click handlers: the constructor looks up each required view in the
 * source, casts it, stores it in the activity's fields, and attaches debounced click listeners
 * that call deposit, recharge and details. The three clicked views are kept in fields so unbind
 * can detach their listeners; unbind then nulls the activity's view fields and the target, so a
 * second call throws.
 */
package com.zalvodex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dranerel.zalvodex.R;

public class BagActivity_ViewBinding<T extends BagActivity> implements Unbinder {
  protected T target;

  private View view2131624044;

  private View view2131624041;

  private View view2131624046;

  public BagActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRechargeTV = finder.findRequiredViewAsType(source, R.id.recharge_tv, "field 'mRechargeTV'", TextView.class);
    target.mDepositTV = finder.findRequiredViewAsType(source, R.id.deposit_tv, "field 'mDepositTV'", TextView.class);
    // deposit_ll is both a field and a click target, so it is found once and then cast to TextView
    // for the field; a missing view or a wrong type makes the lookup throw, with the description
    // string in the message.
    view = finder.findRequiredView(source, R.id.deposit_ll, "field 'mDepositLL' and method 'deposit'");
    target.mDepositLL = finder.castView(view, R.id.deposit_ll, "field 'mDepositLL'", TextView.class);
    view2131624046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deposit();
      }
    });
    target.mBaseIV = finder.findRequiredViewAsType(source, R.id.base_iv, "field 'mBaseIV'", ImageView.class);
    // recharge_ll and details are click targets only, so no activity field is assigned for them.
    view = finder.findRequiredView(source, R.id.recharge_ll, "method 'recharge'");
    view2131624044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge();
      }
    });
    view = finder.findRequiredView(source, R.id.details, "method 'details'");
    view2131624041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.details();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRechargeTV = null;
    target.mDepositTV = null;
    target.mDepositLL = null;
    target.mBaseIV = null;

    view2131624046.setOnClickListener(null);
    view2131624046 = null;
    view2131624044.setOnClickListener(null);
    view2131624044 = null;
    view2131624041.setOnClickListener(null);
    view2131624041 = null;

    this.target = null;
  }
}
