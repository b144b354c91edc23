/*
 * Deposit payment screen: on creation it shows the stored deposit, registers with EventBus and
 * fetches the deposit product into mData. Pressing the button requests a payment order for mData
 * and hands the returned data to PayHelper; EVENT_PAY_SUCCESS then starts payverify, which polls
 * the server through mHandler until the payment is confirmed or the retry count runs out. On
 * confirmation it posts EVENT_CHECK_SUCCESS and finishes. The payment-method radio group only
 * records the choice in mPay.
 */
package com.zalvodex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvodex.DDConstant;
import com.zalvodex.http.ZalvoDexService;
import com.zalvodex.http.data.DepositQueryData;
import com.zalvodex.http.respose.AlipayStrResponse;
import com.zalvodex.http.respose.DepositQueryResponse;
import com.zalvodex.http.respose.PayverifyResponse;
import com.zalvodex.util.EventBusHelper;
import com.zalvodex.util.HttpResponseHelper;
import com.zalvodex.util.PayHelper;
import com.zalvodex.util.UserPreference;
import com.zalvodex.util.UtilHelper;
import com.zalvodex.view.ToastUtil;
import com.dranerel.zalvodex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DepositActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.recharge_path)
    RadioGroup mRechargePath;
    @BindView(R.id.deposit)
    TextView mDepositTV;
    @BindView(R.id.recharge)
    TextView mRecharge;

    /**
     * Set only from EVENT_PAY_SUCCESS; the delayed retries read it, so it must be set before
     * mHandler fires.
     */
    private String mOutTradeNo;//订单id
    private int mPay = DDConstant.PAY.ALI;//充值方式 1--Mm 2-- aliPay

    /**
     * Stays null until depositquery returns usable data; recharge refuses to order while it is
     * null.
     */
    private DepositQueryData.DepositData mData;

    public static void start(Context context, int from) {
        Intent intent = new Intent();
        intent.setClass(context, DepositActivity.class);
        intent.putExtra(DDConstant.DATA, from);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_deposit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackIconEnable();
        setActivityTitle(R.string.str_bag_deposit);
        mRechargePath.setOnCheckedChangeListener(this);
        // The label switches to a refund wording when a deposit is already stored, matching the
        // branch recharge() takes.
        String recharge = UtilHelper.getMoney(UserPreference.getDeposit(this));
        mDepositTV.setText(getString(R.string.str_deposit_value, recharge));
        if (UserPreference.getDeposit(this)>0) {
            mRecharge.setText("申请退还押金");
        }
        EventBus.getDefault().register(this);
        depositquery();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops pending retry messages so no payverify call fires after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe
    public void onEventMainThread(EventBusHelper.EventObject eventObject) {
        switch (EventBusHelper.getEventID(eventObject)) {
            case EventBusHelper.EVENT_PAY_SUCCESS:
                // Event 17 carries the trade number. It is kept so the delayed retries query the
                // same order, which gets the full retry budget.
                mOutTradeNo=eventObject.getEventObject().toString();
                count=3;
                payverify(eventObject.getEventObject().toString());
                break;
            // Refreshes the deposit text from storage and also resets the retry budget to 3.
            case EventBusHelper.EVENT_UPDATE_INFO:
                String recharge = UtilHelper.getMoney(UserPreference.getDeposit(DepositActivity.this));
                count=3;
                mDepositTV.setText(getString(R.string.str_deposit_value, recharge));
                break;
        }
    }

    /**
     * Asks the server whether the order is paid. Each unconfirmed reply uses one retry: count goes
     * 3, 2, 1, 0, -1 across four delayed retries, and the fifth unconfirmed reply, seen with count
     * -1, stops polling and shows the server message. A network error stops polling at once with a
     * toast.
     */
    private void payverify(String out_trade_no) {
        showProgress();
        ZalvoDexService.getMyGirlService().payverify(out_trade_no)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<PayverifyResponse>() {
                    @Override
                    public void onCompleted() {
                    }


                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortToast(DepositActivity.this, R.string.msg_net_err);
                        dismissProgress();
                    }

                    @Override
                    public void onNext(PayverifyResponse response) {
                        // A failed isSuccess check or a null data object ends this attempt without
                        // scheduling another.
                        if (HttpResponseHelper.isSuccess(DepositActivity.this, response)) {
                            if (response.getData()==null){
                                return;
                            }
                            if ("success".equals(response.getData().getRes())) {
                                dismissProgress();
                                ToastUtil.showShortToast(DepositActivity.this, response.getData().getMsg());
                                EventBusHelper.sendEvent(EventBusHelper.EVENT_CHECK_SUCCESS);
                                finish();
                            } else {
                                if (count<0) {
                                    dismissProgress();
                                    ToastUtil.showShortToast(DepositActivity.this, response.getData().getMsg());
                                } else{
                                    // 未确认成功时，3秒后再次查询
                                    count--;
                                    // The message's what value carries count, but the handler
                                    // ignores it; only mOutTradeNo decides which order is queried.
                                    mHandler.sendEmptyMessageDelayed(count,3000);
                                }
                            }
                        }
                    }
                });
    }
    /**
     * Retry budget for payverify, reset to 3 by both handled events and lowered by each
     * unconfirmed reply.
     */
    private int count=3;
    /**
     * The no-argument Handler binds to the thread that creates the activity, the main thread;
     * every message, whatever its what value, triggers another payverify for mOutTradeNo.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            payverify(mOutTradeNo);
        }
    };

    /**
     * With a deposit stored this only shows a toast; otherwise it needs mData from depositquery,
     * orders payment for its gd_id on an I/O thread and passes the response data to PayHelper on
     * the main thread. This subscriber does not check the payment result itself.
     */
    @OnClick(R.id.recharge)
    public void recharge() {
        if (UserPreference.getDeposit(DepositActivity.this)>0){
            ToastUtil.showShortToast(DepositActivity.this,"申请退还押金");
        }else {
            if (mData == null) {
                ToastUtil.showShortToast(DepositActivity.this, R.string.msg_net_err);
                return;
            }
            showProgress();
            ZalvoDexService.getMyGirlService().alipayorder(mData.getGd_id())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<AlipayStrResponse>() {
                        @Override
                        public void onCompleted() {
                            dismissProgress();
                        }


                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showShortToast(DepositActivity.this, R.string.msg_net_err);
                            dismissProgress();
                        }

                        @Override
                        public void onNext(AlipayStrResponse response) {
                            if (HttpResponseHelper.isSuccess(DepositActivity.this, response)) {
                                PayHelper payHelper = new PayHelper(DepositActivity.this);
                                payHelper.alipay(response.getData());
                            }
                        }
                    });
        }
    }

    /**
     * Only reacts for the recharge_path group; a checked id matching neither option leaves mPay
     * unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.recharge_path:
                if (checkedId == R.id.recharge_ali) {
                    mPay = DDConstant.PAY.ALI;
                } else if (checkedId == R.id.recharge_mm) {
                    mPay = DDConstant.PAY.MM;
                }
                break;
        }
    }

    /**
     * Loads the deposit product off the main thread; a usable response replaces mData, while an
     * error only shows a toast and leaves mData null, so recharge later reports a network error.
     */
    private void depositquery() {
        ZalvoDexService.getMyGirlService().depositquery()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<DepositQueryResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortToast(DepositActivity.this, R.string.msg_net_err);
                    }

                    @Override
                    public void onNext(DepositQueryResponse response) {
                        if (HttpResponseHelper.isSuccess(DepositActivity.this, response)) {
                            if (response.getData() ==null){
                                return;
                            }
                            mData=response.getData().getDeposit();

                        }
                    }
                });
    }

}
