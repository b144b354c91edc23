package com.zalvodex.http.respose;

import com.zalvodex.http.data.NullResponseData;

/**
 * Reply of unlockfailed.php; nothing reads its data.
 */
public class UnLockFailedResponse extends BaseResponse<NullResponseData> {
}
