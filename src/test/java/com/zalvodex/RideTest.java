/*
 * Plays the lock's side of a rental. rent logs in, funds the rider and opens UnlockActivity with
 * ScanTest.LINK. findLock answers the helper's BLE scan with another device and then the lock at
 * MAC, gives the connection a service with notify and write characteristics, and returns once the
 * open command has been written. lockReplies then pushes a three-byte reply — REPLY_OPEN, a result
 * and a capacity — through the notify characteristic. The tests follow the ride from unlock to
 * lock, a ride opened from the account with polling every 5 s that halts while the screen is
 * paused, and the failures reported to the server.
 */
package com.zalvodex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.dranerel.zalvodex.R;
import com.zalvodex.activity.LoginActivity;
import com.zalvodex.activity.MainMapActivity;
import com.zalvodex.activity.MovingActivity;
import com.zalvodex.activity.UnlockActivity;
import com.zalvodex.stub.ApiServer;
import com.zalvodex.third.BluetoothHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Rent, unlock over Bluetooth, ride and lock, against the API stand-in; the test plays the lock.
 */
public class RideTest extends AppTestCase {

    /**
     * Only the device with this address should get a connection; another address is also offered
     * during the scan.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:01";

    /**
     * Set by findLock and written by lockReplies, so findLock must run before any reply.
     */
    private BluetoothGattCharacteristic mNotify;

    /**
     * The deposit is in cents; the balance is fixed at 500, shown as "5.00".
     */
    private UnlockActivity rent(int deposit) throws Exception {
        startServer();
        login("13812345678", LoginActivity.FROM_LOGOUT);
        server.user("13812345678").deposit = deposit;
        server.user("13812345678").balance = 500;
        // ScanTest.LINK in "data" is what the screen rents from; the tests then expect bike 10001.
        return open(UnlockActivity.class, new Intent(app(), UnlockActivity.class).putExtra("data", ScanTest.LINK));
    }

