/*
 * Shows the splash layout for three seconds, then opens MainMapActivity and finishes itself. The
 * delay is a message posted to mHandler in onCreate. onDestroy removes it, so a splash closed
 * early does not start the map screen.
 */
package com.zalvodex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dranerel.zalvodex.R;

public class SplashActivity extends BaseFragmentActivity{

    @Override
    public int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler.sendEmptyMessageDelayed(0, 3000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeMessages(0);
    }

    Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainMapActivity.start(SplashActivity.this);
        SplashActivity.this.finish();
        }
    };
}
