/*
 * Screen that asks the user for an invite code and sends it to the server. start puts the caller's
 * origin code in the intent, and onCreate reads it into mFrom. begin sends the code on an IO
 * thread and handles the reply on the main thread. A status of 0 sets the new-user flag, posts a
 * login-success event carrying mFrom and closes the screen. The right button and back navigation
 * set the same flag before leaving.
 */
package com.zalvodex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvodex.DDConstant;
import com.zalvodex.http.ZalvoDexService;
import com.zalvodex.http.data.InviData;
import com.zalvodex.http.respose.InviResponse;
import com.zalvodex.util.EventBusHelper;
import com.zalvodex.util.HttpResponseHelper;
import com.zalvodex.util.UserPreference;
import com.zalvodex.view.ToastUtil;
import com.dranerel.zalvodex.R;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewUserActivity extends BaseFragmentActivity {

    @BindView(R.id.invite_ed) EditText mInviteET;
    /**
     * Origin code from the launching intent, passed on unchanged in the login-success event.
     */
    private int mFrom;
    public static void start(Context context,int from) {
        Intent intent = new Intent();
        intent.setClass(context, NewUserActivity.class);

        intent.putExtra(DDConstant.DATA,from);
        context.startActivity(intent);
    }

    @Override public int getContentViewId() {
        return R.layout.activity_new_user;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackIconEnable();

        // Falls back to LoginActivity.FROM_LOGOUT when the intent carries no DATA extra.
        mFrom = getIntent().getIntExtra(DDConstant.DATA, LoginActivity.FROM_LOGOUT);
    }

    @OnClick(R.id.right) public void right(){
        goBack();
    }

    /**
     * Every exit through goBack sets the new-user flag to true first, so skipping the code records
     * the same flag as a successful submit.
     */
    @Override public void goBack() {
        UserPreference.setIsNewUser(this,true);
        super.goBack();
    }

    @OnClick(R.id.begin) public void begin(){
        // An empty field only shows a toast: no request is sent and no progress is shown.
        if (TextUtils.isEmpty(mInviteET.getText())){
            ToastUtil.showShortToast(this,"请填写邀请码");
        } else {
            String invi = mInviteET.getText().toString();
            showProgress();
            // The progress shown just above is dismissed in onCompleted or in onError.
            ZalvoDexService.getMyGirlService().invi(invi).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<InviResponse>() {
                        @Override
                        public void onCompleted() {
                            dismissProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissProgress();
                            ToastUtil.showShortToast(NewUserActivity.this,
                                    R.string.msg_net_err);
                        }

                        @Override
                        public void onNext(InviResponse response) {
                            // A reply that fails the helper's check, or that has no data, leaves
                            // the screen open and triggers nothing more here.
                            if (HttpResponseHelper.isSuccess(NewUserActivity.this,
                                    response)) {

                                InviData data = response.getData();
                                if (data != null){
                                    ToastUtil.showShortToast(NewUserActivity.this,response.getData().getMsg());
                                    // The server message is shown whatever the status, but only
                                    // status 0 closes the screen, so with any other status the
                                    // user can try again.
                                    if (response.getData().getStatus() == 0){
                                        UserPreference.setIsNewUser(NewUserActivity.this,true);
                                        EventBusHelper.sendEvent(EventBusHelper.EVENT_LOGIN_SUCCESS, mFrom);

                                        finish();
                                    }
                                }
                            }
                        }
                    });
        }
    }
}
