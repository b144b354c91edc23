/*
 * Connects LoginActivity's annotated fields and click methods to its layout. The constructor looks
 * up each required view, assigns the field, and attaches a debouncing click listener that forwards
 * to sendCode, loginAgreement or login. unbind reverses all of this, clearing the fields and
 * detaching every listener.
 */
package com.zalvodex.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zalvodex.view.TimeButton;
import com.dranerel.zalvodex.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these fields holds a view that received a click listener, kept so that unbind can
   * detach it.
   */
  private View view2131624066;

  private View view2131624068;

  private View view2131624067;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mAccountET = finder.findRequiredViewAsType(source, R.id.account_ed, "field 'mAccountET'", EditText.class);
    target.mVerifyCode = finder.findRequiredViewAsType(source, R.id.verify_code, "field 'mVerifyCode'", EditText.class);
    // send_code serves as both a field and a click target, so it is found once and then cast to
    // TimeButton; a view of another type makes the cast fail at bind time.
    view = finder.findRequiredView(source, R.id.send_code, "field 'mSendCode' and method 'sendCode'");
    target.mSendCode = finder.castView(view, R.id.send_code, "field 'mSendCode'", TimeButton.class);
    view2131624066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    view = finder.findRequiredView(source, R.id.login_agreement, "field 'mLoginAgreement' and method 'loginAgreement'");
    target.mLoginAgreement = finder.castView(view, R.id.login_agreement, "field 'mLoginAgreement'", TextView.class);
    view2131624068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginAgreement();
      }
    });
    // The login button only needs a click handler, so it gets no field on the activity.
    view = finder.findRequiredView(source, R.id.login, "method 'login'");
    view2131624067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAccountET = null;
    target.mVerifyCode = null;
    target.mSendCode = null;
    target.mLoginAgreement = null;

    // Detaching the listeners drops the anonymous classes' references to the activity along with
    // the stored views.
    view2131624066.setOnClickListener(null);
    view2131624066 = null;
    view2131624068.setOnClickListener(null);
    view2131624068 = null;
    view2131624067.setOnClickListener(null);
    view2131624067 = null;

    this.target = null;
  }
}
