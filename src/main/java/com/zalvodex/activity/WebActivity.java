package com.zalvodex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.zalvodex.DDConstant;
import com.zalvodex.view.pulltorefresh.PullToRefreshWebView;
import com.dranerel.zalvodex.R;

/**
 * Shows one web page; pulling down at the top of the page reloads it.
 */
public class WebActivity extends BaseFragmentActivity {
    @BindView(R.id.webview)
    PullToRefreshWebView mPullToRefreshWebView;

    public static void start(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, WebActivity.class);
        intent.putExtra(DDConstant.DATA, url);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackIconEnable();
        // Links open inside this screen rather than in a browser.
        mPullToRefreshWebView.setWebViewClient(new WebViewClient());
        mPullToRefreshWebView.getSettings().setJavaScriptEnabled(true);
        mPullToRefreshWebView.loadUrl(getIntent().getStringExtra(DDConstant.DATA));
    }
}
