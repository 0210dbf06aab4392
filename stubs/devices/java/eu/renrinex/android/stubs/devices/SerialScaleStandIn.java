/*
 * STAND-IN (test support, not app code): the classic Bluetooth scale the app's serial scale reader
 * reads, which can't be had here. Its name is "HC-" and digits; it pairs with the PIN 1234 and
 * serves the serial port profile over RFCOMM (the far end of Robolectric's ShadowBluetoothSocket).
 * The app writes "<command>[ <value>]" lines ending in CR LF; each is answered with one line ending
 * in CR alone: "OK", "ERR", or the value asked for ("R+00005", "T+00004", "E+<token>", "U+00002",
 * "D:<serial>"). While it sends continuously (SW, until ID or SR) it writes a weight line per
 * update: 'W', the net and the gross weight (sign and five digits, in units of 10 g), a pad
 * character, a status hex digit (1 stable, 2 at zero, 4 tare on) and the two hex digits of the
 * two's complement of the byte sum of the 15 characters before it.
 * Calibration: CE gives a token; "CE <token>" opens the next command only, which may be CZ (the
 * present load is zero), "CG <weight>" (the present load weighs this), DP, or "CS <weight>" (keeps
 * the gain CG measured). NR and NT read or set the no-motion range (units of 10 g) and period (in
 * updates); WP writes them to the scale's memory. Everything it answers comes from this state and
 * from the load on it; the app's serial scale reader does all the parsing.
 */
