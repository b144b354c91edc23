package com.zalvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dranerel.zalvodex.R;
import com.zalvodex.activity.MainMapActivity;
import com.zalvodex.activity.SplashActivity;

import org.junit.Test;

import java.time.Duration;

/**
 * The app's start, as the launcher intent runs it: the application is created, the splash shows
 * and after 3 s the map screen is on screen, the app pointed at the API stand-in. Prints what the
 * map screen shows.
 */
public class LaunchTest extends AppTestCase {

    @Test
    public void launcherOpensSplashThenMap() throws Exception {
        startServer();
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(BaseAppliaction.getInstance() == app());

        SplashActivity splash = open(SplashActivity.class, launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());

        MainMapActivity map = openNext(splash, MainMapActivity.class);
        assertEquals(View.VISIBLE, map.findViewById(R.id.map).getVisibility());
        System.out.println("Map screen: guide " + (map.findViewById(R.id.guide).getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + ", buttons: " + text(map, R.id.menu) + " | " + text(map, R.id.location_im) + " | "
                + text(map, R.id.scan) + " | " + text(map, R.id.customer_services));
    }
}
