/*
 * Entry point butterknife uses to bind an InvitationActivity; it only constructs an
 * InvitationActivity_ViewBinding and returns it as the Unbinder.
 */
package com.zalvodex.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InvitationActivity_ViewBinder implements ViewBinder<InvitationActivity> {
  @Override public Unbinder bind(Finder finder, InvitationActivity target, Object source) {
    return new InvitationActivity_ViewBinding<>(target, finder, source);
  }
}
