/*
 * Screen that shows the trip layout with a back icon and the trip menu title. start launches it
 * from any Context with no extras.
 */
package com.zalvodex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dranerel.zalvodex.R;

public class TripActivity extends BaseFragmentActivity {

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TripActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_trip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackIconEnable();
        setActivityTitle(R.string.str_menu_trip);
    }
}
