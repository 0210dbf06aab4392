/*
 * Drives a Bluetooth RFID reader over a framed byte protocol. startConnect opens a socket and
 * hands it to a SocketCommunicationLayer, whose Handler cuts incoming frames, routes them to tag
 * handling or to a response queue, and writes outgoing commands while waiting for their replies.
 * sendCommand and Initialization queue commands, and each acknowledged power command moves the
 * shared ThreadSafeStatus. The status is 0 after disconnect, 1 while the socket starts, 2 once
 * initialization begins, 256 after power-off is acknowledged and 512 after power-on is
 * acknowledged; tags are only broadcast at 512.
 */
package eu.renrinex.android.rfid;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.peripheral.communication.BluetoothSocketWrapper;
import eu.renrinex.android.peripheral.communication.CommunicationHandler;
import eu.renrinex.android.peripheral.communication.PeripheralMessage;
import eu.renrinex.android.peripheral.communication.SocketCommunicationLayer;
import eu.renrinex.android.rfid.configuration.BluetoothReaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

abstract class AgridentABR200Reader extends BluetoothRFIDReader {
    private final SocketCommunicationLayer mCommunicationLayer;
    private final ThreadSafeStatus mStatus;
    private final String logTag;

    public AgridentABR200Reader(Context context, BluetoothReaderConfiguration configuration, final String logTag) {
        super(configuration);

        // Only the application context is passed on, so the status and the Handler do not keep the
        // caller's context.
        context = context.getApplicationContext();
        this.logTag = logTag;
        mStatus = new ThreadSafeStatus(logTag, LocalBroadcastManager.getInstance(context));
        mCommunicationLayer = new SocketCommunicationLayer(new Handler(context, mStatus));
    }

    @Override
    public void startConnect(final boolean startReading) throws IOException {
        // Does nothing unless the status is 0, so a second call while connecting or connected has
        // no effect.
        if (getState() != 0) return;

        BluetoothSocket socket = createSocket();
        // Status 1 must be set before the layer starts, because Handler.onStatusChanged only
        // promotes 1 to 2.
        mStatus.changeTo(1);
        // A previous run of the layer is stopped so the new socket replaces it; Initialization
        // gets the output when the layer calls it back.
        if (mCommunicationLayer.isStarted()) mCommunicationLayer.stop();
        mCommunicationLayer.start(new BluetoothSocketWrapper(socket), new Initialization(startReading));
    }

    @Override
    public void disconnect() {
        mCommunicationLayer.stop();
        mStatus.changeTo(0);
    }

    @Override
    public boolean startReading(final boolean multiRead) {
        // multiRead is ignored; the status reaches 512 only when the reader acknowledges this
        // power-on command in Handler.sendMessage.
        return sendCommand(AGRIDENT_ABR200_CMD_POWER_ONOFF, (byte)0x01);
    }

    @Override
    public boolean stopReading() {
        return sendCommand(AGRIDENT_ABR200_CMD_POWER_ONOFF, (byte)0x00);
    }

    @Override
    public int getState() {
        return mStatus.value();
    }

    /**
     * Returns false when not connected or when the layer has no output; otherwise it returns
     * whether the command was queued, since the acknowledgement is awaited later in
     * Handler.sendMessage.
     */
    private boolean sendCommand(final byte command, byte... arguments) {
        if (!isConnected()) return false;
        final SocketCommunicationLayer.Output output = mCommunicationLayer.getOutput();
        if (output != null) {
            return output.queueMessage(command, arguments);
        } else {
            Log.e(logTag, "Cannot send command, output is null");
        }
        return false;
    }

    @Override
    public boolean supportsMultiRead() {
        return false;
    }

    private static class Handler implements CommunicationHandler {
        private final ThreadSafeStatus status;
        private final LocalBroadcastManager broadcastManager;
        /**
         * Scratch space reused by readMessage; each frame is copied out, so every Message owns its
         * own array.
         */
        private final byte buffer[] = new byte[64];
        /**
         * Last broadcast tag and its time, used by onTagRead to suppress repeats within 500 ms.
         */
        private String mLastScannedTag = null;
        private long mLastScanTimestamp = 0;

