package com.zalvodex.http.respose;

import com.zalvodex.http.data.NullResponseData;

/**
 * Reply of hello.php; nothing reads its data.
 */
public class TestResponse extends BaseResponse<NullResponseData> {
}
