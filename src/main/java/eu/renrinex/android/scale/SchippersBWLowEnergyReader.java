/*
 * Connects to a scale over Bluetooth LE, subscribes to notifications on one characteristic, turns
 * each notified text frame into a weight in grams and sends it as a local broadcast. The shared
 * status object links the parts: startConnect, startReading and stopReading set numeric states,
 * and InputListener reads that state for every frame. In state 512 it forwards the weight, in
 * state 2 it moves to 256 and turns notifications off, and in any other state it turns them off.
 * Callers connect first, then start reading. The calibration, tare and motion-setting methods all
 * return false or null.
 */
package eu.renrinex.android.scale;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.peripheral.BatteryStatus;
import eu.renrinex.android.scale.configuration.BluetoothScaleConfiguration;
import eu.renrinex.android.scale.configuration.ScaleConfiguration;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public class SchippersBWLowEnergyReader extends BluetoothLEScaleReader {

    private static final UUID WEIGHT_SERVICE = UUID.fromString("0000FFE0-0000-1000-8000-00805F9B34FB");
    private static final UUID WEIGHT_CHARACTERISTIC = UUID.fromString("0000FFE1-0000-1000-8000-00805F9B34FB");
    /**
     * matches() must cover the whole name, so "BLESCALE042" is accepted and "BLESCALE0421" is not.
     */
    private static final Pattern DEVICE_NAME = Pattern.compile("^BLESCALE[0-9]{3}$");

    public SchippersBWLowEnergyReader(final Context context, BluetoothScaleConfiguration configuration) {
        super(context, configuration, new ThreadSafeStatus("SchippersBWBLEReader", LocalBroadcastManager.getInstance(context)));

        // The listener is registered before any connection exists, so every notification on this
        // characteristic is parsed once notifications are on.
        addNotificationListener(WEIGHT_CHARACTERISTIC, new InputListener(LocalBroadcastManager.getInstance(context)));
    }

    public static boolean isSchippersBWScale(BluetoothDevice bluetoothDevice) {
        String deviceName = bluetoothDevice.getName();

        // A null or empty name returns false before the regex runs.
        return !Str.isEmpty(deviceName) && DEVICE_NAME.matcher(deviceName).matches();
    }

    @Override
    public CharSequence getName(Context context) {
        return context.getString(R.string.schippers_reader_alias);
    }

    @Override
    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.schippers_scale);
    }

    @Override
    public boolean canCalibrate() {
        return false;
    }

    @Override
    public boolean calibrateGain(int newGain) {
        return false;
    }

    @Override
    public boolean calibrateZero() {
        return false;
    }

    @Override
    public boolean hasRFIDReader() {
        return false;
    }

    @Override
    public boolean canTare() {
        return false;
    }

    @Override
    public boolean setTare() {
        return false;
    }

    @Override
    public boolean canSetNoMotionPeriod() {
        return false;
    }

    @Override
    public boolean canSetNoMotionRange() {
        return false;
    }

    @Override
    public Integer getNoMotionPeriod() {
        return null;
    }

    @Override
    public Integer getNoMotionRange() {
        return null;
    }

    @Override
    public boolean setNoMotionPeriod(int period) {
        return false;
    }

    @Override
    public boolean setNoMotionRange(int range) {
        return false;
    }

    @Override
    public String getIdentificationCode() {
        return null;
    }

    @Override
    public BatteryStatus getBatteryStatus() {
        return null;
    }

    @Override
    public boolean supportsGroupWeighing() {
        return true;
    }

    @Override
    public boolean enableGroupWeighingByDefault() {
        return false;
    }

    @Override
    public void startConnect(boolean enableNotifications) {
        // Only state 0 may start a connection, so repeated calls while connecting or connected do
        // nothing.
        if (getState() != 0) {
            return;
        }

        status().changeTo(1);

        if (connectGatt()) {
            if (enableNotifications) {
                // The result is ignored here. If the service cannot be found yet, notifications
                // stay off until startReading tries again.
                setNotificationsEnabled(true);
            }
        }
        else {
            status().changeTo(0);
        }
    }

    @Override
    public void disconnect() {
        disconnectGatt();
        // The state returns to 0 even when no GATT connection existed.
        status().changeTo(0);
    }

    @Override
    public boolean startReading() {
        if (isConnected()) {
            status().changeTo(512);

            // Falls back to the idle state 256 when notifications cannot be enabled, so the reader
            // never stays in the reading state without data arriving. The method returns true
            // only when notifications are enabled.
            if (!setNotificationsEnabled(true)) {
                status().changeTo(256);
            }
            else {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean stopReading() {
        if (isConnected()) {
            // The state changes before notifications are disabled. A frame still delivered in
            // state 256 also makes the listener turn notifications off.
            status().changeTo(256);

            setNotificationsEnabled(false);
        }

        return false;
    }

    private boolean setNotificationsEnabled(boolean enabled) {
        BluetoothGatt gatt = getGatt();
        // Without a GATT object there is no connection, so the state drops back to 0. A missing
        // service only returns false and leaves the state as it is.
        if (gatt == null) {
            status().changeTo(0);
            return false;
        }

        BluetoothGattService service = gatt.getService(WEIGHT_SERVICE);
        if (service == null) {
            return false;
        }

        BluetoothGattCharacteristic characteristic = service.getCharacteristic(WEIGHT_CHARACTERISTIC);
        return gatt.setCharacteristicNotification(characteristic, enabled);
    }


    @Override
    public boolean clearTag() {
        return false;
    }

    @Override
    public String getType() {
        return "SchippersBWBLEReader";
    }

    @Override
    public String getPin() {
        return null;
    }

    static class Factory implements Scale.BluetoothReaderFactory {

        @Override
        public String getType() {
            return "SchippersBWBLEReader";
        }

        @Override
        public int getConnectionType() {
            return 0;
        }

        @Override
        public boolean isScaleDevice(BluetoothDevice bluetoothDevice) {
            return SchippersBWLowEnergyReader.isSchippersBWScale(bluetoothDevice);
        }

        @Override
        public SchippersBWLowEnergyReader create(Context context, ScaleConfiguration configuration) {
            // The reader type is checked before the configuration class. A configuration with the
            // right type string but a non-Bluetooth class fails on the second check.
            if (!Obj.equals(configuration.getReaderType(), "SchippersBWBLEReader")) {
                throw new IllegalArgumentException("configuration readerType does not match (" + configuration.getReaderType() + ")");
            }
            if (!(configuration instanceof BluetoothScaleConfiguration)) {
                throw new IllegalArgumentException("configuration must be a BluetoothScaleConfiguration");
            }
            return new SchippersBWLowEnergyReader(context, (BluetoothScaleConfiguration) configuration);
        }
    }

    private abstract static class Contract {
        /**
         * Each notification carries one whole frame, so the pattern includes the trailing CR LF.
         * For example, "ST,NT,  12.345KG\r\n" gives groups ST, NT, "  12.345" and KG.
         */
        private static final Pattern WEIGHT_PATTERN = Pattern.compile("^(ST|US),(NT|GS),([- 0-9.]{8})(LB|KG|GR)\r\n$");
    }

    private final class InputListener implements GattCharacteristicListener {

        private final LocalBroadcastManager mBroadcastManager;
        /**
         * Starts at 0, so the first reading passes the 250 ms check unless it arrives within 250
         * ms of boot.
         */
        private long mLastBroadcastedAt;

        private InputListener(LocalBroadcastManager broadcastManager) {
            mBroadcastManager = broadcastManager;
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            // The bytes are decoded with the platform default charset. Values that do not match
            // are ignored and leave notifications as they are.
            String response = new String(value);
            Matcher weightResponse = Contract.WEIGHT_PATTERN.matcher(response);

            if (weightResponse.matches()) {
                switch (status().value()) {
                    case 2:
                        status().changeTo(256);
                        break;
                    case 512:
                        onWeightRead(
                                weightResponse.group(1),
                                weightResponse.group(2),
                                weightResponse.group(3),
                                weightResponse.group(4)
                        );
                        // Only state 512 returns early, which keeps notifications on while
                        // reading.
                        return;
                }
                // Reached after state 2 has moved to 256, and for any state other than 2 or 512.
                gatt.setCharacteristicNotification(characteristic, false);
            }
        }

        private void onWeightRead(String isStable, String tareActive, String value, String unit) {
            int weightInGrams = 0;

            try {
                // Spaces that pad the 8-character field are removed first, so "  12.345" parses as
                // 12.345.
                float convert = Float.parseFloat(value.replace(" ", ""));
                if (unit.equalsIgnoreCase("lb")) {
                    // Multiplying by a double makes Math.round return a long, hence the cast. For
                    // example, 1.000 LB becomes 453.59237, which rounds to 454 g.
                    weightInGrams = (int) Math.round(convert * 453.59237);
                } else if (unit.equalsIgnoreCase("kg")) {
                    // Math.round of a float returns an int. For example, 12.345 KG times 1000
                    // rounds to 12345 g.
                    weightInGrams = Math.round(convert * 1000);
                } else {
                    // GR values are already grams and are only rounded.
                    weightInGrams = Math.round(convert);
                }
            }
            catch (NumberFormatException e) {
                Log.e("SchippersBWBLEReader", "Could not parse weight", e);
                return;
            }

            // Broadcast received weight from Scale to App at most every 250 ms
            if (SystemClock.elapsedRealtime() - mLastBroadcastedAt > 250) {
                mBroadcastManager.sendBroadcast(
                        new Intent("nl.leeo.scale.reader.action.WEIGHT_READ")
                                .putExtra("nl.leeo.scale.reader.extra.WEIGHT", weightInGrams)
                                .putExtra("nl.leeo.scale.reader.extra.IS_STABLE", Obj.equals(isStable, "ST"))
                                .putExtra("nl.leeo.scale.reader.extra.TARE_ACTIVE", !Obj.equals(tareActive, "NT"))
                );
                // Readings that arrive inside the window are dropped, not queued.
                mLastBroadcastedAt = SystemClock.elapsedRealtime();
            }
        }
    }
}
