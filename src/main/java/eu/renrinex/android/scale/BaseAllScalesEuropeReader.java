/*
 * Drives a scale over a PeripheralSocket using text commands and replies, each a line ending in
 * CRLF. startConnect opens the socket on a background task and starts two threads that share a
 * bounded response queue. The input thread splits incoming bytes into replies and offers them to
 * the queue. The output thread runs a Looper whose handler executes one command at a time, writing
 * it and polling the queue for a matching reply. Public methods post numeric command codes to that
 * handler, and weights, tare results and battery level leave as local broadcasts, while the shared
 * status value gates which commands are accepted.
 */
package eu.renrinex.android.scale;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.peripheral.BatteryStatus;
import eu.renrinex.android.peripheral.communication.PeripheralSocket;
import eu.renrinex.android.scale.configuration.ScaleConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.AbstractQueue;
import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.elvevex.android.shared.util.Flags;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

/**
 * Holds one connection at a time; mThreadLock guards swapping the socket and thread references,
 * and the status object is shared with the output thread, which moves it between its values as
 * commands succeed or fail.
 */
public class BaseAllScalesEuropeReader {
    private final Context mContext;
    private PeripheralSocket mSocket;
    private InputThread mInputThread;
    private OutputThread mOutputThread;
    private final Object mThreadLock = new Object();
    /**
     * Written by the output thread during the initialize step and read by canTare from other
     * threads; it stays false until the TLCK exchange has run.
     */
    private boolean mTareUnlocked;
    /**
     * Set by startReading and read by the output thread on every read command to choose between
     * DIER with tag parsing and READ.
     */
    private boolean useRFIDReader;

    private final ScaleConfiguration mDevice;
    private final ScaleReader.ThreadSafeStatus mStatus;

    /**
     * Last battery reading; the output thread compares each new reading with it, so a broadcast
     * goes out only on change.
     */
    BatteryStatus batteryStatus;

    /**
     * Keeps the application context, which the output thread later uses for its local broadcasts.
     */
    BaseAllScalesEuropeReader(Context context, ScaleConfiguration device, ScaleReader.ThreadSafeStatus status) {
        mContext = context.getApplicationContext();
        mDevice = device;
        mStatus = status;
    }

    /**
     * Detaches both threads under the lock and cancels them outside it. Cancelling the output
     * thread quits its looper, dropping queued commands. The input thread only checks its flag
     * between replies, so it exits once its blocked read returns or fails, and with the flag set
     * that failure is not logged. The status returns to 0 only when a socket was set, and mSocket
     * is not cleared here.
     */
    public void disconnect() {
        final InputThread inputThread;
        final OutputThread outputThread;

        synchronized (mThreadLock) {
            inputThread = mInputThread;
            outputThread = mOutputThread;
            mInputThread = null;
            mOutputThread = null;
        }

        if (inputThread != null) {
            inputThread.cancel();
        }
        if (outputThread != null) {
            outputThread.cancel();
        }

        PeripheralSocket socket = mSocket;
        if (socket != null) {
            try {
                socket.disconnect();
            } catch (IOException e) {
                Log.e("AllScalesScaleReader", "Could not close socket");
            }
            mStatus.changeTo(0);
        }
    }

