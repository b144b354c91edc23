package com.zalvodex.http.respose;

import com.zalvodex.http.data.RentResponseData;

/**
 * Reply of rent.php: the lock to open and the ad to show.
 */
public class RentResponse extends BaseResponse<RentResponseData> {
}
