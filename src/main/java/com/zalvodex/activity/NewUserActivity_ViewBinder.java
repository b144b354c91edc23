package com.zalvodex.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class NewUserActivity_ViewBinder implements ViewBinder<NewUserActivity> {
  /**
   * Butter Knife calls this to bind the activity. All the work is in NewUserActivity_ViewBinding.
   */
  @Override
  public Unbinder bind(Finder finder, NewUserActivity target, Object source) {
    return new NewUserActivity_ViewBinding<>(target, finder, source);
  }
}
