/*
 * Empty subclass that gives the WeChat callback entry point its behavior from the umeng callback
 * activity.
 */
package com.dranerel.zalvodex.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
