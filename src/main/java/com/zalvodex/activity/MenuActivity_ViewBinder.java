/*
 * ButterKnife calls this factory to bind a MenuActivity; it returns a MenuActivity_ViewBinding,
 * which does every lookup in its constructor and also serves as the Unbinder.
 */
package com.zalvodex.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MenuActivity_ViewBinder implements ViewBinder<MenuActivity> {
  @Override public Unbinder bind(Finder finder, MenuActivity target, Object source) {
    return new MenuActivity_ViewBinding<>(target, finder, source);
  }
}
