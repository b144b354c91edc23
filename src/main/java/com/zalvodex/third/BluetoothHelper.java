package com.zalvodex.third;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Opens a bike's Bluetooth LE lock: scans for the lock's MAC, connects, listens to the lock's
 * notifications, writes the open command and reports the lock's reply. Every callback reaches the
 * caller on the main thread.
 */
@SuppressWarnings("deprecation")
public class BluetoothHelper {

    /**
     * Result 1 is success, anything else failure. data is the lock's value (its capacity).
     */
    public interface Bluetooth {
        void startScan();

        void finishScan(int result);

        void startOpenLock();

        void finishOpenLock(int result, int data);
    }

    /** The lock's service, the characteristic commands are written to, and the one it notifies on. */
    public static final UUID SERVICE_UUID = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("000036f5-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("000036f6-0000-1000-8000-00805f9b34fb");
    private static final UUID CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** The open command. */
    public static final byte[] OPEN_COMMAND = {0x05, 0x01};
    /** The lock answers {REPLY_OPEN, result (1 opened), capacity}. */
    public static final byte REPLY_OPEN = 0x05;

    /** A scan that finds nothing stops after this many milliseconds. */
    private static final long SCAN_PERIOD = 10000;

    private final Context mContext;
    private final BluetoothAdapter mAdapter;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Bluetooth mCallback;
    private String mMac;
    private boolean mScanning = false;
    private BluetoothGatt mGatt;

    public BluetoothHelper(Context context) {
        mContext = context;
        mAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Switches Bluetooth on when it is off.
     */
    public void openBluetooth() {
        if (mAdapter != null && !mAdapter.isEnabled()) {
            mAdapter.enable();
        }
    }

    public void init(Bluetooth callback, String mac) {
        mCallback = callback;
        mMac = mac;
    }

    /**
     * Scans for the lock given to init; once found it is connected and opened.
     */
    public void scanLeDevice() {
        if (mCallback == null || mAdapter == null || mScanning || mGatt != null) {
            return;
        }
        mScanning = true;
        mCallback.startScan();
        mAdapter.startLeScan(mScanCallback);
        mHandler.postDelayed(mScanTimeout, SCAN_PERIOD);
    }

    /**
     * Starts the work by hand: Bluetooth on, then scan, connect and open.
     */
    public void startBlue() {
        openBluetooth();
        scanLeDevice();
    }

    /**
     * Stops the work by hand: the scan and the connection end.
     */
    public void stopBlue() {
        stopScan();
        if (mGatt != null) {
            // Cleared first, so the disconnection that follows is not taken for a failure.
            BluetoothGatt gatt = mGatt;
            mGatt = null;
            gatt.disconnect();
            gatt.close();
        }
    }

    /**
     * Ends everything when the screen closes; no callback is made after this.
     */
    public void stop() {
        stopBlue();
        mHandler.removeCallbacksAndMessages(null);
        mCallback = null;
    }

    private void stopScan() {
        if (mScanning) {
            mScanning = false;
            mHandler.removeCallbacks(mScanTimeout);
            mAdapter.stopLeScan(mScanCallback);
        }
    }

    private final Runnable mScanTimeout = new Runnable() {
        @Override
        public void run() {
            stopScan();
            if (mCallback != null) {
                mCallback.finishScan(0);
            }
        }
    };

    private final BluetoothAdapter.LeScanCallback mScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (device.getAddress().equalsIgnoreCase(mMac)) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        connect(device);
                    }
                });
            }
        }
    };

    private void connect(BluetoothDevice device) {
        if (!mScanning || mCallback == null) {
            return;
        }
        stopScan();
        mCallback.finishScan(1);
        mGatt = device.connectGatt(mContext, false, mGattCallback);
    }

    private void finishOpenLock(final int result, final int data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    Bluetooth callback = mCallback;
                    stopBlue();
                    callback.finishOpenLock(result, data);
                }
            }
        });
    }

    private void writeOpenCommand(BluetoothGatt gatt) {
        BluetoothGattCharacteristic write = gatt.getService(SERVICE_UUID).getCharacteristic(WRITE_UUID);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.startOpenLock();
                }
            }
        });
        write.setValue(OPEN_COMMAND);
        if (!gatt.writeCharacteristic(write)) {
            finishOpenLock(0, 0);
        }
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED && gatt == mGatt) {
                finishOpenLock(0, 0);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY_UUID);
            if (notify == null || service.getCharacteristic(WRITE_UUID) == null
                    || !gatt.setCharacteristicNotification(notify, true)) {
                finishOpenLock(0, 0);
                return;
            }
            BluetoothGattDescriptor config = notify.getDescriptor(CONFIG_UUID);
            if (config != null) {
                // The command follows once the lock has taken the descriptor.
                config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(config);
            } else {
                writeOpenCommand(gatt);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            writeOpenCommand(gatt);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            if (NOTIFY_UUID.equals(characteristic.getUuid()) && value != null && value.length >= 3
                    && value[0] == REPLY_OPEN) {
                finishOpenLock(value[1] == 1 ? 1 : 0, value[2] & 0xff);
            }
        }
    };
}
