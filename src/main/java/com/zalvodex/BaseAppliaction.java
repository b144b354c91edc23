/*
 * Application subclass that records itself in a static field during onCreate and sets up
 * ImageHelper; the session and ul_uuid accessors keep no fields and go straight to UserPreference.
 */
package com.zalvodex;

import android.app.Application;

import com.zalvodex.util.ImageHelper;
import com.zalvodex.util.UserPreference;

/**
 * 调用格式：
 * ((BaseAppliaction)getApplication()).setSession(session);
 */
public class BaseAppliaction extends Application {
	private static BaseAppliaction instance;
	@Override
	public void onCreate() {
		super.onCreate();
		instance=this;
		ImageHelper.init(this);
	}
	
	public static BaseAppliaction getInstance() {
		return instance;
	}

	public String getSession() {
		return UserPreference.getSESSION(this);
	}

	public void setSession(String session) {
		// Null is skipped, so this setter can never clear a stored session.
		if(session != null){
			UserPreference.setSESSION(this,session);
		}
	}
	
	public String getUl_uuid() {
		return UserPreference.getUL_UUID(this);
	}

	public void setUl_uuid(String ul_uuid) {
		UserPreference.setUL_UUID(this,ul_uuid);
	}
	
}
