/*
 * Drives a Bluetooth handheld that reads RFID tags and barcodes, using a framed text protocol over
 * a socket. ScanndyReader opens the socket, hands it to a SocketCommunicationLayer and turns its
 * public commands into numbered messages for that layer's output queue. The nested Handler parses
 * incoming frames, turns tag, barcode and key events into local broadcasts, and writes queued
 * commands, waiting for a matching response where the command needs one. SComPPacket builds frames
 * as a four-digit hex id, a Q or R type, a four-digit hex length, '#', the payload, then an
 * eight-digit hex CRC32 of everything before it. One ThreadSafeStatus is shared by the reader, the
 * initialization callback and the handler, and startConnect acts only from state 0.
 */
package eu.renrinex.android.rfid;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.peripheral.BatteryStatus;
import eu.renrinex.android.peripheral.communication.BluetoothSocketWrapper;
import eu.renrinex.android.peripheral.communication.CommunicationHandler;
import eu.renrinex.android.peripheral.communication.PeripheralMessage;
import eu.renrinex.android.peripheral.communication.SocketCommunicationLayer;
import eu.renrinex.android.rfid.configuration.BluetoothReaderConfiguration;
import eu.renrinex.android.rfid.configuration.ReaderConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public class ScanndyReader extends BluetoothRFIDReader {
    /**
     * Only the first alternative has a capture group, so for a name matching the second
     * alternative group 1 did not take part and is null.
     */
    private static final Pattern DEVICE_NAME = Pattern.compile("^(?:powerSCANNDY([0-9]+))|(?:SCANNDY2)$");

    /**
     * Only read by Initialization, which takes one id per connection attempt starting at 1.
     */
    private final AtomicInteger mMessageID;
    private final SocketCommunicationLayer mCommunicationLayer;
    /**
     * The same instance is passed to Handler, so state changes made on the communication side are
     * what getState reports.
     */
    private final ThreadSafeStatus mStatus;

    public ScanndyReader(Context context, BluetoothReaderConfiguration configuration) {
        super(configuration);
        mMessageID = new AtomicInteger(1);
        // The broadcast manager and the Handler are built from the application context, not the
        // caller's context.
        context = context.getApplicationContext();
        mStatus = new ThreadSafeStatus("ScanndyReader", LocalBroadcastManager.getInstance(context));
        mCommunicationLayer = new SocketCommunicationLayer(new Handler(context, mStatus));
    }

    static class Factory implements RFID.BluetoothReaderFactory {
        @Override
        public String getType() {
            return "ScanndyReader";
        }

        @Override
        public boolean isCompatible(BluetoothDevice bluetoothDevice) {
            return ScanndyReader.isScanndyReader(bluetoothDevice);
        }

        @Override
        public ScanndyReader create(Context context, ReaderConfiguration configuration) {
            // The type check runs before the instanceof check, so the cast on the return line only
            // happens after both checks pass.
            if (!Obj.equals(configuration.getReaderType(), "ScanndyReader")) {
                throw new IllegalArgumentException(
                        "configuration readerType does not match (expected: ScanndyReader"
                                + "; got: " + configuration.getReaderType() + ")"
                );
            }
            if (!(configuration instanceof BluetoothReaderConfiguration)) {
                throw new IllegalArgumentException(
                        "configuration must be a BluetoothScaleConfiguration"
                );
            }
            return new ScanndyReader(context, (BluetoothReaderConfiguration) configuration);
        }
    }

    @Override
    public String getType() {
        return "ScanndyReader";
    }

    /**
     * Null or empty names are rejected before the pattern runs.
     */
    public static boolean isScanndyReader(BluetoothDevice device) {
        final String deviceName = device.getName();
        return !Str.isEmpty(deviceName) && DEVICE_NAME.matcher(deviceName).matches();
    }

    @Override
    public boolean supportsMultiRead() {
        return false;
    }

    @Override
    public CharSequence getName(Context context) {
        return context.getText(R.string.scanndy_reader_alias);
    }

    @Override
    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.powerline_ecco_reader);
    }

    /**
     * Returns the digits captured after the first name form, or null for an empty name or for the
     * second form, where group 1 is null.
     */
    @Override
    public String getIdentificationCode() {
        final String deviceName = getBluetoothDevice().getName();
        if (Str.isEmpty(deviceName)) {
            return null;
        }
        final Matcher matcher = DEVICE_NAME.matcher(deviceName);
        return matcher.matches() && matcher.groupCount() > 0 ? matcher.group(1) : null;
    }

    @Override
    public int getState() {
        return mStatus.value();
    }

    @Override
    public String getPin() {
        return "1234";
    }

    /**
     * createSocket runs before the state changes, so if it throws the state stays 0 and a later
     * call can retry.
     */
    @Override
    public void startConnect(boolean startReading) throws IOException {
        if (getState() != 0) return;

        BluetoothSocket socket = createSocket();
        mStatus.changeTo(1);
        // Restarting a layer left running from an earlier attempt keeps only one reader of the
        // socket.
        if (mCommunicationLayer.isStarted()) {
            mCommunicationLayer.stop();
        }
        mCommunicationLayer.start(new BluetoothSocketWrapper(socket), new Initialization(startReading));
    }

    @Override
    public void disconnect() {
        // The layer is stopped before the state drops to 0.
        mCommunicationLayer.stop();
        mStatus.changeTo(0);
    }

    /**
     * isMultiRead is ignored; command 2 makes Handler.sendMessage write a scan request, set state
     * 512 and schedule repeats.
     */
    @Override
    public boolean startReading(boolean isMultiRead) {
        return sendCommand(2);
    }

    @Override
    public boolean stopReading() {
        // Command 3 never reaches the device: Handler.sendMessage only cancels pending repeats and
        // sets state 256.
        return sendCommand(3);
    }

    public boolean startBarcodeScan() {
        return sendCommand(4);
    }

    /**
     * The timeout becomes the barscan payload value; the overload without it falls back to 5000 in
     * createMessage.
     */
    public boolean startBarcodeScan(int timeoutMillis) {
        return sendCommand(4, timeoutMillis);
    }

    /**
     * The && chain stops queueing at the first command that fails. Each beep is written as
     * "beep:tone,tempo,1", for example "beep:650,150,1".
     */
    public boolean confirmRfidRead() {
        // Two beeps followed by a short vibration
        return sendCommand(5, 650, 150)
            && sendCommand(5, 950, 200)
            && sendCommand(6, 200);
    }

    /**
     * Returns false when not connected or when the layer has no output; otherwise returns what
     * queueMessage reports.
     */
    private boolean sendCommand(int command, Object... data) {
        if (!isConnected()) return false;

        SocketCommunicationLayer.Output output = mCommunicationLayer.getOutput();
        if (output != null) {
            return output.queueMessage(command, data);
        } else {
            Log.e("ScanndyReader", "Cannot send command, output is null");
        }

        return false;
    }

    @Override
    public BatteryStatus getBatteryStatus() {
        return null;
    }

    private class Initialization implements SocketCommunicationLayer.InitializeCallback {
        private final boolean startReading;

        Initialization(boolean startReading) {
            this.startReading = startReading;
        }

        @Override
        public void onInitialize(SocketCommunicationLayer.Output output) {
            // Either command queued next moves the state on: command 2 sets 512 when written, and
            // command 0 sets 256 once its response arrives.
            mStatus.changeTo(2);
            final int command;
            if (startReading) {
                command = 2;
            } else {
                command = 0;
            }
            output.queueMessage(command, mMessageID.getAndIncrement());

            // Since we cannot detect whether or not initialization was successful, wait here for
            // 10 seconds and if the reader is still initializing by then, it was likely caused
            // by a timeout. In that case, disconnect.
            try {
                // This blocks the callback thread for the whole 10 seconds; an interrupt only ends
                // the wait early.
                Thread.sleep(10000);
            } catch (InterruptedException ignored) {}

            // A state still at 2 means neither the scan start nor the acknowledged beep moved it
            // on.
            if (mStatus.value() == 2) {
                Log.w("ScanndyReader", "Initialization did not complete, disconnecting");
                mStatus.changeTo(0);
                mCommunicationLayer.stop();
            }
        }
    }

    private abstract static class Contract {
        /**
         * A header is exactly 10 characters, which is the window size readMessage slides over the
         * stream.
         */
        private static final Pattern PATTERN_RESPONSE_HEADER = Pattern.compile("^([0-9a-f]{4})(Q|R)([0-9a-f]{4})#$", Pattern.CASE_INSENSITIVE);
        private static final Pattern PATTERN_CHECKSUM = Pattern.compile("^[0-9a-f]{8}$", Pattern.CASE_INSENSITIVE);
    }

    private static class Handler implements CommunicationHandler {
        private final ThreadSafeStatus status;
        private final LocalBroadcastManager broadcastManager;
        /**
         * Last broadcast tag and when it was sent, used by onTagRead to drop repeats.
         */
        private String mLastScannedTag = null;
        private long mLastScanTimestamp = 0;

        public Handler(Context context, ThreadSafeStatus status) {
            this.status = status;
            this.broadcastManager = LocalBroadcastManager.getInstance(context);
        }

        @Override
        public void onStatusChanged(int state) {
            switch (state) {
                case 1:
                    status.changeTo(1);
                    break;
                case 2:
                    // State 2 is accepted only from 1, so a late layer report cannot overwrite 256
                    // or 512 set by message handling.
                    if (status.value() == 1) {
                        status.changeTo(2);
                    }
                    break;
                case 0:
                    status.changeTo(0);
                    break;
            }
        }

        @Override
        public SComPPacket readMessage(InputStream in) throws IOException {
            StringBuilder builder = new StringBuilder(64);
            SComPPacket msg = new SComPPacket();
            // Fills a window the length of one header before trying to match.
            while (builder.length() < 10) {
                int b = in.read();
                if (b == -1) {
                    // End of stream
                    return null;
                }
                builder.append((char) b);
            }
            Matcher matcher;
            // Slides the window one character at a time, dropping bytes until a full header
            // matches, so a stray leading byte before "0001R0002#" is skipped.
            while (!(matcher = Contract.PATTERN_RESPONSE_HEADER.matcher(builder.toString())).matches()) {
                builder.deleteCharAt(0);
                int b = in.read();
                if (b == -1) {
                    // End of stream
                    return null;
                }
                builder.append((char) b);
            }
            msg.id = Integer.parseInt(matcher.group(1), 16);
            msg.type = matcher.group(2).charAt(0);

            // The payload is appended after the header, so data holds header plus payload, the
            // same span the checksum covers in createMessage.
            int length = Integer.parseInt(matcher.group(3), 16);
            for (int i = 0; i < length; ++i) {
                int b = in.read();
                if (b == -1) {
                    // End of stream
                    return null;
                }
                builder.append((char) b);
            }
            msg.data = builder.toString();

            // The builder is reused for the eight checksum characters after the payload.
            builder.setLength(0);
            while (builder.length() < 8) {
                int b = in.read();
                if (b == -1) {
                    // End of stream
                    return null;
                }
                builder.append((char) b);
            }
            matcher = Contract.PATTERN_CHECKSUM.matcher(builder.toString());
            if (!matcher.matches()) {
                // Invalid checksum
                return null;
            }
            // Parsed as long because eight hex digits such as FFFFFFFF exceed int range; the cast
            // keeps the 32 bits that calcChecksum returns.
            msg.checksum = (int) Long.parseLong(matcher.group(), 16);

            return msg;
        }

        @Override
        public void handleMessage(PeripheralMessage message, SocketCommunicationLayer.ResponseQueue queue, SocketCommunicationLayer.Output output) {
            //noinspection ConstantConditions
            SComPPacket msg = (SComPPacket) message;
            //noinspection DataFlowIssue
            if (msg.type == 'Q') {
                // A device request moves the state to 256 unless scanning (512) is active, and is
                // acknowledged with command 1 carrying the same id.
                if (status.value() != 512) {
                    status.changeTo(256);
                }
                output.queueMessage(1, msg.id);
            }

            String command;
            // The search starts at 10 to skip the header; for "0003Q000B#bardata:123" the command
            // is "bardata" and the value "123".
            int separatorPos = msg.data.indexOf(":", 10);
            if (separatorPos == -1) {
                command = msg.data.substring(10);
            } else {
                command = msg.data.substring(10, separatorPos);
            }
            switch (command) {
                case "keydata":
                    // Key events are only broadcast when a non-empty value follows the colon.
                    if (separatorPos > -1 && msg.data.length() > separatorPos + 1) {
                        String keyId = msg.data.substring(separatorPos + 1);
                        onKeyPressed(keyId);
                    }
                    break;
                case "bardata":
                    if (separatorPos > -1 && msg.data.length() > separatorPos + 1) {
                        String barcode = msg.data.substring(separatorPos + 1);
                        onBarcodeRead(barcode);
                    }
                    // The state returns to 256 even when the barcode value is empty.
                    status.changeTo(256);
                    break;
                case "rfiddata":
                    // Tag data arriving outside state 512 is dropped.
                    if (status.value() == 512) {
                        if (separatorPos > -1 && msg.data.length() > separatorPos + 1) {
                            String tagId = msg.data.substring(separatorPos + 1);
                            // Leading zeros are stripped, so "000ABC" becomes "ABC" and an
                            // all-zero id becomes empty.
                            onTagRead(tagId.replaceFirst("^0+", ""));
                        }
                        // Unless a stop is queued, any pending repeat is replaced by one sent at
                        // once, so scanning restarts without the 1500 ms delay.
                        if (!output.hasMessages(3)) {
                            output.removeMessages(-1);
                            output.queueEmptyMessage(-1);
                        }
                    }
                    break;
                default:
                    // Any other message is handed to the response queue for the sendMessage
                    // recipient to retrieve it.
                    queue.add(msg);
                    break;
            }
        }

        @Override
        public void sendMessage(Message message, SocketCommunicationLayer.Output output, SocketCommunicationLayer.ResponseQueue responseQueue) throws IOException {
            // Filters and side effects that must run before anything is written.
            switch (message.what) {
                case 3:
                    output.removeMessages(-1);
                    status.changeTo(256);
                    return;

                case 2:
                    // Drops scheduled repeats so a fresh start does not overlap one already
                    // pending.
                    output.removeMessages(-1);
                    break;

                case -1:
                    // A repeat is written only while scanning and with no stop queued.
                    if (status.value() != 512) return;
                    if (output.hasMessages(3)) return;
                    output.removeMessages(-1);
                    break;
            }

            int messageId;
            messageId = message.arg1;
            // createMessage throws for codes it does not know; command 3 never gets here because
            // it returns above.
            String payload = SComPPacket.createMessage(message.what, (Object[]) message.obj, messageId);
            output.write(payload);

            SComPPacket response = null;
            boolean awaitingResponse = false;
            int tries = 0;
            // Commands -1 and 1 are sent without waiting, 2 and 4 set their state at once, and the
            // rest (0, 5, 6) wait for a response.
            switch (message.what) {
                case -1:
                case 1:
                    break;
                case 2:
                    status.changeTo(512);
                    break;
                case 4:
                    status.changeTo(1024);
                    break;
                default:
                    awaitingResponse = true;
                    break;
            }
            while (awaitingResponse) {
                try {
                    // Each poll waits 250 ms.
                    response = (SComPPacket) responseQueue.poll(250);
                } catch (InterruptedException ignored) {
                    Log.w("ScanndyReader", "Waiting for response interrupted, aborting");
                    return;
                }
                if (response == null) {
                    // Receiving null means that response took too long - retry
                    if (tries++ <= 5) {
                        continue;
                    }
                    Log.w("ScanndyReader", "Waiting for response took more than 5 tries, aborting");
                } else if (response.id != messageId) {
                    output.write(payload);
                    continue;
                } else if (!response.data.equals("ok") && response.data.startsWith("error")) {
                    // Returning here skips the steps below, so a failed command 0 leaves the state
                    // unchanged.
                    Log.w("ScanndyReader", "Received error: " + response.data);
                    return;
                }
                awaitingResponse = false;
            }
            switch (message.what) {
                case -1:
                case 2:
                    // While scanning, each scan request schedules the next one 1500 ms later
                    // unless a stop or repeat is already queued, forming the repeat loop.
                    if (!output.hasMessages(3) && !output.hasMessages(-1)) {
                        output.sendEmptyMessageDelayed(-1, 1500);
                    }
                    break;
                case 0:
                    status.changeTo(256);
                    break;
            }
        }

        private void onTagRead(String epc) {
            // The same tag within 500 ms of its last broadcast is suppressed. The timestamp moves
            // only on a broadcast, so reads at 0, 300 and 600 ms give broadcasts at 0 and 600.
            if (!epc.equals(mLastScannedTag) || SystemClock.elapsedRealtime() - mLastScanTimestamp > 500) {
                broadcastManager.sendBroadcast(new Intent("nl.leeo.rfid.reader.action.TAG_SCANNED")
                        .putExtra("nl.leeo.rfid.reader.extra.TAG_ID", epc)
                );
                mLastScannedTag = epc;
                mLastScanTimestamp = SystemClock.elapsedRealtime();
            }
        }

        private void onBarcodeRead(String barcode) {
            broadcastManager.sendBroadcast(new Intent("nl.leeo.rfid.reader.action.BARCODE_SCANNED")
                    .putExtra("nl.leeo.rfid.reader.extra.BARCODE_TEXT", barcode)
            );
        }

        private void onKeyPressed(String keyId) {
            broadcastManager.sendBroadcast(new Intent("nl.leeo.rfid.reader.action.KEY_PRESSED")
                    .putExtra("nl.leeo.rfid.reader.extra.KEY_ID", keyId)
            );
        }
    }

    private static class SComPPacket implements PeripheralMessage {
        public int id;
        public char type;
        public int checksum;
        public String data;

        /**
         * The payload is encoded with the platform default charset, and the CRC32 value is
         * truncated to its low 32 bits as an int.
         */
        private static int calcChecksum(String payload) {
            CRC32 crc = new CRC32();
            crc.update(payload.getBytes());
            return (int) crc.getValue();
        }

        /**
         * For what 5, data {650, 150} and id 7, the payload "beep:650,150,1" has 14 characters,
         * giving "0007Q000E#beep:650,150,1" followed by the CRC.
         */
        public static String createMessage(int what, Object[] data, int messageId) {
            String payload;
            char typeIdentifier = 'Q';
            switch (what) {
                case 0:
                    payload = "beep:784,50";
                    break;

                case 1:
                    // Command 1 is the only one sent as type R, the acknowledgement of a device
                    // request.
                    payload = "ok";
                    typeIdentifier = 'R';
                    break;

                case -1:
                // Both the first scan request and each repeat send the same payload.
                case 2:
                    payload = "rfidscan:epc";
                    break;

                case 6:
                    final int duration;
                    // Any value missing or non-numeric falls back to 5000 in this case and the two
                    // below.
                    if (data.length > 0 && data[0] instanceof Number) {
                        duration = ((Number) data[0]).intValue();
                    } else {
                        duration = 5000;
                    }
                    payload = "vibrate:" + duration;
                    break;

                case 5:
                    final int tone;
                    if (data.length > 0 && data[0] instanceof Number) {
                        tone = ((Number) data[0]).intValue();
                    } else {
                        tone = 5000;
                    }
                    final int tempo;
                    if (data.length > 1 && data[1] instanceof Number) {
                        tempo = ((Number) data[1]).intValue();
                    } else {
                        tempo = 5000;
                    }
                    payload = "beep:" + tone + "," + tempo + ",1";
                    break;

                case 4:
                    final int timeout;
                    if (data.length > 0 && data[0] instanceof Number) {
                        timeout = ((Number) data[0]).intValue();
                    } else {
                        timeout = 5000;
                    }
                    payload = "barscan:" + timeout;
                    break;

                default:
                    throw new IllegalArgumentException("Command not implemented: " + what);
            }

            StringBuilder messageBuilder = new StringBuilder();
            messageBuilder.append(toHex(messageId, 4));
            messageBuilder.append(typeIdentifier);
            messageBuilder.append(toHex(payload.length(), 4));
            messageBuilder.append("#");
            messageBuilder.append(payload);

            messageBuilder.append(toHex(calcChecksum(messageBuilder.toString()), 8));
            return messageBuilder.toString();
        }

        private static String toHex(int value, int fill) {
            if (fill < 8) {
                // Masks to the requested number of digits, so toHex(70000, 4) keeps 0x1170 and
                // returns "1170". With eight digits no mask is applied, and %X prints a negative
                // int as its two's complement.
                value = (int) (value & ((long) Math.pow(16, fill) - 1));
            }
            return String.format("%0" + fill + "X", value);
        }

        @Override
        public String toString() {
            return "SComPPacket{" +
                    "id=" + id +
                    ", type=" + type +
                    ", data='" + data + '\'' +
                    ", checksum=" + checksum +
                    '}';
        }

        @Override
        public boolean isChecksumCorrect() {
            // data includes the header, matching the span that createMessage checksums.
            return checksum == calcChecksum(data);
        }
    }
}
