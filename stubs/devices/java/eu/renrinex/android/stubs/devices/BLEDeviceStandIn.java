/*
 * STAND-IN (test support, not app code): base of the Bluetooth LE peripherals, which can't be had
 * here. It plays the device's GATT server behind Robolectric's ShadowBluetoothGatt: when the app
 * connects it offers one service with a write and a notify characteristic, reports the connection
 * (later, on the main looper, as a radio would), records the Client Characteristic Configuration
 * write that switches notifications on, and hands every value the app writes to onWrite; replies
 * go back as notifications through the app's own BluetoothGattCallback.
 */
package eu.renrinex.android.stubs.devices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.Arrays;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public abstract class BLEDeviceStandIn {
    private static final UUID CLIENT_CHARACTERISTIC_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BluetoothDevice mDevice;
    private final UUID mServiceUuid;
    private final UUID mWriteUuid;
    private final UUID mNotifyUuid;
    private BluetoothGatt mGatt;
    private BluetoothGattCallback mAppCallback;
    private BluetoothGattCharacteristic mNotifyCharacteristic;
    private volatile boolean mNotifying;

    protected BLEDeviceStandIn(String address, String name, UUID service, UUID write, UUID notify) {
        mServiceUuid = service;
        mWriteUuid = write;
        mNotifyUuid = notify;
        mDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(mDevice).setName(name);
        shadowOf(mDevice).setType(BluetoothDevice.DEVICE_TYPE_LE);
        // Reported as bonded from the start here. A real peripheral is bonded only once it has
        // been paired.
        shadowOf(mDevice).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(mDevice).setGattConnectionInterceptor(this::onConnect);
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    /**
     * A value the app wrote to the write characteristic.
     */
    protected abstract void onWrite(byte[] value);

    /**
     * Sends a notification on the notify characteristic, if the app switched notifications on.
     */
    protected synchronized void notifyApp(byte[] value) {
        if (!mNotifying || mGatt == null) {
            return;
        }
        // As Android 13+ does: the value is set on the characteristic and passed along.
        mNotifyCharacteristic.setValue(value);
        mAppCallback.onCharacteristicChanged(mGatt, mNotifyCharacteristic, value);
    }

    private synchronized void onConnect(BluetoothGatt gatt) {
        BluetoothGattService service = new BluetoothGattService(mServiceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(mWriteUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(mNotifyUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CHARACTERISTIC_CONFIGURATION,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);

        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notify);
        mGatt = gatt;
        mNotifyCharacteristic = notify;
        mNotifying = false;
        mAppCallback = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new DeviceSide(mAppCallback));
        // The link comes up later, on the main looper, not inside connectGatt.
        new Handler(Looper.getMainLooper()).post(() -> shadowGatt.notifyConnection(mDevice.getAddress()));
    }

    /**
     * Sits between the shadow and the app's callback: passes every callback on, then acts as the
     * device on what the app wrote.
     */
    private class DeviceSide extends BluetoothGattCallback {
        private final BluetoothGattCallback mApp;

        DeviceSide(BluetoothGattCallback app) {
            mApp = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState != BluetoothProfile.STATE_DISCONNECTED) {
                mApp.onConnectionStateChange(gatt, status, newState);
                return;
            }
            // The link goes down later, not inside disconnect(); a client closed by then hears
            // nothing, as on a device.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!shadowOf(gatt).isClosed()) {
                    mApp.onConnectionStateChange(gatt, status, newState);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mApp.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (descriptor.getUuid().equals(CLIENT_CHARACTERISTIC_CONFIGURATION)
                    && descriptor.getCharacteristic().getUuid().equals(mNotifyUuid)) {
                mNotifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            mApp.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue();
            // The write is acknowledged first; the device's answer follows as notifications.
            mApp.onCharacteristicWrite(gatt, characteristic, status);
            if (characteristic.getUuid().equals(mWriteUuid)) {
                onWrite(value);
            }
        }
    }
}
