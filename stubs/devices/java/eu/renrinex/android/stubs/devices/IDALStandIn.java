/*
 * STAND-IN (test support, not app code): an IDAL drug applicator (Bluetooth LE), which can't be had
 * here. GATT: service 6E400001-..., the app writes to ...0002, the device answers with notifications
 * on ...0003; every frame in both directions is the byte 1 followed by UTF-8 text. Commands:
 * "Device" (answered with Serial#, DevName#, Firmware# and adc# lines), "adc" (battery voltage),
 * "StartSession" (Session#n, counters back to 0), "VaccSession" (VaccSession#session#shots#rinses)
 * and "Vibration d r p". inject() is a shot given with the device; the app learns of it by asking
 * for the session counters. The app's IDAL class does all the parsing.
 */
package eu.renrinex.android.stubs.devices;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class IDALStandIn extends BLEDeviceStandIn {
    private static final UUID SERVICE = UUID.fromString("6E400001-C352-11E5-953D-0002A5D5C51B");
    private static final UUID WRITE = UUID.fromString("6E400002-C352-11E5-953D-0002A5D5C51B");
    private static final UUID NOTIFY = UUID.fromString("6E400003-C352-11E5-953D-0002A5D5C51B");

    private final String mSerial;
    private final int mBatteryVoltage = 700;
    private int mSession = 1;
    private int mShots;
    private int mRinses;

    public IDALStandIn(String address, String serial) {
        super(address, "IDAL " + serial, SERVICE, WRITE, NOTIFY);
        mSerial = serial;
    }

    /**
     * One injection given with the device.
     */
    public synchronized void inject() {
        mShots++;
    }

    @Override
    protected synchronized void onWrite(byte[] value) {
        if (value.length == 0 || value[0] != 1) {
            return;
        }
        String command = new String(value, 1, value.length - 1, StandardCharsets.UTF_8);
        String[] words = command.split(" ");
        switch (words[0]) {
            case "Device":
                send("Serial#" + mSerial);
                send("DevName#IDAL");
                send("Firmware#1.0");
                send("adc#" + mBatteryVoltage);
                break;
            case "adc":
                send("adc#" + mBatteryVoltage);
                break;
            case "StartSession":
                mSession++;
                mShots = 0;
                mRinses = 0;
                send("Session#" + mSession);
                break;
            case "VaccSession":
                send("VaccSession#" + mSession + "#" + mShots + "#" + mRinses);
                break;
            case "Vibration":
                if (words.length == 4) {
                    send("Vibration");
                }
                break;
        }
    }

    private void send(String text) {
        byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
        byte[] frame = new byte[utf8.length + 1];
        frame[0] = 1;
        System.arraycopy(utf8, 0, frame, 1, utf8.length);
        notifyApp(frame);
    }
}
