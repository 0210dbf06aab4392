package eu.renrinex.android.rfid;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.peripheral.BatteryStatus;
import eu.renrinex.android.peripheral.communication.BluetoothSocketWrapper;
import eu.renrinex.android.peripheral.communication.CommunicationHandler;
import eu.renrinex.android.peripheral.communication.PeripheralMessage;
import eu.renrinex.android.peripheral.communication.SocketCommunicationLayer;
import eu.renrinex.android.rfid.configuration.BluetoothReaderConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.elvevex.android.shared.util.Str;

/**
 * Abstract base class for Agrident bluetooth readers.
 */
public abstract class BaseAgridentReader extends BluetoothRFIDReader {
    private static final String TAG = "BaseAgridentReader";
    private final Timer mTimer = new Timer(true);

    private TimerTask getBatteryStateCommandTask;
    private BatteryStatus batteryStatus;
    private ReaderInfo readerInfo;

    private final String logTag;
    private final LocalBroadcastManager broadcastManager;
    private final ThreadSafeStatus status;
    private final SocketCommunicationLayer communicationLayer;

    /**
     * @param context Android Context
     * @param config Configuration of the Bluetooth Reader.
     * @param logTag Tag used for log messages.
     */
    public BaseAgridentReader(Context context, BluetoothReaderConfiguration config, String logTag) {
        super(config);
        context = context.getApplicationContext();

        this.logTag = logTag;
        this.broadcastManager = LocalBroadcastManager.getInstance(context);
        this.status = new ThreadSafeStatus(logTag, LocalBroadcastManager.getInstance(context));
        this.communicationLayer = new SocketCommunicationLayer(new Handler(context, status));
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        mTimer.cancel();
    }

    @Override
    public void startConnect(boolean startReading) throws IOException {
        // Only connect when disconnected
        if (getState() != 0) return;

        BluetoothSocket socket = createSocket();
        // Connecting
        status.changeTo(1);

        if (communicationLayer.isStarted()) {
            communicationLayer.stop();
        }
        // Any earlier session is stopped first so only one socket at a time feeds the shared
        // handler and status.
        communicationLayer.start(new BluetoothSocketWrapper(socket), new Initialization(startReading));
    }

    private class Initialization implements SocketCommunicationLayer.InitializeCallback {
        private final boolean startReading;

        Initialization(boolean startReading) {
            this.startReading = startReading;
        }

        /**
         * Initialize connection with the RFID reader.
         *
         * @param output the SocketCommunicationLayer Output to write to.
         */
        @Override
        public void onInitialize(SocketCommunicationLayer.Output output) {
            // Connected, initialization in progress
            status.changeTo(2);

            // Set the read mode
            output.queueEmptyMessage(0);

            // Show the app name with the connect sound
            output.queueMessage(5, 1);

            // Request device info
            output.queueEmptyMessage(3);

            if (startReading) {
                output.queueEmptyMessage(1);
            }

            try {
                // Blocks the initialization callback for ten seconds so the queued mode, display
                // and info commands can be answered before the state is checked; an interrupt ends
                // the wait early and the check below still runs.
                Thread.sleep(10000);
            } catch (InterruptedException ignored) {
            }

            // When the initialization of the connection fails,
            // because the reader is in a state that's not supported,
            // the state doesn't change from the initializing state and this will never
            // succeed.
            if (status.value() == 2) {
                Log.w(TAG, "Initialization did not complete, disconnecting");
                status.changeTo(0);
                communicationLayer.stop();
            } else {
                // Setup periodic call to check battery status
                scheduleGetBatteryStateCommand();
            }
        }

    }

    /**
     * Cancels any earlier battery task first so that reconnecting never leaves two periodic info
     * requests running on the shared timer.
     */
    private void scheduleGetBatteryStateCommand() {
        if (getBatteryStateCommandTask != null) {
            getBatteryStateCommandTask.cancel();
        }

        getBatteryStateCommandTask = new TimerTask() {
            @Override
            public void run() {
                // Command 3 sends "ri", whose reply carries the battery line parsed in
                // onInfoReceived; sendCommand returns false while disconnected, so the task does
                // nothing then.
                sendCommand(3);
            }
        };
        // Get the device battery level every 5 minutes.
        getTimer().schedule(getBatteryStateCommandTask, 300000, 300000);
    }

