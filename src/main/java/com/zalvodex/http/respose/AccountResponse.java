package com.zalvodex.http.respose;

import com.zalvodex.http.data.AccountResponseData;

/**
 * Reply of accountcheck.php: the rider's account.
 */
public class AccountResponse extends BaseResponse<AccountResponseData> {
}
