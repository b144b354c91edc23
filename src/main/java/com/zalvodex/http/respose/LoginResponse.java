package com.zalvodex.http.respose;

import com.zalvodex.http.data.LoginResponseData;

/**
 * Reply of login.php: the logged-in rider.
 */
public class LoginResponse extends BaseResponse<LoginResponseData> {
}
