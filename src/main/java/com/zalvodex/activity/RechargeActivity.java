/*
 * Lets the user top up their account balance. On creation it shows the cached balance, asks the
 * server for the available amounts and builds one radio button per amount. Pressing recharge
 * requests an order string for the selected amount and passes it to PayHelper.alipay. A
 * pay-success event over EventBus stores the out trade number and starts payverify, which re-posts
 * itself through mHandler every three seconds until the server reports success or the retry budget
 * in count runs out. All network results are observed on the main thread, so the fields are read
 * and written from there.
 */
package com.zalvodex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvodex.DDConstant;
import com.zalvodex.http.ZalvoDexService;
import com.zalvodex.http.data.BalanceQueryData;
import com.zalvodex.http.respose.AlipayStrResponse;
import com.zalvodex.http.respose.BalanceQueryResponse;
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

public class RechargeActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener{
    private int mPay = DDConstant.PAY.ALI;   //默认是支付宝 2支付宝 1是微信
    /**
     * Goods id sent to alipayorder. It stays 1 until the balance query succeeds with at least one
     * entry; then it takes the first entry's gd_id and follows the checked amount button.
     */
    private int mMoney = 1;

    @BindView(R.id.recharge_path)
    RadioGroup mRechargePath;

    @BindView(R.id.recharge_money)
    RadioGroup mRechargeMoney;

    @BindView(R.id.account_value)
    TextView mRechargeTV;

    private BalanceQueryData mBalanceQueryData;
    /**
     * Out trade number of the payment being verified. The delayed handler message reads it instead
     * of carrying it.
     */
    private String mOutTradeNo;
    /**
     * Remaining retry budget for payverify, reset to 3 by both handled events. With 3, a payment
     * that never verifies is checked five times: failures seen at 3, 2, 1 and 0 each schedule a
     * retry, and the failure seen at -1 ends the loop.
     */
    private int count = 3;

