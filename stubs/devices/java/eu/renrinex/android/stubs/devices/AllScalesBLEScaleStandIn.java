/*
 * STAND-IN (test support, not app code): an AllScales Europe Bluetooth LE scale indicator
 * ("BLX Slave"), which can't be had here. GATT: service F000A00F-..., the app writes requests to
 * ...A032 and the scale answers with notifications on ...A031. Frames in both directions are one
 * length byte followed by text ending in CR LF. Requests: "R" (weight, e.g. "ST,GS,   12.50,kg"),
 * "SN" (serial number, "SN: ..."), "ALIM" (power, "PW: <charging 0/1> BT: <level 0-9>"). The app's
 * AllScalesEuropeBluetoothLEReader does all the parsing.
 */
package eu.renrinex.android.stubs.devices;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public class AllScalesBLEScaleStandIn extends BLEDeviceStandIn {
    private static final UUID SERVICE = UUID.fromString("F000A00F-0451-4000-B000-000000000000");
    private static final UUID NOTIFY = UUID.fromString("F000A031-0451-4000-B000-000000000000");
    private static final UUID WRITE = UUID.fromString("F000A032-0451-4000-B000-000000000000");

    private final String mSerialNumber;
    private int mGrams;
    private boolean mStable;
    /**
     * Fixed at level 7 and never charging here. A real scale reports its actual power state.
     */
    private final int mBatteryLevel = 7;

    public AllScalesBLEScaleStandIn(String address, String serialNumber) {
        super(address, "BLX Slave", SERVICE, WRITE, NOTIFY);
        mSerialNumber = serialNumber;
    }

    /**
     * What lies on the scale; a stable weight is one that stopped moving.
     */
    public synchronized void setWeight(int grams, boolean stable) {
        mGrams = grams;
        mStable = stable;
    }

    @Override
    protected synchronized void onWrite(byte[] value) {
        if (value.length < 3) {
            return;
        }
        String request = new String(value, 1, Math.min(value[0], value.length - 1), StandardCharsets.US_ASCII).trim();
        switch (request) {
            case "R":
                send(String.format(Locale.ROOT, "%s,GS,%8.2f,kg", mStable ? "ST" : "US", mGrams / 1000d));
                break;
            case "SN":
                send("SN: " + mSerialNumber);
                break;
            case "ALIM":
                send("PW: 0 BT: " + mBatteryLevel);
                break;
        }
    }

    private void send(String text) {
        byte[] line = (text + "\r\n").getBytes(StandardCharsets.US_ASCII);
        byte[] frame = new byte[line.length + 1];
        frame[0] = (byte) line.length;
        System.arraycopy(line, 0, frame, 1, line.length);
        notifyApp(frame);
    }
}