    public boolean isConnected() {
        // Connected while any of the bits above the lowest byte is set
        return Flags.any(getState(), -256);
    }

    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.allscales_scale);
    }

    public CharSequence getName(Context context) {
        return context.getString(R.string.allscales_europe_reader_alias);
    }

    public int getState() {
        return mStatus.value();
    }

    /**
     * Does nothing unless the status is 0. The threads are built before taking the lock, and any
     * previous socket is disconnected inside it; the lock is reentrant, so the synchronized block
     * in disconnect does not block. That call also resets the status to 0 before the new
     * references are stored.
     */
    public void startConnect(PeripheralSocket socket, boolean startReading) {
        if (getState() != 0)
            return;

        final OutputThread outputThread = new OutputThread(mContext, socket, mStatus);
        final InputThread inputThread = new InputThread(socket, outputThread.responseQueue());

        synchronized (mThreadLock) {
            if (mSocket != null) {
                disconnect();
            }

            mSocket = socket;
            mInputThread = inputThread;
            mOutputThread = outputThread;
        }

        // Connecting and waiting for the handler both block, so they run on a background task; the
        // status goes from 1 to 2 once the socket is open and back to 0 on any failure.
        AsyncTask connectTask = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                try {
                    socket.connect();
                    mStatus.changeTo(2);

                    inputThread.start();
                    outputThread.start();

                    // Blocks until the output thread has created its handler, because messages can
                    // only be posted through it.
                    Handler outputHandler = outputThread.waitForHandler();
                    // Initialize, request battery status, then start or stop reading
                    outputHandler.sendMessage(outputHandler.obtainMessage(1, null));
                    // The handler runs messages one at a time in posting order, so the TLCK and
                    // RFID checks finish before the battery query, and that finishes before the
                    // first read or stop.
                    outputHandler.sendMessage(outputHandler.obtainMessage(6, null));
                    outputHandler.sendMessage(outputHandler.obtainMessage(startReading ? 2 : 3, null));
                } catch (IOException e) {
                    Log.e("AllScalesScaleReader", "Could not connect to socket.", e);
                    mStatus.changeTo(0);
                } catch (InterruptedException e) {
                    Log.e("AllScalesScaleReader", "Initialization was interrupted.", e);
                    mStatus.changeTo(0);
                }
                return null;
            }
        };

        // Set before the task starts, so the background code moves from 1 to 2 and any other
        // startConnect call in the meantime returns early.
        mStatus.changeTo(1);
        connectTask.execute();
    }

    /**
     * Posts code 8, which writes CLEAR without waiting for a reply; returns false when not
     * connected.
     */
    public boolean clear() {
        return sendCommand(8, null);
    }

    /**
     * This reader offers no calibration and no no-motion settings: the can-methods and setters
     * below return false and the getters return null.
     */
    boolean canCalibrate() {
        return false;
    }

    boolean canSetNoMotionRange() {
        return false;
    }

    boolean canSetNoMotionPeriod() {
        return false;
    }

    Integer getNoMotionRange() {
        return null;
    }

    Integer getNoMotionPeriod() {
        return null;
    }

    /**
     * The flag is stored before code 2 is posted, so the output thread sees the new mode when it
     * handles that message and on every later read.
     */
    boolean startReading(boolean scanTag) {
        this.useRFIDReader = scanTag;
        return sendCommand(2, null);
    }

    /**
     * Posts code 3; on the output thread this removes pending reads and sets the status to 256.
     */
    boolean stopReading() {
        return sendCommand(3, null);
    }

    /**
     * False until the initialize step has read the device's tare lock state.
     */
    boolean canTare() {
        return mTareUnlocked;
    }

    /**
     * The outcome arrives as a SET_TARE_COMPLETE broadcast, sent only when the device answered OK
     * within the time limit.
     */
    boolean setTare() {
        return sendCommand(5, null);
    }

    boolean calibrateZero() {
        return false;
    }

    boolean calibrateGain(int grams) {
        return false;
    }

    boolean setNoMotionRange(int range) {
        return false;
    }

    boolean setNoMotionPeriod(int period) {
        return false;
    }

    boolean supportsGroupWeighing() {
        return true;
    }

    public boolean enableGroupWeighingByDefault() {
        return false;
    }

    /**
     * Returns the configuration's stored value, which the initialize step sets from the DIER probe
     * when no probe had been made before.
     */
    Boolean hasRFIDReader() {
        return mDevice.hasRFIDReader();
    }

    /**
     * Returns true as soon as the message is queued on the output handler, not when the device
     * replies. The guard passes only for a status with a bit above the low byte, such as 256 or
     * 512 set by the output thread, so commands are refused while the status is 1 or 2.
     */
    private boolean sendCommand(int messageType, String message) {
        OutputThread outputThread = mOutputThread;
        if (!isConnected()) {
            return false;
        }

        Handler handler = outputThread.handler();
        Message outMessage = handler.obtainMessage(messageType, message);
        handler.sendMessage(outMessage);

        return true;
    }

    /**
     * Base for both worker threads: holds the shared socket and the CRLF framing used to read and
     * write lines.
     */
    private abstract static class DataThread extends Thread {
        private final PeripheralSocket mSocket;

        DataThread(PeripheralSocket socket) {
            mSocket = socket;
        }

        public PeripheralSocket getSocket() {
            return mSocket;
        }

        /**
         * Reads one CRLF-terminated response into buffer and returns its length without the CRLF.
         * It returns -1 when the data would fill the whole buffer; end of stream throws an
         * IOException. A bare CR followed by something other than LF is kept as data. For example,
         * the bytes "A\rB\r\n" give "A\rB" and a length of 3.
         */
        int readResponse(InputStream inputStream, byte[] buffer) throws IOException {
            // A response consists of <data><CRLF>
            int crlfPos = 0;
            int bufIdx = 0;
            int read;

            while ((read = inputStream.read()) != -1) {
                // crlfPos counts how many bytes of CRLF have matched so far; a partial match is
                // held back and copied into the buffer only once the next byte shows it was data.
                if (read == Contract.CRLF[crlfPos]) {
                    ++crlfPos;
                    if (crlfPos >= Contract.CRLF.length) {
                        // End of message
                        return bufIdx;
                    }
                } else {
                    if (crlfPos > 0) {
                        // This was not CRLF, so write what we already processed
                        for (int i = 0; i < crlfPos; i++) {
                            buffer[bufIdx++] = Contract.CRLF[i];
                            if (bufIdx >= buffer.length) {
                                // We do not expect this location, a response should be less than
                                // the default buffer size. A transmission error has occurred, ignore
                                // this response.
                                return -1;
                            }
                        }
                        crlfPos = 0;
                    }
                    buffer[bufIdx++] = (byte) read;
                    if (bufIdx >= buffer.length) {
                        // We do not expect this location, a response should be less than the
                        // default buffer size. A transmission error has occurred, ignore this
                        // response.
                        return -1;
                    }
                }
            }
            // End of stream, even in the middle of a reply, is reported as an IOException, which
            // ends the input thread's loop.
            throw new IOException("End of stream");
        }

        /**
         * Writes the command text in the platform default charset, then the optional raw bytes,
         * then CRLF, one byte at a time; TARE with null data sends T, A, R, E, CR, LF.
         */
        void writeMessage(OutputStream outputStream, String msg, byte[] data) throws IOException {
            for (byte b : msg.getBytes()) {
                outputStream.write(b);
            }
            if (data != null) {
                for (byte b : data) {
                    outputStream.write(b);
                }
            }
            outputStream.write(Contract.CRLF);
        }
    }

    //x region Contract
    private abstract static class Contract {
        static final byte[] CRLF = "\r\n".getBytes();
        /**
         * Replies are checked with matches(), so the whole line must be exactly OK.
         */
        static final Pattern OK_RESPONSE = Pattern.compile("OK");
        /**
         * Any line of this form, such as ERR04, is marked unsuccessful by the input thread.
         */
        static final Pattern ERROR_RESPONSE = Pattern.compile("ERR[0-9]{2}");
        /**
         * Matches for example "ST,NT,   1.234,kg": two status codes, a padded value of 8 to 10
         * characters and a two-character unit, where grams appear as " g" with a leading space.
         */
        static final Pattern WEIGHT_RESPONSE = Pattern.compile("([A-Z]{2}),([A-Z]{2}),([ \\-.0-9]{8,10}),([a-z ]{2})");
        /**
         * Matches for example "ST;  1.234;" without a tag, or the same followed by 28 hex digits,
         * of which the first two are skipped and the last 26 are captured as group 3.
         */
        static final Pattern WEIGHT_RESPONSE_WITH_TAG = Pattern.compile("([A-Z]{2});([ \\-.0-9]{6});(?:[0-9A-F]{2}([0-9A-F]{26}))?");
        /**
         * Group 1 is the charging flag and group 2 a single-digit level, as in "PW: 1 BT: 4".
         */
        static final Pattern BATTERY_RESPONSE = Pattern.compile("^PW: ([0-1]) BT: ([0-9])$");
        /**
         * Group 1 is D or E; the initialize step treats D as tare unlocked.
         */
        static final Pattern TARE_LOCKED_RESPONSE = Pattern.compile("TLCK([ED])");
        /**
         * Accepts either ERR04 or a tag-style weight reply, so the probe can tell a missing RFID
         * reader from a present one.
         */
        static final Pattern CHECK_RFID_RESPONSE = Pattern.compile("ERR04|" + WEIGHT_RESPONSE_WITH_TAG.pattern());
    }
    //x endregion

    //x region InputThread
    private static class InputThread extends DataThread {
        /**
         * The output thread's queue, which that thread drains and clears; this thread only offers
         * to it.
         */
        private final AbstractQueue mResponseQueue;
        private boolean mCanceled = false;

        InputThread(PeripheralSocket socket, AbstractQueue messageQueue) {
            super(socket);
            mResponseQueue = messageQueue;
        }

        /**
         * Each complete line becomes one CommandResponse, and empty or overlong lines
         * (readResponse returns 0 or -1) are skipped. After a -1, the rest of that long line is
         * read as the start of the next reply.
         */
        public void run() {
            byte[] buffer = new byte[128];
            PeripheralSocket socket = getSocket();
            try {
                InputStream inputStream = socket.getInputStream();
                int bytesRead;
                while (!mCanceled) {
                    bytesRead = readResponse(inputStream, buffer);
                    if (bytesRead > 0) {
                        String message = new String(buffer, 0, bytesRead);
                        // Success is judged only by the ERRnn form; whether the line fits the
                        // expected reply is decided by the output thread.
                        boolean success = !Contract.ERROR_RESPONSE.matcher(message).matches();
                        onCommandResponse(success, message);
                    }
                }
            } catch (IOException e) {
                // An IOException after cancel is the expected end of a disconnect and is not
                // logged; otherwise the socket is disconnected here, while the status and the
                // output thread are not touched.
                if (!mCanceled) {
                    Log.e("AllScalesScaleReader", "Socket communication failed!", e);
                    try {
                        socket.disconnect();
                    } catch (IOException ex) {
                        Log.e("AllScalesScaleReader", "couldnt disconnect from socket ", ex);
                    }
                }
            }
        }

        public void cancel() {
            mCanceled = true;
        }

        private void onCommandResponse(boolean success, String data) {
            // When the 16-slot queue is full, the whole queue is emptied and the new reply is lost
            // too, so the waiting command times out or gets a later reply.
            if (!mResponseQueue.offer(new CommandResponse(success, data))){
                Log.e("AllScalesScaleReader", "Command response could not be added to queue, clearing queue");
                mResponseQueue.clear();
            }
        }
    };
    //x endregion


    //x region OutputThread
    private class OutputThread extends DataThread {
        /**
         * Released once the looper and handler exist; waitForHandler blocks on it.
         */
        private final CountDownLatch mLatch = new CountDownLatch(1);
        /**
         * Holds at most 16 replies from the input thread; sendMessage clears it before each
         * command.
         */
        private final ArrayBlockingQueue mResponseQueue = new ArrayBlockingQueue(16);
        private final ScaleReader.ThreadSafeStatus mStatus;

        private Looper mLooper;
        private Handler mHandler;
        private boolean mCanceled;
        /**
         * Starts at 0 so the first weight reading is broadcast; afterwards it limits broadcasts to
         * one per second.
         */
        private long mLastWeightTimestamp = 0;

        private long mLastTagTimeStamp = 0l;

        OutputThread(Context context, PeripheralSocket socket, ScaleReader.ThreadSafeStatus status) {
            super(socket);
            mStatus = status;
        }

        Handler waitForHandler() throws InterruptedException {
            mLatch.await();
            return mHandler;
        }

        /**
         * Returns null until run has created the handler; the outer sendCommand only calls this
         * once the status shows a connection, which the output thread sets while handling
         * messages.
         */
        public Handler handler() {
            return mHandler;
        }

        AbstractQueue responseQueue() {
            return mResponseQueue;
        }

        private CommandResponse waitForResponse(int timeout, TimeUnit unit) throws InterruptedException {
            return (CommandResponse) mResponseQueue.poll(timeout, unit);
        }

        /**
         * mLooper is set before the latch is released so cancel can quit the loop; if cancel
         * already ran, the loop is never entered.
         */
        public void run() {
            Looper.prepare();
            mLooper = Looper.myLooper();
            mHandler = new OutputHandler(this);
            mLatch.countDown();

            if (!mCanceled) {
                Looper.loop();
            }
        }

        /**
         * Quitting the looper drops any commands still queued, including scheduled weight reads.
         */
        public void cancel() {
            mCanceled = true;
            Looper looper = mLooper;
            if (looper != null) {
                looper.quit();
            }
        }

        /**
         * Runs on this thread's looper, so commands never overlap and each one waits for its reply
         * before the next message is handled. scanTag is read once per message, so a mode change
         * takes effect on the next read.
         */
        private void sendCommand(final int messageType, byte[] data) {
            boolean scanTag = BaseAllScalesEuropeReader.this.useRFIDReader;
            try {
                CommandResponse response;
                switch (messageType) {
                    case 2: // start reading
                        // The start command is itself a weight request, and its reply is handled
                        // like any later read.
                        response = sendMessage(scanTag ? "DIER" : "READ", null, scanTag ? Contract.WEIGHT_RESPONSE_WITH_TAG : Contract.WEIGHT_RESPONSE);
                        if (response != null && response.success) {
                            // Schedule next weight read
                            mStatus.changeTo(512);
                            if (scanTag) {
                                onWeightReadWithTag(response);
                            } else {
                                onWeightRead(response);
                            }

                            // Do not initiate a request to soon, otherwise a response time-out will occur
                            mHandler.sendEmptyMessageDelayed(4, 200);
                        } else {
                            // A first read that fails while connecting (state 2) leaves the
                            // reader connected but not reading; any other state is kept.
                            mStatus.update(current -> current == 2 ? 256 : current);
                        }
                        break;
                    case 4: // read weight
                        response = sendMessage(scanTag ? "DIER" : "READ", null, scanTag ? Contract.WEIGHT_RESPONSE_WITH_TAG : Contract.WEIGHT_RESPONSE);
                        if (response == null) {
                            // Retry reading at a much slower pace
                            mHandler.sendEmptyMessageDelayed(4, 600);
                        } else if (response.success) {
                            // Schedule next weight read
                            if (mStatus.value() == 512) {
                                // Any status other than 512, such as 256 after a stop or 0 after a
                                // disconnect, ends the read loop here without a broadcast.
                                if (scanTag) {
                                    onWeightReadWithTag(response);
                                } else {
                                    onWeightRead(response);
                                }
                                // Do not initiate a request to soon, otherwise a response time-out will occur
                                mHandler.sendEmptyMessageDelayed(4, 200);
                            }
                        } else {
                            mStatus.changeTo(256);
                            mHandler.removeMessages(4);
                        }
                        break;
                    case 3: // stop reading
                        // Removing queued reads is enough to stop the loop, because no read can be
                        // running while this message runs on the same thread.
                        mHandler.removeMessages(4);
                        mStatus.changeTo(256);
                        break;
                    case 5: // set tare
                        response = sendMessage("TARE", null, Contract.OK_RESPONSE);
                        if (response != null) {
                            onTare(response);
                        }
                        break;
                    case 6: // battery status
                        // A reply outside the battery format is skipped until the 4-second limit;
                        // on timeout no broadcast is made.
                        response = sendMessage("ALIM", null, Contract.BATTERY_RESPONSE);
                        if (response != null) {
                            onBatteryStatus(response);
                        }
                        break;
                    case 1: // initialize
                        // Determine whether tare is locked on the device
                        response = sendMessage("TLCK", null, Contract.TARE_LOCKED_RESPONSE);
                        if (response != null) {
                            // "D" gives true and "E" gives false; with no reply in time, tare is
                            // allowed.
                            mTareUnlocked = Obj.equals(response.dataMatcher.group(1), "D");
                        } else {
                            mTareUnlocked = true;
                        }

                        if(!mDevice.hasCheckedForRFIDReader()) {
                            // Error replies are accepted here so that ERR04, which the input
                            // thread marks as failed, still comes back for the check below; with
                            // no reply nothing is stored.
                            response = sendMessage("DIER", null, Contract.CHECK_RFID_RESPONSE, true);
                            if(response != null) {
                                // ERR04 records that there is no RFID reader; a tag-style weight
                                // reply records that there is one.
                                mDevice.hasRFIDReader(!Obj.equals(response.dataMatcher.group(), "ERR04"));
                            }
                        }
                        break;
                    case 8: // clear
                        // CLEAR goes straight to the stream and no reply is awaited; any reply is
                        // thrown away when the next command clears the queue.
                        OutputStream outputStream = getSocket().getOutputStream();
                        writeMessage(outputStream, "CLEAR", data);
                        break;
                    default:
                        throw new IllegalStateException("Unknown command type: " + messageType);
                }
            } catch (IOException | InterruptedException e) {
                // Calls the outer disconnect, which cancels this thread and quits its looper;
                // after a cancel, exceptions from the closed socket are ignored.
                if (!mCanceled) {
                    Log.e("AllScalesScaleReader", "Could not send message", e);
                    disconnect();
                }
            }
        }

        private CommandResponse sendMessage(String msg, byte[] data, Pattern expectedResponsePattern) throws IOException, InterruptedException {
            return sendMessage(msg, data, expectedResponsePattern, false);
        }

        /**
         * Writes the command and polls for a reply in 800 ms steps until about 4 seconds have
         * passed, so a silent device gets the command about five times before null is returned. It
         * returns only a success reply that matches the pattern, or with acceptErrorPattern a
         * matching error reply; matching also sets the reply's matcher.
         */
        private CommandResponse sendMessage(String msg, byte[] data, Pattern expectedResponsePattern, boolean acceptErrorPattern) throws IOException, InterruptedException {
            OutputStream outputStream = getSocket().getOutputStream();

            // Soft maximum wait for response
            long softMaxTimeOut = SystemClock.elapsedRealtime() + 4000;

            // Clean-up the response queue before writing the command so we can guarantee
            // we do not get old responses
            if (!mResponseQueue.isEmpty()) {
                mResponseQueue.clear();
            }

            boolean writeMessage = true;
            // After a timed-out poll the command is written again. An error reply leaves the flag
            // as it was, so the command is normally written again too. After an unexpected success
            // reply the flag stays false while older replies are queued, so those are read first.
            while (softMaxTimeOut > SystemClock.elapsedRealtime()) {
                if (writeMessage) {
                    writeMessage(outputStream, msg, data);
                }

                CommandResponse response = waitForResponse(800, TimeUnit.MILLISECONDS);
                if (response == null) {
                    // Timed-out waiting for response, try to write to the device again
                    writeMessage = true;
                } else {
                    if (response.success) {
                        // Try to match the pattern
                        if (expectedResponsePattern == null || response.matches(expectedResponsePattern)) {
                            return response;
                        } else {
                            Log.w("AllScalesScaleReader", "Did not receive expected output.");
                            // There is no use in writing to the device now...
                            writeMessage = mResponseQueue.isEmpty();
                        }
                    } else {
                        if (acceptErrorPattern && response.matches(expectedResponsePattern)) {
                            return response;
                        }
                        Log.w("AllScalesScaleReader", "Received " + (response.data != null ? response.data : "error"));
                    }
                }
            }
            Log.w("AllScalesScaleReader", "Waiting for response took more than " + 4000 + "ms, aborting");
            return null;
        }

        /**
         * Converts to grams by unit: "   1.234" in kg gives 1234, 2.5 in lb gives round(1133.98) =
         * 1134, and " g" values are only rounded; any other unit drops the reading. ST in group 1
         * marks it stable and NT in group 2 marks tare as active.
         */
        private void onWeightRead(CommandResponse response) {
            double weightValue;
            try {
                weightValue = Double.parseDouble(response.dataMatcher.group(3));
            } catch (NumberFormatException e) {
                Log.e("AllScalesScaleReader", "Could not parse weight", e);
                return;
            }

            long weightGrams;
            String unit = response.dataMatcher.group(4);
            if (unit == null) {
                return;
            }

            if (unit.equalsIgnoreCase("lb")) {
                weightGrams = Math.round(weightValue * 453.59237);
            } else if (unit.equalsIgnoreCase(" g")) {
                weightGrams = Math.round(weightValue);
            } else if (unit.equalsIgnoreCase("kg")) {
                weightGrams = Math.round(weightValue * 1000);
            } else {
                return;
            }

            onWeightRead((int) weightGrams, "ST".equals(response.dataMatcher.group(1)), "NT".equals(response.dataMatcher.group(2)), false, null);
        }

        /**
         * The tag reply carries no unit, so the value is taken as kilograms: " 12.34" gives 12340
         * g. Tare state is unknown here and passed as null, so no tare extra is added.
         */
        private void onWeightReadWithTag(CommandResponse response) {
            long weightGrams;
            try {
                weightGrams = Math.round(Double.parseDouble(response.dataMatcher.group(2)) * 1000.0d);
            } catch (NumberFormatException e) {
                Log.e("AllScalesScaleReader", "Could not parse weight", e);
                return;
            }

            String tagID = Str.emptyAsNull(response.dataMatcher.group(3));

            if (tagID != null) {
                // Leading zeros are stripped, so a tag of 22 zeros followed by A1B2 becomes A1B2.
                tagID = tagID.replaceFirst("^0+", "");
            }

            onWeightRead((int) weightGrams, response.dataMatcher.group(1).equals("ST"), null, true, tagID);
        }

        /**
         * Readings within 1000 ms of the last broadcast are dropped, not delayed, so with reads
         * about every 200 ms most readings never leave this thread. The TAG extra is added for
         * every tag-mode reading, even when tagId is null.
         */
        private void onWeightRead(int weight, boolean isStable, Boolean isTareActive, boolean expectTag, String tagId) {
            // Wait at least 1 second before really broadcasting the new weight, less updates
            if (SystemClock.elapsedRealtime() - mLastWeightTimestamp > 1000) {
                Intent intent = new Intent("nl.leeo.scale.reader.action.WEIGHT_READ")
                        .putExtra("nl.leeo.scale.reader.extra.WEIGHT", weight)
                        .putExtra("nl.leeo.scale.reader.extra.IS_STABLE", isStable);
                if (isTareActive != null) {
                    intent.putExtra("nl.leeo.scale.reader.extra.TARE_ACTIVE", isTareActive);
                }
                if (expectTag) {
                    intent.putExtra("nl.leeo.scale.reader.extra.TAG", tagId);
                }
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                // Remember this time
                mLastWeightTimestamp = SystemClock.elapsedRealtime();
            }
        }

        /**
         * Runs only for OK replies, so the SUCCESS extra is true whenever it is sent.
         */
        private void onTare(CommandResponse response) {
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("nl.leeo.scale.reader.action.SET_TARE_COMPLETE")
                    .putExtra("nl.leeo.scale.reader.extra.SUCCESS", response.success));
        }

        /**
         * BT: 4 gives 50 and BT: 9 gives 100, and PW: 1 marks charging. batteryStatus starts null,
         * so this reader's first reading always counts as a change and is broadcast.
         */
        private void onBatteryStatus(CommandResponse response) {
            // Convert the value between 0 and 9 to an integer percentage 10 ... 100.
            int percentage = (Integer.parseInt(response.dataMatcher.group(2)) + 1) * 10;
            if (percentage >= 0 && percentage <= 100) {
                boolean isCharging = "1".equals(response.dataMatcher.group(1));
                BatteryStatus newBatteryStatus = new BatteryStatus((byte) percentage, isCharging);
                boolean changed = !Objects.equals(batteryStatus, newBatteryStatus);
                batteryStatus = newBatteryStatus;

                if (changed) {
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("nl.leeo.scale.reader.action.BATTERY_CHANGED")
                            .putExtra("nl.leeo.scale.reader.extra.BATTERY_PERCENTAGE", percentage)
                            .putExtra("nl.leeo.scale.reader.extra.IS_CHARGING", isCharging));
                }
            }
        }
    };
    //x endregion

    //x region OutputHandler
    private static class OutputHandler extends Handler {
        final OutputThread mThread;

        OutputHandler(OutputThread thread) {
            mThread = thread;
        }

        /**
         * Passes the message code and its obj, cast to a byte array, to the output thread; every
         * caller in this class posts a null obj.
         */
        public void handleMessage(Message msg) {
            mThread.sendCommand(msg.what, (byte[]) msg.obj);
        }
    };
    //x endregion

    //x region CommandResponse
    private static class CommandResponse {
        final boolean success;
        final String data;
        /**
         * Set on every matches call, so after sendMessage returns it holds the matcher of the
         * pattern that accepted the reply, and the handlers read groups from it.
         */
        Matcher dataMatcher;

        CommandResponse(boolean success, String data) {
            this.success = success;
            this.data = data;
        }

        boolean matches(Pattern pattern) {
            this.dataMatcher = pattern.matcher(data);
            return this.dataMatcher.matches();
        }
    };
    //x endregion
}
