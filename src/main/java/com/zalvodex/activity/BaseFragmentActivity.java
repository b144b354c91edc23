package com.zalvodex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvodex.view.CustomProgressDialog;
import com.dranerel.zalvodex.R;

/**
 * Base of every screen: sets the screen's layout, binds its views, and drives the title bar
 * (layout title_bar) and one progress dialog.
 */
public abstract class BaseFragmentActivity extends Activity {

    private CustomProgressDialog mProgressDialog;

    public abstract int getContentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        ButterKnife.bind(this);
    }

    /**
     * Shows the title bar's back icon; a click on it calls goBack().
     */
    public void setBackIconEnable() {
        View back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    public void setActivityTitle(int title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    public void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = CustomProgressDialog.createCustomDialog(this);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void goBack() {
        finish();
    }
}
