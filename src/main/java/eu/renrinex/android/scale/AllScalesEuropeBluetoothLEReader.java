/*
 * Talks to a scale over Bluetooth LE by writing short text commands to one GATT characteristic and
 * parsing the text replies that arrive as notifications on another. After services are discovered,
 * ServicesListener queues notification setup, then serial-number and battery requests, and
 * optionally the first weight read. Each send command installs its parser in currentParser just
 * before it runs, and onDataReceived hands every later notification to that parser. Weight polling
 * loops through the timer: a completed read schedules the next one while reading stays requested.
 * A separate timer task re-reads the battery every five minutes, and results leave as local
 * broadcasts.
 */
package eu.renrinex.android.scale;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.bluetooth.BLECharacteristicWriteCommand;
import eu.renrinex.android.bluetooth.BLENotificationWaitCommand;
import eu.renrinex.android.bluetooth.BLESetNotificationEnabledCommand;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.peripheral.BatteryStatus;
import eu.renrinex.android.scale.configuration.BluetoothScaleConfiguration;
import eu.renrinex.android.scale.configuration.ScaleConfiguration;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Objects;
import java.util.TimerTask;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public class AllScalesEuropeBluetoothLEReader extends BluetoothLEScaleReader {
    /**
     * The UUID of the bluetooth service which contains the AllScales characteristics.
     */
    private final static UUID SERVICE_UUID = UUID.fromString("F000A00F-0451-4000-B000-000000000000");

    /**
     * The UUID of the read characteristic (that's the one we subscribe to).
     */
    private final static java.util.UUID READ_CHARACTERISTIC = java.util.UUID.fromString("F000A031-0451-4000-B000-000000000000");

    /**
     * The UUID of the write characteristic (that's the one we write to).
     */
    private final static java.util.UUID WRITE_CHARACTERISTIC = java.util.UUID.fromString("F000A032-0451-4000-B000-000000000000");

    /**
     * A pattern to match the bluetooth device name with.
     */
    private final static Pattern DEVICE_NAME = Pattern.compile("^BLX Slave$");

    /**
     * Shared by the constructor and the broadcast helpers; it comes from the same context as the
     * one given to ThreadSafeStatus.
     */
    private final LocalBroadcastManager broadcastManager;
    /**
     * One instance of each parser is reused; the read commands swap them into currentParser.
     */
    private final SerialNumberParser serialNumberParser = new SerialNumberParser();
    private final BatteryParser batteryParser = new BatteryParser();
    private final WeightParser weightParser = new WeightParser();
    /**
     * Null until the first valid battery reply arrives.
     */
    private BatteryStatus batteryStatus;
    private String serialNumber;
    /**
     * The handles let a reschedule or a disconnect cancel the pending task before another is
     * created.
     */
    private TimerTask getBatteryStateCommandTask;
    private TimerTask repeatReadCommandTask;
    /**
     * Volatile because timer and command callbacks read it on other threads; stopReading clears it
     * so pending weight completions stop rescheduling.
     */
    private volatile boolean readingRequested;
    /**
     * Chosen by the beforeExecution of the last command run; null before any command, in which
     * case notifications are dropped.
     */
    private InputParser currentParser;

    /**
     * Check if the bluetooth device is most likely to be an AllScales scale.
     * @param device The bluetooth device to check.
     * @return boolean true if the device is most likely to be an AllScales scale.
     */
    public static boolean isAllScalesScale(@NonNull BluetoothDevice device) {
        String deviceName = device.getName();

        // Names that Str.isEmpty rejects give false; otherwise the trimmed name must equal the
        // pattern exactly.
        return !Str.isEmpty(deviceName) && DEVICE_NAME.matcher(deviceName.trim()).matches();
    }

    public AllScalesEuropeBluetoothLEReader(@NonNull Context context, @NonNull BluetoothScaleConfiguration configuration) {
        super(context, configuration, new ThreadSafeStatus("AllScalesBLEReader", LocalBroadcastManager.getInstance(context)));

        broadcastManager = LocalBroadcastManager.getInstance(context);

        // Registered once for the reader's lifetime; data only becomes meaningful once a command
        // has set currentParser.
        addNotificationListener(READ_CHARACTERISTIC, this::onDataReceived);
    }

    @Override
    public void startConnect(boolean startReader) {
        // Any state but 0 makes repeat calls do nothing.
        if (getState() != 0) return;

        status().changeTo(1);
        // Set before connectGatt so the discovery callback already sees the startReader choice.
        getGattCallback().servicesListener = new ServicesListener(startReader);

        if (connectGatt()) {
            scheduleGetBatteryStateCommand();
        } else {
            // A failed connect restores state 0 so a later startConnect can try again.
            status().changeTo(0);
        }
    }

    @Override
    public void disconnect() {
        disconnectGatt();
        status().changeTo(0);

        // Cancelling the periodic battery task stops it from queueing commands against a closed
        // connection.
        if (getBatteryStateCommandTask != null) {
            getBatteryStateCommandTask.cancel();
            getBatteryStateCommandTask = null;
        }
    }

    @Override
    public boolean startReading() {
        if (!isConnected()) return false;

        BluetoothGatt gatt = getGatt();
        if (gatt != null) {
            // Notifications are turned on again here, as startReading may run without startConnect
            // having asked to start the reader.
            ensureInputNotificationsEnabled();
            // The weight command is paired with a wait for its notification. RepeatReadCommand
            // then reschedules the next read, which forms the polling loop. This method returns
            // true once commands were queued.
            readingRequested = true;
            queueCommands(new ReadWeightCommand(gatt), new RepeatReadCommand());
            return true;
        } else {
            disconnect();
        }

        return false;
    }

    @Override
    public boolean stopReading() {
        // Cleared before anything else so that a ReadWeightCommand finishing now returns early and
        // does not reschedule.
        readingRequested = false;
        if (repeatReadCommandTask != null) {
            repeatReadCommandTask.cancel();
        }

        if (!isConnected()) return false;

        if (getGatt() == null) {
            // Connected but without a GATT handle, the state falls back to 0 and the call reports
            // failure.
            status().changeTo(0);
            return false;
        }

        status().changeTo(256);
        return true;
    }

    private void ensureInputNotificationsEnabled() {
        BluetoothGatt gatt = getGatt();
        if (gatt == null) return;

        BluetoothGattCharacteristic gattCharacteristic = getGattCharacteristic(SERVICE_UUID, READ_CHARACTERISTIC);
        if (gattCharacteristic != null) {
            // Enables delivery on the local side; the queued command performs the matching step as
            // part of the command sequence.
            gatt.setCharacteristicNotification(gattCharacteristic, true);
            queueCommand(new BLESetNotificationEnabledCommand(gattCharacteristic, true));
        }
    }

    private void setBatteryState(byte percentage, boolean isCharging) {
        BatteryStatus status = new BatteryStatus(percentage, isCharging);
        // Objects.equals tolerates the initial null, so the first valid reading always broadcasts;
        // later ones only when the value differs.
        boolean changed = !Objects.equals(this.batteryStatus, status);
        this.batteryStatus = status;

        if (changed) {
            broadcastManager.sendBroadcast(new Intent("nl.leeo.scale.reader.action.BATTERY_CHANGED")
                    .putExtra("nl.leeo.scale.reader.extra.BATTERY_PERCENTAGE", (int) percentage)
                    .putExtra("nl.leeo.scale.reader.extra.IS_CHARGING", isCharging)
            );
        }
    }

    private void onWeightChanged(String stableStatus, int weightInGrams) {
        broadcastManager.sendBroadcast(new Intent("nl.leeo.scale.reader.action.WEIGHT_READ")
                .putExtra("nl.leeo.scale.reader.extra.WEIGHT", weightInGrams)
                .putExtra("nl.leeo.scale.reader.extra.IS_STABLE", Obj.equals(stableStatus, "ST"))
        );
    }

    private void onDataReceived(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic characteristic) {
        if (currentParser == null) return;

        // Byte 0 is a length prefix and the text starts at offset 1; for example [3,'R','\r','\n']
        // gives length 3 and the string "R\r\n".
        String stringValue = characteristic.getStringValue(1);
        byte length = characteristic.getValue()[0];
        // A short packet is logged and dropped rather than buffered, so a reply split over several
        // notifications is never parsed.
        if (stringValue.length() < length) {
            Log.w("AllScalesBLEReader", "Received incomplete data: " + stringValue + "; missing " + (length - stringValue.length()) + "character(s)");
            return;
        }

        if (stringValue.length() > length) {
            // Anything past the declared length is cut off so the anchored pattern can match.
            stringValue = stringValue.substring(0, length);
        }

        Matcher itemMatcher = currentParser.pattern().matcher(stringValue);
        if (itemMatcher.matches()) {
            currentParser.onMatch(itemMatcher);
        } else {
            Log.e("AllScalesBLEReader", currentParser.getClass().getName() + " cannot parse value: " + stringValue + " (" + Arrays.toString(stringValue.getBytes(StandardCharsets.UTF_8)) + ")");
        }
    }

    private void scheduleRepeatReadCommand(long millis) {
        if (repeatReadCommandTask != null) {
            repeatReadCommandTask.cancel();
        }

        repeatReadCommandTask = new TimerTask() {
            @Override
            public void run() {
                // Skips queueing when a weight read is already running or next in line, so
                // overlapping timer firings never stack reads.
                if (isCurrentOrNextCommand(ReadWeightCommand.class)) return;

                BluetoothGatt gatt = getGatt();
                if (gatt != null) queueCommands(new ReadWeightCommand(gatt), new RepeatReadCommand());
            }
        };
        // Each call replaces any pending poll; the delay of whichever call came last wins.
        getTimer().schedule(repeatReadCommandTask, millis);
    }

    private void scheduleGetBatteryStateCommand() {
        if (getBatteryStateCommandTask != null) {
            getBatteryStateCommandTask.cancel();
        }

        getBatteryStateCommandTask = new TimerTask() {
            @Override
            public void run() {
                BluetoothGatt gatt = getGatt();

                if (gatt != null) queueCommands(new ReadBatteryStateCommand(gatt), new BLENotificationWaitCommand());
            }
        };

        // 1000 * 60 * 5 = 300000 ms: the first battery read comes five minutes after connecting,
        // then repeats every five minutes until cancelled.
        getTimer().schedule(getBatteryStateCommandTask, 1000 * 60 * 5, 1000 * 60 * 5);
    }

    @Override
    public boolean supportsGroupWeighing() {
        return true;
    }

    @Override
    public boolean hasRFIDReader() {
        return false;
    }

    @Override
    public CharSequence getName(@NonNull Context context) {
        return context.getString(R.string.allscales_europe_reader_alias);
    }

    @Override
    public String getIdentificationCode() {
        // Null until a serial-number reply has been parsed.
        return serialNumber;
    }

    @Override
    public Drawable getIcon(@NonNull Context context) {
        return ContextCompat.getDrawable(context, R.drawable.allscales_scale);
    }

    @Nullable
    @Override
    public BatteryStatus getBatteryStatus() {
        return this.batteryStatus;
    }

    @Override
    public boolean clearTag() {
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
    public boolean canCalibrate() {
        return false;
    }

    @Override
    public boolean calibrateZero() {
        return false;
    }

    @Override
    public boolean calibrateGain(int weightInGrams) {
        return false;
    }

    @Override
    public boolean canSetNoMotionRange() {
        return false;
    }

    @Nullable
    @Override
    public Integer getNoMotionRange() {
        // No-motion range is not supported
        return null;
    }

    @Override
    public boolean setNoMotionRange(int noMotionRange) {
        return false;
    }

    @Override
    public boolean canSetNoMotionPeriod() {
        return false;
    }

    @Nullable
    @Override
    public Integer getNoMotionPeriod() {
        // No-motion period is not supported
        return null;
    }

    @Override
    public boolean setNoMotionPeriod(int noMotionPeriod) {
        return false;
    }

    @Override
    public boolean enableGroupWeighingByDefault() {
        return false;
    }

    @Override
    public String getPin() {
        // Dummy value
        return "0000";
    }

    @Override
    public String getType() {
        return "AllScalesBLEReader";
    }

    private class SerialNumberParser implements InputParser {
        @Override
        public Pattern pattern() {
            return Contract.SERIALNUMBER_RESPONSE;
        }

        @Override
        public void onMatch(Matcher matcher) {
            // Group 1 holds the 9 to 12 uppercase letters or digits after "SN: ".
            serialNumber = matcher.group(1);
        }
    }

    private class BatteryParser implements InputParser {
        @Override
        public Pattern pattern() {
            return Contract.BATTERY_RESPONSE;
        }

        @Override
        public void onMatch(Matcher matcher) {
            boolean isCharging = "1".equals(matcher.group(1));
            // The single-digit level becomes a percentage in tens: "PW: 1 BT: 4\r\n" gives
            // charging true and (4 + 1) * 10 = 50.
            int percentage = (Integer.parseInt(matcher.group(2)) + 1) * 10;

            // Only values in 0..100 are stored, so the byte cast below never overflows.
            if (percentage >= 0 && percentage <= 100) {
                setBatteryState((byte) percentage, isCharging);
            }
        }
    }

    private class WeightParser implements InputParser {
        @Override
        public Pattern pattern() {
            return Contract.WEIGHT_RESPONSE;
        }

        @Override
        public void onMatch(Matcher matcher) {
            // Replies are ignored unless the state is 512, which ReadWeightCommand sets after a
            // successful write.
            if (getState() != 512) return;

            String groupStatus = matcher.group(1);
            String groupUnit = matcher.group(4);
            int weight;

            try {
                // Group 3 may carry leading spaces, hence the trim before parsing.
                float floatWeight = Float.parseFloat(matcher.group(3).trim());
                if ("lb".equalsIgnoreCase(groupUnit)) {
                    // Pounds become grams at 453.59237 g per lb, e.g. 2.0 lb gives 907.18474,
                    // rounded to 907.
                    weight = (int) Math.round((double) floatWeight * 453.59237);
                } else if ("kg".equalsIgnoreCase(groupUnit)) {
                    // Kilograms are scaled by 1000, e.g. 1.50 kg gives 1500 g; any other unit is
                    // taken as grams unchanged.
                    weight = Math.round(floatWeight * 1000f);
                } else {
                    weight = Math.round(floatWeight);
                }
            } catch (Exception e) {
                Log.e("AllScalesBLEReader", "Could not parse weight", e);
                return;
            }

            onWeightChanged(groupStatus, weight);
        }
    }

    private abstract static class Contract {
        /**
         * Appended to every outgoing message; all three reply patterns also end with it.
         */
        static final byte[] CRLF = "\r\n".getBytes();

        /**
         * Groups are status, a two-letter field, the signed number and a two-character unit such
         * as "kg" or "lb".
         */
        private static final Pattern WEIGHT_RESPONSE = Pattern.compile("^(ST|US|OL|UL|TL),([A-Z]{2}),([\\s]*-?[0-9]+(?:.[0-9]+)),([a-z ]{2})\r\n$");
        private static final Pattern BATTERY_RESPONSE = Pattern.compile("^PW: ([0-1]) BT: ([0-9])\r\n$");
        private static final Pattern SERIALNUMBER_RESPONSE = Pattern.compile("^SN: ([A-Z0-9]{9,12})\r\n$");
    }

    private interface InputParser {
        Pattern pattern();
        void onMatch(Matcher matcher);
    }

    private class RepeatReadCommand extends BLENotificationWaitCommand {
        @Override
        public void afterCompletion(int reason) {
            if (getState() == 512) {
                // Rescheduling only happens in state 512, so the loop ends once the state leaves
                // it.
                scheduleRepeatReadCommand(200);
            }
        }
    }

    private abstract static class SendMessageCommand extends BLECharacteristicWriteCommand {
        final String payload;

        public SendMessageCommand(BluetoothGatt gatt, String payload) {
            // Assumes the service exists on the connection; ServicesListener checks both
            // characteristics before it queues the first send commands.
            super(gatt.getService(SERVICE_UUID).getCharacteristic(WRITE_CHARACTERISTIC), createMessage(payload), BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

            this.payload = payload;
        }

        private static byte[] createMessage(String payload) {
            // The limit keeps payload length + 2 within the single length byte, up to 255.
            if (payload.length() > 253) throw new IllegalArgumentException("Payload length cannot exceed 253 characters");

            ByteArrayOutputStream message = new ByteArrayOutputStream(payload.length() + 3);
            // The prefix counts the payload plus CRLF, e.g. "ALIM" is sent as 6,
            // 'A','L','I','M','\r','\n'.
            message.write(payload.length() + 2);
            for (byte b : payload.getBytes(StandardCharsets.UTF_8)) {
                message.write(b);
            }
            for (byte b : Contract.CRLF) {
                message.write(b);
            }
            return message.toByteArray();
        }

        @Override
        public void afterCompletion(int reason) {
            // Completion is ignored
        }
    }

    private class ReadWeightCommand extends SendMessageCommand {
        public ReadWeightCommand(BluetoothGatt gatt) {
            super(gatt, "R");
        }

        @Override
        public void beforeExecution() {
            currentParser = weightParser;
        }

        @Override
        public void afterCompletion(int reason) {
            // Nothing happens once stopReading has been called. Otherwise reason 0 is treated as
            // success, and only then does the state switch to reading (512). The poll is
            // rescheduled whatever the outcome.
            if (!readingRequested) return;

            if (reason == 0) {
                // Only a completion reason of 0 moves the state to 512, which lets WeightParser
                // report weights and RepeatReadCommand keep polling.
                status().changeTo(512);
            }

            // Rescheduled even after a failed write, so a missed read is retried after 500 ms.
            scheduleRepeatReadCommand(500);
        }
    }

    private class ReadSerialNumberCommand extends SendMessageCommand {
        public ReadSerialNumberCommand(BluetoothGatt gatt) {
            super(gatt, "SN");
        }

        @Override
        public void beforeExecution() {
            currentParser = serialNumberParser;
        }
    }

    private class ReadBatteryStateCommand extends SendMessageCommand {
        public ReadBatteryStateCommand(BluetoothGatt gatt) {
            super(gatt, "ALIM");
        }

        @Override
        public void beforeExecution() {
            currentParser = batteryParser;
        }
    }

    private class ServicesListener implements GattServicesListener {
        private final boolean startReader;

        private ServicesListener(boolean startReader) {
            this.startReader = startReader;
        }

        @Override
        public void onServicesDiscovered(@NonNull BluetoothGatt gatt, int status) {
            BluetoothGattCharacteristic notifyChar = getGattCharacteristic(SERVICE_UUID, READ_CHARACTERISTIC);
            BluetoothGattCharacteristic writeChar = getGattCharacteristic(SERVICE_UUID, WRITE_CHARACTERISTIC);

            // Without both characteristics the device cannot be used, so the connection is dropped
            // at once.
            if (notifyChar == null || writeChar == null) {
                disconnect();
                return;
            }

            // Commands run in queue order: notifications first, then serial number and battery,
            // each followed by a wait for its reply.
            gatt.setCharacteristicNotification(notifyChar, true);
            queueCommand(new BLESetNotificationEnabledCommand(notifyChar, true));
            queueCommands(new ReadSerialNumberCommand(gatt), new BLENotificationWaitCommand());
            queueCommands(new ReadBatteryStateCommand(gatt), new BLENotificationWaitCommand());

            if (startReader) {
                // Set before queueing so the first ReadWeightCommand completion goes on to
                // schedule the poll.
                readingRequested = true;
                queueCommands(new ReadWeightCommand(gatt), new RepeatReadCommand());
            }
        }
    }

    static class Factory implements Scale.BluetoothReaderFactory {
        @Override
        public int getConnectionType() {
            // Connection type 0 is the value this factory reports, and the classic Bluetooth
            // reader's factory reports the same.
            return 0;
        }

        @Override
        public String getType() {
            return "AllScalesBLEReader";
        }

        @Override
        public boolean isScaleDevice(BluetoothDevice device) {
            return AllScalesEuropeBluetoothLEReader.isAllScalesScale(device);
        }

        @Override
        public AllScalesEuropeBluetoothLEReader create(Context context, ScaleConfiguration configuration) {
            // The reader type is checked before the class, so a mismatched type is reported even
            // for a suitable configuration object.
            if (!Obj.equals(configuration.getReaderType(), getType()))
                throw new IllegalArgumentException("configuration readerType does not match (" + configuration.getReaderType() + ")");

            if (!(configuration instanceof BluetoothScaleConfiguration))
                throw new IllegalArgumentException("configuration must be a WifiScaleConfiguration");

            return new AllScalesEuropeBluetoothLEReader(context, (BluetoothScaleConfiguration) configuration);
        }
    }
}
