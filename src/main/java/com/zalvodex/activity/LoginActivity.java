/*
 * Logs a user in with a mobile number and an SMS verification code. onCreate reads an origin code
 * from the intent and colours part of the agreement text. It also wires a watcher that enables the
 * send button only once the number field holds at least 11 characters. sendCode requests an SMS
 * and, when the server accepts, starts the TimeButton and moves focus to the code field. login
 * submits both values; on success it stores the returned data, broadcasts EVENT_LOGIN_SUCCESS
 * carrying the origin code and closes, so the caller (MainMapActivity for scan and menu) can
 * resume the action that required login.
 */
package com.zalvodex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvodex.DDConstant;
import com.zalvodex.http.ZalvoDexService;
import com.zalvodex.http.data.LoginResponseData;
import com.zalvodex.http.respose.LoginResponse;
import com.zalvodex.http.respose.SmsResponse;
import com.zalvodex.util.EventBusHelper;
import com.zalvodex.util.HttpResponseHelper;
import com.zalvodex.util.UserPreference;
import com.zalvodex.view.TimeButton;
import com.zalvodex.view.ToastUtil;
import com.dranerel.zalvodex.R;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseFragmentActivity {
    @BindView(R.id.account_ed)
    EditText mAccountET;
    @BindView(R.id.verify_code)
    EditText mVerifyCode;
    @BindView(R.id.send_code)
    TimeButton mSendCode;
    @BindView(R.id.login_agreement)
    TextView mLoginAgreement;
    /**
     * Origin code taken from the intent, one of the FROM_ constants, defaulting to FROM_LOGOUT
     * when the extra is absent; it is echoed back in the login event.
     */
    private int mFrom;

    /**
     * Callers pass these to start, and they return unchanged in EVENT_LOGIN_SUCCESS;
     * MainMapActivity acts only on FROM_SCAN and FROM_MENU.
     */
    public static final int FROM_LOGOUT = 0;
    public static final int FROM_MENU = 1;
    public static final int FROM_SCAN = 2;
    public static final int FROM_MOVING = 3;

    public static void start(Context context, int from) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        // Stored under DDConstant.DATA, the same key onCreate reads.
        intent.putExtra(DDConstant.DATA, from);
        context.startActivity(intent);
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackIconEnable();
        mFrom = getIntent().getIntExtra(DDConstant.DATA, FROM_LOGOUT);
        SpannableString spannableString = new SpannableString(getString(R.string.str_login_agreement));
        // Colours characters 14 to 21 (the end index 22 is exclusive) of the agreement string;
        // these offsets must follow any change to that string, and a string shorter than 22
        // characters makes setSpan throw IndexOutOfBoundsException.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_yellow)),
                14, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mLoginAgreement.setText(spannableString);
        // The account text is cleared before the watcher is added, so the watcher does not fire
        // for it; that is why the send button is disabled explicitly at the end of onCreate.
        mAccountET.setText("");
        mAccountET.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Sending a code is only allowed once a full 11-digit mobile number is entered
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked, not whether the characters are digits: 10 characters
                // keep the button disabled, while 11 or 12 enable it.
                if (s.length() >= 11) {
                    mSendCode.setEnabled(true);
                } else {
                    mSendCode.setEnabled(false);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        mVerifyCode.setText("");
        // Starts disabled because no watcher event has run yet for the empty account field.
        mSendCode.setEnabled(false);
    }

    @OnClick(R.id.send_code)
    public void sendCode() {
        // The length-based enabling is bypassed when the button is clicked through other means, so
        // emptiness is checked again here.
        if (TextUtils.isEmpty(mAccountET.getText())) {
            ToastUtil.showShortToast(this, "");
            return;
        }
        String mobile = mAccountET.getText().toString();
        showProgress();
        ZalvoDexService.getMyGirlService().sms(mobile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<SmsResponse>() {
                    @Override
                    public void onCompleted() {
                        // RxJava ends with exactly one of onCompleted and onError, so each hides
                        // the progress once.
                        dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        ToastUtil.showShortToast(LoginActivity.this, R.string.msg_net_err);
                    }

                    @Override
                    public void onNext(SmsResponse smsResponse) {
                        if (HttpResponseHelper.isSuccess(LoginActivity.this, smsResponse)) {
                            // The button is started only after an accepted response; a rejected or
                            // failed request leaves it as it was so the user can retry.
                            mSendCode.start();
                            mVerifyCode.requestFocus();
                        }
                    }
                });
    }

    @OnClick(R.id.login_agreement)
    public void loginAgreement() {
        WebActivity.start(this, "https://bikeshare.example/term-service.php");
    }

    @OnClick(R.id.login)
    public void login() {
        if (TextUtils.isEmpty(mAccountET.getText())) {
            ToastUtil.showShortToast(this, "");
            return;
        }
        if (TextUtils.isEmpty(mVerifyCode.getText())) {
            ToastUtil.showShortToast(this, "");
            return;
        }
        String mobile = mAccountET.getText().toString();
        String code = mVerifyCode.getText().toString();
        showProgress();
        ZalvoDexService.getMyGirlService().login(mobile, code).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<LoginResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        ToastUtil.showShortToast(LoginActivity.this, R.string.msg_net_err);
                    }

                    @Override
                    public void onNext(LoginResponse loginResponse) {
                        // Login uses isLoginSuccess rather than isSuccess; an accepted response
                        // with null data leaves the screen open without saving or broadcasting.
                        if (HttpResponseHelper.isLoginSuccess(LoginActivity.this, loginResponse)) {
                            LoginResponseData data = loginResponse.getData();
                            if (data != null) {
                                UserPreference.setLoginResponseData(LoginActivity.this, data);
                                // The data is saved before the event is posted, so subscribers
                                // reading UserPreference see the logged-in state; finish then
                                // returns to the calling screen.
                                EventBusHelper.sendEvent(EventBusHelper.EVENT_LOGIN_SUCCESS, mFrom);
                                finish();
                            }
                        }
                    }
                });
    }
}
