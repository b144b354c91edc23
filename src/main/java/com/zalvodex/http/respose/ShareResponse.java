/*
 * Response wrapper whose data payload is a ShareData.
 */
package com.zalvodex.http.respose;

import com.zalvodex.http.data.ShareData;

public class ShareResponse extends BaseResponse<ShareData>{
}
