/*
 * A serializable record of five fields: alignment and image strings prefixed al_, and a message,
 * an int status and a MAC string prefixed bl_.
 */
package com.zalvodex.http.data;

import java.io.Serializable;

public class RentResponseData implements Serializable {

    private String al_alignment;
    private String al_img;
    private String bl_message;
    /**
     * bl_status reads as 0 when absent.
     */
    private int bl_status;
    /**
     * bl_mac has the same name as ScanQueryData's only field, so the same JSON key binds to both
     * classes.
     */
    private String bl_mac;

    public String getAl_alignment() {
        return al_alignment;
    }

    public void setAl_alignment(String al_alignment) {
        this.al_alignment = al_alignment;
    }

    public String getAl_img() {
        return al_img;
    }

    public void setAl_img(String al_img) {
        this.al_img = al_img;
    }

    public String getBl_message() {
        return bl_message;
    }

    public void setBl_message(String bl_message) {
        this.bl_message = bl_message;
    }

    public int getBl_status() {
        return bl_status;
    }

    public void setBl_status(int bl_status) {
        this.bl_status = bl_status;
    }

    public String getBl_mac() {
        return bl_mac;
    }

    public void setBl_mac(String bl_mac) {
        this.bl_mac = bl_mac;
    }
}