    /**
     * Broadcasts only when the value differs from the last one stored, so the periodic poll does
     * not flood listeners with identical battery updates.
     */
    private void setBatteryState(byte percentage, boolean isCharging) {
        BatteryStatus newStatus = new BatteryStatus(percentage, isCharging);
        boolean changed = !Objects.equals(this.batteryStatus, newStatus);
        this.batteryStatus = newStatus;

        if (changed) {
            // The percentage byte is widened to int for the extra, so receivers read it as an int,
            // not a byte.
            broadcastManager.sendBroadcast(new Intent("nl.leeo.rfid.reader.action.BATTERY_CHANGED")
                                                   .putExtra("nl.leeo.rfid.reader.extra.BATTERY_PERCENTAGE", (int) percentage)
                                                   .putExtra("nl.leeo.rfid.reader.extra.IS_CHARGING", isCharging));
        }
    }

    /**
     * Either field may be null when only one of serial number and firmware was reported; equality
     * then depends on ReaderInfo.equals, which is not overridden, so every call counts as a
     * change.
     */
    private void setReaderInfo(String serialNumber, String firmwareVersion) {
        ReaderInfo newInfo = new ReaderInfo(serialNumber, firmwareVersion);
        boolean changed = !Objects.equals(this.readerInfo, newInfo);
        this.readerInfo = newInfo;

        if (changed) {
            broadcastManager.sendBroadcast(new Intent("nl.leeo.rfid.reader.action.DEVICE_INFO_CHANGED")
                                                   .putExtra("nl.leeo.extra.SERIAL_NUMBER", serialNumber)
                                                   .putExtra("nl.leeo.extra.FIRMWARE_VERSION", firmwareVersion));
        }
    }

    protected Timer getTimer() {
        return mTimer;
    }

    /**
     * Disconnect from RFID device
     */
    @Override
    public void disconnect() {
        // The layer is stopped before the state is set to 0, so startConnect, which returns early
        // unless the state is 0, cannot restart it halfway.
        communicationLayer.stop();
        status.changeTo(0);

        // Cancel recurring fetch of battery status
        if (getBatteryStateCommandTask != null) {
            getBatteryStateCommandTask.cancel();
            getBatteryStateCommandTask = null;
        }
    }

    /**
     * Start reading by queueing the read tag command.
     */
    @Override
    public boolean startReading(boolean multiRead) {
        return sendCommand(1);
    }

    /**
     * Stop reading by queueing the stop reading command.
     */
    @Override
    public boolean stopReading() {
        return sendCommand(2);
    }

    /**
     * Does this implementation support reading multiple tags?
     */
    @Override
    public boolean supportsMultiRead() {
        return false;
    }

    /**
     * Queue a command to the RFID device when connected
     *
     * @param command command id
     */
    private boolean sendCommand(int command, Object... args) {
        // Commands are dropped, not queued, while disconnected; callers see false.
        if (!isConnected()) return false;

        SocketCommunicationLayer.Output output = communicationLayer.getOutput();
        if (output != null) {
            return output.queueMessage(command, args);
        } else {
            Log.e(logTag, "Cannot send command, output is null");
            return false;
        }
    }

    /**
     * Returns the current connection state.
     */
    @Override
    public int getState() {
        return status.value();
    }

    @Override
    public BatteryStatus getBatteryStatus() {
        return batteryStatus;
    }

    public static class ReaderInfo {
        public final String serialNumber;
        public final String firmwareVersion;

        public ReaderInfo(String serialNumber, String firmwareVersion) {
            this.serialNumber = serialNumber;
            this.firmwareVersion = firmwareVersion;
        }
    }


    /**
     * Values are kept as raw strings keyed by field name; the checksum is always reported correct
     * because the text protocol carries none.
     */
    private static class ResponseMessage implements PeripheralMessage {
        final String type;
        private final HashMap values;

        public ResponseMessage(String type) {
            this.values = new HashMap();
            this.type = type;
        }

        @Override
        public boolean isChecksumCorrect() {
            return true;
        }

        void addData(String name, String value) {
            values.put(name, value);
        }

