package com.zalvodex.http.data;

import java.util.List;

/**
 * The recharge products; RechargeActivity makes one radio button per entry.
 */
public class BalanceQueryData {

    private List<Balance> balance;

    public List<Balance> getBalance() {
        return balance;
    }

    public static class Balance {

        /**
         * Also used as the radio button's view id and as alipayorder's goods_id.
         */
        private int gd_id;

        private String gd_name;

        public int getGd_id() {
            return gd_id;
        }

        public String getGd_name() {
            return gd_name;
        }
    }
}
