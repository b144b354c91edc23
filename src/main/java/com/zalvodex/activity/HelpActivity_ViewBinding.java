/*
 * Attaches debounced click listeners to HelpActivity's five help entries, each calling one of the
 * activity's go methods. HelpActivity has no bound fields, so the constructor only finds views and
 * sets listeners, and unbind only detaches them. The views are held in fields so unbind can reach
 * them again; nulling target afterwards makes a second unbind throw.
 */
package com.zalvodex.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dranerel.zalvodex.R;

public class HelpActivity_ViewBinding<T extends HelpActivity> implements Unbinder {
  protected T target;

  private View view2131624053;

  private View view2131624054;

  private View view2131624055;

  private View view2131624056;

  private View view2131624057;

  public HelpActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, naming the method in its error, so each
    // of the five ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.agreement, "method 'goAgreement'");
    view2131624053 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which helps keep a quick double tap
    // from opening the page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAgreement();
      }
    });
    view = finder.findRequiredView(source, R.id.deposit_explain, "method 'goDepositExplain'");
    view2131624054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goDepositExplain();
      }
    });
    view = finder.findRequiredView(source, R.id.recharge_explain, "method 'goRechargeExplain'");
    view2131624055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goRechargeExplain();
      }
    });
    view = finder.findRequiredView(source, R.id.about, "method 'goAbout'");
    view2131624056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAbout();
      }
    });
    view = finder.findRequiredView(source, R.id.contact, "method 'goContact'");
    view2131624057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goContact();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // There are no activity fields to clear, so unbind goes straight to detaching the listeners.
    view2131624053.setOnClickListener(null);
    view2131624053 = null;
    view2131624054.setOnClickListener(null);
    view2131624054 = null;
    view2131624055.setOnClickListener(null);
    view2131624055 = null;
    view2131624056.setOnClickListener(null);
    view2131624056 = null;
    view2131624057.setOnClickListener(null);
    view2131624057 = null;

    this.target = null;
  }
}
