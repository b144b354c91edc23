package com.zalvodex.http.data;

/**
 * Nothing reads this reply's data, so it has no fields.
 */
public class LockResponseData {
}
