/*
 * Binds NewUserActivity's invite field and its two buttons, sending clicks on the right and begin
 * views to target.right() and target.begin() through debouncing listeners.
 */
package com.zalvodex.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dranerel.zalvodex.R;

// Generated code from Butter Knife. Do not modify!
public class NewUserActivity_ViewBinding<T extends NewUserActivity> implements Unbinder {
  protected T target;

  /**
   * Views are kept so that unbind can remove their listeners.
   */
  private View view2131427468;

  private View view2131427470;

  public NewUserActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mInviteET = finder.findRequiredViewAsType(source, R.id.invite_ed, "field 'mInviteET'", EditText.class);
    view = finder.findRequiredView(source, R.id.right, "method 'right'");
    view2131427468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.right();
      }
    });
    view = finder.findRequiredView(source, R.id.begin, "method 'begin'");
    view2131427470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.begin();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInviteET = null;

    // Removing the listeners drops the references they hold to target.
    view2131427468.setOnClickListener(null);
    view2131427468 = null;
    view2131427470.setOnClickListener(null);
    view2131427470 = null;

    this.target = null;
  }
}
