/*
 * Shows the fare, balance and elapsed time of a ride and polls the account every five seconds
 * until the server reports that the ride has ended. The two start overloads pick a mode through
 * the DATA extra. A non-negative value carries a uuid and rent data; that mode shows the advert
 * and sends an unlock request, and polling starts only if the request succeeds. A value of -1
 * carries account data, which is shown at once, and the first poll is queued for five seconds
 * later. mHandler and accountcheck form the poll loop, with each reply queueing the next message,
 * while onPause and onResume stop and restart it. A status of 0 ends the loop and opens a lock
 * dialog whose confirm button closes the screen.
 */
package com.zalvodex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.zalvodex.DDConstant;
import com.zalvodex.http.ZalvoDexService;
import com.zalvodex.http.data.AccountResponseData;
import com.zalvodex.http.data.RentResponseData;
import com.zalvodex.http.respose.AccountResponse;
import com.zalvodex.http.respose.UnLockResponse;
import com.zalvodex.util.HttpResponseHelper;
import com.zalvodex.util.ImageHelper;
import com.zalvodex.util.MapHelper;
import com.zalvodex.util.UserPreference;
import com.zalvodex.util.UtilHelper;
import com.zalvodex.view.ToastUtil;
import com.dranerel.zalvodex.R;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MovingActivity extends BaseFragmentActivity {
    @BindView(R.id.cost)
    TextView mCostTV;
    @BindView(R.id.balance)
    TextView mBalanceTV;
    @BindView(R.id.time)
    TextView mTimeTV;
    @BindView(R.id.advert)
    ImageView mAdvert;
    /**
     * Set only in account mode, when DATA is -1.
     */
    private AccountResponseData mAccountResponseData;
    /**
     * This field and mUUID are set only in unlock mode.
     */
    private RentResponseData mRentResponseData;
    private String mUUID;
    /**
     * Mode flag read from DATA. -1 selects account mode; any other value is passed on to the
     * unlock request.
     */
    private int mValue;

    /**
     * Becomes true once polling should run; onResume checks it before restarting the loop.
     */
    private boolean isUnlock = false;

    /**
     * The account check in flight; onPause unsubscribes it so its reply schedules no poll.
     */
    private Subscription mAccountcheck;

    /**
     * Every message triggers accountcheck, whatever its what. All callers use what 0, so
     * removeMessages(0) cancels pending polls.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            accountcheck();
        }
    };

    /**
     * Unlock mode. value must not be -1, or onCreate would read DATA1 as account data.
     */
    public static void start(Context context, int value, String uuid, RentResponseData model) {
        Intent intent = new Intent();
        intent.setClass(context, MovingActivity.class);
        intent.putExtra(DDConstant.DATA, value);
        intent.putExtra(DDConstant.DATA1, uuid);
        intent.putExtra(DDConstant.DATA2, model);
        context.startActivity(intent);
    }

    /**
     * Account mode. DATA is fixed at -1, and DATA1 holds the account data in place of a uuid.
     */
    public static void start(Context context, AccountResponseData accountResponseData) {
        Intent intent = new Intent();
        intent.setClass(context, MovingActivity.class);
        intent.putExtra(DDConstant.DATA, -1);
        intent.putExtra(DDConstant.DATA1, accountResponseData);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_moving;
    }

    @OnClick(R.id.left)
    public void left() {
        WebActivity.start(this, "https://bike-app.example/faq.php#unlockproblem");
    }

    @OnClick(R.id.right)
    public void right() {
        RechargeActivity.start(this, LoginActivity.FROM_MOVING);
    }

    /**
     * Empty override, so the hardware back key does nothing and the default finish never runs.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackIconEnable();
        // Defaults to -1, so an intent without DATA is handled as account mode.
        mValue = getIntent().getIntExtra(DDConstant.DATA, -1);
        if (mValue == -1) {
            mAccountResponseData = (AccountResponseData) getIntent().getSerializableExtra(DDConstant.DATA1);
            mBalanceTV.setText(UtilHelper.getMoney(mAccountResponseData.getUl_balance()));
            mCostTV.setText(UtilHelper.getMoney(mAccountResponseData.getUl_cost()));
            mTimeTV.setText(UtilHelper.getTime(mAccountResponseData.getUl_renttime()));

            // The first poll runs five seconds later; until then the screen shows the values
            // passed in the intent.
            mHandler.sendEmptyMessageDelayed(0, 5000);
            isUnlock = true;

            // Reuses the advert stored by an earlier unlock, and shows it only when both the image
            // and its alignment are non-null.
            String img = UserPreference.getTempImg(this);
            String alignment = UserPreference.getTempImgAlignment(this);
            if (img != null && alignment != null) {
                ImageHelper.showAD(this, findViewById(R.id.sv), mAdvert, img, alignment);
            }
        } else {
            mUUID = getIntent().getStringExtra(DDConstant.DATA1);
            mRentResponseData = (RentResponseData) getIntent().getSerializableExtra(DDConstant.DATA2);
            // Stores the advert so that a later account-mode start can show it again; lock()
            // clears it.
            UserPreference.setTempImg(MovingActivity.this, mRentResponseData.getAl_img(), mRentResponseData.getAl_alignment());
            ImageHelper.showAD(this, findViewById(R.id.sv), mAdvert,
                    mRentResponseData.getAl_img(), mRentResponseData.getAl_alignment());
            unlock();
        }
    }

    /**
     * Sends the unlock request with the position as "longitude,latitude". Without a location fix
     * both parts stay "0", giving "0,0".
     */
    private void unlock() {
        AMapLocation location = MapHelper.getLocation();
        String la = "0";
        String lo = "0";
        if (location != null) {
            la = String.valueOf(location.getLatitude());
            lo = String.valueOf(location.getLongitude());
        }
        String value = lo + "," + la;

        // The request runs on the io scheduler and its callbacks on the main thread, so onNext can
        // safely touch views and mHandler.
        ZalvoDexService.getMyGirlService().unlock(mUUID, value, mValue)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<UnLockResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast is shown; isUnlock stays false, so onResume
                        // starts no polling.
                        ToastUtil.showShortToast(MovingActivity.this, R.string.msg_net_err);
                    }

                    @Override
                    public void onNext(UnLockResponse response) {
                        if (HttpResponseHelper.isSuccess(MovingActivity.this, response)) {
                            // A 100 ms delay starts polling almost at once after a successful
                            // unlock.
                            mHandler.sendEmptyMessageDelayed(0, 100);
                            isUnlock = true;
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both steps are needed to stop polling while the screen is paused: one removes the queued
        // message, the other cancels the request already in flight.
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }
        if (mAccountcheck != null) {
            mAccountcheck.unsubscribe();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In unlock mode this stays false until the unlock succeeds, so resuming does not poll
        // before then.
        if (isUnlock) {
            // On the first resume in account mode, onCreate's delayed poll is already pending.
            if (mHandler != null && !mHandler.hasMessages(0)) {
                mHandler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any poll still queued. onPause always runs before onDestroy, so the request in
        // flight has already been unsubscribed.
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }
    }

    /**
     * One step of the poll loop. A status of 1 refreshes the three values, and a status of 0 stops
     * the loop and shows the lock dialog. A failed response, any other status, or a network error
     * queues the next poll five seconds later.
     */
    private void accountcheck() {
        mAccountcheck = ZalvoDexService.getMyGirlService().accountcheck()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<AccountResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error keeps the loop running by retrying after five seconds.
                        mHandler.sendEmptyMessageDelayed(0, 5000);
                    }

                    @Override
                    public void onNext(AccountResponse response) {
                        // A response that HttpResponseHelper rejects, or any status other than 0
                        // or 1, falls through to the re-queue below.
                        if (HttpResponseHelper.isSuccess(MovingActivity.this, response)) {
                            AccountResponseData accountResponseData = response.getData();
                            if (accountResponseData.getUl_status() == 1) {
                                mBalanceTV.setText(UtilHelper.getMoney(accountResponseData.getUl_balance()));
                                mCostTV.setText(UtilHelper.getMoney(accountResponseData.getUl_cost()));
                                mTimeTV.setText(UtilHelper.getTime(accountResponseData.getUl_renttime()));
                            } else if (accountResponseData.getUl_status() == 0) {
                                if (mHandler != null) {
                                    // Removes any poll already queued, such as one sent by
                                    // onResume, so that none fires after the ride has ended.
                                    mHandler.removeMessages(0);
                                }
                                lock();
                                // Returning here skips the re-queue at the end, which ends the
                                // loop.
                                return;
                            }
                        }
                        mHandler.sendEmptyMessageDelayed(0, 5000);
                    }
                });
    }

    /**
     * Clears the stored advert so the next account-mode start shows none, then shows a dialog that
     * neither the back key nor a tap outside can dismiss.
     */
    private void lock() {
        UserPreference.clearTempImg(this);

        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        // The custom layout is set after show(), once AlertDialog has installed its own content,
        // so that content does not replace it; the findViewById calls below depend on this.
        dialog.getWindow().setContentView(R.layout.dialog_lock);
        dialog.setCanceledOnTouchOutside(false);
        // The confirm button closes the activity.
        dialog.getWindow().findViewById(R.id.lock_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.getWindow().findViewById(R.id.lock_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
