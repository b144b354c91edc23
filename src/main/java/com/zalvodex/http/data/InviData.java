package com.zalvodex.http.data;

/**
 * Reply of invi.php: status 0 means the invite code was accepted; msg is shown to the rider.
 */
public class InviData {

    private int status;

    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
