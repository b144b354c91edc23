package com.zalvodex.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A web view that reloads its page when it is pulled down while scrolled to the top.
 */
public class PullToRefreshWebView extends WebView {

    /**
     * How far, in dp, a pull has to go before it reloads.
     */
    private static final int PULL_DISTANCE = 80;

    private float mDownY;
    private boolean mAtTop;

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mAtTop = getScrollY() == 0;
                break;
            case MotionEvent.ACTION_UP:
                float pulled = (event.getY() - mDownY) / getResources().getDisplayMetrics().density;
                if (mAtTop && getScrollY() == 0 && pulled > PULL_DISTANCE) {
                    reload();
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
