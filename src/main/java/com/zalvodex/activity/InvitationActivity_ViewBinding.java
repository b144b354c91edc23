/*
 * Fills InvitationActivity's two view fields from the layout when constructed and clears them
 * again in unbind. No click listener is attached here, because the activity sets its own
 * long-press listener. The lookups are required, so a layout missing either id fails at bind time.
 */
package com.zalvodex.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranerel.zalvodex.R;

public class InvitationActivity_ViewBinding<T extends InvitationActivity> implements Unbinder {
  protected T target;

  public InvitationActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mBaseIV = finder.findRequiredViewAsType(source, R.id.base_iv, "field 'mBaseIV'", ImageView.class);
    target.mCodeTV = finder.findRequiredViewAsType(source, R.id.invitation_code, "field 'mCodeTV'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // unbind works once; after the target is cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBaseIV = null;
    target.mCodeTV = null;

    this.target = null;
  }
}
