package eu.renrinex.android.rfid;

/**
 * Returns the Bluetooth connection type, 2, the same value as the interface default.
 */
public abstract class RFID$BluetoothReaderFactory$_CC {
    public static int $default$getConnectionType(RFID.BluetoothReaderFactory factory) {
        return 2;
    }
}