        @Override
        public void handleMessage(final PeripheralMessage message, final SocketCommunicationLayer.ResponseQueue responseQueue, final SocketCommunicationLayer.Output output) {
            // The cast holds because readMessage only creates Message objects.
            handleMessage((Message) message, responseQueue, output);
        }

        public Handler(final Context context, final ThreadSafeStatus status) {
            this.status = status;
            this.broadcastManager = LocalBroadcastManager.getInstance(context);
        }

        @Override
        public void onStatusChanged(final int state) {
            // Layer state 2 only advances status 1 to 2, so it never pulls 256 or 512 back to 2;
            // layer states 1 and 0 are copied as they are.
            switch (state) {
                case 2:
                    if (status.value() == 1) {
                        status.changeTo(2);
                    }
                    break;
                case 1:
                    status.changeTo(1);
                    break;
                case 0:
                    status.changeTo(0);
                    break;
            }
        }

        @Override
        public Message readMessage(final InputStream inputStream) throws IOException {
            // Skips bytes until the start byte 0x02; after a 0x10 escape the following byte is
            // discarded unread, and end of stream gives null.
            int i = 0;
            while (i != 2) {
                i = inputStream.read();
                if (i == 0x10) {
                    inputStream.read();
                    i = inputStream.read();
                }
                if (i == -1) {
                    // Stream closed
                    return null;
                }
            }
            // Bytes are stored up to and including the end byte 0x03, escape bytes kept. Since
            // createMessage puts 0x10 before the checksum, in that layout the checksum is read as
            // escaped data and a checksum of 0x03 cannot end the frame early.
            buffer[0] = (byte)i;
            int length = 1;
            boolean esc = false;
            while (i != 3) {
                i = inputStream.read();
                if (length >= buffer.length) {
                    // Buffer full
                    return null;
                }
                buffer[length++] = (byte)i;
                if ((!esc) && (i == 0x10)) {
                    esc = true;
                } else {
                    // A -1 has already been stored here, but the frame is dropped anyway; the
                    // length check caps frames at 63 bytes.
                    if ((i == -1) || (length >= 64)) {
                        // Stream closed, invalid message or buffer full
                        return null;
                    }
                    if (esc) {
                        // An escaped byte is data, never the end marker
                        i = 0;
                    }
                    esc = false;
                }
            }
            byte[] message = new byte[length];
            System.arraycopy(buffer, 0, message, 0, length);
            return new Message(message);
        }

        public void handleMessage(final Message message, final SocketCommunicationLayer.ResponseQueue responseQueue, final SocketCommunicationLayer.Output output) {
            // Routes by the byte at index 3: tag announcements to onTagRead, 0x06 and 0x15 replies
            // to the queue that sendMessage polls; any other frame is dropped.
            final byte command = message.getCommand();
            switch (command) {
                case AGRIDENT_ABR200_FRAME_TAG_ANNOUNCE:
                    onTagRead(message);
                    return;
                case AGRIDENT_ABR200_FRAME_UNKWOWN:
                case AGRIDENT_ABR200_FRAME_INFO:
                    try {
                        // A rejected reply is logged and lost, so the waiting sendMessage gets no
                        // reply for that try.
                        responseQueue.add(message);
                    } catch (IllegalStateException e) {
                        Log.e("", "Command response could not be added to queue", e);
                    }
                    return;
            }
        }

        private void onTagRead(final Message message) {
            // Tags are only reported after a power-on command has been acknowledged.
            if (status.value() != 512) return;
            final byte[] data = message.getData();
            if (data.length < 5) return;
            // Byte 4 holds a count; the loop runs at most count - 1 times from index 5, stopping
            // at the array end. Leading '0' bytes (0x30) are dropped: '0','0','4','2' gives "42".
            // An unescaped 0x10 spends one iteration only setting esc, and the next iteration
            // appends that same 0x10.
            final byte length = data[4];
            final StringBuilder builder = new StringBuilder();
            int index = 5;
            boolean esc = false;
            for (int i = 1; i < length && index < data.length; i++) {
                if ((!esc) && (data[index] == 0x10)) {
                    esc = true;
                    continue;
                }
                if ((builder.length() > 0) || (data[index] != 0x30)) {
                    builder.append(((char)data[index]));
                }
                esc = false;
                index++;
            }
            // An ID made only of '0' bytes, or no bytes, is not broadcast.
            if (builder.length() == 0) return;

            final String tag = builder.toString();
            // A different tag is always broadcast; the same tag only after more than 500 ms. Reads
            // at 0, 300 and 600 ms give broadcasts at 0 and 600.
            if ((!tag.equals(mLastScannedTag)) || (System.currentTimeMillis() - mLastScanTimestamp > 500)) {
                broadcastManager.sendBroadcast(new Intent("nl.leeo.rfid.reader.action.TAG_SCANNED").putExtra("nl.leeo.rfid.reader.extra.TAG_ID", tag));
                mLastScannedTag = tag;
                mLastScanTimestamp = System.currentTimeMillis();
            }
        }

