package eu.renrinex.android.peripheral.communication;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A byte stream connection to a peripheral (a Bluetooth RFCOMM socket or a TCP socket), as used by
 * SocketCommunicationLayer and the scale readers.
 */
public interface PeripheralSocket extends Closeable {

    /**
     * Blocks until the connection is made.
     */
    void connect() throws IOException;

    /**
     * Closing the connection makes a blocking read on the input stream fail.
     */
    void disconnect() throws IOException;

    /**
     * The streams belong to the socket. Closing the socket also ends them.
     */
    InputStream getInputStream() throws IOException;

    OutputStream getOutputStream() throws IOException;

}
