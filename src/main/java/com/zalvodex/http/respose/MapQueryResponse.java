package com.zalvodex.http.respose;

import com.zalvodex.http.data.NullResponseData;

/**
 * Reply of mapquery.php; nothing reads its data.
 */
public class MapQueryResponse extends BaseResponse<NullResponseData> {
}
