/*
 * Opens a screen that only inflates the activity_prefect layout through getContentViewId. onCreate
 * adds nothing to the base setup, and start launches the screen with no extras.
 */
package com.zalvodex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dranerel.zalvodex.R;

public class PerfectActivity extends BaseFragmentActivity {

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PerfectActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_prefect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
