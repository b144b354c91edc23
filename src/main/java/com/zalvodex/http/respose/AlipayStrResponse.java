package com.zalvodex.http.respose;

/**
 * Reply of alipayorder.php: the signed order string handed to Alipay.
 */
public class AlipayStrResponse extends BaseResponse<String> {
}
