/*
 * Shows the user's invitation code under a banner image and lets a long press copy it to the
 * clipboard. onCreate sizes the banner from the screen width. It then shows the code cached by
 * UserPreference, or, when none is cached, calls accountcheck to fetch the account, store it and
 * read the code back from preferences. The pending request is kept in mAccountcheck so that
 * onDestroy can cancel it.
 */
package com.zalvodex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvodex.http.ZalvoDexService;
import com.zalvodex.http.data.AccountResponseData;
import com.zalvodex.http.respose.AccountResponse;
import com.zalvodex.util.EventBusHelper;
import com.zalvodex.util.HttpResponseHelper;
import com.zalvodex.util.ScreenUtils;
import com.zalvodex.util.UserPreference;
import com.zalvodex.view.ToastUtil;
import com.dranerel.zalvodex.R;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvitationActivity extends BaseFragmentActivity implements View.OnLongClickListener {
    @BindView(R.id.base_iv)
    ImageView mBaseIV;
    @BindView(R.id.invitation_code)
    TextView mCodeTV;

    /**
     * Opens the screen with no extras, because everything it shows comes from UserPreference or
     * the account request.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, InvitationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_invitation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackIconEnable();
        setActivityTitle(R.string.str_menu_invitation);

        // Keep the banner at a 750:578 aspect ratio of the screen width
        int h = ScreenUtils.getScreenWidth(this) * 578 / 750;
        // Multiplying before dividing keeps integer precision: a 1080-pixel-wide screen gives 1080
        // * 578 / 750 = 832, whereas 1080 / 750 * 578 would give 578.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        mBaseIV.setLayoutParams(lp);
        // Only a null cached code triggers the network request; any non-null value is shown
        // directly.
        String invi = UserPreference.getInvi(this);
        if (UserPreference.getInvi(this) == null) {
            accountcheck();
        } else {
            mCodeTV.setText(invi);
        }
        // The listener is attached even while the request is pending; onLongClick rereads
        // preferences, so it copies nothing until a code has been stored.
        mCodeTV.setOnLongClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onNext from writing to mCodeTV after the activity is gone; the field is
        // null when the code came from the cache.
        if (mAccountcheck != null) {
            mAccountcheck.unsubscribe();
        }
    }

    /**
     * Set only when accountcheck runs, so it stays null for a cached code.
     */
    private Subscription mAccountcheck;


    private void accountcheck() {
        showProgress();
        mAccountcheck = ZalvoDexService.getMyGirlService().accountcheck().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<AccountResponse>() {
                    @Override
                    public void onCompleted() {
                        // RxJava delivers exactly one of onCompleted and onError, so hiding the
                        // progress in both ends it once per request.
                        dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        ToastUtil.showShortToast(InvitationActivity.this, R.string.msg_net_err);
                    }

                    @Override
                    public void onNext(AccountResponse response) {
                        // Only a response accepted by HttpResponseHelper is saved and shown;
                        // otherwise the code label keeps its layout text.
                        if (HttpResponseHelper.isSuccess(InvitationActivity.this, response)) {
                            AccountResponseData data = response.getData();
                            UserPreference.setAccountCheck(InvitationActivity.this, data);
                            EventBusHelper.sendEvent(EventBusHelper.EVENT_UPDATE_INFO);
                            // The code is read back from UserPreference rather than taken from
                            // data, so the label shows what setAccountCheck stored.
                            mCodeTV.setText(UserPreference.getInvi(InvitationActivity.this));
                        }
                    }
                });
    }


    // Long press copies the invitation code to the clipboard
    @Override
    public boolean onLongClick(View v) {
        String invi = UserPreference.getInvi(this);
        // Returning true below consumes the long press even when no code exists; trim removes
        // surrounding whitespace before copying.
        if (invi != null) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmb.setText(invi.trim());
            ToastUtil.showShortToast(this, R.string.msg_invitation_copy);
            cmb.getText();
        }
        return true;
    }
}
