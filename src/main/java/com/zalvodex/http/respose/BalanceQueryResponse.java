package com.zalvodex.http.respose;

import com.zalvodex.http.data.BalanceQueryData;

/**
 * Reply of balancequery.php: the recharge products.
 */
public class BalanceQueryResponse extends BaseResponse<BalanceQueryData> {
}
