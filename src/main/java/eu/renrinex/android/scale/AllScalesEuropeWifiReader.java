/*
 * Adapts a shared All Scales Europe protocol handler to the Wi-Fi scale reader interface by
 * forwarding almost every call to it. The constructor passes a ThreadSafeStatus, tied to the app's
 * LocalBroadcastManager, up to the superclass, then gives the handler the superclass's status().
 * Connecting wraps the configured host name and port in an InternetSocket, and reading passes the
 * configuration's RFID setting. The nested Factory checks a configuration's reader type and class
 * before building a reader.
 */
package eu.renrinex.android.scale;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.peripheral.BatteryStatus;
import eu.renrinex.android.peripheral.communication.InternetSocket;
import eu.renrinex.android.scale.configuration.ScaleConfiguration;
import eu.renrinex.android.scale.configuration.WifiScaleConfiguration;

import nl.elvevex.android.shared.util.Obj;

public class AllScalesEuropeWifiReader extends WifiScaleReader {
    private final BaseAllScalesEuropeReader baseAllScalesEuropeReader;

    public AllScalesEuropeWifiReader(final Context context, WifiScaleConfiguration configuration) {
        // The status object must be built inline because super() has to be the first statement, so
        // no local variable can hold it first.
        super(configuration, new ScaleReader.ThreadSafeStatus("AllScalesWifiScaleReader", LocalBroadcastManager.getInstance(context)));

        // The handler is created only after super() returns, so that status() is available to pass
        // to it.
        baseAllScalesEuropeReader = new BaseAllScalesEuropeReader(context, configuration, status());
    }

    @Override
    public boolean hasRFIDReader() {
        // An unknown answer from the scale counts as having a reader
        Boolean baseHasRFIDReader = baseAllScalesEuropeReader.hasRFIDReader();
        // A null answer gives true, Boolean.FALSE gives false and Boolean.TRUE gives true.
        return null == baseHasRFIDReader || baseHasRFIDReader;
    }

    @Override
    public boolean clearTag() {
        return baseAllScalesEuropeReader.clear();
    }

    @Override
    public CharSequence getName(Context context) {
        return baseAllScalesEuropeReader.getName(context);
    }

    @Override
    public Drawable getIcon(Context context) {
        return baseAllScalesEuropeReader.getIcon(context);
    }

    @Override
    public void startConnect(boolean startReading) {
        // A new socket is built on each call from the configuration as it is at that moment, so a
        // changed host or port applies on the next connect.
        baseAllScalesEuropeReader.startConnect(new InternetSocket(getConfiguration().getHostName(), getConfiguration().getPort()), startReading);
    }

    @Override
    public void disconnect() {
        baseAllScalesEuropeReader.disconnect();
    }

    @Override
    public boolean startReading() {
        // The RFID flag comes from the configuration, not from hasRFIDReader(), so a scale that
        // reports a reader still reads without RFID when the configuration turns it off.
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
    public boolean calibrateGain(int gainWeight) {
        return baseAllScalesEuropeReader.calibrateGain(gainWeight);
    }

    @Override
    public boolean canSetNoMotionRange() {
        return baseAllScalesEuropeReader.canSetNoMotionRange();
    }

    @Override
    public boolean canSetNoMotionPeriod() {
        return baseAllScalesEuropeReader.canSetNoMotionPeriod();
    }

    @Override
    public Integer getNoMotionRange() {
        return baseAllScalesEuropeReader.getNoMotionRange();
    }

    @Override
    public boolean setNoMotionRange(int range) {
        return baseAllScalesEuropeReader.setNoMotionRange(range);
    }

    @Override
    public Integer getNoMotionPeriod() {
        return baseAllScalesEuropeReader.getNoMotionPeriod();
    }

    @Override
    public boolean setNoMotionPeriod(int period) {
        return baseAllScalesEuropeReader.setNoMotionPeriod(period);
    }

    @Override
    public boolean enableGroupWeighingByDefault() {
        return baseAllScalesEuropeReader.enableGroupWeighingByDefault();
    }

    @Override
    public boolean supportsGroupWeighing() {
        return baseAllScalesEuropeReader.supportsGroupWeighing();
    }

    @Override
    public BatteryStatus getBatteryStatus() {
        // This reads the handler's batteryStatus field directly, because no getter is called for
        // it.
        return baseAllScalesEuropeReader.batteryStatus;
    }

    @Override
    public String getDefaultHostname() {
        // A null result means no default host is offered, so the host name has to come from the
        // configuration.
        return null;
    }

    @Override
    public int getDefaultPort() {
        return 8080;
    }

    @Override
    public String getIdentificationCode() {
        return null;
    }

    @Override
    public String getType() {
        // This string must equal the Factory's getType(), because create() rejects configurations
        // whose reader type differs from the Factory's value.
        return "AllScalesWifiScaleReader";
    }

    @Override
    public boolean hasConfigurablePort() {
        return true;
    }

    static class Factory implements Scale.ReaderFactory {
        @Override
        public AllScalesEuropeWifiReader create(Context context, ScaleConfiguration configuration) {
            // The reader type is checked before the cast below, so a configuration meant for
            // another reader fails with a message naming its type. A null configuration throws
            // here on getReaderType().
            if (!Obj.equals(configuration.getReaderType(), getType())) {
                throw new IllegalArgumentException("configuration readerType does not match (" + configuration.getReaderType() + ")");
            }
            // This check guards the cast on the return line, turning a wrong configuration class
            // into an IllegalArgumentException instead of a ClassCastException.
            if (!(configuration instanceof WifiScaleConfiguration)) {
                throw new IllegalArgumentException("configuration must be a WifiScaleConfiguration");
            }

            return new AllScalesEuropeWifiReader(context, (WifiScaleConfiguration) configuration);
        }

        @Override
        public int getConnectionType() {
            return 1;
        }

        @Override
        public String getType() {
            return "AllScalesWifiScaleReader";
        }
    }
}
