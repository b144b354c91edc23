/*
 * A serializable user record holding uuid, name, mobile, deposit, balance, rent count, current
 * bike and status, each with a plain getter and setter.
 */
package com.zalvodex.http.data;

import java.io.Serializable;

public class LoginResponseData implements Serializable {

    /**
     * Shares the ul_ naming and several fields with AccountResponseData, adds ul_uuid and ul_name,
     * and lacks cost, invite, rent time, refund and duration. The two are unrelated types, so
     * moving values between them means copying field by field.
     */
    private String ul_uuid;
    private String ul_name;
    private String ul_mobile;
    private int ul_deposit;
    private int ul_balance;
    private int ul_rent_count;
    private String ul_current_bike;
    /**
     * ul_status is a bare int code. An absent value also reads as 0, so the two cases cannot be
     * told apart.
     */
    private int ul_status;

    public String getUl_uuid() {
        return ul_uuid;
    }

    public void setUl_uuid(String ul_uuid) {
        this.ul_uuid = ul_uuid;
    }

    public String getUl_name() {
        return ul_name;
    }

    public void setUl_name(String ul_name) {
        this.ul_name = ul_name;
    }

    public String getUl_mobile() {
        return ul_mobile;
    }

    public void setUl_mobile(String ul_mobile) {
        this.ul_mobile = ul_mobile;
    }

    public int getUl_deposit() {
        return ul_deposit;
    }

    public void setUl_deposit(int ul_deposit) {
        this.ul_deposit = ul_deposit;
    }

    public int getUl_balance() {
        return ul_balance;
    }

    public void setUl_balance(int ul_balance) {
        this.ul_balance = ul_balance;
    }

    public int getUl_rent_count() {
        return ul_rent_count;
    }

    public void setUl_rent_count(int ul_rent_count) {
        this.ul_rent_count = ul_rent_count;
    }

    public String getUl_current_bike() {
        return ul_current_bike;
    }

    public void setUl_current_bike(String ul_current_bike) {
        this.ul_current_bike = ul_current_bike;
    }

    public int getUl_status() {
        return ul_status;
    }

    public void setUl_status(int ul_status) {
        this.ul_status = ul_status;
    }
}
