package com.zalvodex.http.data;

/**
 * Reply of refund.php: code "1" means the deposit is refunded; msg is shown to the rider.
 */
public class RefundData {

    private String code;

    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
