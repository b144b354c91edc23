/*
 * Exercises MainMapActivity with the AMap map replaced by ShadowAMap, so the camera target and
 * markers can be read back after the app moves the map. The tests cover the guide shown only on
 * first open, Bluetooth being switched on, and a location reading travelling from the location
 * manager to MapHelper, the camera and the server. They also cover double back to exit, the login
 * gate in front of the menu, and the account refresh that reopens a running ride. The server is
 * started only in tests whose screens send requests.
 */
package com.zalvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.dranerel.zalvodex.R;
import com.zalvodex.activity.LoginActivity;
import com.zalvodex.activity.MainMapActivity;
import com.zalvodex.activity.MenuActivity;
import com.zalvodex.activity.MovingActivity;
import com.zalvodex.activity.WebActivity;
import com.zalvodex.stub.ApiServer;
import com.zalvodex.util.EventBusHelper;
import com.zalvodex.util.MapHelper;
import com.zalvodex.util.UserPreference;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Robolectric applies shadows only to classes it instruments, so the map SDK package must be
 * listed for ShadowAMap to take effect.
 */
@Config(shadows = ShadowAMap.class, instrumentedPackages = "com.amap.api.maps")
public class MainMapTest extends AppTestCase {

    @Test
    public void guideShowsOnceOpensFaqAndCloses() {
        // On fresh preferences the guide is visible on first open.
        MainMapActivity map = open(MainMapActivity.class);
        View guide = map.findViewById(R.id.guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        click(map, R.id.guide);
        assertEquals(WebActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        click(map, R.id.close);
        assertEquals(View.GONE, guide.getVisibility());

        // A second instance keeps the guide gone, so closing it is remembered beyond the activity
        // that closed it.
        MainMapActivity again = open(MainMapActivity.class);
        assertEquals(View.GONE, again.findViewById(R.id.guide).getVisibility());
        click(again, R.id.customer_services);
        // Customer services opens a web page whose "data" address ends in 110.php.
        assertTrue(shadowOf(again).getNextStartedActivity().getStringExtra("data").endsWith("110.php"));
    }

    @Test
    public void locationFixIsKeptSentAndCentred() throws Exception {
        startServer();
        // Permissions are granted and GPS is enabled so that the location SDK receives updates
        // from the shadow LocationManager.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainMapActivity map = open(MainMapActivity.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.5);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        // Up to 50 rounds, each simulating the reading with fresh wall-clock and elapsed times,
        // advancing the main looper 500 ms and sleeping 50 ms of real time for work off the main
        // thread; the loop stops as soon as MapHelper holds a location.
        for (int i = 0; i < 50 && MapHelper.getLocation() == null; i++) {
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            android.os.Bundle extras = new android.os.Bundle();
            extras.putInt("satellites", 8);
            fix.setExtras(extras);
            shadowOf(manager).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        // The SDK gives the fix in the map's GCJ-02 coordinates, a few hundred metres off.
        AMapLocation location = MapHelper.getLocation();
        // A tolerance of 0.01 degrees absorbs the coordinate shift described above.
        assertEquals(30.25, location.getLatitude(), 0.01);
        assertEquals(120.5, location.getLongitude(), 0.01);

        // The location button moves the camera to the kept location and places a marker there.
        click(map, R.id.location_im);
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        ShadowAMap shadowMap = Shadow.extract(aMap);
        LatLng target = shadowMap.cameraTarget;
        // The camera is compared with the converted location, not the raw 30.25/120.5, to within
        // 1e-6.
        assertEquals(location.getLatitude(), target.latitude, 1e-6);
        assertEquals(location.getLongitude(), target.longitude, 1e-6);
        assertEquals(target, shadowMap.markers.get(0));

        // The next request carries the fix as "lng,lat".
        login("13800000001", LoginActivity.FROM_LOGOUT);
        // A logged-in account refresh sends the location along, and the server stores it on the
        // user.
        EventBusHelper.sendEvent(EventBusHelper.EVENT_CHECK_SUCCESS);
        waitFor(() -> server.user("13800000001").location != null);
        // Longitude comes first: a location of 30.25, 120.5 would be sent as "120.5,30.25".
        assertEquals(location.getLongitude() + "," + location.getLatitude(), server.user("13800000001").location);
    }

    @Test
    public void backTwiceExits() {
        MainMapActivity map = open(MainMapActivity.class);
        // A first back press only toasts and keeps the screen.
        map.onBackPressed();
        assertFalse(map.isFinishing());
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // After 2.1 s the exit window has lapsed, so the next press acts as a first press again;
        // the third press, inside the window, finishes the map.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        map.onBackPressed();
        assertFalse(map.isFinishing());
        map.onBackPressed();
        assertTrue(map.isFinishing());
    }

    @Test
    public void switchesBluetoothOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth is off before the map opens, and opening the map turns it on.
        adapter.disable();
        assertFalse(adapter.isEnabled());
        open(MainMapActivity.class);
        assertTrue(adapter.isEnabled());
    }

    @Test
    public void menuNeedsLoginAndLoginGoesOnToMenu() throws Exception {
        startServer();
        MainMapActivity map = open(MainMapActivity.class);
        click(map, R.id.menu);
        // Logged out, the menu button starts login with FROM_MENU in the "data" extra.
        assertEquals(LoginActivity.FROM_MENU, shadowOf(map).getNextStartedActivity().getIntExtra("data", -1));
        login("13800000002", LoginActivity.FROM_MENU);
        assertEquals("13800000002", UserPreference.getMobile(app()));
        // A login from FROM_MENU makes the map go on to MenuActivity.
        assertEquals(MenuActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resumeAndEvent18RefreshAccountAndOpenRunningRide() throws Exception {
        startServer();
        login("13800000003", LoginActivity.FROM_LOGOUT);
        server.user("13800000003").balance = 700;
        MainMapActivity map = open(MainMapActivity.class);
        // Opening the map refreshes the account; 700 arrives with no screen started, because no
        // bike is bound to the rider.
        waitFor(() -> UserPreference.getBalance(app()) == 700);
        assertNull(shadowOf(map).getNextStartedActivity());

        // The bike is bound both ways, bike.user and user.bike, with a start time, so the next
        // account reply reports a running ride.
        server.user("13800000003").deposit = 29900;
        ApiServer.Bike bike = server.bike("10002");
        bike.user = server.user("13800000003");
        bike.user.bike = bike;
        bike.startTime = System.currentTimeMillis();
        EventBusHelper.sendEvent(EventBusHelper.EVENT_CHECK_SUCCESS);
        // peek waits without consuming the intent, so openNext can still take it.
        waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);
        MovingActivity moving = openNext(map, MovingActivity.class);
        // Amounts are cents shown as yuan: a balance of 700 shows as "7.00".
        assertEquals("1.00", text(moving, R.id.cost));
        assertEquals("7.00", text(moving, R.id.balance));
        assertEquals(29900, UserPreference.getDeposit(app()));
    }
}
