/*
 * STAND-IN (test support, not app code): a TSL 1153 Bluetooth UHF RFID reader, which can't be had
 * here. It sits at the far end of Robolectric's RFCOMM socket (ShadowBluetoothSocket's piped
 * streams) and speaks the reader's ASCII protocol: each "<command> <parameters>" line the app writes
 * is answered with a "CS: <command line>" echo, data lines ("BP: 85%", "CH: Off") and "OK:" (or
 * "ER: 001" for an unknown command); pulling the trigger sends an inventory block ("CS: .iv",
 * "EP: <EPC>", "OK:"). The app's TSLReader does all the parsing.
 */
package eu.renrinex.android.stubs.devices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public class TSLReaderStandIn {
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

    private final BluetoothDevice mDevice;
    private final OutputStream mToApp;
    private final InputStream mFromApp;
    private final int mBatteryPercentage = 85;

    /**
     * Creates a bonded device named like a TSL 1153 (e.g. "001234-1153") and starts listening on
     * the RFCOMM socket the app will open to it.
     */
    public TSLReaderStandIn(String address, String name) throws IOException {
        mDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(mDevice).setName(name);
        shadowOf(mDevice).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        shadowOf(mDevice).setBondState(BluetoothDevice.BOND_BONDED);
        // Robolectric hands every createRfcommSocketToServiceRecord caller the same socket, so this
        // is the socket the app's reader gets too.
        BluetoothSocket socket = mDevice.createRfcommSocketToServiceRecord(SERIAL_PORT);
        mToApp = shadowOf(socket).getInputStreamFeeder();
        mFromApp = shadowOf(socket).getOutputStreamSink();
        Thread thread = new Thread(this::run, "TSLReaderStandIn");
        thread.setDaemon(true);
        thread.start();
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    /**
     * The user pulls the trigger and the reader reads the tag with this EPC (hex).
     */
    public void pullTrigger(String epc) throws IOException {
        send("CS: .iv\r\nEP: " + epc + "\r\nOK:\r\n");
    }

    private void run() {
        StringBuilder line = new StringBuilder();
        try {
            int c;
            while ((c = mFromApp.read()) != -1) {
                if (c == '\n' && line.length() > 0 && line.charAt(line.length() - 1) == '\r') {
                    line.setLength(line.length() - 1);
                    answer(line.toString());
                    line.setLength(0);
                } else {
                    line.append((char) c);
                }
            }
        } catch (IOException e) {
            // The app's side of the socket is gone.
        }
    }

    private void answer(String commandLine) throws IOException {
        String command = commandLine.split(" ", 2)[0];
        StringBuilder reply = new StringBuilder("CS: ").append(commandLine).append("\r\n");
        switch (command) {
            case ".bl":
                reply.append("BP: ").append(mBatteryPercentage).append("%\r\nCH: Off\r\n");
                break;
            case ".al":
            case ".ec":
            case ".sa":
            case ".iv":
            case ".ps":
            case ".ab":
                // Settings and start/stop: acknowledged without data.
                break;
            default:
                send(reply.append("ER: 001\r\n").toString());
                return;
        }
        send(reply.append("OK:\r\n").toString());
    }

    private synchronized void send(String text) throws IOException {
        mToApp.write(text.getBytes(StandardCharsets.US_ASCII));
        mToApp.flush();
    }
}
