/*
 * Connects to a Bluetooth RFID reader over a socket, sends it line-based text commands, and turns
 * its replies into status changes and local broadcasts. A nested handler parses each incoming
 * frame into a response that begins at a "CS:" command echo and ends at an "OK:" or "ER:" line.
 * Inventory and barcode data is broadcast at once, while other responses go to a queue where the
 * sending side waits for the answer to its own command. The handler and the outer reader share one
 * status object, which moves from 0 through 1 and 2 to 256 while connecting, and to 512 after a
 * ".ps" command is answered. An initialization callback queues the setup commands and disconnects
 * if setup has not finished after ten seconds.
 */
package eu.renrinex.android.rfid;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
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
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public class TSLReader extends BluetoothRFIDReader {

    /**
     * Shared with the handler, so the status changes made on the communication side are what
     * getState reports.
     */
    private final ThreadSafeStatus mStatus;
    /**
     * Created once per reader; startConnect stops it if it is still running and restarts it on a
     * new socket.
     */
    private final SocketCommunicationLayer mCommunicationLayer;
    /**
     * Accepts names made of digits, an optional segment of capitals, digits and hyphens that ends
     * in a hyphen, then 1153 or 1166. For "4711-AB-1166", group 1 is "4711" and group 3 is "1166".
     */
    private final static Pattern DEVICE_NAME = Pattern.compile("^([0-9]+)-([A-Z0-9-]+-)?(1153|1166)$");

    private abstract static class Contract {
        /**
         * Must match a whole three-character window such as "EP:", with the two capitals captured
         * as the field name.
         */
        static final Pattern PATTERN_RESPONSE_HEADER = Pattern.compile("^([A-Z]{2}):$");
        /**
         * Used both to detect the end of an incoming line and to finish each outgoing command.
         */
        private static final char[] FRAME_END = "\r\n".toCharArray();
    }

    private class ThreadSafeStatus extends RFIDReader.ThreadSafeStatus {
        /**
         * Stays -1 until a ".bl" reply with a parseable "BP" field has been handled.
         */
        private int mBatteryLevel = -1;
        /**
         * Stays -1 until a "CH" field reading Off, Charging or Complete sets it to 0, 1 or 2.
         */
        private int mChargeStatus = -1;

        ThreadSafeStatus(String tag, LocalBroadcastManager localBroadcastManager) {
            super(tag, localBroadcastManager);
        }

        void setBatteryLevel(int value) {
            mBatteryLevel = value;
        }

        void setChargeStatus(int value) {
            mChargeStatus = value;
        }
    }

    /**
     * Runs the protocol for one connection: it parses frames from the input stream, dispatches
     * them, and writes commands while waiting for their matching reply. Both builders are reused
     * between calls, so each method clears its builder before use.
     */
    private static class Handler implements CommunicationHandler {

        private final StringBuilder inputBuilder = new StringBuilder(128);
        private final StringBuilder outputBuilder = new StringBuilder(128);
        private final ThreadSafeStatus mStatus;
        private final LocalBroadcastManager mLocalBroadcastManager;
        /**
         * Used together with the timestamp by onTagRead to hold back repeats of the same tag.
         */
        private String mLastScannedTag = null;
        private long mLastScanTimestamp = 0;

        public Handler(Context context, ThreadSafeStatus status) {
            mStatus = status;
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
        }

        /**
         * Mirrors the connection layer's status into the shared status. A 2 is accepted only while
         * the status is 1, so it cannot pull the status back from 256 or 512. Any other value is
         * ignored.
         */
        @Override
        public void onStatusChanged(int status) {
            switch (status) {
                case 1:
                    mStatus.changeTo(1);
                    break;
                case 2:
                    if (mStatus.value() == 1) {
                        mStatus.changeTo(2);
                    }
                    break;
                case 0:
                    mStatus.changeTo(0);
                    break;
            }
        }

        /**
         * Builds one response frame, or returns null when the stream ends, a line is too long, or
         * too many data fields arrive. Lines before the "CS" line are dropped, so a reply always
         * starts from its command echo, and the next "OK" or "ER" line ends it. For the echo ".iv
         * -fson -o10 -n", the command becomes ".iv" and the parameters "-fson -o10 -n".
         */
        @Override
        public ASCIIResponse readMessage(InputStream stream) throws IOException {

            // Setup a response message and wait for the command response line "CS"
            ASCIIResponse message = new ASCIIResponse();
            ASCIIResponse.Data response = null;
            // The loop exits only on a "CS" field; a null line ends the whole read instead of
            // being skipped.
            while (response == null || !"CS".equals(response.field)) {
                response = readResponseLine(stream);
                if (response == null) return null;
            }

            // If the upcoming results contain any arguments, store the arguments separately, without the command.
            int i = (message.command = response.value).indexOf(' ');
            if (i > -1) {
                message.parameters = message.command.substring(i + 1);
                message.command = message.command.substring(0, i);
            }

            // Start reading all responses until the success or error line is read.
            // Any other lines are stored as data fields.
            while ((response = readResponseLine(stream)) != null) {
                switch (response.field) {
                    case "OK":
                        // Success
                        return message;
                    case "ER":
                        // Failure with optional error code
                        try {
                            // An "ER" line without a number still sets error code 0, so isOk
                            // reports failure either way.
                            message.errorCode = Integer.parseInt(response.value);
                        } catch (NumberFormatException e) {
                            message.errorCode = 0;
                        }
                        return message;
                    default:
                        // Store data field and continue with the next
                        if (message.data == null) {
                            message.data = new ArrayList<>(64);
                        } else if (message.data.size() == 64) {
                            // Too many data fields have been send, abort read.
                            return null;
                        }
                        message.data.add(response);
                        break;
                }
            }
            // Reached when the stream ended before an "OK" or "ER" line.
            return null;
        }

        /**
         * Reads one responseline from the TSL Reader.
         * Waits until an end of line is received and will cut everything up to the response header on the same line.
         * If no complete line could be read, null is returned.
         */
        private ASCIIResponse.Data readResponseLine(InputStream stream) throws IOException {

            // Read until end of line character received
            int c;
            // Counts how many characters of CR LF have been matched so far; it is reset when a
            // partial match turns out to be data.
            int cr = 0;
            ASCIIResponse.Data response = new ASCIIResponse.Data();
            inputBuilder.setLength(0);

            // Read at least the length of the header (3) bytes before testing the header pattern.
            while (inputBuilder.length() < 3) {
                if ((c = stream.read()) == -1) return null;
                inputBuilder.append((char)c);
            }

            // Test the pattern content, remove the first character and continue to read bytes until the header matches.
            // The rest of the buffer content will later be marked as message content.
            Matcher m;
            // Slides a three-character window over the input. With "xxEP: 300A\r\n", the windows
            // "xxE" and "xEP" fail and "EP:" matches, so leading noise on the line is discarded.
            while (!(m = Contract.PATTERN_RESPONSE_HEADER.matcher(inputBuilder.toString())).matches()) {
                inputBuilder.deleteCharAt(0);
                if ((c = stream.read()) == -1) return null;
                inputBuilder.append((char)c);
            }
            response.field = m.group(1);

            // Start reading the data after the header. Trim message until the command has ended \r\n
            // When a ESC character is found, the next character is never treated as the end of the line
            inputBuilder.setLength(0);
            // ESC sets this flag and is not stored itself; the next character is then appended
            // even if it is CR or LF.
            boolean escape = false;
            while ((c = stream.read()) != -1) {
                // Only spaces before the first stored character are skipped, so spaces inside the
                // value are kept.
                if (c == 32 && inputBuilder.length() == 0) continue; // Skip first whitespaces
                if (c == 27) // This is a escape character, take the next character literally
                    escape = true;
                else if (!escape && c == Contract.FRAME_END[cr]) { // Process CR LF without escape
                    if (++cr < Contract.FRAME_END.length) continue; // Not yet at the end
                    response.value = inputBuilder.toString();
                    return response;
                } else {
                    // A CR that is not followed by LF was held back in cr; it is written into the
                    // value before the current character so no data is lost.
                    if (cr > 0) {
                        inputBuilder.append(Contract.FRAME_END, 0, cr);
                        cr = 0;
                    }
                    inputBuilder.append((char)c);
                    // A value longer than 127 characters makes the line null, and readMessage then
                    // returns null for the whole frame.
                    if (inputBuilder.length() > 127)
                        return null; // Abort, too long command
                    escape = false; // End of escape
                }
            }
            // The stream ended before CR LF arrived.
            return null;
        }

        /**
         * Called by the communication layer; it casts to the response type that readMessage
         * builds.
         */
        @Override
        public void handleMessage(PeripheralMessage peripheralMessage, SocketCommunicationLayer.ResponseQueue queue, SocketCommunicationLayer.Output output) {
            handleMessage((ASCIIResponse)peripheralMessage, queue, output);
        }

        /**
         * Barcode and battery replies are handled here and are still queued, so a sender waiting
         * on ".bc" or ".bl" gets its reply. ".iv" replies that carry data fields are consumed here
         * and never queued.
         */
        public void handleMessage(ASCIIResponse message, SocketCommunicationLayer.ResponseQueue queue, SocketCommunicationLayer.Output output) {
            switch (message.command) {
                case ".bc":
                    if (message.data != null) {
                        for (ASCIIResponse.Data data : message.data) {
                            // Only the first "BC" field is broadcast.
                            if (Obj.equals(data.field, "BC")) {
                                onBarcodeRead(data.value);
                                break;
                            }
                        }
                    }
                    break;
                case ".bl":
                    if (message.data != null) {
                        for (ASCIIResponse.Data data : message.data) {
                            switch (data.field) {
                                case "BP":
                                    try {
                                        // A value such as "85%" becomes 85. A value that still
                                        // fails to parse is logged, and the stored level is left
                                        // unchanged.
                                        int level = Integer.parseInt(data.value.replace("%", ""));
                                        mStatus.setBatteryLevel(level);
                                    } catch (NumberFormatException e) {
                                        Log.e("TSLReader", "Cannot parse batteryLevel: " + data.value, e);
                                    }
                                    break;
                                case "CH":
                                    // Any other charge text leaves the stored charge status as it
                                    // was.
                                    switch (data.value) {
                                        case "Off": mStatus.setChargeStatus(0); break;
                                        case "Charging": mStatus.setChargeStatus(1); break;
                                        case "Complete": mStatus.setChargeStatus(2); break;
                                    }
                                    break;
                            }
                        }
                    }
                    break;
                case ".iv":
                    if (message.data != null) {
                        for (ASCIIResponse.Data data : message.data) {
                            switch (data.field) {
                                case "EP":
                                    // Leading zeros are stripped, so "000A12" is broadcast as
                                    // "A12"; an all-zero value becomes an empty string.
                                    onTagRead(data.value.replaceFirst("^0+", ""));
                                    break;
                            }
                        }
                        // Inventory results are not queued as command responses
                        return;
                    }
                    // An ".iv" reply without data fields falls through to the queue, which is how
                    // a waiting sendMessage receives it.
                    break;
            }
            queue.add(message);
        }

        private void onBarcodeRead(String value) {
            mLocalBroadcastManager.sendBroadcast(new Intent("nl.leeo.tsl.action.BARCODE_SCANNED").putExtra("nl.leeo.tsl.extra.BARCODE_TEXT", value));
        }

        /**
         * Broadcasts only while the status is 512, and a different tag is broadcast at once. A
         * repeat of the last tag is dropped unless more than 500 ms have passed since it was last
         * broadcast. Dropped reads do not refresh the timestamp, so a tag seen at 0, 300 and 600
         * ms is broadcast at 0 and at 600.
         */
        private void onTagRead(String value) {
            if (mStatus.value() != 512) return;
            if (value.equals(mLastScannedTag)) {
                if ((System.currentTimeMillis() - mLastScanTimestamp) > 500) {
                    mLocalBroadcastManager.sendBroadcast(new Intent("nl.leeo.rfid.reader.action.TAG_SCANNED").putExtra("nl.leeo.rfid.reader.extra.TAG_ID", value));
                    mLastScannedTag = value;
                    mLastScanTimestamp = System.currentTimeMillis();
                }
            } else {
                mLocalBroadcastManager.sendBroadcast(new Intent("nl.leeo.rfid.reader.action.TAG_SCANNED").putExtra("nl.leeo.rfid.reader.extra.TAG_ID", value));
                mLastScannedTag = value;
                mLastScanTimestamp = System.currentTimeMillis();
            }
        }

        /**
         * Type 1 writes a command and blocks until its reply arrives; type 2 marks the end of
         * setup. The status changes for ".ab" and ".ps" only after a reply for the same command
         * arrives, and an "ER" reply counts too, since isOk is not checked.
         */
        @Override
        public void sendMessage(Message msg, SocketCommunicationLayer.Output output, SocketCommunicationLayer.ResponseQueue queue) throws IOException {
            switch (msg.what) {
                case 1:
                    String[] args = (String[])msg.obj;
                    String command = args[0];
                    String parameters = null;

                    // With three or more args, args[1..] are joined with a single space between
                    // them, as in the inventory config command.
                    if (args.length > 2) {
                        outputBuilder.setLength(0);
                        for (int i = 1, l = args.length; i < l; i++) {
                            if (i > 1) outputBuilder.append(' ');
                            outputBuilder.append(args[i]);
                        }
                        parameters = outputBuilder.toString();
                    } else if (args.length == 2) {
                        parameters = args[1];
                    }

                    // Each attempt writes the command and then waits up to 1000 ms on the queue.
                    // After five attempts without a reply, the method returns without changing the
                    // status.
                    boolean waitingForResponse = true;
                    int tries = 0;
                    ASCIIResponse response = null;
                    while (waitingForResponse) {
                        // A reply for another command leaves response non-null, so the next pass
                        // polls again without rewriting the command or counting a try.
                        if (response == null) { // Resend command after timeout
                            if (++tries > 5) {
                                Log.w("TSLReader", "Waiting for response took more than 5 tries, aborting");
                                return;
                            }
                            OutputStream outputStream = output.getStream();
                            outputStream.write(command.getBytes());
                            if (parameters != null) {
                                outputStream.write(' ');
                                outputStream.write(parameters.getBytes());
                            }
                            // For example, {".ps", "-t0"} goes out as ".ps -t0" followed by CR LF.
                            for (char c : Contract.FRAME_END)
                                outputStream.write(c);
                            outputStream.flush();
                        }

                        try {
                            response = (ASCIIResponse) queue.poll(1000);
                        } catch (InterruptedException e) {
                            // An interrupt ends the request quietly and leaves the status
                            // unchanged.
                            return;
                        }
                        if (response == null) {
                            // Response timeout, reset and try again
                            Log.w("TSLReader", "Did not receive a response");
                        } else if (!response.command.equals(command)) {
                            Log.w("TSLReader", "Receive a response for the wrong command (" + response.command + ")");
                        } else {
                            waitingForResponse = false;
                        }
                    }

                    // Status 512 is the state onTagRead requires before it broadcasts any tag.
                    switch (command) {
                        case ".ab":
                            mStatus.changeTo(256);
                            break;
                        case ".ps":
                            mStatus.changeTo(512);
                            break;
                    }
                    break;
                case 2: // Signals that all initialization commands have been sent
                    // Queued by onInitialize after every setup command, so reaching 256 here is
                    // what the initialization check looks for.
                    mStatus.changeTo(256);
                    break;
                default:
                    Log.v("TSLReader", "Message type unimplemented: " + msg.what);
            }
        }
    }

    /**
     * Switching to the application context first means the handler and broadcast manager never
     * hold the caller's context.
     */
    public TSLReader(Context context, BluetoothReaderConfiguration configuration) {
        super(configuration);
        context = context.getApplicationContext();
        mStatus = new ThreadSafeStatus("TSLReader", LocalBroadcastManager.getInstance(context));
        mCommunicationLayer = new SocketCommunicationLayer(new Handler(context, mStatus));
    }

    /**
     * Checks the device's Bluetooth name; an empty name is rejected before the pattern runs.
     */
    public static boolean isTSLReader(BluetoothDevice device) {
        String s = device.getName();
        return !Str.isEmpty(s) && DEVICE_NAME.matcher(s).matches();
    }

    /**
     * True only when the name matches DEVICE_NAME and its last group is 1166; any other name,
     * including one ending in 1153, gives false.
     */
    private boolean is1166Reader() {
        String bluetoothName = getBluetoothDevice().getName();
        if (Str.isEmpty(bluetoothName)) return false;
        Matcher m = DEVICE_NAME.matcher(bluetoothName);
        return m.matches() && Obj.equals(m.group(3), "1166");
    }

    /**
     * Returns the command used to configure inventory operations on the TSL reader.
     * This command differs slightly for the bluetooth 1153 and 1166 readers
     * @return command and its parameters
     */
    private String[] getInventoryConfigCommand(boolean turnOffField) {
        boolean device1166 = is1166Reader();
        int maxLoop = 10;
        // A 1153 reader ignores turnOffField and always keeps the field on with a loop value of
        // 10.
        if (device1166) {
            if (turnOffField) {
                maxLoop = 30;
            }
        } else {
            // 1153
            turnOffField = false;
        }
        // A 1166 reader with turnOffField gives {".iv", "-fsoff", "-o30", "-n"}; otherwise the
        // result is {".iv", "-fson", "-o10", "-n"}.
        return new String[]{".iv", turnOffField ? "-fsoff":"-fson", String.format(Locale.ROOT, "-o%02d", maxLoop), "-n"};
    }

    @Override
    public CharSequence getName(Context context) {
        return context.getText(R.string.tsl_reader_alias);
    }

    @Override
    public Drawable getIcon(Context context) {
        if (is1166Reader()) {
            return ContextCompat.getDrawable(context, R.drawable.tsl_1166_reader);
        } else {
            return ContextCompat.getDrawable(context, R.drawable.tsl_1153_reader);
        }
    }

    /**
     * Returns group 1 of the name, the leading digits, or null when the name is empty or does not
     * match.
     */
    @Override
    public String getIdentificationCode() {
        String bluetoothName = getBluetoothDevice().getName();
        if (Str.isEmpty(bluetoothName)) return null;
        Matcher m = DEVICE_NAME.matcher(bluetoothName);
        return m.matches() ? m.group(1) : null;
    }

    @Override
    public int getState() {
        return mStatus.value();
    }

    /**
     * Starts only from status 0, and socket creation can throw before any status change. The
     * status is set to 1 before the layer starts, so a repeated call returns early instead of
     * opening a second socket.
     */
    @Override
    public void startConnect(boolean startReading) throws IOException {
        if (getState() != 0) return;
        BluetoothSocket socket = createSocket();
        mStatus.changeTo(1);
        if (mCommunicationLayer.isStarted()) mCommunicationLayer.stop();
        mCommunicationLayer.start(
                        new BluetoothSocketWrapper(socket),
                        new Initialization(startReading));
    }

    /**
     * The status becomes 0 even if the layer was not running.
     */
    @Override
    public void disconnect() {
        mCommunicationLayer.stop();
        mStatus.changeTo(0);
    }

    /**
     * This operation is only available for the bluetooth 1166 reader
     * @return true for the 1166 reader
     */
    @Override
    public boolean supportsMultiRead() {
        return is1166Reader();
    }

    /**
     * The inventory config goes first. ".ps -t0" is queued only if the first queueMessage
     * succeeded, because && short-circuits. Both commands are only queued, so true does not mean
     * the reader has replied.
     */
    @Override
    public boolean startReading(boolean multiRead) {
        return sendCommand(getInventoryConfigCommand(multiRead)) && sendCommand(".ps", "-t0");
    }

    @Override
    public boolean stopReading() {
        return sendCommand(".ab");
    }

    /**
     * Returns false when not connected or when the layer has no output; otherwise it returns the
     * queue's own result. Each call becomes a type 1 message for sendMessage.
     */
    private boolean sendCommand(String... args) {
        if (!isConnected()) return false;
        SocketCommunicationLayer.Output output = mCommunicationLayer.getOutput();
        if (output != null)
            return output.queueMessage(1, args);
        Log.e("TSLReader", "Cannot send command, output is null");
        return false;
    }

    @Override
    public BatteryStatus getBatteryStatus() {
        return null;
    }

    @Override
    public String getPin() {
        return "0000";
    }

    @Override
    public String getType() {
        return "TSLReader";
    }

    /**
     * Class holding the data read from the tsl reader
     */
    private static class ASCIIResponse implements PeripheralMessage {
        /**
         * The command the response belongs to
         */
        String command;

        /**
         * Optional parameters send with the command
         */
        String parameters;

        /**
         * Collection of data fields from the socket
         */
        List<Data> data = null;

        /**
         * The error code received if the command failed
         */
        int errorCode = -1;

        /**
         * True if the command was successful
         */
        public boolean isOk() {
            // errorCode stays -1 unless an ER line was read, which sets either 0 or the parsed
            // code.
            return errorCode < 0;
        }

        @Override
        public String toString() {
            // Gives text such as ".ps: OK", or ".iv: Error 5 (2 field(s))" for a failed reply with
            // two data fields.
            return command + ": " + (isOk() ? "OK" : "Error " + errorCode + (data == null ? "" : " (" + data.size() + " field(s))"));
        }

        @Override
        public boolean isChecksumCorrect() {
            // Not applicable here
            return true;
        }

        /**
         * One "XX: value" line: field holds the two capitals, and value holds the rest after
         * leading spaces, without CR LF.
         */
        private static class Data {
            String field;
            String value;
        }
    }

    /**
     * Runs once per connection, with the startReading flag passed to startConnect.
     */
    private class Initialization implements SocketCommunicationLayer.InitializeCallback {

        private final boolean startReading;

        Initialization(boolean startReading) {
            this.startReading = startReading;
        }

        /**
         * Queues the battery, setup and inventory config commands, then the end-of-setup marker,
         * and only then the optional ".ps", so reading begins after status 256. It then blocks its
         * thread for ten seconds. If the status is still 2, setup counts as failed and the reader
         * disconnects; a status that has moved on is left alone.
         */
        @Override
        public void onInitialize(SocketCommunicationLayer.Output commandQueue) {
            mStatus.changeTo(2);
            commandQueue.queueMessage(1, new String[]{".bl"}); // Request battery status
            commandQueue.queueMessage(1, new String[]{".al", "-boff", "-von", "-n"});
            commandQueue.queueMessage(1, new String[]{".ec", "-eoff"});
            commandQueue.queueMessage(1, new String[]{".sa", "-aon", "-doff", "-sinv"});
            commandQueue.queueMessage(1, getInventoryConfigCommand(false)); // Configure inventory
            commandQueue.queueEmptyMessage(2); // Marks the end of the initialization

            if (startReading)
                commandQueue.queueMessage(1, new String[]{".ps", "-t0"}); // Start reading

            // Wait until initialized, otherwise disconnect
            try {
                Thread.sleep(10000);
            } catch (InterruptedException ignored) {}
            if (mStatus.value() == 2) {
                Log.w("TSLReader", "Initialization did not complete, disconnecting");
                mStatus.changeTo(0);
                disconnect();
            }
        }
    }

    /**
     * Recognises devices by their Bluetooth name and builds readers for them.
     */
    static class Factory implements RFID.BluetoothReaderFactory {

        @Override
        public boolean isCompatible(BluetoothDevice device) {
            return isTSLReader(device);
        }

        /**
         * Throws IllegalArgumentException when the configuration's reader type is not "TSLReader"
         * or when it is not a BluetoothReaderConfiguration.
         */
        @Override
        public TSLReader create(Context context, ReaderConfiguration configuration) {
            if (!Obj.equals(configuration.getReaderType(), getType()))
                throw new IllegalArgumentException("configuration readerType does not match (expected: "+getType()+"; got: "+configuration.getReaderType()+")");
            if (!(configuration instanceof BluetoothReaderConfiguration))
                throw new IllegalArgumentException("configuration must be a BluetoothScaleConfiguration");
            return new TSLReader(context, (BluetoothReaderConfiguration)configuration);
        }

        @Override
        public String getType() {
            return "TSLReader";
        }

    }
}