        @Override
        public void sendMessage(final android.os.Message msg, final SocketCommunicationLayer.Output output, final SocketCommunicationLayer.ResponseQueue responseQueue) throws IOException {
            final byte command = (byte)msg.what;
            // For the power command args needs at least one element, since args[0] is read after
            // the acknowledgement; createMessage itself accepts null.
            final byte[] args = ((byte[])msg.obj);

            final byte[] message = createMessage(command, args);
            CommandResponse response;
            // Every try counts; give up after six without an OK or error response
            for (int i = 0; true; i++) {
                if (i > 5) {
                    Log.w("", "Waiting for response took more than 5 tries, aborting");
                    return;
                }
                // The whole frame is resent on every try, and each poll waits up to 250 ms, so a
                // silent reader costs six writes and about 1.5 s. An interrupted poll still counts
                // as a try.
                output.write(message);
                Message responseMessage;
                try {
                    responseMessage = (Message) responseQueue.poll(250 /* milliseconds */);
                } catch (InterruptedException e) {
                    continue;
                }

                response = (responseMessage == null) ? null : CommandResponse.fromMessage(responseMessage);
                if (response == null) {
                    Log.w("", "Did not receive response");
                } else if (response.command != command) {
                    Log.w("", "Received response for wrong command: " + response.command);
                } else if (response.response == RESPONSE_OK) {
                    break;
                } else if (response.response == RESPONSE_ERROR) {
                    Log.w("", "Received error");
                    return;
                }
            }
            // Only an acknowledged power command moves the status: argument 0 gives 256, 1 gives
            // 512, and any other argument leaves it.
            switch (command) {
                case AGRIDENT_ABR200_CMD_POWER_ONOFF:
                    switch (args[0]) {
                        case 0:
                            status.changeTo(256);
                            break;
                        case 1:
                            status.changeTo(512);
                            break;
                    }
                    break;
            }
        }

        /**
         * ByteArrayOutputStream keeps the low 8 bits, so -1 and -16 write 0xFF and 0xF0. Each
         * argument byte 0x02, 0x03 or 0x10 gets a 0x10 in front. The checksum slot is filled last,
         * over every byte before it, including the 0x10 ahead of it. Example: command 0x96 with
         * argument 0x01 gives 02 FF F0 96 01 10 crc 03, eight bytes.
         */
        byte[] createMessage(final byte command, final byte[] arguments) {
            final ByteArrayOutputStream output = new ByteArrayOutputStream();
            output.write(2);
            output.write(-1);
            output.write(-16);
            output.write(command);
            if (arguments != null) for (byte b : arguments) {
                if ((b == 0x02) || (b == 0x03) || (b == 0x10)) {
                    output.write(0x10);
                }
                output.write(b);
            }
            output.write(0x10);
            output.write(0x00);
            output.write(0x03);

            byte[] result = output.toByteArray();
            result[result.length - 2] = Message.calcCRC8(result, result.length - 2);
            return result;
        }
    }

    private static class CommandResponse {
        public byte response;
        public byte command;
        public byte[] data;

        /**
         * Needs at least 5 bytes: byte 3 is the reply code, byte 4 the answered command. The
         * payload lies between index 5 and the last three bytes (0x10, checksum, end); a 9-byte
         * frame yields one byte, and data stays null when there is none.
         */
        public static CommandResponse fromMessage(Message message) {
            byte[] data = message.getData();
            CommandResponse response = new CommandResponse();
            response.response = data[3];
            response.command = data[4];

            final int length = data.length - 8;
            if (length > 0) {
                final byte[] responseData = new byte[length];
                System.arraycopy(data, 5, responseData, 0, length);
                response.data = responseData;
            }

            return response;
        }
    }

