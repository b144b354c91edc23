/*
 * Decides whether a server response counts as a success and reports failures to the user as short
 * toasts. A null response shows a generic server-error message. Any status from 400 to 499 is
 * handled as a forced logout: the stored user data is cleared, the main map screen is restarted on
 * top of the task, and the login screen is opened. Each method returns true only when none of
 * these failure branches ran.
 */
package com.zalvodex.util;

import android.content.Context;
import android.content.Intent;

import com.zalvodex.activity.LoginActivity;
import com.zalvodex.activity.MainMapActivity;
import com.zalvodex.http.respose.BaseResponse;
import com.zalvodex.view.ToastUtil;
import com.dranerel.zalvodex.R;

public class HttpResponseHelper {

    public static boolean isSuccess(Context context, BaseResponse baseResponse) {
        boolean result = false;
        if (baseResponse == null) {
            ToastUtil.showShortToast(context, R.string.msg_server_err);
        } else if (baseResponse.getStatus() >= 400 && baseResponse.getStatus() < 500) {
            logout(context, baseResponse);
        } else if (!baseResponse.isSuccess()) {
            ToastUtil.showShortToast(context, baseResponse.getMessage());
        } else {
            result = true;
        }
        return result;
    }

    public static boolean isLoginSuccess(Context context, BaseResponse baseResponse) {
        boolean result = false;
        if (baseResponse == null) {
            ToastUtil.showShortToast(context, R.string.msg_server_err);
        } else if (baseResponse.getStatus() >= 400 && baseResponse.getStatus() < 500) {
            logout(context, baseResponse);
        } else if (!baseResponse.isSuccess() && baseResponse.getStatus() != 202) {
            ToastUtil.showShortToast(context, baseResponse.getMessage());
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Clears before navigating, so the restarted screens already see the user as logged out.
     */
    private static void logout(Context context, BaseResponse baseResponse) {
        UserPreference.clear(context);
        ToastUtil.showShortToast(context, baseResponse.getMessage());
        Intent i = new Intent(context, MainMapActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start work from a non-Activity context, and CLEAR_TOP
        // drops any screens stacked above an existing MainMapActivity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
        LoginActivity.start(context, LoginActivity.FROM_LOGOUT);
    }
}
