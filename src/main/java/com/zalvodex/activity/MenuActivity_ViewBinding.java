/*
 * Wires MenuActivity's views. The constructor looks up the four display views by id and stores
 * them in the activity's fields. It then finds the six menu rows and gives each one a debouncing
 * click listener that calls the matching activity method. Each row view is kept in its own field
 * so that unbind can detach its listener later. unbind undoes all of this once and leaves the
 * binding unusable afterward.
 */
package com.zalvodex.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dranerel.zalvodex.R;

public class MenuActivity_ViewBinding<T extends MenuActivity> implements Unbinder {
  protected T target;

  /**
   * There is one such field for each clickable row, holding the reference that unbind needs to
   * clear that row's listener.
   */
  private View view2131624082;

  private View view2131624081;

  private View view2131624084;

  private View view2131624085;

  private View view2131624083;

  private View view2131624086;

  public MenuActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or belongs to a view of
    // another type; the quoted string names the field in that error.
    target.mMobileTV = finder.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileTV'", TextView.class);
    target.mRentCountTV = finder.findRequiredViewAsType(source, R.id.rent_count, "field 'mRentCountTV'", TextView.class);
    target.mTotalDurationTV = finder.findRequiredViewAsType(source, R.id.total_duration, "field 'mTotalDurationTV'", TextView.class);
    target.mBaseRl = finder.findRequiredViewAsType(source, R.id.base_rl, "field 'mBaseRl'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.trip, "method 'goTrip'");
    view2131624082 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTrip();
      }
    });
    view = finder.findRequiredView(source, R.id.bag, "method 'goBag'");
    view2131624081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBag();
      }
    });
    view = finder.findRequiredView(source, R.id.invitation, "method 'goInvitation'");
    view2131624084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goInvitation();
      }
    });
    view = finder.findRequiredView(source, R.id.mycoupon, "method 'goMycoupon'");
    view2131624085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMycoupon();
      }
    });
    view = finder.findRequiredView(source, R.id.help, "method 'goHelp'");
    view2131624083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.logout, "method 'doLogout'");
    view2131624086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLogout();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMobileTV = null;
    target.mRentCountTV = null;
    target.mTotalDurationTV = null;
    target.mBaseRl = null;

    // Each listener is removed before its reference is dropped, so the row views no longer hold
    // callbacks into the activity.
    view2131624082.setOnClickListener(null);
    view2131624082 = null;
    view2131624081.setOnClickListener(null);
    view2131624081 = null;
    view2131624084.setOnClickListener(null);
    view2131624084 = null;
    view2131624085.setOnClickListener(null);
    view2131624085 = null;
    view2131624083.setOnClickListener(null);
    view2131624083 = null;
    view2131624086.setOnClickListener(null);
    view2131624086 = null;

    this.target = null;
  }
}
