/*
 * Shows toasts centered on screen whose default view is replaced by a TextView with white 16sp
 * text on a black, padded background. Each method builds the toast with makeText for its duration,
 * swaps in the styled view, shows it and returns it so the caller can cancel it. The String
 * overloads take the text directly, the int overloads take a string resource id.
 */
package com.zalvodex.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {

    public static Toast showShortToast(Context context, String text) {
        // makeText supplies the context and duration; its default view is then replaced by the
        // styled TextView below.
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        TextView tv=new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        tv.setBackgroundColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER);
        // Padding is in pixels, 48 left and right and 16 top and bottom, so its on-screen size
        // varies with screen density.
        tv.setPadding(48, 16, 48, 16);
        toast.setView(tv);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        return toast;
    }

    /**
     * The int is a string resource id; both makeText and setText(int) resolve it from the
     * context's resources.
     */
    public static Toast showShortToast(Context context, int text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(48, 16, 48, 16);
        tv.setBackgroundColor(Color.BLACK);
        toast.setView(tv);
        toast.show();
        return toast;
    }

    /**
     * Same styling as the short String version, only with LENGTH_LONG.
     */
    public static Toast showLongToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(48, 16, 48, 16);
        tv.setBackgroundColor(Color.BLACK);
        toast.setView(tv);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        return toast;
    }

    /**
     * Resource-id version of the long toast, styled the same way as the others.
     */
    public static Toast showLongToast(Context context, int text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        tv.setBackgroundColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(48, 16, 48, 16);
        toast.setView(tv);
        toast.show();
        return toast;
    }
}
