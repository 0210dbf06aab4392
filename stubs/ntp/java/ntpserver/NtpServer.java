/*
 * Stand-in for the NTP servers the app takes the network time from (KronosHelper, through Kronos,
 * which asks UDP port 123 of the host the system property ntp.host names), which can't be had here:
 * a small SNTP server (RFC 4330). It answers each client request from this machine's clock, moved
 * by the seconds the system property ntp.offset.seconds gives at the time it answers (unset: none),
 * so a run can give the app a network time that differs from its device clock.
 */
package ntpserver;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;

public class NtpServer {
    private static final int PACKET_SIZE = 48;
    private static final int MODE_CLIENT = 3;
    private static final int MODE_SERVER = 4;
    /**
     * Seconds from the NTP era (1900) to the Unix epoch (1970).
     */
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    private final DatagramSocket mSocket;
    private final Thread mThread;

    private NtpServer(InetAddress address, int port) throws SocketException {
        mSocket = new DatagramSocket(new InetSocketAddress(address, port));
        mThread = new Thread(this::serve, "NTP stand-in " + mSocket.getLocalSocketAddress());
        mThread.setDaemon(true);
        mThread.start();
    }

    /**
     * Answers on the address and port (123 is the one NTP clients ask; binding it needs root).
     */
    public static NtpServer start(InetAddress address, int port) throws SocketException {
        return new NtpServer(address, port);
    }

    public void stop() {
        mSocket.close();
    }

    /**
     * This machine's clock with the offset the setting gives now.
     */
    private static long now() {
        return System.currentTimeMillis() + Long.getLong("ntp.offset.seconds", 0) * 1000;
    }

    private void serve() {
        final byte[] buffer = new byte[PACKET_SIZE];
        while (!mSocket.isClosed()) {
            final DatagramPacket request = new DatagramPacket(buffer, buffer.length);
            try {
                mSocket.receive(request);
                final long received = now();
                // Only whole client requests are answered; anything else is not NTP asking.
                if (request.getLength() < PACKET_SIZE || (buffer[0] & 0x7) != MODE_CLIENT) {
                    continue;
                }
                final byte[] answer = new byte[PACKET_SIZE];
                // Leap indicator 0 (synchronised), the client's version, server mode.
                answer[0] = (byte) (buffer[0] & 0x38 | MODE_SERVER);
                // Stratum 1: a primary reference, the machine's own clock.
                answer[1] = 1;
                answer[2] = buffer[2];
                // Precision 2^-20 s (about a microsecond).
                answer[3] = (byte) -20;
                System.arraycopy("LOCL".getBytes(java.nio.charset.StandardCharsets.US_ASCII), 0, answer, 12, 4);
                // The reference timestamp here is the receive time; an RFC 4330 server gives the
                // time its clock was last set.
                writeTimestamp(answer, 16, received);
                // Originate: the client's transmit time, by which it knows the answer is to its request.
                System.arraycopy(buffer, 40, answer, 24, 8);
                writeTimestamp(answer, 32, received);
                writeTimestamp(answer, 40, now());
                mSocket.send(new DatagramPacket(answer, answer.length, request.getSocketAddress()));
            } catch (IOException e) {
                if (!mSocket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * An NTP timestamp: seconds since 1900 and the fraction of a second, 32 bits each.
     */
    private static void writeTimestamp(byte[] packet, int offset, long millis) {
        final long seconds = millis / 1000 + OFFSET_1900_TO_1970;
        final long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            packet[offset + i] = (byte) (seconds >> (24 - 8 * i));
            packet[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }
}