        public boolean isError() {
            // A line is an error when it is a bare ERR reply or an X-command reply whose result
            // group is ERR.
            return "ERROR".equals(this.type)
                    || "ERR".equals(this.values.get("result"));
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Response<");
            sb.append(type);
            for (Object entryObj : values.entrySet()) {
                Map.Entry entry = (Map.Entry) entryObj;
                String name = (String) entry.getKey();
                String value = (String) entry.getValue();
                sb.append(", ");
                sb.append(name);
                sb.append(": ");
                sb.append(value);
            }
            sb.append('>');
            return sb.toString();
        }
    }

    private static class RequestMessage {
        final int command;
        final Integer messageId;
        final String payload;

        private RequestMessage(int command, Integer messageId, String payload) {
            this.command = command;
            this.messageId = messageId;
            this.payload = payload;
        }
    }

    private class Handler implements CommunicationHandler<ResponseMessage> {
        /**
         * Both buffers are reused on every call, so readLine and createXCommand must only run on
         * the thread that owns each one.
         */
        private final StringBuffer inputBuilder = new StringBuffer(130);
        private final StringBuffer outputBuilder = new StringBuffer(130);

        private final WeakReference context;
        private final ThreadSafeStatus status;
        private final LocalBroadcastManager broadcastManager;

        private final AtomicInteger messageId = new AtomicInteger(0);
        /**
         * Ring of the last three Enter press times, used to detect a triple press; index grows
         * without bound and is reduced modulo 3 when written.
         */
        private final long[] keyPressTimestamps = new long[3];
        private int keyPressTimestampsIndex = 0;
        /**
         * -1 means no exit confirmation dialog is open; otherwise it holds the message id that
         * dialog was sent with.
         */
        private int exitConfirmationMessageId = -1;

        // Used for debouncing the same tag - see onTagRead()
        private String lastScannedTag = null;
        private long lastScanTimestamp = 0;

        public Handler(Context context, ThreadSafeStatus status) {
            this.context = new WeakReference(context);
            this.status = status;
            this.broadcastManager = LocalBroadcastManager.getInstance(context);
        }

        /**
         * returns a localized string resource from the app context
         *
         * @param resId the resource identifier to return the string for
         * @return the localized string
         */
        private String getString(int resId) {
            Context ctx = (Context) context.get();

            return ctx != null ? ctx.getString(resId) : null;
        }

        /**
         * Generate the next message ID
         * <p>
         * Agrident values are between 1 and 255. So we take 1..255 range from our generator.
         *
         * @return value between 1 and 255
         */
        private int takeMessageId() {
            // Range: 1 - 255
            return (messageId.getAndIncrement() % 255) + 1;
        }

        /**
         * Create a RequestMessage from the given Message
         *
         * @param msg Message to parse
         * @return RequestMessage
         */
        private RequestMessage createRequestMessage(Message msg) {
            // Commands 0 and 4 both set read mode, 2 and 5 both show the idle screen, and -1 and 1
            // both issue a read, so the delayed repeat (-1) sends exactly the same request as an
            // explicit start.
            switch (msg.what) {
                case 3:
                    return new RequestMessage(3, null, "ri");

                case 0:
                case 4:
                    return new RequestMessage(4, null, "read_mode 4");

                case 2:
                case 5:
                    // arg1 == 1 adds the connect sound; only the initialization sends it, and
                    // other display refreshes stay silent.
                    return createDisplayMessageCommand(getString(R.string.app_name), (msg.arg1 == 1 ? "/s,connect,40" : null),
                                                       null, null, null, null);

                case -1:
                case 1:
                    return createReadTagCommand();

                case 6:
                    return createDisplayMessageCommand(
                            getString(R.string.confirm_exit),
                            "/s,alert,10",
                            getString(R.string.cancel),
                            null,
                            getString(R.string.exit),
                            10
                    );

                default:
                    throw new IllegalArgumentException("Command not implemented: " + msg.what);
            }
        }

        /**
         * @return RequestMessage for triggering the XDLFR command
         */
        private RequestMessage createReadTagCommand() {
            // The id is taken when the request is built, before sending; retries in sendMessage
            // resend the same payload with the same id.
            int id = takeMessageId();
            String payload = createXCommand(
                    "XDLFR",
                    id,
                    new Object[]{
                            null,
                            getString(R.string.rfid_reader_test_submit),
                            getString(R.string.cancel),
                            null,
                            null,
                            99, // NOTE: timeout needs to be less than the delay before the read command is sent again
                            1 // Read only
                    }
            );
            return new RequestMessage(1, id, payload);
        }

