package com.zalvodex.util;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.zalvodex.view.ToastUtil;

import java.util.Map;

/**
 * Pays an order from alipayorder.php with Alipay. On success it sends EVENT_PAY_SUCCESS with the
 * order's out_trade_no, and the screen then verifies the payment with the server.
 */
public class PayHelper {

    /**
     * Alipay's resultStatus for a paid order.
     */
    private static final String PAID = "9000";

    private final Activity mActivity;

    public PayHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * The pay call blocks, so it runs off the main thread; its result comes back to the main thread.
     */
    public void alipay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
                final boolean paid = PAID.equals(result.get("resultStatus"));
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (paid) {
                            EventBusHelper.sendEvent(EventBusHelper.EVENT_PAY_SUCCESS, getOutTradeNo(orderInfo));
                        } else {
                            ToastUtil.showShortToast(mActivity, "支付未完成");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The order string is key="value" pairs joined by '&'.
     */
    static String getOutTradeNo(String orderInfo) {
        for (String pair : orderInfo.split("&")) {
            if (pair.startsWith("out_trade_no=")) {
                return pair.substring("out_trade_no=".length()).replace("\"", "");
            }
        }
        return null;
    }
}
