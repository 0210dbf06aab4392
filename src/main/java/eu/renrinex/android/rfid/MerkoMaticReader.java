/*
 * Agrident ABR200-based reader variant recognized when its Bluetooth device name matches a
 * pattern. It supplies its own display name, icon, type string and a fixed pairing PIN, and it
 * reports neither a battery status nor an identification code. The nested Factory lets RFID pick
 * this class for a bonded device and rebuild it from a stored configuration. Before creating a
 * reader, the Factory checks that the configuration's reader type and class fit.
 */
package eu.renrinex.android.rfid;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.peripheral.BatteryStatus;
import eu.renrinex.android.rfid.configuration.BluetoothReaderConfiguration;
import eu.renrinex.android.rfid.configuration.ReaderConfiguration;

import java.util.regex.Pattern;

import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public class MerkoMaticReader extends AgridentABR200Reader {
    /**
     * Because matches() needs the whole name to match, the effect is two alternatives.
     * "MerkoMatic01", "MM_BT" and "MM_BT-12" match, while "MM_BT-" and "MerkoMatic012" do not.
     */
    private static final Pattern DEVICE_NAME = Pattern.compile("^MerkoMatic01|MM_BT(-[0-9]+)?$");

    public static boolean isMerkoMaticReader(final BluetoothDevice device) {
        final String deviceName = device.getName();
        // A device with an empty name is rejected before the pattern is applied.
        return !Str.isEmpty(deviceName) && DEVICE_NAME.matcher(deviceName).matches();
    }

    public MerkoMaticReader(final Context context, final BluetoothReaderConfiguration configuration) {
        super(context, configuration, "MerkoMaticReader");
    }

    @Override
    public CharSequence getName(Context context) {
        return context.getText(R.string.merkomatic_reader_alias);
    }

    @Override
    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.merkomatic);
    }

    @Override
    public BatteryStatus getBatteryStatus() {
        // Null means no battery status is available, so callers must handle null.
        return null;
    }

    @Override
    public String getIdentificationCode() {
        return null;
    }

    @Override
    public String getPin() {
        // Every device of this kind gets the same PIN.
        return "1234";
    }

    @Override
    public String getType() {
        // This must stay equal to Factory.getType, because RFID registers factories under that
        // string and create rejects configurations whose reader type differs.
        return "MerkoMaticReader";
    }

    static class Factory implements RFID.BluetoothReaderFactory {
        @Override
        public String getType() {
            return "MerkoMaticReader";
        }

        @Override
        public boolean isCompatible(final BluetoothDevice device) {
            return isMerkoMaticReader(device);
        }

        @Override
        public MerkoMaticReader create(final Context context, final ReaderConfiguration configuration) {
            // The type is checked before the class, so a mismatched type is reported even when the
            // class is also wrong.
            if (!Obj.equals(configuration.getReaderType(), getType())) {
                throw new IllegalArgumentException("configuration readerType does not match (expected: " + getType() + "; got: " + configuration.getReaderType() + ")");
            }
            if (!(configuration instanceof BluetoothReaderConfiguration)) {
                throw new IllegalArgumentException("configuration must be a BluetoothScaleConfiguration");
            }
            return new MerkoMaticReader(context, (BluetoothReaderConfiguration) configuration);
        }
    }
}
