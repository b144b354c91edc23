/*
 * Response wrapper whose data payload is a LockResponseData.
 */
package com.zalvodex.http.respose;

import com.zalvodex.http.data.LockResponseData;

public class LockResponse extends BaseResponse<LockResponseData> {
}