package eu.renrinex.android.stubs.devices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public class SerialScaleStandIn {
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
    private static final String PIN = "1234";

    private final BluetoothDevice mDevice;
    private final BluetoothSocket mSocket;
    private final OutputStream mToApp;
    private final InputStream mFromApp;
    private final int mSerialNumber;
    private final Random mRandom = new Random();

    /** Grams on the plate; the load cell gives one count per gram. */
    private int mLoad;
    /** Counts read as zero. */
    private int mZero = 0;
    /** The calibration: mSpan counts above zero weigh mGain units of 10 g. */
    private int mGain = 1000;
    private int mSpan = 10000;
    private int mTare;
    private int mNoMotionRange = 5;
    private int mNoMotionPeriod = 4;
    private int mStoredNoMotionRange = 5;
    private int mStoredNoMotionPeriod = 4;
    private int mUpdateRate = 1;
    private int mSensitivity;
    private int mDisplayType;
    private boolean mSending;
    private volatile boolean mConnected;
    private Integer mToken;
    private boolean mOpened;
    private Integer mMeasuredGain;
    private int mMeasuredSpan;
    private final ArrayDeque<Integer> mRecent = new ArrayDeque<>();

    /**
     * A scale that is switched on and not paired with the phone yet; its name is "HC-" and digits
     * (e.g. "HC-05"), its serial number four digits.
     */
    public SerialScaleStandIn(String address, String name, int serialNumber) throws IOException {
        mSerialNumber = serialNumber;
        mDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(mDevice).setName(name);
        shadowOf(mDevice).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        shadowOf(mDevice).setBondState(BluetoothDevice.BOND_NONE);
        // Robolectric hands every createRfcommSocketToServiceRecord caller the same socket, so this
        // is the socket the app's reader gets too. Its connect waits until the phone has paired.
        mSocket = mDevice.createRfcommSocketToServiceRecord(SERIAL_PORT);
        shadowOf(mSocket).blockConnect();
        mToApp = shadowOf(mSocket).getInputStreamFeeder();
        mFromApp = shadowOf(mSocket).getOutputStreamSink();
        Thread reader = new Thread(this::run, "SerialScaleStandIn");
        reader.setDaemon(true);
        reader.start();
        Thread updates = new Thread(this::update, "SerialScaleStandIn updates");
        updates.setDaemon(true);
        updates.start();
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    /**
     * The scale is switched on near the phone: a discovery the phone runs finds it. Returns whether
     * one was running.
     */
    public boolean comeInRange(Context context) {
        if (!BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
            return false;
        }
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, mDevice)
                .putExtra(BluetoothDevice.EXTRA_NAME, mDevice.getName()));
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /**
     * The phone pairs with the scale, as it does when an app first connects to it: the system asks
     * the app for the PIN; with this scale's PIN the two are bonded and the connection goes
     * through, with any other it fails.
     */
    public void pair(Context context) {
        bondState(context, BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_NONE);
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, mDevice)
                .putExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, BluetoothDevice.PAIRING_VARIANT_PIN));
        shadowOf(Looper.getMainLooper()).idle();
        boolean paired = Arrays.equals(PIN.getBytes(StandardCharsets.US_ASCII), shadowOf(mDevice).getPin());
        if (paired) {
            Set<BluetoothDevice> bonded = new HashSet<>(BluetoothAdapter.getDefaultAdapter().getBondedDevices());
            bonded.add(mDevice);
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(bonded);
        } else {
            shadowOf(mSocket).setConnectException(new IOException("Pairing failed"));
        }
        bondState(context, paired ? BluetoothDevice.BOND_BONDED : BluetoothDevice.BOND_NONE, BluetoothDevice.BOND_BONDING);
        shadowOf(mSocket).unblockConnect();
    }

    private void bondState(Context context, int state, int previous) {
        shadowOf(mDevice).setBondState(state);
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, mDevice)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, state)
                .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, previous));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What lies on the plate, in grams. */
    public synchronized void setLoad(int grams) {
        mLoad = grams;
    }

    /** The calibration weight the scale keeps, in units of 10 g. */
    public synchronized int gain() {
        return mGain;
    }

    /** The no-motion range written to the scale's memory, in units of 10 g. */
    public synchronized int noMotionRange() {
        return mStoredNoMotionRange;
    }

    /** The no-motion period written to the scale's memory, in updates. */
    public synchronized int noMotionPeriod() {
        return mStoredNoMotionPeriod;
    }

    /** The gross weight, in units of 10 g. */
    private int gross() {
        return Math.round((float) (mLoad - mZero) * mGain / mSpan);
    }

    private void update() {
        try {
            while (!hungUp()) {
                final String line;
                final int interval;
                synchronized (this) {
                    mRecent.addFirst(gross());
                    while (mRecent.size() > Math.max(mNoMotionPeriod, 1)) {
                        mRecent.removeLast();
                    }
                    line = mSending ? weightLine() : null;
                    interval = 1000 / mUpdateRate;
                }
                if (line != null) {
                    send(line);
                }
                Thread.sleep(interval);
            }
        } catch (IOException | InterruptedException e) {
            // The app's side of the socket is gone.
        }
    }

    private String weightLine() {
        int gross = gross();
        boolean stable = mRecent.size() >= mNoMotionPeriod
                && mRecent.stream().allMatch(w -> Math.abs(w - gross) <= mNoMotionRange);
        int status = (stable ? 1 : 0) | (gross == 0 ? 2 : 0) | (mTare != 0 ? 4 : 0);
        String line = "W" + signed(gross - mTare) + signed(gross) + "0" + Integer.toHexString(status).toUpperCase(Locale.ROOT);
        int sum = 0;
        for (byte b : line.getBytes(StandardCharsets.US_ASCII)) {
            sum += b;
        }
        return line + String.format(Locale.ROOT, "%02X", (~sum + 1) & 0xFF);
    }

    private static String signed(int value) {
        return (value < 0 ? "-" : "+") + String.format(Locale.ROOT, "%05d", Math.abs(value));
    }

    /** Whether the app closed the connection it had opened. */
    private boolean hungUp() {
        if (mSocket.isConnected()) {
            mConnected = true;
        }
        return mConnected && !mSocket.isConnected();
    }

    private void run() {
        StringBuilder line = new StringBuilder();
        try {
            while (!hungUp()) {
                // The app writes without flushing, and a blocked read of Robolectric's pipe would
                // notice it only a second later, the app's whole wait for a reply: polled instead.
                if (mFromApp.available() == 0) {
                    Thread.sleep(5);
                    continue;
                }
                int c = mFromApp.read();
                if (c == '\n' && line.length() > 0 && line.charAt(line.length() - 1) == '\r') {
                    line.setLength(line.length() - 1);
                    send(answer(line.toString()));
                    line.setLength(0);
                } else {
                    line.append((char) c);
                }
            }
        } catch (IOException | InterruptedException e) {
            // The app's side of the socket is gone.
        }
    }

    private synchronized String answer(String commandLine) {
        String[] parts = commandLine.split(" ", 2);
        Integer value = null;
        if (parts.length == 2) {
            try {
                value = Integer.valueOf(parts[1].trim());
            } catch (NumberFormatException e) {
                return "ERR";
            }
        }
        // "CE <token>" opens only the one command after it.
        boolean opened = mOpened;
        mOpened = false;
        switch (parts[0]) {
            case "UR":
                if (value == null || value < 1) return "ERR";
                mUpdateRate = value;
                return "OK";
            case "DX":
                if (value == null) return "ERR";
                mSensitivity = value;
                return "OK";
            case "NR":
                if (value == null) return "R+" + String.format(Locale.ROOT, "%05d", mNoMotionRange);
                mNoMotionRange = value;
                return "OK";
            case "NT":
                if (value == null) return "T+" + String.format(Locale.ROOT, "%05d", mNoMotionPeriod);
                mNoMotionPeriod = value;
                return "OK";
            case "WP":
                mStoredNoMotionRange = mNoMotionRange;
                mStoredNoMotionPeriod = mNoMotionPeriod;
                return "OK";
            case "SW":
                mSending = true;
                return "U+" + String.format(Locale.ROOT, "%05d", mUpdateRate);
            case "ID":
                mSending = false;
                return "D:" + String.format(Locale.ROOT, "%04d", mSerialNumber);
            case "SR":
                mSending = false;
                return "OK";
            case "ST":
                mTare = gross();
                return "OK";
            case "CE":
                if (value == null) {
                    mToken = mRandom.nextInt(100000);
                    return "E+" + String.format(Locale.ROOT, "%05d", mToken);
                }
                mOpened = value.equals(mToken);
                return mOpened ? "OK" : "ERR";
            case "CZ":
                if (!opened) return "ERR";
                mZero = mLoad;
                return "OK";
            case "CG":
                if (!opened || value == null || value <= 0 || mLoad - mZero <= 0) return "ERR";
                mMeasuredGain = value;
                mMeasuredSpan = mLoad - mZero;
                return "OK";
            case "DP":
                if (!opened || value == null) return "ERR";
                mDisplayType = value;
                return "OK";
            case "CS":
                if (!opened || value == null || !value.equals(mMeasuredGain)) return "ERR";
                mGain = mMeasuredGain;
                mSpan = mMeasuredSpan;
                mMeasuredGain = null;
                return "OK";
            default:
                return "ERR";
        }
    }

    private void send(String line) throws IOException {
        synchronized (mToApp) {
            mToApp.write((line + "\r").getBytes(StandardCharsets.US_ASCII));
            mToApp.flush();
        }
    }
}
