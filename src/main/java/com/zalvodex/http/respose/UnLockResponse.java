package com.zalvodex.http.respose;

import com.zalvodex.http.data.NullResponseData;

/**
 * Reply of unlock.php; nothing reads its data.
 */
public class UnLockResponse extends BaseResponse<NullResponseData> {
}
