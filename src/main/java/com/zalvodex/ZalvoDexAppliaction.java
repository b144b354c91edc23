/*
 * Extends the base application so the HTTP client is also set up, after the base initialisation
 * has run.
 */
package com.zalvodex;

import com.zalvodex.http.ZalvoDexService;

public class ZalvoDexAppliaction extends BaseAppliaction {

	@Override
	public void onCreate() {
		super.onCreate();
		ZalvoDexService.initOkHttpClient(this);

	}
	
	
}
