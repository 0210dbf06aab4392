/*
 * Passes each PeripheralSocket call unchanged to the wrapped BluetoothSocket, so code written
 * against PeripheralSocket can use an RFCOMM connection as it uses any other socket.
 */
package eu.renrinex.android.peripheral.communication;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets a Bluetooth RFCOMM socket (a final framework class) be used as a PeripheralSocket.
 */
public class BluetoothSocketWrapper implements PeripheralSocket {

    private final BluetoothSocket mSocket;

    public BluetoothSocketWrapper(BluetoothSocket socket) {
        mSocket = socket;
    }

    /**
     * The lint permission check is suppressed here, so the Bluetooth connect permission must
     * already be granted before connect is called.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void connect() throws IOException {
        mSocket.connect();
    }

    @Override
    public void disconnect() throws IOException {
        // Same as close: disconnecting simply closes the socket.
        close();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return mSocket.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return mSocket.getOutputStream();
    }

    @Override
    public void close() throws IOException {
        mSocket.close();
    }

}
