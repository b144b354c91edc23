/*
 * A serializable holder for one string, bl_mac, which is null until set.
 */
package com.zalvodex.http.data;

import java.io.Serializable;

public class ScanQueryData implements Serializable {

    private String bl_mac;

    public String getBl_mac() {
        return bl_mac;
    }

    public void setBl_mac(String bl_mac) {
        this.bl_mac = bl_mac;
    }
}
