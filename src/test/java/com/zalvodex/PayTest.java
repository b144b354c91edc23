/*
 * Runs the deposit, recharge and wallet screens for a logged-in rider with the map open, against
 * the test server. PayTask.setPaid decides whether the payment SDK reports an order as paid.
 * Before each test the server starts, the rider logs in, the map opens and the test subscribes to
 * EventBus. After each test it unsubscribes and resets the paid flag. onEvent keeps each
 * EVENT_PAY_SUCCESS payload, and alipayNotifiesAfterFirstCheck passes the first payload to the
 * server's notify so that the app's retried check can succeed.
 */
package com.zalvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alipay.sdk.app.PayTask;
import com.dranerel.zalvodex.R;
import com.zalvodex.activity.BagActivity;
import com.zalvodex.activity.DepositActivity;
import com.zalvodex.activity.LoginActivity;
import com.zalvodex.activity.MainMapActivity;
import com.zalvodex.activity.RechargeActivity;
import com.zalvodex.http.data.AccountResponseData;
import com.zalvodex.util.EventBusHelper;
import com.zalvodex.util.UserPreference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Deposit, recharge and wallet against the API stand-in; the test plays Alipay.
 */
public class PayTest extends AppTestCase {

    /**
     * One rider for every test, so server.user(MOBILE) is the same account the app logged in as.
     */
    private static final String MOBILE = "13812345678";
    /**
     * Payloads of EVENT_PAY_SUCCESS in arrival order; the first is passed to the server's notify
     * as a string.
     */
    private final List<Object> mPaidOrders = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBusHelper.EventObject event) {
        // Other event ids are ignored, so the list holds only paid orders.
        if (event.getEventID() == EventBusHelper.EVENT_PAY_SUCCESS) {
            mPaidOrders.add(event.getEventObject());
        }
    }

    @Before
    public void loggedInWithMapOpen() throws Exception {
        startServer();
        login(MOBILE, LoginActivity.FROM_LOGOUT);
        open(MainMapActivity.class);
        // Registered last, so nothing posted while logging in or opening the map lands in
        // mPaidOrders.
        EventBus.getDefault().register(this);
    }

    @After
    public void unpaid() {
        EventBus.getDefault().unregister(this);
        // setPaid is static state, so a paid setting would otherwise carry into the next test.
        PayTask.setPaid(false);
    }

    /** Alipay's notice reaches the server after the app's first check, which is then retried. */
    private void alipayNotifiesAfterFirstCheck() throws Exception {
        waitFor(() -> !mPaidOrders.isEmpty());
        // settle lets the app's pending check finish first, so the server is notified only after
        // that check and the retry is what succeeds.
        settle();
        server.alipayNotify(mPaidOrders.get(0).toString());
    }

    @Test
    public void paidDepositIsVerifiedAndTheMapRefreshesTheAccount() throws Exception {
        DepositActivity deposit = open(DepositActivity.class);
        // A new rider holds no deposit.
        assertEquals("押金 0.00 元", text(deposit, R.id.deposit));
        PayTask.setPaid(true);
        settle();
        click(deposit, R.id.recharge);
        alipayNotifiesAfterFirstCheck();
        // 29900 cents is 299.00; the value reaches UserPreference through the map's account
        // refresh, and the deposit screen has finished by then.
        waitFor(() -> UserPreference.getDeposit(app()) == 29900);
        assertTrue(deposit.isFinishing());
        assertEquals(29900, server.user(MOBILE).deposit);
    }

    @Test
    public void unpaidOrderOnlyToastsAndAPaidDepositOrdersNothing() throws Exception {
        DepositActivity deposit = open(DepositActivity.class);
        settle();
        click(deposit, R.id.recharge);
        // Unpaid, the order only toasts: no pay event is posted and the server deposit stays 0.
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mPaidOrders.isEmpty());
        assertEquals(0, server.user(MOBILE).deposit);

        // Storing an account check with a deposit of 29900 makes the next DepositActivity offer a
        // refund instead of a payment.
        AccountResponseData account = new AccountResponseData();
        account.setUl_deposit(29900);
        UserPreference.setAccountCheck(app(), account);
        DepositActivity paid = open(DepositActivity.class);
        assertEquals("申请退还押金", text(paid, R.id.recharge));
        PayTask.setPaid(true);
        click(paid, R.id.recharge);
        // With a deposit already held, the click only toasts the button's label and orders
        // nothing, even though PayTask would report the order paid.
        assertEquals("申请退还押金", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(mPaidOrders.isEmpty());
    }

    @Test
    public void rechargeOrdersTheChosenAmount() throws Exception {
        RechargeActivity recharge = open(RechargeActivity.class);
        RadioGroup money = recharge.findViewById(R.id.recharge_money);
        // The amount buttons are added after a request, so the test waits for all four. Their ids
        // start at 1, and id 1, which shows 10元, is checked by default.
        waitFor(() -> money.getChildCount() == 4);
        assertEquals(1, money.getCheckedRadioButtonId());
        assertEquals("10元", ((RadioButton) money.getChildAt(0)).getText().toString());
        // Id 3 is the amount that ends as a balance of 5000 cents, shown as "50.00".
        money.check(3);
        PayTask.setPaid(true);
        click(recharge, R.id.recharge);
        alipayNotifiesAfterFirstCheck();
        waitFor(() -> UserPreference.getBalance(app()) == 5000);
        assertEquals(5000, server.user(MOBILE).balance);
        assertEquals("账户余额：50.00元", text(recharge, R.id.account_value));
    }

    @Test
    public void walletShowsStoredAmountsAndRefundsAfterConfirming() {
        BagActivity bag = open(BagActivity.class);
        // The wallet shows amounts stored from the logged-in account: 0 cents as "0.00".
        assertEquals("押金：0.00元", text(bag, R.id.deposit_tv));
        click(bag, R.id.deposit_ll);
        assertEquals(DepositActivity.class.getName(), shadowOf(bag).getNextStartedActivity().getComponent().getClassName());

        server.user(MOBILE).deposit = 29900;
        server.user(MOBILE).balance = 1234;
        // After the server changes, EVENT_CHECK_SUCCESS refreshes the wallet: 29900 shows as
        // "299.00", 1234 as "12.34", and the deposit row switches to a refund label.
        EventBusHelper.sendEvent(EventBusHelper.EVENT_CHECK_SUCCESS);
        waitFor(() -> "押金：299.00元".equals(text(bag, R.id.deposit_tv)));
        assertEquals("余额：12.34元", text(bag, R.id.recharge_tv));
        assertEquals("退还押金", text(bag, R.id.deposit_ll));

        click(bag, R.id.deposit_ll);
        // With a deposit held, the click opens a confirmation first; the server still holds 29900
        // until the positive button is pressed.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(29900, server.user(MOBILE).deposit);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.user(MOBILE).deposit == 0);
        // After the refund a different dialog replaces the confirmation, and the wallet stays
        // open.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        assertFalse(bag.isFinishing());
    }
}
