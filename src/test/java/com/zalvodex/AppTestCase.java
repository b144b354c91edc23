package com.zalvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zalvodex.activity.LoginActivity;
import com.zalvodex.http.ZalvoDexService;
import com.zalvodex.stub.ApiServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app in Robolectric against the API stand-in; screens opened here are closed after
 * each test so none stays registered on the event bus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ApiServer server;
    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    protected ZalvoDexAppliaction app() {
        return (ZalvoDexAppliaction) RuntimeEnvironment.getApplication();
    }

    protected void startServer() throws Exception {
        server = new ApiServer(0, "stubs/bikes.csv");
        System.setProperty("zalvodex.api", server.url());
        ZalvoDexService.initOkHttpClient(app());
    }

    @After
    public void closeAll() {
        for (int i = mControllers.size() - 1; i >= 0; i--) {
            if (!mControllers.get(i).get().isDestroyed()) {
                mControllers.get(i).pause().stop().destroy();
            }
        }
        if (server != null) {
            server.stop();
        }
        System.clearProperty("zalvodex.api");
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        mControllers.add(controller);
        return controller.get();
    }

    /** Destroys a screen that finished, as the system would. */
    protected void destroy(Activity activity) {
        if (!activity.isDestroyed()) {
            controller(activity).pause().stop().destroy();
        }
    }

    /** The controller of a screen opened here, to pause or resume it. */
    protected ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> controller : mControllers) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError("not opened here");
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app(), type));
    }

    /** Opens the screen that from started last, as the system would. */
    protected <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // The fake clock moves on too, so delayed retries and polls come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Lets replies that nothing on screen shows arrive. */
    protected static void settle() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Clicks a view; idling lets ButterKnife's debounced clicks take the next one. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs in through the login screen with the code the stand-in sent. */
    protected LoginActivity login(String mobile, int from) {
        final LoginActivity login = open(LoginActivity.class, new Intent().putExtra("data", from)
                .setClass(app(), LoginActivity.class));
        ((TextView) login.findViewById(com.dranerel.zalvodex.R.id.account_ed)).setText(mobile);
        click(login, com.dranerel.zalvodex.R.id.send_code);
        waitFor(() -> server.code(mobile) != null);
        ((TextView) login.findViewById(com.dranerel.zalvodex.R.id.verify_code)).setText(server.code(mobile));
        click(login, com.dranerel.zalvodex.R.id.login);
        waitFor(login::isFinishing);
        return login;
    }
}
