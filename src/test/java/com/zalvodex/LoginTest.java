/*
 * Drives the SMS login screen against the test server by opening LoginActivity, filling the mobile
 * and code fields, and checking what ends up in UserPreference, which EventBus events arrive and
 * which screens start. The test object subscribes itself to the default EventBus only around a
 * login, so onEvent collects just the events that login posts. The 401 case sets a uuid that
 * disagrees with the session, lets the map's account refresh log the rider out, then logs in
 * again. That second login proves a fresh session is stored and accepted.
 */
package com.zalvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dranerel.zalvodex.R;
import com.zalvodex.activity.LoginActivity;
import com.zalvodex.activity.MainMapActivity;
import com.zalvodex.activity.WebActivity;
import com.zalvodex.util.EventBusHelper;
import com.zalvodex.util.UserPreference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class LoginTest extends AppTestCase {

    /**
     * Filled by onEvent in delivery order, so index 0 is the first event posted while this test
     * was registered.
     */
    private final List<EventBusHelper.EventObject> mEvents = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBusHelper.EventObject event) {
        mEvents.add(event);
    }

    @Test
    public void smsCodeLogsInStoresUserAndSendsEvent1WithOrigin() throws Exception {
        startServer();
        // The try/finally unregisters even when an assertion fails, so no later test is left
        // subscribed.
        EventBus.getDefault().register(this);
        try {
            // The second argument is the origin that must come back as the login event's payload.
            LoginActivity login = login("13812345678", LoginActivity.FROM_SCAN);
            assertTrue(login.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(UserPreference.isUserLogin(app()));
        assertEquals(server.user("13812345678").uuid, UserPreference.getUL_UUID(app()));
        assertNotNull(UserPreference.getSESSION(app()));
        // Event id 1 carries the origin as its object, so whichever screen asked for the login can
        // tell that it came from its own request.
        assertEquals(1, mEvents.get(0).getEventID());
        assertEquals(LoginActivity.FROM_SCAN, mEvents.get(0).getEventObject());
    }

    @Test
    public void sendCodeNeedsElevenDigitsAndStartsCountdown() throws Exception {
        startServer();
        LoginActivity login = open(LoginActivity.class);
        EditText mobile = login.findViewById(R.id.account_ed);
        // Ten digits leave send disabled; the eleventh enables it.
        mobile.setText("1381234567");
        assertFalse(login.findViewById(R.id.send_code).isEnabled());
        mobile.setText("13812345678");
        assertTrue(login.findViewById(R.id.send_code).isEnabled());
        click(login, R.id.send_code);
        // waitFor is needed because the countdown text, such as "59s", only appears after the send
        // request returns; while it counts, the button stays disabled.
        waitFor(() -> text(login, R.id.send_code).endsWith("s"));
        assertFalse(login.findViewById(R.id.send_code).isEnabled());
        // The server holds a code for the number only once the send request has reached it.
        assertNotNull(server.code("13812345678"));

        click(login, R.id.login_agreement);
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The agreement opens WebActivity with the page address in the "data" extra.
        assertTrue(page.getStringExtra("data").endsWith("term-service.php"));
    }

    @Test
    public void wrongCodeStaysWithServerMessageAndEmptyMobileOnlyToasts() throws Exception {
        startServer();
        LoginActivity login = open(LoginActivity.class);
        // With an empty mobile, the login click only toasts, and the server holds no user for "",
        // so no login request was sent.
        click(login, R.id.login);
        assertFalse(login.isFinishing());
        assertNull(server.user(""));

        ((EditText) login.findViewById(R.id.account_ed)).setText("13812345678");
        ((EditText) login.findViewById(R.id.verify_code)).setText("0000x");
        // "0000x" was never issued as a code, so the server refuses it, and the toast shows the
        // server's own message while the screen stays open.
        click(login, R.id.login);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserPreference.isUserLogin(app()));
    }

    @Test
    public void requestsCarrySessionAndUuidAndA401LogsOut() throws Exception {
        startServer();
        login("13812345678", LoginActivity.FROM_LOGOUT);
        String session = UserPreference.getSESSION(app());
        // dd_uuid names another rider than the session's: the account refresh answers 401.
        UserPreference.setUL_UUID(app(), "someone-else");
        // Opening the map starts the account refresh that carries the mismatched uuid.
        MainMapActivity map = open(MainMapActivity.class);
        // The 401 reply arrives asynchronously, so the test polls until the login flag is cleared.
        waitFor(() -> !UserPreference.isUserLogin(app()));
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        // The map is brought back and login opened over it.
        assertEquals(LoginActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        // The two started activities come in this order: login first, then the map.
        assertEquals(MainMapActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());

        // Logged in again, the stored session is the one the server returned, and it is accepted.
        login("13812345678", LoginActivity.FROM_LOGOUT);
        // The new session differs from the first one, so the stored value is replaced, not kept.
        assertFalse(session.equals(UserPreference.getSESSION(app())));
        server.user("13812345678").balance = 123;
        // EVENT_CHECK_SUCCESS makes the open map refresh the account again; the balance of 123
        // reaching UserPreference shows the request was accepted.
        EventBusHelper.sendEvent(EventBusHelper.EVENT_CHECK_SUCCESS);
        waitFor(() -> UserPreference.getBalance(app()) == 123);
    }
}
