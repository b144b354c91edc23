/*
 * Checks the helpers the screens rest on, apart from any flow: money, time and coordinate
 * formatting; UserPreference storage and clear; HttpResponseHelper judging responses by status and
 * toasting their messages; and the TimeButton countdown, progress dialog and CameraHelper torch.
 * Responses are built from JSON with Gson, so only the fields the helpers read are set. No server
 * is started. The 403 case shows an expired login clearing the stored rider and starting login and
 * then the map from the application context.
 */
package com.zalvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.dranerel.zalvodex.R;
import com.google.gson.Gson;
import com.zalvodex.activity.LoginActivity;
import com.zalvodex.activity.MainMapActivity;
import com.zalvodex.activity.PerfectActivity;
import com.zalvodex.http.data.LoginResponseData;
import com.zalvodex.http.respose.LoginResponse;
import com.zalvodex.http.respose.SmsResponse;
import com.zalvodex.util.CameraHelper;
import com.zalvodex.util.EventBusHelper;
import com.zalvodex.util.HttpResponseHelper;
import com.zalvodex.util.UserPreference;
import com.zalvodex.util.UtilHelper;
import com.zalvodex.view.TimeButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The rules the screens rest on.
 */
public class RulesTest extends AppTestCase {

    @Test
    public void moneyAndTimeAndPlaces() {
        // Amounts are cents: -1234 becomes "-12.34", 5 keeps two digits as "0.05", and 310 becomes
        // "3.10".
        assertEquals("-12.34", UtilHelper.getMoney(-1234));
        assertEquals("0.05", UtilHelper.getMoney(5));
        assertEquals("3.10", UtilHelper.getMoney(310));
        // 119 gives "1", so the value is cut down, not rounded, to whole sixties.
        assertEquals("1", UtilHelper.getTime(119));
        // The first part of "lat,lng" is the latitude; a missing comma, a non-number and null each
        // give null.
        assertEquals(25.5, UtilHelper.getLatlng("25.5,120.1").latitude, 0);
        assertNull(UtilHelper.getLatlng("25.5"));
        assertNull(UtilHelper.getLatlng("a,b"));
        assertNull(UtilHelper.getLatlng(null));
        // A null event yields id 0 instead of throwing.
        assertEquals(0, EventBusHelper.getEventID(null));
    }

    @Test
    public void storedUserAndClearKeepsTheHelpFlag() {
        // A negative balance of -3 is stored and read back unchanged.
        LoginResponseData data = new Gson().fromJson("{\"ul_uuid\":\"u1\",\"ul_mobile\":\"13812345678\",\"ul_balance\":-3}", LoginResponseData.class);
        UserPreference.setLoginResponseData(app(), data);
        assertTrue(UserPreference.isUserLogin(app()));
        assertEquals(-3, UserPreference.getBalance(app()));
        // Session and uuid set on the application object read back as set.
        app().setSession("s1");
        app().setUl_uuid("u2");
        assertEquals("u2", app().getUl_uuid());
        assertEquals("s1", app().getSession());
        assertNull(UserPreference.getInvi(app()));
        // The help flag is set before clear and reads false afterwards, while the login is gone
        // and the total duration reads "0".
        UserPreference.setNewHelp(app());
        UserPreference.clear(app());
        assertFalse(UserPreference.isUserLogin(app()));
        assertEquals("0", UserPreference.getTotalDuration(app()));
        assertFalse(UserPreference.getNewHelp(app()));
    }

    @Test
    public void responsesAreJudgedByStatus() {
        PerfectActivity screen = open(PerfectActivity.class);
        // A null response is a failure with a generic toast.
        assertFalse(HttpResponseHelper.isSuccess(screen, null));
        assertEquals("服务器异常，请稍后再试", ShadowToast.getTextOfLatestToast());

        Gson gson = new Gson();
        // 202 fails isSuccess and toasts its message, yet isLoginSuccess accepts a 202 carrying
        // data, as for a new rider; 500 fails, and 200 passes isSuccess.
        SmsResponse accepted = gson.fromJson("{\"status\":202,\"message\":\"新用户\"}", SmsResponse.class);
        assertFalse(HttpResponseHelper.isSuccess(screen, accepted));
        assertEquals("新用户", ShadowToast.getTextOfLatestToast());
        LoginResponse newRider = gson.fromJson("{\"status\":202,\"data\":{\"ul_uuid\":\"u1\"}}", LoginResponse.class);
        assertTrue(HttpResponseHelper.isLoginSuccess(screen, newRider));
        assertFalse(HttpResponseHelper.isLoginSuccess(screen, gson.fromJson("{\"status\":500,\"message\":\"坏\"}", LoginResponse.class)));
        assertTrue(HttpResponseHelper.isSuccess(screen, gson.fromJson("{\"status\":200}", SmsResponse.class)));

        // With a uuid stored, a 403 clears the login and starts LoginActivity, then
        // MainMapActivity.
        UserPreference.setUL_UUID(app(), "u1");
        assertFalse(HttpResponseHelper.isLoginSuccess(screen, gson.fromJson("{\"status\":403,\"message\":\"过期\"}", LoginResponse.class)));
        assertFalse(UserPreference.isUserLogin(app()));
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainMapActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpersOnScreen() {
        LoginActivity login = open(LoginActivity.class);
        TimeButton send = login.findViewById(R.id.send_code);
        // start disables the button; the loop idles in 50 ms steps, for at most 5 s of real time,
        // until "58s" shows.
        send.start();
        assertFalse(send.isEnabled());
        long end = System.currentTimeMillis() + 5000;
        while (!"58s".equals(send.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("58s", send.getText().toString());
        // clearTimer re-enables the button and restores its label.
        send.clearTimer();
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());

        // The progress dialog shows its message, and dismissing it hides it.
        login.showProgress();
        assertEquals("加载中...", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_custom_msg)).getText().toString());
        login.dismissProgress();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        FeatureInfo camera = new FeatureInfo();
        camera.name = PackageManager.FEATURE_CAMERA;
        shadowOf(app().getPackageManager()).addSystemAvailableFeature(camera);
        // A camera alone is not enough; isUserCamera needs the flash feature as well.
        assertFalse(CameraHelper.isUserCamera(login));
        FeatureInfo flash = new FeatureInfo();
        flash.name = PackageManager.FEATURE_CAMERA_FLASH;
        shadowOf(app().getPackageManager()).addSystemAvailableFeature(flash);
        assertTrue(CameraHelper.isUserCamera(login));
        // open sets the flash mode to torch and close sets it back to off.
        CameraHelper.open();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, Camera.open().getParameters().getFlashMode());
        CameraHelper.close();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, Camera.open().getParameters().getFlashMode());
    }
}
