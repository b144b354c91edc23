/*
 * A progress dialog that shows its message in a custom layout on a custom window background and
 * cannot be dismissed by touching outside. Instances come only from the two factory methods. When
 * setBackExit(true) has been called, a back press that closes the dialog is also passed on to the
 * owning activity.
 */
package com.zalvodex.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;

import com.dranerel.zalvodex.R;

public class CustomProgressDialog extends ProgressDialog {

    private String msg;

    /**
     * Held so onBackPressed can forward the back press to this activity.
     */
    private Activity context;

    private boolean backExit = false;

    /**
     * Private, so callers go through createCustomDialog and always get the same theme.
     */
    private CustomProgressDialog(Activity context, int theme, String msg) {
        super(context, theme);
        this.msg = msg;
        this.context = context;
    }

    public void setBackExit(boolean isExit){
        backExit = isExit;
    }

    public static CustomProgressDialog createCustomDialog(Activity context, String msg) {
        return new CustomProgressDialog(context, 16777215, msg);
    }

    public static CustomProgressDialog createCustomDialog(Activity context) {
        // Same as the other factory, with a default loading message.
        return new CustomProgressDialog(context, 16777215, "加载中...");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);
        getWindow().setBackgroundDrawableResource(R.drawable.no_backdialog);
        TextView tv_custom_msg = findViewById(R.id.tv_custom_msg);
        // The message is applied here, so it must be set before the dialog is first shown.
        tv_custom_msg.setText(msg);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
        // The dialog's own handling runs first and closes it; only then, if backExit is set, the
        // activity gets the same back press.
        super.onBackPressed();
        if(backExit) {
            context.onBackPressed();
        }
    }
}
