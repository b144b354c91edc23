/*
 * Wires MainMapActivity's layout to its click handlers. The constructor finds six required views,
 * assigns mGuideRL, and gives each view a debouncing listener that forwards to guide, close,
 * doLocation, doScan, doCustomerServices or doMenu. unbind clears the field and detaches all six
 * listeners.
 */
package com.zalvodex.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dranerel.zalvodex.R;

public class MainMapActivity_ViewBinding<T extends MainMapActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these fields keeps a view that has a click listener, so that unbind can detach it.
   */
  private View view2131624071;

  private View view2131624072;

  private View view2131624073;

  private View view2131624074;

  private View view2131624075;

  private View view2131624070;

  public MainMapActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The guide layout is both a field and a click target: tapping it opens the help page, while
    // its close child hides it.
    view = finder.findRequiredView(source, R.id.guide, "field 'mGuideRL' and method 'guide'");
    target.mGuideRL = finder.castView(view, R.id.guide, "field 'mGuideRL'", RelativeLayout.class);
    view2131624071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guide();
      }
    });
    // The remaining five views carry click handlers only and are not assigned to fields on the
    // activity.
    view = finder.findRequiredView(source, R.id.close, "method 'close'");
    view2131624072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.location_im, "method 'doLocation'");
    view2131624073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.scan, "method 'doScan'");
    view2131624074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doScan();
      }
    });
    view = finder.findRequiredView(source, R.id.customer_services, "method 'doCustomerServices'");
    view2131624075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCustomerServices();
      }
    });
    view = finder.findRequiredView(source, R.id.menu, "method 'doMenu'");
    view2131624070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doMenu();
      }
    });
  }

  /**
   * mGuideRL is the only field to clear; the stored views are still needed to remove their
   * listeners.
   */
  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGuideRL = null;

    view2131624071.setOnClickListener(null);
    view2131624071 = null;
    view2131624072.setOnClickListener(null);
    view2131624072 = null;
    view2131624073.setOnClickListener(null);
    view2131624073 = null;
    view2131624074.setOnClickListener(null);
    view2131624074 = null;
    view2131624075.setOnClickListener(null);
    view2131624075 = null;
    // Detaching the listeners releases the references that their anonymous classes hold to the
    // activity.
    view2131624070.setOnClickListener(null);
    view2131624070 = null;

    this.target = null;
  }
}
