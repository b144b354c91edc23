package com.zalvodex.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

/**
 * Runs the location client for the map screen: keeps the latest fix for the whole app and shows
 * the rider's place on the map. The client stops when the activity that made it is destroyed.
 */
public class MapHelper implements AMapLocationListener, Application.ActivityLifecycleCallbacks {

    /**
     * Null until the first successful fix.
     */
    private static AMapLocation sLocation;

    private final Activity mActivity;
    private final AMap mAMap;
    private AMapLocationClient mLocationClient;
    private Marker mMyMarker;
    /**
     * Set by doLocation when no fix is known yet, so the map centres on the first one.
     */
    private boolean mCenterOnFix;

    public MapHelper(Activity activity, MapView mapView) {
        mActivity = activity;
        mAMap = mapView.getMap();
        mLocationClient = new AMapLocationClient(activity.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setInterval(2000);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(this);
        mLocationClient.startLocation();
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    public static AMapLocation getLocation() {
        return sLocation;
    }

    /**
     * Centres the map on the latest fix, or asks for one and centres when it comes.
     */
    public void doLocation() {
        if (sLocation != null) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLng(toLatLng(sLocation)));
        } else {
            mCenterOnFix = true;
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0) {
            return;
        }
        sLocation = location;
        LatLng latLng = toLatLng(location);
        if (mMyMarker == null) {
            mMyMarker = mAMap.addMarker(new MarkerOptions().position(latLng));
        } else {
            mMyMarker.setPosition(latLng);
        }
        if (mCenterOnFix) {
            mCenterOnFix = false;
            mAMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    private static LatLng toLatLng(AMapLocation location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == mActivity && mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
