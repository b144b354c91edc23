/*
 * Entry point butterknife uses to bind a MainMapActivity; it only constructs a
 * MainMapActivity_ViewBinding and returns it as the Unbinder.
 */
package com.zalvodex.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainMapActivity_ViewBinder implements ViewBinder<MainMapActivity> {
  @Override public Unbinder bind(Finder finder, MainMapActivity target, Object source) {
    return new MainMapActivity_ViewBinding<>(target, finder, source);
  }
}