        /**
         * @param msg     Message
         * @param snd     Message code to be played (optional)
         * @param button1 Text label to be displayed for the 1st button (optional)
         * @param button2 Text label to be displayed for the 2nd button (optional)
         * @param button3 Text label to be displayed for the 3rd button (optional)
         * @param timeout Timeout (Integer seconds, LEAVE null to NOT use this)
         * @return RequestMessage containing the parameters as payload
         */
        private RequestMessage createDisplayMessageCommand(String msg, String snd, String button1, String button2, String button3, Integer timeout) {
            int id = takeMessageId();
            String payload = createXCommand("XDMSG", id, new Object[]{snd, msg, button1, button2, button3, timeout});
            return new RequestMessage(5, id, payload);
        }

        /**
         * Create a valid X-command.
         *
         * @param command XCommand to perform
         * @param id      message id of the command
         * @param params  parameters to pass to command. A null value results in an empty parameter.
         * @return X Command formatted as '[<Command>|<ID>|<param 1>|..|<param n>]'
         */
        private String createXCommand(String command, int id, Object[] params) {
            outputBuilder.setLength(0);
            // Example: command XDMSG, id 7, params {null, "Hi", null} gives "[XDMSG|7||Hi|]", as
            // each null keeps its separator but adds no text.
            outputBuilder.append('[').append(command).append("|").append(id);
            if (params != null) {
                for (Object param : params) {
                    outputBuilder.append("|");
                    if (param != null) {
                        outputBuilder.append(param);
                    }
                }
            }
            outputBuilder.append(']');
            return outputBuilder.toString();
        }

        @Override
        public void onStatusChanged(int status) {
            switch (status) {
                case 2:
                    // A "2" from the layer only moves this reader to 1 if it is still at 2, so a
                    // later state set by a response is not overwritten.
                    this.status.compareAndSet(2, 0, 1);
                    break;
                case 0:
                    this.status.changeTo(0);
                    break;
                case 1:
                    this.status.changeTo(1);
                    break;
            }
        }

        /**
         * Reads bytes until the two-character "\r\n" terminator and returns the text before it;
         * null means end of stream or a line over 127 characters.
         */
        private String readLine(InputStream stream) throws IOException {
            inputBuilder.setLength(0);

            int b;
            int m = 0;
            while ((b = stream.read()) != -1) {
                // A partly matched terminator that is broken by another byte is put back into the
                // line, except at line start where it is dropped.
                if (m > 0 && b != Contract.MESSAGE_END[m]) {
                    if (inputBuilder.length() > 0) {
                        inputBuilder.append(Contract.MESSAGE_END, 0, m);
                    }
                    m = 0;
                }

                // Ignore whitespace at the beginning
                if (b == ' ' && inputBuilder.length() == 0) {
                    continue;
                }

                // The byte that broke a partial match is checked again here against the first
                // terminator byte, so "\r\r\n" still ends the line.
                if (b == Contract.MESSAGE_END[m]) {
                    m++;
                    if (m >= Contract.MESSAGE_END.length) {
                        return inputBuilder.toString();
                    }
                    continue;
                }

                // Each byte becomes one char, so non-ASCII text is not decoded as UTF-8.
                inputBuilder.append((char) b);

                if (inputBuilder.length() > Contract.RX_LINE_MAX_LENGTH) {
                    return null;
                }
            }

            return null;
        }

