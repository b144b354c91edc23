package com.zalvodex.http.data;

/**
 * Reply of payverify.php: res is "success" once the order is paid; msg is shown to the rider.
 */
public class PayverifyData {

    private String res;

    private String msg;

    public String getRes() {
        return res;
    }

    public String getMsg() {
        return msg;
    }
}
