package eu.renrinex.android.rfid;

/**
 * Returns the built-in connection type, 1, the same value as the interface default.
 */
public abstract class RFID$BuiltInReaderFactory$_CC {
    public static int $default$getConnectionType(RFID.BuiltInReaderFactory factory) {
        return 1;
    }
}
