/*
 * A serializable snapshot of a user account. It holds invite and mobile strings, cost, deposit,
 * balance and rent count, the current bike, a status code, a rent time, a refund value and a total
 * duration. Each field has a plain getter and setter with no checks. Absent values keep Java
 * defaults: 0 for the int and long fields, null for the String ones.
 */
package com.zalvodex.http.data;

import java.io.Serializable;

public class AccountResponseData implements Serializable {

    /**
     * Gson binds JSON keys to field names, not getter names. Renaming a field such as ul_mobile
     * would leave it unfilled when this class is parsed.
     */
    private String ul_invi;
    private String ul_mobile;
    private int ul_cost;
    private int ul_deposit;
    private int ul_balance;
    private int ul_rent_count;
    private String ul_current_bike;
    private int ul_status;
    /**
     * ul_renttime is a long while the other numbers are int, and ul_total_duration is a String. No
     * arithmetic in this class mixes them.
     */
    private long ul_renttime;
    private int ul_refund;
    private String ul_total_duration;

    public String getUl_invi() {
        return ul_invi;
    }

    public void setUl_invi(String ul_invi) {
        this.ul_invi = ul_invi;
    }

    public String getUl_mobile() {
        return ul_mobile;
    }

    public void setUl_mobile(String ul_mobile) {
        this.ul_mobile = ul_mobile;
    }

    public String getUl_total_duration() {
        return ul_total_duration;
    }

    public void setUl_total_duration(String ul_total_duration) {
        this.ul_total_duration = ul_total_duration;
    }

    public int getUl_refund() {
        return ul_refund;
    }

    public void setUl_refund(int ul_refund) {
        this.ul_refund = ul_refund;
    }

    public long getUl_renttime() {
        return ul_renttime;
    }

    public void setUl_renttime(long ul_renttime) {
        this.ul_renttime = ul_renttime;
    }

    public int getUl_cost() {
        return ul_cost;
    }

    public void setUl_cost(int ul_cost) {
        this.ul_cost = ul_cost;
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