    /** Lets the helper find the lock and connect; returns the connection once the open command is written. */
    private BluetoothGatt findLock() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The scan starts asynchronously, so the test waits until a callback is registered.
        waitFor(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getSingleLeScanCallback();
        BluetoothDevice other = adapter.getRemoteDevice("AA:BB:CC:DD:EE:09");
        // The other device is offered first; the test later checks that no connection was made to
        // it.
        scan.onLeScan(other, -60, new byte[0]);
        BluetoothDevice lock = adapter.getRemoteDevice(MAC);
        scan.onLeScan(lock, -60, new byte[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(other).getBluetoothGatts().isEmpty());
        // The scan callback is gone once the lock has been found.
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());

        BluetoothGatt gatt = shadowOf(lock).getBluetoothGatts().get(0);
        // The service and characteristics use the helper's own UUIDs so that discovery finds them,
        // and notification on mNotify is allowed.
        BluetoothGattService service = new BluetoothGattService(BluetoothHelper.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        mNotify = new BluetoothGattCharacteristic(BluetoothHelper.NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(mNotify);
        service.addCharacteristic(new BluetoothGattCharacteristic(BluetoothHelper.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(mNotify);
        // Reporting the connection and idling lets the helper run its connect steps; the last
        // bytes written must be OPEN_COMMAND.
        shadowOf(gatt).notifyConnection(MAC);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(BluetoothHelper.OPEN_COMMAND, shadowOf(gatt).getLatestWrittenBytes());
        return gatt;
    }

    private void lockReplies(BluetoothGatt gatt, int result, int capacity) {
        // For example (1, 87) is a successful open at capacity 87 and (0, 0) a failed one; the
        // casts wrap any value above 127 to a negative byte.
        mNotify.setValue(new byte[]{BluetoothHelper.REPLY_OPEN, (byte) result, (byte) capacity});
        // The helper's own GATT callback is called as if the lock had notified, and idle runs
        // whatever it posts.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, mNotify);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rentUnlockRideAndLock() throws Exception {
        UnlockActivity unlock = rent(29900);
        ImageView advert = unlock.findViewById(R.id.advert);
        // The advert image has loaded before the lock handshake begins.
        waitFor(() -> advert.getDrawable() != null);
        // The capacity of 87 from the reply reaches the server, as the check on bike.capacity
        // below shows.
        lockReplies(findLock(), 1, 87);
        assertTrue(unlock.isFinishing());
        MovingActivity moving = openNext(unlock, MovingActivity.class);
        destroy(unlock);

        ApiServer.Bike bike = server.bike("10001");
        waitFor(() -> bike.startTime != 0);
        assertEquals(87, bike.capacity);
        // A first cost of "1.00" is shown, along with a balance of 500 cents as "5.00" and a time
        // of "0".
        waitFor(() -> "1.00".equals(text(moving, R.id.cost)));
        assertEquals("5.00", text(moving, R.id.balance));
        assertEquals("0", text(moving, R.id.time));
        // Back during a ride does not close the screen.
        moving.onBackPressed();
        assertFalse(moving.isFinishing());

        // The next poll, 5 s on, shows the account as it is then.
        server.user("13812345678").balance = 420;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> "4.20".equals(text(moving, R.id.balance)));

        // Once the server marks the lock closed, the next 5 s poll brings up the lock dialog, and
        // clicking lock_ok finishes the ride.
        server.lockClosed("10001", "120.2,30.3");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lock_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.lock_ok).performClick();
        assertTrue(moving.isFinishing());
        // 420 minus the 100-cent cost leaves 320, so the cost is charged when the lock closes.
        assertEquals(320, server.user("13812345678").balance);
        assertEquals(1, server.user("13812345678").rentCount);
        // A successful ride reports no unlock failure.
        assertTrue(server.unlockFailures.isEmpty());
    }

    @Test
    public void runningRideFromTheAccountPollsEvery5sButNotWhilePaused() throws Exception {
        startServer();
        login("13812345678", LoginActivity.FROM_LOGOUT);
        ApiServer.User user = server.user("13812345678");
        user.deposit = 29900;
        user.balance = 700;
        // Binding the bike both ways with a start time makes the map's account refresh open
        // MovingActivity.
        user.bike = server.bike("10001");
        user.bike.user = user;
        user.bike.startTime = System.currentTimeMillis();
        MainMapActivity map = open(MainMapActivity.class);
        waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);
        // Changed before MovingActivity opens; the screen still shows 7.00 until its first poll.
        user.balance = 650;
        MovingActivity moving = openNext(map, MovingActivity.class);

        // The account it was opened with shows until the first poll, 5 s on.
        settle();
        assertEquals("7.00", text(moving, R.id.balance));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> "6.50".equals(text(moving, R.id.balance)));

        // The next poll goes out, and the screen pauses before its reply: nothing polls on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Paused while that poll's reply is still pending.
        controller(moving).pause();
        user.balance = 420;
        // Four rounds of 5 s, each settled, give any poll time to run; the balance stays at 6.50,
        // so none is scheduled while paused.
        for (int i = 0; i < 4; i++) {
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        assertEquals("6.50", text(moving, R.id.balance));
        // Resuming polls again, and 420 shows as "4.20".
        controller(moving).resume();
        waitFor(() -> "4.20".equals(text(moving, R.id.balance)));
    }

    @Test
    public void failedLockReplyIsReportedAndRefusedRentCloses() throws Exception {
        UnlockActivity unlock = rent(29900);
        // A result of 0 is reported to the server as a failure for bike 10001, and the bike stays
        // unbound.
        lockReplies(findLock(), 0, 0);
        waitFor(() -> !server.unlockFailures.isEmpty());
        assertEquals("10001:调用蓝牙设备失败", server.unlockFailures.get(0));
        assertNull(server.bike("10001").user);
        destroy(unlock);

        // With no deposit, the rent is refused: the screen toasts and finishes, and the failure
        // count stays at 1, so a refusal is not reported as a failure.
        server.user("13812345678").deposit = 0;
        UnlockActivity refused = open(UnlockActivity.class, new Intent(app(), UnlockActivity.class).putExtra("data", ScanTest.LINK));
        waitFor(refused::isFinishing);
        assertEquals("请先缴纳押金", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.unlockFailures.size());
    }

    @Test
    public void countdownRunningOutIsReportedAndCloses() throws Exception {
        UnlockActivity unlock = rent(29900);
        assertNotNull(unlock);
        // 20 s of real time at most; every 100 ms the main looper runs, so the unlock countdown
        // can run out, be reported and close the screen.
        long end = System.currentTimeMillis() + 20000;
        while (server.unlockFailures.isEmpty()) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("10001:开锁失败", server.unlockFailures.get(0));
        assertTrue(unlock.isFinishing());
    }
}
