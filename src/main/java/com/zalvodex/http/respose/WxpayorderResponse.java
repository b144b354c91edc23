/*
 * Response wrapper whose data payload is a WxpayorderData.
 */
package com.zalvodex.http.respose;

import com.zalvodex.http.data.WxpayorderData;

public class WxpayorderResponse extends BaseResponse<WxpayorderData> {
}
