/*
 * Factory that the binding library calls to create a TripResultActivity_ViewBinding for a given
 * activity and view source.
 */
package com.zalvodex.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TripResultActivity_ViewBinder implements ViewBinder<TripResultActivity> {
  @Override
  public Unbinder bind(Finder finder, TripResultActivity target, Object source) {
    return new TripResultActivity_ViewBinding<>(target, finder, source);
  }
}
