/*
 * ButterKnife entry point for BagActivity; bind just builds a BagActivity_ViewBinding, which does
 * every lookup in its constructor.
 */
package com.zalvodex.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BagActivity_ViewBinder implements ViewBinder<BagActivity> {
  @Override public Unbinder bind(Finder finder, BagActivity target, Object source) {
    return new BagActivity_ViewBinding<>(target, finder, source);
  }
}
