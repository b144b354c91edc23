package com.zalvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.dranerel.zalvodex.R;
import com.dranerel.zalvodex.wxapi.WXEntryActivity;
import com.zalvodex.activity.BagActivity;
import com.zalvodex.activity.HelpActivity;
import com.zalvodex.activity.InvitationActivity;
import com.zalvodex.activity.LoginActivity;
import com.zalvodex.activity.MenuActivity;
import com.zalvodex.activity.NewUserActivity;
import com.zalvodex.activity.PerfectActivity;
import com.zalvodex.activity.TripActivity;
import com.zalvodex.activity.TripResultActivity;
import com.zalvodex.activity.WebActivity;
import com.zalvodex.http.data.AccountResponseData;
import com.zalvodex.stub.ApiServer;
import com.zalvodex.util.EventBusHelper;
import com.zalvodex.util.UserPreference;
import com.zalvodex.view.pulltorefresh.PullToRefreshWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The com.amap.api.maps package has to be instrumented so that ShadowAMap's methods take the place
 * of AMap's moveCamera and addMarker.
 */
@Config(shadows = ShadowAMap.class, instrumentedPackages = "com.amap.api.maps")
public class ScreensTest extends AppTestCase {

    /**
     * Collects the events this object receives while it is registered on the default EventBus.
     * Only the new-user test registers, and it reads the first entry.
     */
    private final List<EventBusHelper.EventObject> mEvents = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBusHelper.EventObject event) {
        mEvents.add(event);
    }

    /**
     * Returns the class name of the screen most recently started by from. Robolectric removes that
     * intent, so the next call sees the one after it. If nothing was started, the call throws a
     * NullPointerException.
     */
    private static String next(android.app.Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menuShowsTheRiderLinksOnAndLogsOut() {
        AccountResponseData account = new AccountResponseData();
        account.setUl_mobile("13812345678");
        account.setUl_rent_count(3);
        account.setUl_total_duration("42");
        UserPreference.setAccountCheck(app(), account);
        UserPreference.setUL_UUID(app(), "uuid");
        MenuActivity menu = open(MenuActivity.class);
        assertEquals("13812345678", text(menu, R.id.mobile));
        assertEquals("3", text(menu, R.id.rent_count));
        assertEquals("42", text(menu, R.id.total_duration));
        // After EVENT_UPDATE_INFO is sent, the open menu shows the new stored count, so the rent
        // count label goes from 3 to 4.
        account.setUl_rent_count(4);
        UserPreference.setAccountCheck(app(), account);
        EventBusHelper.sendEvent(EventBusHelper.EVENT_UPDATE_INFO);
        assertEquals("4", text(menu, R.id.rent_count));

        click(menu, R.id.trip);
        // The trip entry opens a screen whose "data" extra is the address of the trips page.
        assertTrue(shadowOf(menu).getNextStartedActivity().getStringExtra("data").endsWith("settings-trips.php"));
        click(menu, R.id.bag);
        assertEquals(BagActivity.class.getName(), next(menu));
        click(menu, R.id.invitation);
        assertEquals(InvitationActivity.class.getName(), next(menu));
        click(menu, R.id.mycoupon);
        assertEquals(TripResultActivity.class.getName(), next(menu));
        click(menu, R.id.help);
        assertEquals(HelpActivity.class.getName(), next(menu));

        // The new-help flag is set first so the test can show that logout clears it, along with
        // the login state and the stored mobile number.
        UserPreference.setNewHelp(app());
        click(menu, R.id.logout);
        assertTrue(menu.isFinishing());
        assertFalse(UserPreference.isUserLogin(app()));
        assertEquals("", UserPreference.getMobile(app()));
        assertFalse(UserPreference.getNewHelp(app()));
    }

    @Test
    public void invitationCodeIsFetchedAndLongPressCopiesIt() throws Exception {
        startServer();
        login("13812345678", LoginActivity.FROM_LOGOUT);
        InvitationActivity invitation = open(InvitationActivity.class);
        String code = server.user("13812345678").invi;
        // The code arrives from a request, so the test waits for the label instead of asserting at
        // once.
        waitFor(() -> code.equals(text(invitation, R.id.invitation_code)));
        invitation.findViewById(R.id.invitation_code).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("邀请码已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newUserInviteCodeIsCheckedAndEveryExitStoresTheFlag() throws Exception {
        startServer();
        login("13800000001", LoginActivity.FROM_LOGOUT);
        login("13812345678", LoginActivity.FROM_LOGOUT);
        NewUserActivity newUser = open(NewUserActivity.class, new Intent(app(), NewUserActivity.class).putExtra("data", LoginActivity.FROM_MENU));
        // An empty field is refused at once with a toast, with no waiting.
        click(newUser, R.id.begin);
        assertEquals("请填写邀请码", ShadowToast.getTextOfLatestToast());

        EditText invite = newUser.findViewById(R.id.invite_ed);
        invite.setText(server.user("13812345678").invi);
        click(newUser, R.id.begin);
        waitFor(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(newUser.isFinishing());

        // The test registers only around the accepted code, so the list holds what that success
        // posts. Unregistering in finally stops a failed wait from leaving this object on the
        // shared default bus.
        EventBus.getDefault().register(this);
        try {
            invite.setText(server.user("13800000001").invi);
            click(newUser, R.id.begin);
            waitFor(newUser::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The accepted code posts event ID 1, carrying the FROM_MENU origin the screen was opened
        // with, and stores is_new_user in the preferences file.
        assertEquals(1, mEvents.get(0).getEventID());
        assertEquals(LoginActivity.FROM_MENU, mEvents.get(0).getEventObject());
        assertTrue(app().getSharedPreferences(UserPreference.FILE_NAME, 0).getBoolean("is_new_user", false));

        // After the preferences are cleared, skipping through the right button also finishes the
        // screen and stores the same flag.
        UserPreference.clear(app());
        NewUserActivity skipped = open(NewUserActivity.class);
        click(skipped, R.id.right);
        assertTrue(skipped.isFinishing());
        assertTrue(app().getSharedPreferences(UserPreference.FILE_NAME, 0).getBoolean("is_new_user", false));
    }

    @Test
    public void helpOpensItsFivePagesAndPullingDownReloads() {
        HelpActivity help = open(HelpActivity.class);
        // Parallel arrays: entry i must open a web screen whose loaded address ends with pages[i].
        int[] entries = {R.id.agreement, R.id.deposit_explain, R.id.recharge_explain, R.id.about, R.id.contact};
        String[] pages = {"term-service.php", "faq.php#deposit", "recharge.php", "faq.php#about", "faq.php#contact"};
        for (int i = 0; i < entries.length; i++) {
            click(help, entries[i]);
            WebActivity web = openNext(help, WebActivity.class);
            PullToRefreshWebView view = web.findViewById(R.id.webview);
            assertTrue(shadowOf(view).getLastLoadedUrl().endsWith(pages[i]));
        }
        WebActivity web = open(WebActivity.class, new Intent(app(), WebActivity.class).putExtra("data", "https://cycleshare.example/faq.php"));
        PullToRefreshWebView view = web.findViewById(R.id.webview);
        // A 20-pixel pull stays below the reload threshold and a 600-pixel pull passes it, so
        // exactly one reload is counted.
        pull(view, 20);
        assertEquals(0, shadowOf(view).getReloadInvocations());
        pull(view, 600);
        assertEquals(1, shadowOf(view).getReloadInvocations());
        click(web, R.id.back);
        assertTrue(web.isFinishing());
    }

    /**
     * Imitates a drag with a down event at (100,100) and an up event distance pixels lower 300 ms
     * later, with no move events between them.
     */
    private static void pull(PullToRefreshWebView view, float distance) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 100, 100 + distance, 0));
    }

    @Test
    public void lastTripShowsItsValuesAndMarksStartAndEnd() throws Exception {
        startServer();
        login("13812345678", LoginActivity.FROM_LOGOUT);
        ApiServer.Bike bike = server.bike("10003");
        bike.user = server.user("13812345678");
        bike.user.bike = bike;
        bike.startTime = System.currentTimeMillis() - 31 * 60 * 1000;
        bike.startLocation = "120.1,30.2";
        server.lockClosed("10003", "120.3,30.4");
        AccountResponseData account = new AccountResponseData();
        // The stored balance matches what that charge leaves a new rider: 0 - 200 = -200 fen,
        // shown as -2.00 元.
        account.setUl_balance(-200);
        UserPreference.setAccountCheck(app(), account);

        TripResultActivity trip = open(TripResultActivity.class);
        waitFor(() -> text(trip, R.id.cost).contains("2.00"));
        assertEquals("骑行时长 31 分钟", text(trip, R.id.time));
        assertEquals("车辆编号 10003", text(trip, R.id.bike));
        assertEquals("账户余额 -2.00 元", text(trip, R.id.balance));
        ShadowAMap map = Shadow.extract(((MapView) trip.findViewById(R.id.map)).getMap());
        assertEquals(new LatLng(30.2, 120.1), map.markers.get(0));
        assertEquals(new LatLng(30.4, 120.3), map.markers.get(1));
    }

    @Test
    public void staticScreensOpenAndWeChatCallbackCloses() {
        PerfectActivity perfect = open(PerfectActivity.class);
        assertEquals(android.view.View.GONE, perfect.findViewById(R.id.back).getVisibility());
        TripActivity trip = open(TripActivity.class);
        assertEquals("我的行程", text(trip, R.id.title));
        // The WeChat callback screen must finish straight away without starting any other screen.
        WXEntryActivity wx = open(WXEntryActivity.class);
        assertTrue(wx.isFinishing());
        assertNull(shadowOf(wx).getNextStartedActivity());
    }
}