        /**
         * This method is called by the SocketCommunicationLayer and should return the next message received by the reader.
         * The method should block until one message is read.
         * Only if the end of the stream is reached (because the reader powers off or goes out of bluetooth range),
         * the method can return null.
         *
         * @param stream The input stream.
         * @return The next message send by the reader.
         */
        @Override
        public ResponseMessage readMessage(InputStream stream) throws IOException {
            while (true) {
                String line = readLine(stream);
                // Null ends the read loop in the layer, which the caller treats as the connection
                // closing.
                if (line == null) return null;

                // The reader echoes the info command as "ri" plus a stray "\r"; the fixed number
                // of key: value lines that follow are read here too.
                if ("ri\r".equals(line)) {
                    return parseDeviceInfo(stream);
                }

                Matcher rxReadTag = Contract.RX_READ_TAG.matcher(line);
                if (rxReadTag.matches()) {
                    return parseReadTagResponse(rxReadTag);
                }

                // XCMSG lines report how a display dialog was closed; they are checked before the
                // generic X-command pattern.
                Matcher rxMessage = Contract.RX_MESSAGE.matcher(line);
                if (rxMessage.matches()) {
                    // Key press
                    ResponseMessage m = new ResponseMessage("DISPLAY_MESSAGE");
                    m.addData("messageId", rxMessage.group(1));
                    m.addData("exitCode", rxMessage.group(2));
                    return m;
                }

                Matcher rxCommand = Contract.RX_X_COMMAND.matcher(line);
                if (rxCommand.matches()) {
                    ResponseMessage m = new ResponseMessage(rxCommand.group(1));
                    m.addData("messageId", rxCommand.group(2));
                    m.addData("result", rxCommand.group(rxCommand.groupCount()));
                    return m;
                }

                Matcher rxOk = Contract.RX_OK.matcher(line);
                if (rxOk.matches()) {
                    String message = rxOk.groupCount() > 0 ? rxOk.group(1) : null;
                    // Group 1 is null when OK has no parentheses, so no tag match is tried then;
                    // an OK carrying a 22-digit ISO 24631 number yields null, which the layer
                    // treats as end of stream.
                    Matcher rxTag = message == null ? null : Contract.ISO_24631_TAG.matcher(message);
                    if (rxTag != null && rxTag.matches()) {
                        // The OK response includes an ISO 24631 tag number,
                        // which is not handled here.
                        return null;
                    } else {
                        // Just OK
                        ResponseMessage m = new ResponseMessage("OK");
                        if (!Str.isEmpty(message)) {
                            m.addData("message", message);
                        }
                        return m;
                    }
                }

                Matcher rxError = Contract.RX_ERROR.matcher(line);
                if (rxError.matches()) {
                    ResponseMessage m = new ResponseMessage("ERROR");
                    if (rxError.groupCount() > 0 && !Str.isEmpty(rxError.group(1))) {
                        m.addData("message", rxError.group(1));
                    }
                    return m;
                }

                // Unknown lines are logged and skipped, and the loop reads the next line rather
                // than returning.
                Log.e(TAG, "Line is not implemented: " + line);
            }
        }

        private ResponseMessage parseDeviceInfo(InputStream stream) throws IOException {
            int i = Contract.RX_INFO_LINES;
            ResponseMessage m = new ResponseMessage("GET_INFO");
            // Exactly RX_INFO_LINES lines are consumed whether or not they match, so non-matching
            // lines still count toward the total.
            while (i-- > 0) {
                String line = readLine(stream);
                if (line == null) return null;

                Matcher parts = Contract.RX_INFO_LINE.matcher(line);
                if (parts.matches()) {
                    m.addData(parts.group(1), parts.group(2));
                }
            }
            return m;
        }

        private ResponseMessage parseReadTagResponse(Matcher xCommand) {
            // Guards against RX_READ_TAG being edited without also updating the group indexes
            // below.
            if (xCommand.groupCount() != Contract.RX_READ_TAG_GROUPS) {
                throw new IllegalArgumentException("LFRead response message should have " + Contract.RX_READ_TAG_GROUPS + " groups");
            }

            ResponseMessage m = new ResponseMessage("READ_RFID");
            m.values.put("messageId", xCommand.group(1));
            m.values.put("exitCode", xCommand.group(2));
            // Type and number are kept only when a number was read, so a timeout or button reply
            // carries neither.
            if (!Str.isEmpty(xCommand.group(4))) {
                m.values.put("tagType", xCommand.group(3));
                m.values.put("tagNumber", xCommand.group(4));
            }
            return m;
        }