    public static void start(Context context, int data) {
        Intent intent = new Intent();
        intent.setClass(context, RechargeActivity.class);
        intent.putExtra(DDConstant.DATA, data);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackIconEnable();
        setActivityTitle(R.string.str_bag_recharge);
        mRechargePath.setOnCheckedChangeListener(this);
        mRechargeMoney.setOnCheckedChangeListener(this);

        // Shows the balance cached in UserPreference at once, before the server round trip
        // finishes.
        String recharge = UtilHelper.getMoney(UserPreference.getBalance(this));
        mRechargeTV.setText(getString(R.string.str_recharge_tv, recharge));
        rechargequery();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any pending verification retry, so mHandler cannot call payverify after the screen
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Asks the server for the top-up options and adds one radio button per option to
     * mRechargeMoney. On a failed or empty response no buttons are added and mMoney keeps its
     * default.
     */
    private void rechargequery() {
        ZalvoDexService.getMyGirlService().balancequery().
                observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BalanceQueryResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortToast(RechargeActivity.this, R.string.msg_net_err);
                    }

                    @Override
                    public void onNext(BalanceQueryResponse response) {
                        if(HttpResponseHelper.isSuccess(RechargeActivity.this, response) && response.getData() != null){
                            mBalanceQueryData = response.getData();
                            for(int i = 0; i < mBalanceQueryData.getBalance().size(); i++){
                                BalanceQueryData.Balance balance = mBalanceQueryData.getBalance().get(i);
                                // With a non-null root, inflate attaches the item to
                                // mRechargeMoney and returns that group, so the next line searches
                                // the whole group for radio_btn.
                                View view = LayoutInflater.from(RechargeActivity.this).inflate(R.layout.item_recharge, mRechargeMoney);
                                RadioButton radioButton = view.findViewById(R.id.radio_btn);
                                // Changing the id to gd_id means the next iteration's lookup finds
                                // only the newly added button. It also makes the checked id
                                // reported to onCheckedChanged the goods id itself.
                                radioButton.setId(balance.getGd_id());
                                radioButton.setText(balance.getGd_name());
                                // The first option is preselected. setChecked inside the group
                                // also fires onCheckedChanged, which stores the same id again.
                                if(i == 0){
                                    mMoney = balance.getGd_id();
                                    radioButton.setChecked(true);
                                }
                            }
                        }
                    }
                });
    }


    /**
     * 充值
     */
    @OnClick(R.id.recharge)
    public void recharge() {
        // Requests an order string for mMoney and hands it to PayHelper.alipay. Verification
        // follows later through event 17.
        showProgress();
        ZalvoDexService.getMyGirlService().alipayorder(mMoney).
                observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<AlipayStrResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortToast(RechargeActivity.this, R.string.msg_net_err);
                        dismissProgress();
                    }

                    @Override
                    public void onNext(AlipayStrResponse response) {
                        if(HttpResponseHelper.isSuccess(RechargeActivity.this, response) ){
                            // Only a response accepted by HttpResponseHelper.isSuccess starts the
                            // payment. Otherwise nothing more happens beyond onCompleted closing
                            // the progress dialog.
                            PayHelper payHelper = new PayHelper(RechargeActivity.this);
                            payHelper.alipay(response.getData());
                        }
                    }
                });
    }

    @Subscribe
    public void onEventMainThread(EventBusHelper.EventObject event) {
        // 17 carries the out trade number, which is stored so delayed retries can reuse it. 17 and
        // 19 reset the retry budget; 19 also redraws the stored balance.
        int eventID = EventBusHelper.getEventID(event);
        if(eventID == EventBusHelper.EVENT_PAY_SUCCESS){
            mOutTradeNo = event.getEventObject().toString();
            count = 3;
            payverify(event.getEventObject().toString());
        }else if(eventID == EventBusHelper.EVENT_UPDATE_INFO){
            count = 3;
            String recharge = UtilHelper.getMoney(UserPreference.getBalance(this));
            mRechargeTV.setText(getString(R.string.str_recharge_tv, recharge));
        }

    }

    /**
     * Each delayed message re-runs payverify for mOutTradeNo; the message's what value, the
     * remaining count, is ignored. The handler is created with the activity, so the retry runs on
     * the main thread.
     */
    Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            payverify(mOutTradeNo);
        }
    };

    /**
     * Asks the server whether the given order has been paid. Success shows the server message and
     * broadcasts EVENT_CHECK_SUCCESS. Any other result retries after three seconds while count
     * allows, and a network error ends the loop with a toast.
     */
    private void payverify(String out_trade_no) {
        showProgress();
        ZalvoDexService.getMyGirlService().payverify(out_trade_no).
                observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<PayverifyResponse>() {
                    // Left empty because the progress dialog is closed only by success, the final
                    // failure or onError. It therefore stays up across retries.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortToast(RechargeActivity.this, R.string.msg_net_err);
                        dismissProgress();
                    }

                    @Override
                    public void onNext(PayverifyResponse response) {
                        if(HttpResponseHelper.isSuccess(RechargeActivity.this, response) && response.getData() != null){
                            if("success".equals(response.getData().getRes())){
                                dismissProgress();
                                ToastUtil.showShortToast(RechargeActivity.this, response.getData().getMsg());
                                EventBusHelper.sendEvent(EventBusHelper.EVENT_CHECK_SUCCESS);
                            }else{
                                //未成功时延时三秒再去校验
                                if(count < 0){
                                    // The budget is used up, so retrying stops and the server's
                                    // message is shown.
                                    dismissProgress();
                                    ToastUtil.showShortToast(RechargeActivity.this, response.getData().getMsg());
                                }else{
                                    count--;
                                    mHandler.sendEmptyMessageDelayed(count, 3000);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Both radio groups share this listener and are told apart by group id. In the path group,
        // only the two known buttons change mPay. In the amount group the checked id is already a
        // gd_id, set in rechargequery, so it is stored directly.
        if(radioGroup.getId() == R.id.recharge_path){
            if(id == R.id.recharge_ali){
                mPay = DDConstant.PAY.ALI;

            }else if(id == R.id.recharge_mm){
                mPay = DDConstant.PAY.MM;

            }
        }else if(radioGroup.getId() == R.id.recharge_money){
            mMoney = id;
        }
    }
}
