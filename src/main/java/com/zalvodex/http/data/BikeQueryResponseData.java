/*
 * Carries one int status, bl_status, which reads as 0 when unset.
 */
package com.zalvodex.http.data;

public class BikeQueryResponseData {

    private int bl_status;

    public int getBl_status() {
        return bl_status;
    }

    public void setBl_status(int bl_status) {
        this.bl_status = bl_status;
    }
}
