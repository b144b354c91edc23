package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's pay call (billing is not rebuilt here). It shows no cashier and
 * answers "cancelled by the user" (resultStatus 6001), unless a test's own call to setPaid(true)
 * makes it answer paid (9000).
 */
public class PayTask {

    private static volatile boolean sPaid = false;

    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", sPaid ? "9000" : "6001");
        result.put("memo", sPaid ? "" : "用户取消");
        result.put("result", sPaid ? orderInfo : "");
        return result;
    }
}
