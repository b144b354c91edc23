/*
 * A TextView used as a "get verification code" button that counts down after a code is requested.
 * The view registers itself as its own click listener and forwards clicks to the listener from
 * setClick only while no countdown runs. start() schedules a Timer task every second on a
 * background thread; each tick sends a message to a Handler on the view's thread, which shows the
 * remaining seconds and decrements the counter. When the counter drops below 1, clearTimer cancels
 * the timer and restores the idle text and enabled state.
 */
package com.zalvodex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class TimeButton extends TextView implements View.OnClickListener {

    /**
     * Prevents start() from scheduling a second timer and makes onClick drop clicks during a
     * countdown.
     */
    private boolean isTimering = false;

    private OnClickListener mOnClickListener;

    private Timer timer;

    TimerTask tt;

    /**
     * The next value to display, not the elapsed time; clearTimer resets it to 59.
     */
    private int num = 59;

    public TimeButton(Context context) {
        super(context);
        init();
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Use this instead of setOnClickListener: init registers the view itself as the listener, and
     * replacing it would bypass the countdown check.
     */
    public void setClick(OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    private void init() {
        this.setEnabled(true);
        this.setText("获取验证码");
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (isTimering) {
            //正计时，不接收响应
        } else {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the thread that built the view; the
     * Timer thread cannot touch views directly and posts here instead.
     */
    Handler han = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            TimeButton.this.setText(TimeButton.this.num + "s");
            TimeButton.this.num--;
            // Trace: the ticks show "59s" down to "1s"; after showing "1s" num becomes 0, so the
            // timer stops after 59 ticks.
            if (TimeButton.this.num < 1) {
                clearTimer();
            }
        }
    };

    public void start() {
        if (!isTimering) {
            isTimering = true;
            timer = new Timer();
            tt = new TimerTask() {
                @Override
                public void run() {
                    han.sendEmptyMessage(0x01);
                }
            };
            // Delay 0 makes the first tick show "59s" at once, then one tick every 1000 ms.
            timer.schedule(tt, 0, 1000);
            this.setEnabled(false);
        }
    }

    /**
     * Safe to call while idle; it also resets text and state. The cancelled timer is replaced by a
     * new one on the next start().
     */
    public void clearTimer(){
        if (tt != null) {
            tt.cancel();
            tt = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        num = 59;
        this.setEnabled(true);
        this.setText("获取验证码");
        isTimering = false;
    }
}
