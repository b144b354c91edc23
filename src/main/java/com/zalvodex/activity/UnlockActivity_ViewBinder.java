/*
 * Butter Knife entry point that builds an UnlockActivity_ViewBinding for the given target and view
 * source and returns it as the Unbinder.
 */
package com.zalvodex.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UnlockActivity_ViewBinder implements ViewBinder<UnlockActivity> {
  @Override public Unbinder bind(Finder finder, UnlockActivity target, Object source) {
    return new UnlockActivity_ViewBinding<>(target, finder, source);
  }
}
