/*
 * Describes the last trip as six strings: duration, bike serial, cost, share URL, and start and
 * end locations.
 */
package com.zalvodex.http.data;

public class LasttripData {

    /**
     * The fields are public and also have accessors, so callers can bypass the setters. Neither
     * path validates anything.
     */
    public String duration;
    public String bike_serial;
    /**
     * cost and duration are Strings, so they hold whatever text was received. Any arithmetic on
     * them needs parsing first.
     */
    public String cost;
    public String shareurl;
    public String end_location;
    public String start_location;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getBike_serial() {
        return bike_serial;
    }

    public void setBike_serial(String bike_serial) {
        this.bike_serial = bike_serial;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getStart_location() {
        return start_location;
    }

    public void setStart_location(String start_location) {
        this.start_location = start_location;
    }

    public String getEnd_location() {
        return end_location;
    }

    public void setEnd_location(String end_location) {
        this.end_location = end_location;
    }
}
