package com.zalvodex.http.respose;

import com.zalvodex.http.data.LasttripData;

/**
 * Reply of lasttrip.php: the last finished ride.
 */
public class LasttripResponse extends BaseResponse<LasttripData> {
}
