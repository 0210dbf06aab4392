/*
 * TCP implementation of PeripheralSocket for a fixed host and port. getInputStream and
 * getOutputStream use the current socket and open a new connection first when there is none yet or
 * the last one was closed. disconnect and close both close the current socket but keep the
 * reference, so the next stream request reconnects.
 */
package eu.renrinex.android.peripheral.communication;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import nl.elvevex.android.shared.util.Str;

public class InternetSocket implements PeripheralSocket, Closeable {

    private final String mHostName;

    private final int mPort;

    private Socket mSocket;

    public InternetSocket(String hostName, int port) {
        // Only the host is validated here; a port outside 0 to 65535 fails later, when connecting
        // builds the InetSocketAddress.
        if (Str.isBlank(hostName)) throw new IllegalArgumentException("The hostname must be present");

        mHostName = hostName;
        mPort = port;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        Socket socket = mSocket;
        if (socket == null || socket.isClosed())
            socket = internalConnect();
        return socket.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        Socket socket = mSocket;
        if (socket == null || socket.isClosed())
            socket = internalConnect();
        return socket.getOutputStream();
    }

    @Override
    public void connect() throws IOException {
        internalConnect();
    }

    private Socket internalConnect() throws IOException {
        Socket socket = new Socket();
        // Connects with no timeout, blocking until the connection succeeds or fails.
        socket.connect(new InetSocketAddress(mHostName, mPort));
        mSocket = socket;
        return socket;
    }

    @Override
    public void disconnect() throws IOException {
        close();
    }

    @Override
    public void close() throws IOException {
        Socket socket = mSocket;
        if (socket != null && socket.isConnected()) {
            socket.close();
        }
    }

}
