package com.zalvodex.http.respose;

import com.zalvodex.http.data.RefundData;

/**
 * Reply of refund.php.
 */
public class RefundResponse extends BaseResponse<RefundData> {
}
