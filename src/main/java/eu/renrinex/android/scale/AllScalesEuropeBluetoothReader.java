/*
 * Adapts a classic Bluetooth scale, recognised by its device name, to the scale reader interface
 * while the shared BaseAllScalesEuropeReader does the actual work. The constructor builds that
 * shared reader around the same status object this class exposes, so state changes made there are
 * seen through this class too. startConnect opens a socket for the configured device and hands it
 * over, and almost every other method forwards one-to-one. Only device recognition, the
 * identification code, the RFID answer and the fixed PIN and type are decided here.
 */
package eu.renrinex.android.scale;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.peripheral.BatteryStatus;
import eu.renrinex.android.peripheral.communication.BluetoothSocketWrapper;
import eu.renrinex.android.scale.configuration.BluetoothScaleConfiguration;
import eu.renrinex.android.scale.configuration.ScaleConfiguration;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public class AllScalesEuropeBluetoothReader extends BluetoothScaleReader {
    /**
     * A pattern to match the bluetooth device name with.
     */
    private final static Pattern DEVICE_NAME = Pattern.compile("^(?:BTMOO5)|(?:BTDA_[0-9]{10})$");

    /**
     * Receives the application context and the status from the constructor; all protocol handling
     * goes through it.
     */
    private final BaseAllScalesEuropeReader baseAllScalesEuropeReader;

    /**
     * Check if the bluetooth device is most likely to be an AllScales scale.
     * @param device The bluetooth device to check.
     * @return boolean true if the device is most likely to be an AllScales scale.
     */
    public static boolean isAllScalesScale(@NonNull BluetoothDevice device) {
        String deviceName = device.getName();

        return !Str.isEmpty(deviceName) && DEVICE_NAME.matcher(deviceName).matches();
    }

    public AllScalesEuropeBluetoothReader(@NonNull Context context, @NonNull BluetoothScaleConfiguration configuration) {
        super(configuration, new ThreadSafeStatus("AllScalesEuropeReader", LocalBroadcastManager.getInstance(context)));

        Context applicationContext = context.getApplicationContext();
        // Passing status() lets both objects report through one ThreadSafeStatus.
        baseAllScalesEuropeReader = new BaseAllScalesEuropeReader(applicationContext, configuration, status());
    }

    @Override
    public CharSequence getName(@NonNull Context context) {
        return baseAllScalesEuropeReader.getName(context);
    }

    @Override
    public String getIdentificationCode() {
        // Assumes a Bluetooth device is available from the configuration.
        String name = getBluetoothDevice().getName();

        if (Str.isEmpty(name)) return null;

        Matcher deviceNameMatcher = DEVICE_NAME.matcher(name);

        // Group 1 is returned only when the whole name matches and the pattern defines at least
        // one capturing group; otherwise the result is null.
        return deviceNameMatcher.matches() && deviceNameMatcher.groupCount() > 0 ? deviceNameMatcher.group(1) : null;
    }

    @Override
    public Drawable getIcon(@NonNull Context context) {
        return baseAllScalesEuropeReader.getIcon(context);
    }

    @Override
    public void startConnect(boolean startReader) throws IOException {
        // createSocket may throw IOException, which reaches the caller before the shared reader is
        // involved.
        baseAllScalesEuropeReader.startConnect(new BluetoothSocketWrapper(createSocket()), startReader);
    }

    @Override
    public void disconnect() {
        baseAllScalesEuropeReader.disconnect();
    }

    @Override
    public boolean startReading() {
        // The RFID choice comes from the configuration on each call, so a changed setting applies
        // from the next startReading.
        return baseAllScalesEuropeReader.startReading(getConfiguration().useRFIDReader());
    }

    @Override
    public boolean stopReading() {
        return baseAllScalesEuropeReader.stopReading();
    }

    @Override
    public boolean canTare() {
        return baseAllScalesEuropeReader.canTare();
    }

    @Override
    public boolean setTare() {
        return baseAllScalesEuropeReader.setTare();
    }

    @Override
    public boolean canCalibrate() {
        return baseAllScalesEuropeReader.canCalibrate();
    }

    @Override
    public boolean calibrateZero() {
        return baseAllScalesEuropeReader.calibrateZero();
    }

    @Override
    public boolean calibrateGain(int weightInGrams) {
        return baseAllScalesEuropeReader.calibrateGain(weightInGrams);
    }

    @Override
    public boolean canSetNoMotionRange() {
        return baseAllScalesEuropeReader.canSetNoMotionRange();
    }

    @Override
    public boolean hasRFIDReader() {
        Boolean probed = baseAllScalesEuropeReader.hasRFIDReader();
        // A null answer, meaning the shared reader has not determined it, is reported as having an
        // RFID reader.
        return null == probed || probed;
    }

    @Nullable
    @Override
    public Integer getNoMotionRange() {
        return baseAllScalesEuropeReader.getNoMotionRange();
    }

    @Override
    public boolean setNoMotionRange(int noMotionRange) {
        return baseAllScalesEuropeReader.setNoMotionRange(noMotionRange);
    }

    @Override
    public boolean canSetNoMotionPeriod() {
        return baseAllScalesEuropeReader.canSetNoMotionPeriod();
    }

    @Nullable
    @Override
    public Integer getNoMotionPeriod() {
        return baseAllScalesEuropeReader.getNoMotionPeriod();
    }

    @Override
    public boolean setNoMotionPeriod(int noMotionPeriod) {
        return baseAllScalesEuropeReader.setNoMotionPeriod(noMotionPeriod);
    }

    @Override
    public boolean enableGroupWeighingByDefault() {
        return baseAllScalesEuropeReader.enableGroupWeighingByDefault();
    }

    @Override
    public boolean supportsGroupWeighing() {
        return baseAllScalesEuropeReader.supportsGroupWeighing();
    }

    @Nullable
    @Override
    public BatteryStatus getBatteryStatus() {
        // Reads the shared reader's field directly, so it is null until that reader has stored a
        // status.
        return baseAllScalesEuropeReader.batteryStatus;
    }

    @Override
    public boolean clearTag() {
        // Clearing a tag maps to the shared reader's clear().
        return baseAllScalesEuropeReader.clear();
    }

    @Override
    public String getPin() {
        // Dummy value
        return "0000";
    }

    @Override
    public String getType() {
        return "AllScalesEuropeReader";
    }

    static class Factory implements Scale.BluetoothReaderFactory {
        @Override
        public int getConnectionType() {
            return 0;
        }

        @Override
        public String getType() {
            return "AllScalesEuropeReader";
        }

        @Override
        public boolean isScaleDevice(BluetoothDevice device) {
            return AllScalesEuropeBluetoothReader.isAllScalesScale(device);
        }

        @Override
        public AllScalesEuropeBluetoothReader create(Context context, ScaleConfiguration configuration) {
            // The reader type is checked first, then the configuration class; either mismatch
            // throws IllegalArgumentException.
            if (!Obj.equals(configuration.getReaderType(), getType()))
                throw new IllegalArgumentException("configuration readerType does not match (" + configuration.getReaderType() + ")");

            if (!(configuration instanceof BluetoothScaleConfiguration))
                throw new IllegalArgumentException("configuration must be a WifiScaleConfiguration");

            return new AllScalesEuropeBluetoothReader(context, (BluetoothScaleConfiguration) configuration);
        }
    }
}
