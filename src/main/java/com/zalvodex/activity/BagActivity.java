/*
 * Wallet screen that shows the stored deposit and balance and leads to recharge, wallet detail,
 * deposit payment or a deposit refund. The shown values come only from UserPreference through
 * updateData, which runs on creation and again whenever EVENT_UPDATE_INFO arrives over EventBus. A
 * refund must first pass a confirmation dialog, then calls the refund service off the main thread;
 * a success code posts EVENT_UPDATE_INFO, so subscribers, this screen included, refresh.
 */
package com.zalvodex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvodex.DDConstant;
import com.zalvodex.http.ZalvoDexService;
import com.zalvodex.http.respose.RefundResponse;
import com.zalvodex.util.EventBusHelper;
import com.zalvodex.util.HttpResponseHelper;
import com.zalvodex.util.ScreenUtils;
import com.zalvodex.util.UserPreference;
import com.zalvodex.util.UtilHelper;
import com.zalvodex.view.ToastUtil;
import com.dranerel.zalvodex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BagActivity extends BaseFragmentActivity {
    /**
     * 押金
     */
    @BindView(R.id.deposit_tv)
    TextView mDepositTV;
    /**
     * 余额
     */
    @BindView(R.id.recharge_tv)
    TextView mRechargeTV;
    /**
     * 退还押金
     */
    @BindView(R.id.deposit_ll)
    TextView mDepositLL;

    @BindView(R.id.base_iv)
    ImageView mBaseIV;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BagActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_bag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackIconEnable();
        setActivityTitle(R.string.str_menu_bag);
        // The image keeps a 750:679 width-to-height ratio against the screen width; multiplying
        // before dividing keeps integer precision, e.g. a width of 1080 gives 1080*679/750 = 977
        // px.
        int h = ScreenUtils.getScreenWidth(BagActivity.this) * 679 / 750;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        mBaseIV.setLayoutParams(lp);
        updateData();
        // Registered after the first updateData call, so an event posted before this line is not
        // received here; unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.recharge_ll)
    public void recharge() {
        RechargeActivity.start(BagActivity.this, LoginActivity.FROM_MENU);
    }

    @OnClick(R.id.details)
    public void details() {
        WebActivity.start(this, DDConstant.WEBURL.DETAIL);
    }

    /**
     * The stored deposit picks the action: above zero it asks to confirm a refund, otherwise it
     * opens the deposit payment screen marked as coming from the menu.
     */
    @OnClick(R.id.deposit_ll)
    public void deposit() {
        if (UserPreference.getDeposit(this) > 0) {//退押金
            refundShow();
        } else {//充值押金
            DepositActivity.start(BagActivity.this, LoginActivity.FROM_MENU);
        }
    }

    /**
     * Calls the refund service on an I/O thread and handles the result on the main thread; the
     * progress indicator shown here is dismissed on completion or on error. Only the confirmation
     * dialog's positive button calls this.
     */
    private void refund() {
        showProgress();
        ZalvoDexService.getMyGirlService().refund()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<RefundResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortToast(BagActivity.this, R.string.msg_net_err);
                        dismissProgress();
                    }

                    @Override
                    public void onNext(RefundResponse response) {
                        // When isSuccess returns false nothing further happens here. A data code
                        // of "1" means the refund was accepted: the server message is shown in a
                        // dialog and EVENT_UPDATE_INFO is posted; any other code shows the message
                        // as a toast.
                        if (HttpResponseHelper.isSuccess(BagActivity.this, response)) {
                            if ("1".equals(response.getData().getCode())) {
                                show("提醒", response.getData().getMsg());
                                EventBusHelper.sendEvent(EventBusHelper.EVENT_UPDATE_INFO);
                            } else {
                                ToastUtil.showShortToast(BagActivity.this, response.getData().getMsg());
                            }
                        }
                    }
                });
    }

    @Subscribe
    public void onEventMainThread(EventBusHelper.EventObject eventObject) {
        switch (EventBusHelper.getEventID(eventObject)) {
            case EventBusHelper.EVENT_UPDATE_INFO:
                updateData();
                break;
        }
    }

    /**
     * 更新显示数据
     */
    private void updateData() {
        // Reads only UserPreference, so the screen changes only when the stored deposit or balance
        // has changed. The button label follows the same above-zero test that deposit() uses to
        // choose between refund and payment.
        String deposit = UtilHelper.getMoney(UserPreference.getDeposit(this));
        mDepositTV.setText(getString(R.string.str_bag_deposit_vaule, deposit));
        String balance = UtilHelper.getMoney(UserPreference.getBalance(this));
        mRechargeTV.setText(getString(R.string.str_bag_recharge_vaule, balance));
        if (UserPreference.getDeposit(this) > 0) {
            mDepositLL.setText(R.string.str_bag_deposit_refund);
        } else {
            mDepositLL.setText(R.string.str_bag_deposit);
        }
    }

    /**
     * The negative button has no listener and just closes the dialog; only the positive button
     * starts refund().
     */
    private void refundShow() {
        new AlertDialog.Builder(this)
                .setTitle("退款说明")
                .setMessage("退款需要5了个工作日，期间不能用车")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        refund();
                    }
                })
                .show();
    }

    /**
     * Plain message dialog; the positive button's listener does nothing, since a dialog button
     * closes the dialog on its own.
     */
    private void show(String title, String mes) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(mes)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

}
