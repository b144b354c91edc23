package com.zalvodex.http.respose;

import com.zalvodex.http.data.NullResponseData;

/**
 * Reply of sms.php; nothing reads its data.
 */
public class SmsResponse extends BaseResponse<NullResponseData> {
}