        /**
         * This method is called by the SocketCommunicationLayer when a message is received.
         *
         * @param message  The message returned by readMessage().
         * @param responseQueue The queue of responses. You can use this to "invent" a response to a
         *                 command that doesn't actually return anything on the device. In general,
         *                 this should be the message given to the sendMessage() method, but keep
         *                 in mind that it can be other things as well.
         * @param output   The Output object. You can use this to send a new message right here.
         *                 For example, in this method you could send a message to clear the display.
         */
        public void handleMessage(ResponseMessage message, SocketCommunicationLayer.ResponseQueue<ResponseMessage> responseQueue, SocketCommunicationLayer.Output output) {
            switch (message.type) {
                case "READ_RFID":
                    String exitCode = (String) message.values.get("exitCode");
                    // R is a successful read; other codes may still reach the re-arm branch below.
                    if ("R".equals(exitCode)) {
                        String tagNumber = (String) message.values.get("tagNumber");
                        if (!Str.isEmpty(tagNumber)) {
                            onTagRead(tagNumber);
                        }
                    }

                    if ("A".equals(exitCode) // Time out
                            || "S".equals(exitCode) // Scan For Me button pressed
                            || "H".equals(exitCode) // Close button pressed
                    ) {
                        // Close (H) ends reading without the cancel broadcast or stop command.
                        if (!"H".equals(exitCode)) {
                            broadcastManager.sendBroadcast(new Intent("nl.leeo.rfid.reader.action.READ_CANCELED"));

                            // Only call stopReading if the timeout happened or the Scan for Me button was pressed.
                            stopReading();
                        }
                    } else {
                        // Send the read command again shortly, unless reading is being stopped.
                        if (!output.hasMessages(2)) {
                            // Debounce the delayed read command
                            output.removeMessages(-1);
                            output.sendEmptyMessageDelayed(-1, 100);
                        }
                    }
                    break;
                case "DISPLAY_MESSAGE":
                    String messageId = (String) message.values.get("messageId");
                    exitCode = (String) message.values.get("exitCode");

                    // messageId is a decimal string from the reader, so the stored int is compared
                    // as text; -1 never matches a real id.
                    if (String.valueOf(exitConfirmationMessageId).equals(messageId)) {
                        // The exit confirmation dialog was closed
                        exitConfirmationMessageId = -1;
                        if ("B".equals(exitCode)) { // Confirmation "Exit" was pressed
                            // Disconnect and stop reader communication
                            disconnect();
                            return;
                        }
                        // Cancel exit confirmation -> Restore "Scan for me" dialog
                    } else if ("E".equals(exitCode)) { // 'Enter' was pressed
                        // Log time of 'Enter' button pressed
                        broadcastManager.sendBroadcast(new Intent("nl.leeo.rfid.reader.action.KEY_PRESSED").putExtra("nl.leeo.rfid.reader.extra.KEY_ID", "Enter"));
                        // Every Enter press is recorded even when no dialog is open, feeding the
                        // triple-press check.
                        keyPressTimestamps[keyPressTimestampsIndex++ % 3] = SystemClock.elapsedRealtime();
                    }

                    if (showExitConfirmation()) {
                        // When the 'Enter' button is pressed 3 times within 1 second
                        // show the exit confirmation.

                        // Reset stored timestamps
                        Arrays.fill(keyPressTimestamps, 0);

                        if (!output.hasMessages(6)) {
                            // Ask user to confirm exit
                            output.queueEmptyMessage(6);
                        }
                    } else if (!"S".equals(exitCode) && !"H".equals(exitCode) && exitConfirmationMessageId == -1) { // NOT one of REMOTE USER ACTIONS
                        // Reading
                        if (getState() == 512) {
                            if (!output.hasMessages(1)) {
                                output.queueEmptyMessage(1);
                            }
                        } else if (!output.hasMessages(5)) {
                            // Any other button was pressed, recover to base state: dismiss all dialogs
                            output.queueEmptyMessage(5);
                        }
                    }
                    break;
                case "GET_INFO": // Special case: multiple values come after this message. (Firmware / battery / serial number)
                    onInfoReceived(message);
                    // Adding to the response queue completes the sendMessage call that is waiting
                    // on GET_INFO.
                    responseQueue.add(message);
                    break;
                case "OK":
                case "ERROR":
                case "XDMSG":
                case "XDLFR":
                    responseQueue.add(message);
                    break;

                default:
                    Log.w(TAG, "handleMessage not implemented: " + message.type);
            }
        }

