/*
 * Butter Knife entry point that builds a WebActivity_ViewBinding for the given target and view
 * source and returns it as the Unbinder.
 */
package com.zalvodex.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebActivity_ViewBinder implements ViewBinder<WebActivity> {
  @Override public Unbinder bind(Finder finder, WebActivity target, Object source) {
    return new WebActivity_ViewBinding<>(target, finder, source);
  }
}
