/*
 * Names and identifies one reader model from its Bluetooth device name, while BaseAgridentReader
 * handles the connection. DEVICE_NAME must match the whole name: group 1 becomes the alias shown
 * through a string resource and group 2 the identification code. The Factory claims devices by the
 * same match and builds readers only from configurations of this TYPE.
 */
package eu.renrinex.android.rfid;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.rfid.configuration.BluetoothReaderConfiguration;
import eu.renrinex.android.rfid.configuration.ReaderConfiguration;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public class AgridentAPRReader extends BaseAgridentReader {
    public AgridentAPRReader(final Context context, final BluetoothReaderConfiguration configuration) {
        super(context, configuration, "AgridentAPRReader");
    }

    public static boolean isAllflexReader(final BluetoothDevice device) {
        final String name = device.getName();
        // An empty name is rejected before matching, and matches() requires the whole name to fit
        // DEVICE_NAME.
        return (!Str.isEmpty(name)) && DEVICE_NAME.matcher(name).matches();
    }

    @Override
    public CharSequence getName(final Context context) {
        // The alias stays empty when the name is empty or does not match, and the string resource
        // is then formatted with that empty alias.
        String alias = "";
        final String name = getBluetoothDevice().getName();
        if (!Str.isEmpty(name)) {
            Matcher matcher = DEVICE_NAME.matcher(name);
            if (matcher.matches()) {
                alias += matcher.group(1);
            }
        }
        return context.getString(R.string.agrident_reader_alias, alias);
    }

    @Override
    public String getIdentificationCode() {
        final String name = getBluetoothDevice().getName();
        // Null when the name is empty or does not match.
        if (Str.isEmpty(name)) return null;

        Matcher matcher = DEVICE_NAME.matcher(name);
        if (matcher.matches()) {
            return matcher.group(2);
        }

        return null;
    }

    @Override
    public String getPin() {
        // The same PIN is returned for every device.
        return "1234";
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public Drawable getIcon(final Context context) {
        return ContextCompat.getDrawable(context, R.drawable.apr600_reader);
    }

    private static final Pattern DEVICE_NAME = Pattern.compile("");

    static class Factory implements RFID.BluetoothReaderFactory {
        @Override
        public boolean isCompatible(BluetoothDevice device) {
            return isAllflexReader(device);
        }

        @Override
        public AgridentAPRReader create(final Context context, final ReaderConfiguration configuration) {
            // A configuration of another reader type, or one that is not a
            // BluetoothReaderConfiguration, is rejected with IllegalArgumentException, so the cast
            // below cannot fail.
            if (!Obj.equals(configuration.getReaderType(), TYPE)) {
                throw new IllegalArgumentException("configuration readerType does not match (expected: " + TYPE + "; got: " + configuration.getReaderType() + ")");
            }
            if (!(configuration instanceof BluetoothReaderConfiguration)) {
                throw new IllegalArgumentException("configuration must be a BluetoothScaleConfiguration");
            }

            return new AgridentAPRReader(context, (BluetoothReaderConfiguration)configuration);
        }

        @Override
        public String getType() {
            return TYPE;
        }
    }

    private static final String TYPE = "AgridentAPRReader";
}