        /**
         * Returns true if we should show the exit confirmation
         */
        private boolean showExitConfirmation() {
            // Don't show the confirmation before the reader was ready. Otherwise
            // it's possible to prevent the reader from being initialized properly.
            if (SystemClock.elapsedRealtime() < 1500) {
                return false;
            }

            for (long timestamp : keyPressTimestamps) {
                // All three of the last presses must be within 1000 ms of now; zeroed slots fail
                // because boot time is far past.
                if ((SystemClock.elapsedRealtime() - timestamp) > 1000) {
                    return false;
                }
            }

            return true;
        }

        /**
         * Called back whenever the RFID reader detects a tag.
         *
         * @param tagId the ID of the tag that was read
         */
        private void onTagRead(String tagId) {
            if (Str.isEmpty(tagId)) return;

            // Remove leading zeros
            tagId = tagId.replaceFirst("^0+", "");

            // Ignore the same tag when it is scanned again within 500ms
            if (tagId.equals(lastScannedTag)
                    && SystemClock.elapsedRealtime() - lastScanTimestamp <= 500) {
                return;
            }

            broadcastManager.sendBroadcast(new Intent("nl.leeo.rfid.reader.action.TAG_SCANNED").putExtra("nl.leeo.rfid.reader.extra.TAG_ID", tagId));

            lastScannedTag = tagId;
            lastScanTimestamp = SystemClock.elapsedRealtime();
        }

        /**
         * Called when we receive GET_INFO
         *
         * @param message Reader response
         */
        private void onInfoReceived(ResponseMessage message) {
            String sn = (String) message.values.get("Serial");
            String fw = (String) message.values.get("FW version");

            if (!Str.isEmpty(sn) || !Str.isEmpty(fw)) {
                setReaderInfo(sn, fw);
            }

            String bat = (String) message.values.get("Battery");
            if (!Str.isEmpty(bat)) {
                Matcher batteryValue = Contract.INFO_BATTERY_VALUE.matcher(bat);
                if (batteryValue.matches()) {
                    // The charging state is not reported
                    boolean isCharging = false;
                    // The pattern allows only 0–100, which fits a signed byte, so parseByte cannot
                    // overflow here.
                    setBatteryState(Byte.parseByte(batteryValue.group(1)), isCharging);
                }
            }
        }