    /**
     * Holds a whole frame as received, start and end bytes and escapes included; byte 3 is the
     * frame type.
     */
    private static class Message implements PeripheralMessage {
        final byte[] data;

        public Message(final byte[] bytes) {
            data = bytes;
        }

        public byte[] getData() {
            return data;
        }
        public byte getCommand() {
            return data[3];
        }

        @Override
        public boolean isChecksumCorrect() {
            // The checksum sits just before the end byte and covers everything before it, as
            // createMessage builds it; needs at least 2 bytes.
            final int checksumIndex = data.length - 2;
            byte calculatedCRC8 = calcCRC8(data, checksumIndex);
            final boolean result = calculatedCRC8 == data[checksumIndex];
            if (!result) {
                Log.w("", "Message CRC did not match. Expected: " + calculatedCRC8 + "; Actual: " + data[checksumIndex]);
            }

            return result;
        }

        public static byte calcCRC8(final byte[] data, final int length) {
            byte checksum = 0;
            for (int i = 0; i < length; i++) {
                checksum = calcCRC8(checksum, data[i]);
            }
            return checksum;
        }

        /**
         * Folds one byte in, least significant bit first, starting from 0 in calcCRC8(data,
         * length). The & 0x7f and | 0x80 make the right shift of a signed byte act as an unsigned
         * shift, with bit 7 set to the feedback bit.
         */
        public static byte calcCRC8(byte checksum, byte b) {
            for(int i = 0; i < 8; i++) {
                boolean sumBit = (checksum & 0x01) != 0;
                boolean dataBit = (b & 0x01) != 0;
                if(sumBit ^ dataBit)
                    checksum = (byte)((byte)((checksum ^ 0x70) >> 1) | (byte)0x80);
                else
                    checksum = (byte)((byte)(checksum >> 1) & 0x7f);

                b >>= 1;
            }

            return checksum;
        }
    }

    /**
     * Sets status 2, queues an installation-state request and the power command, then blocks the
     * calling thread for ten seconds. A power acknowledgement moves the status to 256 or 512, so a
     * status still at 2 means none came and the connection is dropped.
     */
    private class Initialization implements SocketCommunicationLayer.InitializeCallback {
        private final boolean startReading;

        Initialization(final boolean startReading) {
            this.startReading = startReading;
        }

        @Override
        public void onInitialize(final SocketCommunicationLayer.Output output) {
            mStatus.changeTo(2);
            output.queueMessage(AGRIDENT_ABR200_CMD_REQUEST_INSTALLATION_STATE, new byte[] { });
            output.queueMessage(AGRIDENT_ABR200_CMD_POWER_ONOFF, new byte[] { startReading ? (byte)0x01 : (byte)0x00 });
            try {
                Thread.sleep(10 * 1000);
            } catch (InterruptedException e) { /* ignore */ }
            if (mStatus.value() == 2) {
                Log.w("", "Initialization did not complete, disconnecting");
                mStatus.changeTo(0);
                disconnect();
            }
        }
    }

    /**
     * Frame types found in byte 3; 0x06 and 0x15 frames are command replies, read by sendMessage
     * as OK and error.
     */
    private static final byte AGRIDENT_ABR200_FRAME_INFO              = (byte)0x15;
    private static final byte AGRIDENT_ABR200_FRAME_UNKWOWN           = (byte)0x06;
    private static final byte AGRIDENT_ABR200_FRAME_TAG_ANNOUNCE      = (byte)0x23;

    /**
     * POWER_ONOFF takes one argument, 1 to switch on and 0 to switch off; the installation-state
     * request is sent with none.
     */
    private static final byte AGRIDENT_ABR200_CMD_REQUEST_INSTALLATION_STATE = (byte)0x28;
    private static final byte AGRIDENT_ABR200_CMD_POWER_ONOFF                = (byte)0x96;

    private static final byte RESPONSE_OK = AGRIDENT_ABR200_FRAME_UNKWOWN;
    private static final byte RESPONSE_ERROR = AGRIDENT_ABR200_FRAME_INFO;
}
