/*
 * Small conversion helpers: formats an amount given in fen as a yuan string, parses a
 * "latitude,longitude" string into an AMap LatLng, and turns seconds into whole minutes.
 */
package com.zalvodex.util;

import android.app.Activity;

import com.amap.api.maps.model.LatLng;

public class UtilHelper {

    /**
     * 分->元，格式为 元.角分
     */
    public static String getMoney(long money) {
        // The sign is removed first and written back as a prefix, so the digit arithmetic below
        // only sees non-negative values.
        boolean negative = false;
        if (money < 0) {
            negative = true;
            money = -money;
        }

        // Example 12345 gives yuan 123, jiao 4, fen 5, so "123.45"; -5 gives "-0.05".
        long yuan = money / 100;
        long jiao = (money % 100) / 10;
        long fen = money % 10;
        StringBuffer stringBuffer = new StringBuffer();
        if (negative) {
            stringBuffer.append("-");
        }
        stringBuffer.append(yuan);
        stringBuffer.append(".");
        stringBuffer.append(jiao);
        stringBuffer.append(fen);
        return stringBuffer.toString();
    }

    /**
     * 解析latlng
     *
     * @param latlngString:25.234234,120.123412
     */
    public static LatLng getLatlng(String latlngString) {
        LatLng latLng = null;
        // A null string, a missing comma or a non-numeric part all end in the catch and return
        // null; parts after the second are ignored.
        try {
            String[] shareLatlng = latlngString.split(",");
            double latitude = Double.parseDouble(shareLatlng[0]);
            double longtitude = Double.parseDouble(shareLatlng[1]);
            latLng = new LatLng(latitude, longtitude);
        } catch (Exception e) {
            latLng = null;
        }
        return latLng;
    }

    /**
     * 秒->分钟
     */
    public static String getTime(long time) {
        // Integer division truncates, so 119 seconds gives "1" and 59 gives "0".
        long min = time / 60;
        return String.valueOf(min);
    }

    public static boolean openGPSSettings(Activity activity) {
        return true;
    }
}
