package com.zalvodex;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.List;

/**
 * Records where the map was moved and where markers were put: without its native engine the map
 * can't be read back. The calls go on to the real map.
 */
@Implements(AMap.class)
public class ShadowAMap {

    @RealObject
    private AMap mRealMap;

    public LatLng cameraTarget;
    public final List<LatLng> markers = new ArrayList<>();

    @Implementation
    protected void moveCamera(CameraUpdate update) {
        cameraTarget = update.getCameraUpdateFactoryDelegate().cameraPosition.target;
        reflector(MapReflector.class, mRealMap).moveCamera(update);
    }

    @Implementation
    protected Marker addMarker(MarkerOptions options) {
        markers.add(options.getPosition());
        return reflector(MapReflector.class, mRealMap).addMarker(options);
    }

    @ForType(AMap.class)
    interface MapReflector {
        @Direct
        void moveCamera(CameraUpdate update);

        @Direct
        Marker addMarker(MarkerOptions options);
    }
}
