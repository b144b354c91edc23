/*
 * ButterKnife calls this factory to bind a MovingActivity; it returns a
 * MovingActivity_ViewBinding, which does every lookup in its constructor and also serves as the
 * Unbinder.
 */
package com.zalvodex.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MovingActivity_ViewBinder implements ViewBinder<MovingActivity> {
  @Override public Unbinder bind(Finder finder, MovingActivity target, Object source) {
    return new MovingActivity_ViewBinding<>(target, finder, source);
  }
}
