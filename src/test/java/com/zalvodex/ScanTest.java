package com.zalvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.dranerel.zalvodex.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalvodex.activity.DepositActivity;
import com.zalvodex.activity.LoginActivity;
import com.zalvodex.activity.MainMapActivity;
import com.zalvodex.activity.RechargeActivity;
import com.zalvodex.activity.UnlockActivity;
import com.zalvodex.http.data.AccountResponseData;
import com.zalvodex.third.CaptureActivity;
import com.zalvodex.util.UserPreference;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;

public class ScanTest extends AppTestCase {

    static final String LINK = "https://bikeshare.example/bike?id=10001";

    @Test
    public void scanGoesThroughLoginDepositAndBalanceGates() throws Exception {
        startServer();
        MainMapActivity map = open(MainMapActivity.class);
        click(map, R.id.scan);
        Intent login = shadowOf(map).getNextStartedActivity();
        // The login screen is told through the int extra "data" that it came from the scan, and
        // the login helper below passes the same origin.
        assertEquals(LoginActivity.FROM_SCAN, login.getIntExtra("data", -1));

        // A new rider has no deposit: after login the scan goes on to the deposit screen.
        login("13812345678", LoginActivity.FROM_SCAN);
        assertEquals(DepositActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());

        // Only the stored account changes between the next scans: the deposit gate passes, but a
        // balance of -1 fen is still below zero and sends the rider to recharge.
        AccountResponseData account = new AccountResponseData();
        account.setUl_deposit(29900);
        account.setUl_balance(-1);
        UserPreference.setAccountCheck(app(), account);
        click(map, R.id.scan);
        assertEquals(RechargeActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());

        // A balance of exactly 0 is enough, so the boundary lies between -1 and 0 and the scan
        // reaches the camera.
        account.setUl_balance(0);
        UserPreference.setAccountCheck(app(), account);
        click(map, R.id.scan);
        assertEquals(CaptureActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qrCodeInPreviewFrameOpensUnlockWithTheLink() throws Exception {
        CaptureActivity capture = open(CaptureActivity.class);
        // The test calls surfaceCreated itself with the preview's holder so that the activity
        // opens its camera.
        capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview)).getHolder());
        // The private field mCamera is read by reflection because the test needs that same Camera
        // to feed it frames and to check it was released.
        Field field = CaptureActivity.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();

        // Preview frames are 12 bits a pixel: a full luma plane, then a half-size chroma plane; a
        // 640x480 preview would give 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // A flat grey frame holds no code, so nothing may start and the capture screen must stay
        // open.
        Arrays.fill(frame, (byte) 200);
        shadowOf(camera).invokePreviewCallback(frame);
        assertNull(shadowOf(capture).getNextStartedActivity());
        assertFalse(capture.isFinishing());

        // The 240x240 code is drawn with dark modules at 10 and light ones at 240 into the luma
        // plane only, so the preview must be at least 390 wide and 340 high.
        BitMatrix code = new QRCodeWriter().encode(LINK, BarcodeFormat.QR_CODE, 240, 240);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Cell (x,y) goes to luma byte (y+100)*width + x+150; cell (0,0) lands at
                // 100*width+150.
                frame[(y + 100) * size.width + x + 150] = (byte) (code.get(x, y) ? 10 : 240);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        Intent unlock = shadowOf(capture).getNextStartedActivity();
        assertEquals(UnlockActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals(LINK, unlock.getStringExtra("data"));
        assertTrue(capture.isFinishing());
        assertTrue(shadowOf(camera).isReleased());
    }
}
