package com.zalvodex.http.respose;

import com.zalvodex.http.data.DepositQueryData;

/**
 * Reply of depositquery.php: the deposit product.
 */
public class DepositQueryResponse extends BaseResponse<DepositQueryData> {
}
