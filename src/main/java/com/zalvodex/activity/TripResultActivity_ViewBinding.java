/*
 * Fills the five view fields of a TripResultActivity from its layout by id, and fails if a
 * required view is missing or has the wrong type. unbind clears the fields again. There are no
 * click bindings, so unbinding only sets fields to null.
 */
package com.zalvodex.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranerel.zalvodex.R;

public class TripResultActivity_ViewBinding<T extends TripResultActivity> implements Unbinder {
  protected T target;

  public TripResultActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mBaseLL = finder.findRequiredViewAsType(source, R.id.base_ll, "field 'mBaseLL'", LinearLayout.class);
    target.mCostTV = finder.findRequiredViewAsType(source, R.id.cost, "field 'mCostTV'", TextView.class);
    target.mTimeTV = finder.findRequiredViewAsType(source, R.id.time, "field 'mTimeTV'", TextView.class);
    target.mBikeTV = finder.findRequiredViewAsType(source, R.id.bike, "field 'mBikeTV'", TextView.class);
    target.mBalanceTV = finder.findRequiredViewAsType(source, R.id.balance, "field 'mBalanceTV'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBaseLL = null;
    target.mCostTV = null;
    target.mTimeTV = null;
    target.mBikeTV = null;
    target.mBalanceTV = null;

    this.target = null;
  }
}