        /**
         * This method is called by the SocketCommunicationLayer when it wants to send a message.
         *
         * @param msg            The message. It is guaranteed to have a "type" attribute that
         *                       returns an int value that corresponds with one of the types in
         *                       SocketCommunicationLayer.
         * @param out            The Output object. You can write directly to the output stream
         *                       returned by getStream, or use the write function defined in
         *                       Output.
         * @param poller         The response queue. You can poll messages from this queue if you
         *                       like to explicitly wait for a response from the device. You can
         *                       use the filter-parameter of the poll method to only wait for a
         *                       specific type of message. But you should be aware of the fact that
         *                       this method could return null (when a time-out happened). You also
         *                       can make the handleMessage method add a response to this queue so
         *                       you can test for it in a different way. But remember to clear the
         *                       queue before your poll so you will not accidentally pick up an old
         *                       response. After you have received the response you expect, you
         *                       should end the method. Any responses remaining in the response
         *                       queue will be processed by the next sendMessage call.
         */
        @Override
        public void sendMessage(Message msg, SocketCommunicationLayer.Output out, SocketCommunicationLayer.ResponseQueue poller) throws IOException {
            String responseType;
            switch (msg.what) {
                case -1:
                    // Only repeat the read command while reading and not stopping
                    if (status.value() != 512 || out.hasMessages(2)) {
                        return;
                    }
                    out.removeMessages(-1);
                    responseType = "XDLFR";
                    break;
                case 1:
                    out.removeMessages(-1);
                    responseType = "XDLFR";
                    break;
                case 2:
                    out.removeMessages(1);
                    out.removeMessages(-1);
                    responseType = "XDMSG";
                    break;
                case 3:
                    responseType = "GET_INFO";
                    break;
                case 5:
                case 6:
                    responseType = "XDMSG";
                    break;
                default:
                    responseType = "OK";
            }

            // Old responses are discarded so a reply left over from an earlier command is not
            // taken as this one's.
            poller.clear();
            RequestMessage r = createRequestMessage(msg);
            ResponseMessage response = null;
            int attempt = 0;

            while (true) {
                // Only (re)send the request when no response is being processed
                if (response == null) {
                    // Up to five sends; after that the command is dropped with no state change.
                    if (++attempt > 5) {
                        Log.w(TAG, "Waiting for response took more than 5 tries, aborting");
                        return;
                    }

                    OutputStream stream = out.getStream();
                    out.write(r.payload);
                    for (char c : Contract.MESSAGE_END) {
                        stream.write(c);
                    }
                    stream.flush();
                }

                try {
                    // Waits at most 1 s per send; a timeout resends, which counts as another
                    // attempt.
                    response = (ResponseMessage) poller.poll(1000);
                } catch (InterruptedException e) {
                    return;
                }

                if (response == null) {
                    Log.w(TAG, "Did not receive a response");
                    continue;
                }

                if (response.isError()) {
                    // An error with nothing else queued ends the command; if more replies are
                    // queued, they are read in turn.
                    if (poller.isEmpty()) return;
                    continue;
                }

                // Mismatched replies are skipped without resending, because response is no longer
                // null.
                if (!responseType.equals(response.type)) {
                    Log.w(TAG, "Receive a response for the wrong command (" + response.type + ")");
                    continue;
                }

                if (r.messageId != null) {
                    // Any confirmed X-command replaces the display, so a previously open exit
                    // dialog is treated as closed.
                    exitConfirmationMessageId = -1;
                }

                switch (msg.what) {
                    case 6:
                        if (r.messageId != null) {
                            exitConfirmationMessageId = r.messageId;
                        }
                        break;
                    case 0:
                    case 2:
                        // Read mode set or idle screen shown counts as ready but not reading
                        // (256).
                        status.changeTo(256);
                        break;
                    case -1:
                    case 1:
                        // Reading
                        status.changeTo(512);
                        if (!out.hasMessages(2) && !out.hasMessages(-1)) {
                            // Send the read command again before the reader's timeout expires
                            out.sendEmptyMessageDelayed(-1, 99500);
                        }
                        break;
                }
                return;
            }
        }
    }

    private static abstract class Contract {
        private final static char[] MESSAGE_END = "\r\n".toCharArray();
        private static final Pattern RX_OK = Pattern.compile("^OK(?:\\(([^)]*)\\))?$");
        private static final Pattern RX_ERROR = Pattern.compile("^ERR(?:\\([^)]*\\))?$");
        private static final Pattern RX_INFO_LINE = Pattern.compile("^([^:]+): +(.+)$");

        /**
         * Matcher for x-commands.
         * Group 1 is the type of the X command, group 2 the number and the last group is the result code.
         */
        @SuppressWarnings("RegExpRedundantEscape")
        private static final Pattern RX_X_COMMAND = Pattern.compile("^\\[(X[A-Z]+)\\|(\\d+)(?:\\|([^|]*))*]\\[X[A-Z]+(OK|ERR)]$");
        @SuppressWarnings("RegExpRedundantEscape")
        private static final Pattern RX_READ_TAG = Pattern.compile("^\\[XCLFR\\|(\\d+)\\|([ABERTSH])\\|(FDX|HDX|4002|)\\|([\\dA-F]*)]$");

        @SuppressWarnings("RegExpRedundantEscape")
        private static final Pattern RX_MESSAGE = Pattern.compile("^\\[XCMSG\\|(\\d+)\\|([ABETSH])]$");
        /**
         * The text after the percent sign is ignored; only the leading 0–100 number is captured.
         */
        private static final Pattern INFO_BATTERY_VALUE = Pattern.compile("^\\s*([\\d]{1,2}|100)\\s*%");

        /**
         * Seven leading digits are skipped and the last fifteen are captured, 22 digits in all.
         */
        private static final Pattern ISO_24631_TAG = Pattern.compile("^\\d{7}(\\d{15})$");

        private final static int RX_INFO_LINES = 8;
        private final static int RX_READ_TAG_GROUPS = 4;
        /**
         * Lines whose text exceeds this length make readLine return null, which ends reading.
         */
        private final static int RX_LINE_MAX_LENGTH = 127;
    }
}
