/*
 * Wraps a single DepositData entry: one goods record with an id, name, body, type and price.
 */
package com.zalvodex.http.data;

public class DepositQueryData {

    /**
     * Null until it is set or filled in.
     */
    private DepositData deposit;

    public DepositData getDeposit() {
        return deposit;
    }

    public void setDeposit(DepositData deposit) {
        this.deposit = deposit;
    }

    /**
     * A non-static inner class, so each instance holds a hidden reference to a DepositQueryData.
     * Java code must create it as outer.new DepositData().
     */
    public class DepositData {

        private int gd_id;
        private String gd_name;
        private String gd_body;
        private int gd_type;
        /**
         * gd_price is a whole int, and no unit is fixed in this class.
         */
        private int gd_price;

        public int getGd_id() {
            return gd_id;
        }

        public void setGd_id(int gd_id) {
            this.gd_id = gd_id;
        }

        public String getGd_name() {
            return gd_name;
        }

        public void setGd_name(String gd_name) {
            this.gd_name = gd_name;
        }

        public String getGd_body() {
            return gd_body;
        }

        public void setGd_body(String gd_body) {
            this.gd_body = gd_body;
        }

        public int getGd_type() {
            return gd_type;
        }

        public void setGd_type(int gd_type) {
            this.gd_type = gd_type;
        }

        public int getGd_price() {
            return gd_price;
        }

        public void setGd_price(int gd_price) {
            this.gd_price = gd_price;
        }
    }
}
