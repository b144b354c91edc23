package com.zalvodex.http.respose;

import com.zalvodex.http.data.ScanQueryData;

/**
 * Reply of scanquery.php.
 */
public class ScanQueryResponse extends BaseResponse<ScanQueryData> {
}
