package com.zalvodex.http.respose;

import com.zalvodex.http.data.BikeQueryResponseData;

/**
 * Reply of bikequery.php.
 */
public class BikeQueryResponse extends BaseResponse<BikeQueryResponseData> {
}
