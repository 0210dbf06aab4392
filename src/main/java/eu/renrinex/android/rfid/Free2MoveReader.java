/*
 * Agrident ABR200-based reader variant recognized by one exact Bluetooth device name. It supplies
 * its own display name, icon, type string and a fixed pairing PIN, and it reports neither a
 * battery status nor an identification code. The nested Factory lets RFID pick this class for a
 * bonded device and rebuild it from a stored configuration. Before creating a reader, the Factory
 * checks that the configuration's reader type and class match.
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

import nl.elvevex.android.shared.util.Obj;

public class Free2MoveReader extends AgridentABR200Reader {
    public static boolean isFree2MoveReader(final BluetoothDevice device) {
        // The whole device name must equal the literal, with no prefix or pattern matching.
        return Obj.equals("Free2move WU", device.getName());
    }

    public Free2MoveReader(final Context context, final BluetoothReaderConfiguration configuration) {
        super(context, configuration, "Free2moveReader");
    }

    @Override
    public CharSequence getName(Context context) {
        return context.getText(R.string.free2move_reader_alias);
    }

    @Override
    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.free2move_reader);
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
        return "0000";
    }

    @Override
    public String getType() {
        // This must stay equal to Factory.getType, because RFID registers factories under that
        // string and create rejects configurations whose reader type differs.
        return "Free2moveReader";
    }

    static class Factory implements RFID.BluetoothReaderFactory {
        @Override
        public String getType() {
            return "Free2moveReader";
        }

        @Override
        public boolean isCompatible(final BluetoothDevice device) {
            return isFree2MoveReader(device);
        }

        @Override
        public Free2MoveReader create(final Context context, final ReaderConfiguration configuration) {
            // The type is checked before the class, so a mismatched type is reported even when the
            // class is also wrong.
            if (!Obj.equals(configuration.getReaderType(), getType())) {
                throw new IllegalArgumentException("configuration readerType does not match (expected: " + getType() + "; got: " + configuration.getReaderType() + ")");
            }
            if (!(configuration instanceof BluetoothReaderConfiguration)) {
                throw new IllegalArgumentException("configuration must be a BluetoothScaleConfiguration");
            }
            return new Free2MoveReader(context, (BluetoothReaderConfiguration) configuration);
        }
    }
}
