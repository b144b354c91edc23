package com.zalvodex.http.respose;

import com.zalvodex.http.data.PayverifyData;

/**
 * Reply of payverify.php: whether the order is paid.
 */
public class PayverifyResponse extends BaseResponse<PayverifyData> {
}
