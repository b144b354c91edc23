/*
 * Binds MovingActivity's cost, balance, time and advert views into its fields, and gives the left
 * and right buttons debouncing click listeners that call left() and right(). The two button views
 * are kept in fields so that unbind can detach their listeners. unbind nulls every reference and
 * throws if it is called a second time.
 */
package com.zalvodex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dranerel.zalvodex.R;

public class MovingActivity_ViewBinding<T extends MovingActivity> implements Unbinder {
  protected T target;

  private View view2131624087;

  private View view2131624088;

  public MovingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the id is missing from the layout or
    // belongs to a view of another type.
    target.mCostTV = finder.findRequiredViewAsType(source, R.id.cost, "field 'mCostTV'", TextView.class);
    target.mBalanceTV = finder.findRequiredViewAsType(source, R.id.balance, "field 'mBalanceTV'", TextView.class);
    target.mTimeTV = finder.findRequiredViewAsType(source, R.id.time, "field 'mTimeTV'", TextView.class);
    target.mAdvert = finder.findRequiredViewAsType(source, R.id.advert, "field 'mAdvert'", ImageView.class);
    view = finder.findRequiredView(source, R.id.left, "method 'left'");
    view2131624087 = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so one fast double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.left();
      }
    });
    view = finder.findRequiredView(source, R.id.right, "method 'right'");
    view2131624088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.right();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so this guard makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCostTV = null;
    target.mBalanceTV = null;
    target.mTimeTV = null;
    target.mAdvert = null;

    view2131624087.setOnClickListener(null);
    view2131624087 = null;
    view2131624088.setOnClickListener(null);
    view2131624088 = null;

    this.target = null;
  }
}
