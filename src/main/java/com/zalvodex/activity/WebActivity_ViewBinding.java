/*
 * The constructor binds WebActivity's mPullToRefreshWebView to the required webview view. unbind
 * clears that field and the target, and throws IllegalStateException if the bindings were already
 * cleared.
 */
package com.zalvodex.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalvodex.view.pulltorefresh.PullToRefreshWebView;
import com.dranerel.zalvodex.R;

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  protected T target;

  public WebActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mPullToRefreshWebView = finder.findRequiredViewAsType(source, R.id.webview, "field 'mPullToRefreshWebView'", PullToRefreshWebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPullToRefreshWebView = null;

    this.target = null;
  }
}
