/*
 * Response wrapper whose data payload is an InviData.
 */
package com.zalvodex.http.respose;

import com.zalvodex.http.data.InviData;

public class InviResponse extends BaseResponse<InviData>{
}
