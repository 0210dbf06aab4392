/*
 * Drives a Bluetooth scale that speaks a line-based text protocol over a serial socket.
 * startConnect opens the socket in a background task and then starts two threads that share it. An
 * InputThread reads CR-terminated lines, and an OutputThread runs a Looper that carries out
 * commands one at a time. Public commands post Handler messages to the OutputThread, which writes
 * each frame and waits for its reply on a bounded queue that the InputThread fills with every line
 * that is not a weight reading. Weight lines are checksum-verified and broadcast locally, and
 * command outcomes come back as broadcasts or as status changes (2 after connecting, 256 or 512
 * once the scale answers), with disconnect called on each failure path.
 */
package eu.renrinex.android.scale;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.peripheral.BatteryStatus;
import eu.renrinex.android.scale.configuration.BluetoothScaleConfiguration;
import eu.renrinex.android.scale.configuration.ScaleConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.AbstractQueue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.elvevex.android.shared.util.Flags;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public class LeeOScaleReader extends BluetoothScaleReader {
    /**
     * Matches names such as "HC-7" or "HC-123": the prefix followed by one or more digits and
     * nothing else.
     */
    private static final Pattern DEVICE_NAME = Pattern.compile("^HC-[0-9]+$");
    /**
     * Guards the socket and thread fields so that startConnect and disconnect replace or clear
     * them as one set.
     */
    private final Object mThreadLock = new Object();
    private final Context mContext;
    private BluetoothSocket mSocket;
    private InputThread mInputThread;
    private OutputThread mOutputThread;
    /**
     * Held in the scale's own units and null until the scale has answered; filled during
     * configuration and after a successful set command.
     */
    private Integer mNoMotionRange;
    private Integer mNoMotionPeriod;
    /**
     * Factor between caller values and scale values: outgoing range and gain values are divided by
     * it, and the cached no-motion range is multiplied by it on the way out.
     */
    private int DECAGRAM_GRAM_CONVERSION = 10;

    /**
     * Status changes are announced through the local broadcast manager of the given context.
     */
    public LeeOScaleReader(Context context, BluetoothScaleConfiguration configuration) {
        super(
            configuration,
            new ThreadSafeStatus("LeeOScaleReader", LocalBroadcastManager.getInstance(context))
        );

        mContext = context.getApplicationContext();
    }

    /**
     * A null or empty device name returns false before the pattern is tried.
     */
    public static boolean isLeeOScale(BluetoothDevice device) {
        final String deviceName = device.getName();
        return !Str.isEmpty(deviceName) && DEVICE_NAME.matcher(deviceName).matches();
    }

    @Override
    public CharSequence getName(Context context) {
        return context.getText(R.string.leeo_scale_reader_alias);
    }

    @Override
    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.leeo_scale);
    }

    @Override
    public void startConnect(final boolean startReading) throws IOException {
        // Only starts from state 0, so a connect that is in progress or already established is
        // left alone.
        if (getState() != 0) {
            return;
        }

        final Context context = mContext;

        // Socket and threads are built before taking the lock; the output thread owns the response
        // queue, and the input thread gets a reference so both sides use the same one.
        final BluetoothSocket socket = createSocket();
        final OutputThread outputThread = new OutputThread(context, socket, status());
        final InputThread inputThread = new InputThread(context, socket, outputThread.responseQueue());

        synchronized (mThreadLock) {
            // An older connection still held in the fields is torn down first; disconnect takes
            // the same lock again, which Java's reentrant monitors allow.
            if (mSocket != null) {
                disconnect();
            }

            mSocket = socket;
            mInputThread = inputThread;
            mOutputThread = outputThread;
        }

        final AsyncTask<Void, Void, Void> connectTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... args) {
                try {
                    // connect blocks until the link is up or fails, which is why it runs in
                    // doInBackground and not on the caller's thread.
                    socket.connect();
                    // Status 2 marks an open socket whose initial commands are not yet confirmed.
                    status().changeTo(2);

                    inputThread.start();
                    outputThread.start();

                    // Blocks until the output thread has prepared its Looper and created its
                    // Handler; posting before that would reach a null handler.
                    final Handler handler = outputThread.waitForHandler();
                    // Both messages go to the same Looper, so configuration always finishes before
                    // the start or stop command runs.
                    handler.sendMessage(handler.obtainMessage(Contract.MESSAGE_CONFIGURE));
                    handler.sendMessage(handler.obtainMessage(
                        startReading ? Contract.MESSAGE_START_READING : Contract.MESSAGE_STOP_READING
                    ));

                    // Fixed window for the scale to answer; a confirmed start or stop command
                    // moves the status to 512 or 256 during this time.
                    Thread.sleep(10000);

                    // Still only connected: the scale never confirmed the initial commands
                    final int statusValue = status().value();
                    if (statusValue == 2) {
                        Log.e("LeeOScaleReader", "Initialization failed!");

                        // Goes through the handler, so the disconnect frame is written after any
                        // command still queued ahead of it.
                        handler.sendMessage(handler.obtainMessage(Contract.MESSAGE_DISCONNECT));
                        Thread.sleep(1000); // Give disconnect command time to work
                        // Reset before disconnect, which sets it again only when it still finds a
                        // socket.
                        status().changeTo(0);
                        LeeOScaleReader.this.disconnect();
                    }
                } catch (IOException e) {
                    Log.e("LeeOScaleReader", "Could not connect to socket.", e);
                    // Returning to 0 on each failure path lets a later startConnect call pass its
                    // state check.
                    status().changeTo(0);
                    LeeOScaleReader.this.disconnect();
                } catch (InterruptedException e) {
                    Log.e("LeeOScaleReader", "Initialization was interrupted.", e);
                    status().changeTo(0);
                    LeeOScaleReader.this.disconnect();
                }

                return null;
            }
        };

        // Set on the calling thread before the task is queued; the task later moves it to 2 on
        // success or back to 0 on failure.
        status().changeTo(1);
        connectTask.execute();
    }

    @Override
    public void disconnect() {
        final InputThread inputThread;
        final OutputThread outputThread;
        final BluetoothSocket socket;

        // Fields are taken and cleared under the lock, so a concurrent second call finds nulls and
        // does nothing; the slower teardown below runs outside the lock.
        synchronized (mThreadLock) {
            inputThread = mInputThread;
            outputThread = mOutputThread;
            socket = mSocket;

            mInputThread = null;
            mOutputThread = null;
            mSocket = null;
        }

        if (inputThread != null) {
            // Only sets a flag; the input thread stays blocked in read until the socket is closed
            // below, and the IOException it then gets is not logged because the flag is set.
            inputThread.cancel();
        }

        if (outputThread != null) {
            // Quits the output Looper, which drops any commands still queued.
            outputThread.cancel();
        }

        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e("LeeOScaleReader", "Could not close socket");
            }

            // Only reset when there was a socket to close, so calling disconnect with nothing
            // connected leaves the status as it is.
            status().changeTo(0);
        }
    }

    @Override
    public boolean supportsGroupWeighing() {
        return true;
    }

    @Override
    public boolean enableGroupWeighingByDefault() {
        return false;
    }

    @Override
    public boolean startReading() {
        return sendCommand(Contract.MESSAGE_START_READING, null);
    }

    @Override
    public boolean stopReading() {
        return sendCommand(Contract.MESSAGE_STOP_READING, null);
    }

    @Override
    public boolean setTare() {
        return sendCommand(Contract.MESSAGE_SET_TARE, null);
    }

    @Override
    public boolean canTare() {
        return true;
    }

    @Override
    public boolean calibrateZero() {
        return sendCommand(Contract.MESSAGE_CALIBRATE_ZERO, null);
    }

    @Override
    public boolean calibrateGain(int weight) {
        // Integer division before sending: 5000 is sent as "500", and 5005 is also sent as "500".
        return sendCommand(Contract.MESSAGE_CALIBRATE_GAIN, weight / DECAGRAM_GRAM_CONVERSION);
    }

    @Override
    public boolean canCalibrate() {
        return true;
    }

    @Override
    public Integer getNoMotionRange() {
        // Converts the cached scale value back, so a cached 50 returns 500; null stays null.
        return mNoMotionRange == null ? null : mNoMotionRange * DECAGRAM_GRAM_CONVERSION;
    }

    @Override
    public boolean setNoMotionRange(int range) {
        return sendCommand(Contract.MESSAGE_SET_NO_MOTION_RANGE, range / DECAGRAM_GRAM_CONVERSION);
    }

    @Override
    public boolean canSetNoMotionRange() {
        return true;
    }

    @Override
    public Integer getNoMotionPeriod() {
        // Returned as cached, without the unit conversion applied to the range.
        return mNoMotionPeriod;
    }

    @Override
    public boolean setNoMotionPeriod(int period) {
        // Passed through unchanged, unlike the range, which is divided first.
        return sendCommand(Contract.MESSAGE_SET_NO_MOTION_PERIOD, period);
    }

    @Override
    public boolean canSetNoMotionPeriod() {
        return true;
    }

    @Override
    public String getType() {
        return "LeeOScaleReader";
    }

    @Override
    public String getIdentificationCode() {
        return null;
    }

    @Override
    public BatteryStatus getBatteryStatus() {
        return null;
    }

    @Override
    public String getPin() {
        return "1234";
    }

    @Override
    public boolean hasRFIDReader() {
        return false;
    }

    @Override
    public boolean clearTag() {
        return false;
    }

    /**
     * Returns true once the message is queued, not when the scale answers; the real outcome
     * arrives later as a broadcast or a status change.
     */
    private boolean sendCommand(int messageType, Integer value) {
        final OutputThread outputThread = mOutputThread;
        final int statusValue = status().value();

        // Commands are only accepted once the scale has reached an initialized state (bits above the low byte)
        if (!Flags.any(statusValue, -256)) {
            return false;
        }

        final Handler handler = outputThread.handler();
        // The integer travels in message.obj as its decimal ASCII bytes, so 500 becomes the bytes
        // of "500"; a null value sends no argument.
        handler.sendMessage(handler.obtainMessage(messageType, value == null ? null : value.toString().getBytes()));

        return true;
    }

    /**
     * Base for both worker threads, holding the shared socket and the framing helpers for each
     * direction.
     */
    private abstract static class DataThread extends Thread {
        private final BluetoothSocket mSocket;

        public DataThread(BluetoothSocket socket) {
            mSocket = socket;
        }

        public BluetoothSocket getSocket() {
            return mSocket;
        }

        /**
         * Reads one byte at a time up to a carriage return. Returns -1 when the line fills the
         * buffer, and 0 for an empty line; callers ignore anything not above 0. End of stream
         * throws an IOException.
         */
        protected int readResponse(InputStream inputStream, byte[] buffer) throws IOException {
            int data = 0;
            int counter = 0;

            // The carriage return is stored in the buffer too, so "OK\r" reaches a count of 3 and
            // the method returns 2.
            while (data != '\r') {
                data = inputStream.read();
                if (data == -1) {
                    throw new IOException("End of stream");
                }
                buffer[counter++] = (byte) data;

                // A line of 64 bytes without a carriage return gives -1, and the rest of that line
                // is read as the next line.
                if (counter == buffer.length) {
                    return -1;
                }
            }

            // Return read so far without the trailing carriage return
            return counter - 1;
        }

        /**
         * Builds the command, then a single space and the value when one is given, then CR LF;
         * "NR" with "50" gives "NR 50\r\n".
         */
        protected byte[] createMessage(String command, byte[] value) {
            final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            for (byte b : command.getBytes()) {
                outputStream.write(b);
            }

            if (value != null) {
                outputStream.write(' ');

                for (byte b : value) {
                    outputStream.write(b);
                }
            }

            for (byte b : Contract.FRAME_END) {
                outputStream.write(b);
            }

            return outputStream.toByteArray();
        }
    }

    /**
     * Reads lines from the socket until canceled, turning weight lines into broadcasts and passing
     * every other line into the shared response queue.
     */
    private class InputThread extends DataThread {
        private final Context mContext;
        private final AbstractQueue mResponseQueue;
        /**
         * Time of the last weight broadcast; starting at 0 lets the first valid reading through at
         * once.
         */
        private long mLastWeightTimestamp = 0;
        private boolean mCanceled = false;

        InputThread(Context context, BluetoothSocket socket, AbstractQueue<String> queue) {
            super(socket);

            mContext = context.getApplicationContext();
            mResponseQueue = queue;
        }

        @Override
        public void run() {
            // 64 bytes holds a 17-character weight line plus its carriage return; longer lines are
            // split.
            final byte[] buffer = new byte[64];
            final BluetoothSocket socket = getSocket();

            try {
                final InputStream inputStream = socket.getInputStream();

                while (!mCanceled) {
                    final int num = readResponse(inputStream, buffer);

                    // Skips empty lines and the -1 returned for a full buffer.
                    if (num > 0) {
                        final String message = new String(buffer, 0, num);

                        // Weight lines are 17 characters: "W", a signed 5-character value, a
                        // second signed 5-character value, then 4 hex characters.
                        if (Contract.WEIGHT_PATTERN.matcher(message).matches()) {
                            onWeightRead(message);
                        } else {
                            onCommandResponse(message);
                        }
                    }
                }
            } catch (IOException e) {
                // After cancel, this exception comes from closing the socket and is ignored;
                // otherwise the reader tears the connection down itself.
                if (!mCanceled) {
                    Log.e("LeeOScaleReader", "Socket communication failed!", e);
                    disconnect();
                }
            }
        }

        public void cancel() {
            mCanceled = true;
        }

        private void onWeightRead(String message) {
            // The last two hex characters are the checksum over the first 15 characters.
            final int expectedChecksum = Integer.parseInt(message.substring(15, 17), 16);
            int checksum = 0;

            for (byte b : message.substring(0, 15).getBytes()) {
                checksum += b;
            }

            // Two's complement of the low byte of the sum: a sum of 0x3A5 has low byte 0xA5,
            // giving 0x100 - 0xA5 = 0x5B. A line that does not match is dropped without a
            // broadcast.
            checksum = (~checksum + 1) & 0xFF;
            if (checksum != expectedChecksum) {
                Log.w("LeeOScaleReader", "Checksum does not match (expected: " + checksum + "; received: " + expectedChecksum + ")");
                return;
            }

            // The value is multiplied before rounding, so "+012.3" parses to 12.3 and becomes 123.
            final int weight = (int) Math.round(Double.parseDouble(message.substring(1, 7)) * 10);
            // The 15th character is a hex status digit whose bits are tested against the stable,
            // zero-set and tare flags below.
            final int status = Integer.parseInt(message.substring(14, 15), 16);

            // Broadcasts at most one reading per second and drops the others rather than queueing
            // them: a reading 1400 ms after the last broadcast is sent, and one after 900 ms is
            // not.
            if (System.currentTimeMillis() - mLastWeightTimestamp > 1000) {
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                    new Intent("nl.leeo.scale.reader.action.WEIGHT_READ")
                        .putExtra("nl.leeo.scale.reader.extra.WEIGHT", weight)
                        .putExtra("nl.leeo.scale.reader.extra.IS_STABLE", Flags.match(status, Contract.WEIGHT_STATUS_IS_STABLE))
                        .putExtra("nl.leeo.scale.reader.extra.SET_ZERO_PERFORMED", Flags.match(status, Contract.WEIGHT_STATUS_SET_ZERO_PERFORMED))
                        .putExtra("nl.leeo.scale.reader.extra.TARE_ACTIVE", Flags.match(status, Contract.WEIGHT_STATUS_TARE_ACTIVE))
                );

                mLastWeightTimestamp = System.currentTimeMillis();
            }
        }

        private void onCommandResponse(String message) {
            try {
                // add on a full ArrayBlockingQueue throws IllegalStateException instead of
                // blocking, so the reader never stalls; that reply is lost and logged.
                mResponseQueue.add(message);
            } catch (IllegalStateException e) {
                Log.e("LeeOScaleReader", "Command response could not be added to queue", e);
            }
        }
    }

    /**
     * Runs a Looper so that posted commands execute one at a time, each writing to the socket and
     * blocking until its reply arrives or its time runs out.
     */
    private class OutputThread extends DataThread {
        private final Context mContext;
        private final ThreadSafeStatus mStatus;
        /**
         * Released once the Handler exists; waitForHandler blocks on it.
         */
        private final CountDownLatch mLatch = new CountDownLatch(1);
        /**
         * Holds at most 16 replies, filled by the input thread and drained by waitForResponse.
         */
        private final ArrayBlockingQueue mResponseQueue = new ArrayBlockingQueue<String>(16);
        private boolean mCanceled;
        private Looper mLooper;
        private Handler mHandler;

        OutputThread(Context context, BluetoothSocket socket, ThreadSafeStatus status) {
            super(socket);

            mContext = context.getApplicationContext();
            mStatus = status;
        }

        Handler waitForHandler() throws InterruptedException {
            mLatch.await();

            return mHandler;
        }

        /**
         * Returns null until run has created the Handler; unlike waitForHandler, it does not
         * block.
         */
        public Handler handler() {
            return mHandler;
        }

        AbstractQueue<String> responseQueue() {
            return mResponseQueue;
        }

        private String waitForResponse(int timeout, TimeUnit unit) throws InterruptedException {
            return (String) mResponseQueue.poll(timeout, unit);
        }

        @Override
        public void run() {
            Looper.prepare();

            mLooper = Looper.myLooper();
            mHandler = new OutputHandler(this);
            // Counted down before the cancel check, so waitForHandler returns even for a thread
            // that is canceled before it loops.
            mLatch.countDown();

            // If cancel came first, the thread ends here without looping.
            if (!mCanceled) {
                Looper.loop();
            }
        }

        public void cancel() {
            mCanceled = true;

            final Looper looper = mLooper;
            // A null Looper means run has not prepared one yet; in that case only the flag stops
            // the thread at the check in run.
            if (looper != null) {
                looper.quit();
            }
        }

        /**
         * Runs on the Looper thread for each posted message; each multi-step operation sends its
         * result broadcast whether or not the steps succeeded, and an IOException or
         * InterruptedException outside cancellation disconnects.
         */
        private void sendCommand(int messageType, byte[] value) {
            try {
                switch (messageType) {
                    case Contract.MESSAGE_CONFIGURE:
                        // The results of these two writes are not checked, so configuration goes
                        // on even if one times out.
                        sendMessage(Contract.COMMAND_UPDATE_RATE, "2".getBytes(), Contract.SUCCESS_PATTERN);
                        sendMessage(Contract.COMMAND_SENSITIVITY, "1".getBytes(), Contract.SUCCESS_PATTERN);
                        // A reply of "R+00050" yields the group "00050", which parses to 50 and is
                        // cached.
                        final String noMotionRange = sendMessage(Contract.COMMAND_GET_NO_MOTION_RANGE, null, Contract.NO_MOTION_RANGE_PATTERN);
                        if (noMotionRange != null) {
                            try {
                                mNoMotionRange = Integer.parseInt(noMotionRange);
                            } catch (Exception e) {
                                Log.e("LeeOScaleReader", "Could not parse no motion range", e);
                            }
                        }
                        final String noMotionPeriod = sendMessage(Contract.COMMAND_GET_NO_MOTION_PERIOD, null, Contract.NO_MOTION_PERIOD_PATTERN);
                        if (noMotionPeriod != null) {
                            try {
                                mNoMotionPeriod = Integer.parseInt(noMotionPeriod);
                            } catch (Exception e) {
                                Log.e("LeeOScaleReader", "Could not parse no motion period", e);
                            }
                        }

                        break;

                    case Contract.MESSAGE_START_READING:
                        // Status changes only when the expected "U+" reply arrives; a timeout
                        // leaves it at 2 after connecting, which leads to the initialization
                        // failure path in startConnect.
                        if (sendMessage(Contract.COMMAND_START_CONTINUOUS_UPDATE, null, Contract.UPDATE_RATE_PATTERN) != null) {
                            mStatus.changeTo(512);
                        }

                        break;

                    case Contract.MESSAGE_STOP_READING:
                        // Stopping is confirmed by a "D:" reply with four digits, after which the
                        // status becomes 256.
                        if (sendMessage(Contract.COMMAND_GET_SERIAL_NUMBER, null, Contract.ID_PATTERN) != null) {
                            mStatus.changeTo(256);
                        }

                        break;

                    case Contract.MESSAGE_SET_TARE:
                        final boolean setTareSuccess = sendMessage(Contract.COMMAND_SET_TARE, null, Contract.SUCCESS_PATTERN) != null;

                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                            new Intent("nl.leeo.scale.reader.action.SET_TARE_COMPLETE")
                                .putExtra("nl.leeo.scale.reader.extra.SUCCESS", setTareSuccess)
                        );

                        break;

                    case Contract.MESSAGE_CALIBRATE_ZERO:
                        // The first request returns a token of "E+" and five digits; it is sent
                        // back to unlock before the zero command, and each step runs only if the
                        // one before it succeeded.
                        final String zeroToken = sendMessage(Contract.COMMAND_L_T_CALIBRATION_ENTER_TAC, null, Contract.TAC_PATTERN);
                        boolean calibrateZeroSuccess = zeroToken != null;

                        if (calibrateZeroSuccess) {
                            calibrateZeroSuccess = sendMessage(Contract.COMMAND_L_T_CALIBRATION_ENTER_TAC, zeroToken.getBytes(), Contract.SUCCESS_PATTERN) != null;
                        }

                        if (calibrateZeroSuccess) {
                            calibrateZeroSuccess = sendMessage(Contract.COMMAND_L_T_CALIBRATION_SET_ZERO, null, Contract.SUCCESS_PATTERN) != null;
                        }

                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                            new Intent("nl.leeo.scale.reader.action.CALIBRATE_ZERO_COMPLETE")
                                .putExtra("nl.leeo.scale.reader.extra.SUCCESS", calibrateZeroSuccess)
                        );

                        break;

                    case Contract.MESSAGE_CALIBRATE_GAIN:
                        // The same token is sent again before each later command, and the gain
                        // step gets 15 seconds instead of 1.
                        final String gainToken = sendMessage(Contract.COMMAND_L_T_CALIBRATION_ENTER_TAC, null, Contract.TAC_PATTERN);
                        boolean calibrateGainSuccess = gainToken != null;

                        if (calibrateGainSuccess) {
                            calibrateGainSuccess = sendMessage(Contract.COMMAND_L_T_CALIBRATION_ENTER_TAC, gainToken.getBytes(), Contract.SUCCESS_PATTERN) != null;
                        }

                        if (calibrateGainSuccess) {
                            calibrateGainSuccess = sendMessage(Contract.COMMAND_L_T_CALIBRATION_SET_GAIN, value, Contract.SUCCESS_PATTERN, 15000) != null;
                        }

                        if (calibrateGainSuccess) {
                            calibrateGainSuccess = sendMessage(Contract.COMMAND_L_T_CALIBRATION_ENTER_TAC, gainToken.getBytes(), Contract.SUCCESS_PATTERN) != null;
                        }

                        if (calibrateGainSuccess) {
                            calibrateGainSuccess = sendMessage(Contract.COMMAND_MDVL_TYPE, "0".getBytes(), Contract.SUCCESS_PATTERN) != null;
                        }

                        if (calibrateGainSuccess) {
                            calibrateGainSuccess = sendMessage(Contract.COMMAND_L_T_CALIBRATION_ENTER_TAC, gainToken.getBytes(), Contract.SUCCESS_PATTERN) != null;
                        }

                        if (calibrateGainSuccess) {
                            calibrateGainSuccess = sendMessage(Contract.COMMAND_L_T_CALIBRATION_ENABLE, value, Contract.SUCCESS_PATTERN) != null;
                        }

                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                            new Intent("nl.leeo.scale.reader.action.CALIBRATE_GAIN_COMPLETE")
                                .putExtra("nl.leeo.scale.reader.extra.SUCCESS", calibrateGainSuccess)
                        );

                        break;

                    case Contract.MESSAGE_SET_NO_MOTION_RANGE:
                        // The && short-circuits, so the write command is sent only after the set
                        // command succeeded.
                        final boolean setNoMotionRangeSuccess = sendMessage(Contract.COMMAND_SET_NO_MOTION_RANGE, value, Contract.SUCCESS_PATTERN) != null
                            && sendMessage(Contract.COMMAND_WRITE_VARIABLES, null, Contract.SUCCESS_PATTERN) != null;

                        if (setNoMotionRangeSuccess) {
                            try {
                                // The cache takes the value that was sent, so the bytes "50"
                                // become 50 in the scale's units.
                                mNoMotionRange = Integer.parseInt(new String(value));
                            } catch (Exception e) {
                                Log.e("LeeOScaleReader", "Could not parse no motion range", e);
                            }
                        }

                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                            new Intent("nl.leeo.scale.reader.action.NO_MOTION_RANGE_COMPLETE")
                                .putExtra("nl.leeo.scale.reader.extra.SUCCESS", setNoMotionRangeSuccess)
                        );
                        break;

                    case Contract.MESSAGE_SET_NO_MOTION_PERIOD:
                        final boolean setNoMotionPeriodSuccess = sendMessage(Contract.COMMAND_SET_NO_MOTION_PERIOD, value, Contract.SUCCESS_PATTERN) != null
                            && sendMessage(Contract.COMMAND_WRITE_VARIABLES, null, Contract.SUCCESS_PATTERN) != null;

                        if (setNoMotionPeriodSuccess) {
                            try {
                                mNoMotionPeriod = Integer.parseInt(new String(value));
                            } catch (Exception e) {
                                Log.e("LeeOScaleReader", "Could not parse no motion period", e);
                            }
                        }

                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                            new Intent("nl.leeo.scale.reader.action.NO_MOTION_PERIOD_COMPLETE")
                                .putExtra("nl.leeo.scale.reader.extra.SUCCESS", setNoMotionPeriodSuccess)
                        );

                        break;

                    case Contract.MESSAGE_DISCONNECT:
                        // The reply is not checked; startConnect waits and disconnects regardless.
                        sendMessage(Contract.COMMAND_DISCONNECT, value, Contract.SUCCESS_PATTERN);
                        break;

                    default:
                        // Not caught by the handler below, so an unknown message type escapes
                        // handleMessage on the Looper thread.
                        throw new IllegalStateException("Unknown command type: " + messageType);
                }
            } catch (IOException | InterruptedException e) {
                if (!mCanceled) {
                    Log.e("LeeOScaleReader", "Could not send message", e);
                    disconnect();
                }
            }
        }

        private String sendMessage(String command, byte[] value, Pattern responsePattern) throws IOException, InterruptedException {
            return sendMessage(command, value, responsePattern, 1000);
        }

        /**
         * The timeout counts from just before the write, and the queue is polled in 250 ms slices,
         * so a reply can be picked up up to about 250 ms after the deadline check.
         */
        private String sendMessage(String command, byte[] value, Pattern responsePattern, int timeout) throws IOException, InterruptedException {
            final BluetoothSocket socket = getSocket();
            final OutputStream outputStream = socket.getOutputStream();

            final long ts = System.currentTimeMillis();

            outputStream.write(createMessage(command, value));

            while (ts + timeout > System.currentTimeMillis()) {
                final String result = waitForResponse(250, TimeUnit.MILLISECONDS);

                // No response yet, keep waiting until the timeout expires
                if (result == null) continue;

                // "ERR" ends the wait at once with null instead of waiting out the timeout.
                if (Obj.equals(result, "ERR")) {
                    Log.w("LeeOScaleReader", "Received error");
                    return null;
                }

                final Matcher matcher = responsePattern.matcher(result);
                // Unmatched replies are discarded, which also drains leftovers from an earlier
                // command that timed out.
                if (!matcher.matches()) {
                    Log.w("LeeOScaleReader", "Did not receive expected output, retrying");
                    continue;
                }

                // A pattern with exactly one group returns that group, such as "12345" from
                // "E+12345"; SUCCESS_PATTERN has none, so "OK" itself is returned and callers only
                // test for non-null.
                return (matcher.groupCount() != 1) ? result : matcher.group(1);
            }

            Log.w("LeeOScaleReader", "Waiting for response took more than " + timeout + "ms, aborting");

            return null;
        }
    }

    /**
     * Static, so it holds only the output thread; it unpacks the byte[] value from obj and runs
     * the command on the Looper thread.
     */
    private static class OutputHandler extends Handler {
        final OutputThread mThread;

        public OutputHandler(OutputThread thread) {
            mThread = thread;
        }

        @Override
        public void handleMessage(Message message) {
            final byte[] value = (byte[]) message.obj;
            mThread.sendCommand(message.what, value);
        }
    }

    private abstract static class Contract {
        static final byte[] FRAME_END = { '\r', '\n' };

        /**
         * Handler message codes; they only need to be distinct, and sendCommand's switch requires
         * them to be compile-time constants.
         */
        public static final int MESSAGE_CONFIGURE = 0;
        public static final int MESSAGE_START_READING = 1;
        public static final int MESSAGE_STOP_READING = 2;
        public static final int MESSAGE_SET_TARE = 9;
        public static final int MESSAGE_CALIBRATE_ZERO = 5;
        public static final int MESSAGE_CALIBRATE_GAIN = 6;
        public static final int MESSAGE_SET_NO_MOTION_RANGE = 7;
        public static final int MESSAGE_SET_NO_MOTION_PERIOD = 8;
        public static final int MESSAGE_DISCONNECT = 10;

        private static final String COMMAND_START_CONTINUOUS_UPDATE = "SW";
        private static final String COMMAND_GET_SERIAL_NUMBER = "ID";

        private static final Pattern WEIGHT_PATTERN = Pattern.compile("^W[-+][0-9\\.]{5}[-+][0-9\\.]{5}[0-F]{4}$");
        private static final int WEIGHT_STATUS_IS_STABLE = 1;
        private static final int WEIGHT_STATUS_SET_ZERO_PERFORMED = 2;
        private static final int WEIGHT_STATUS_TARE_ACTIVE = 4;

        private static final Pattern ID_PATTERN = Pattern.compile("^D:([0-9]{4})$");
        private static final Pattern TAC_PATTERN = Pattern.compile("^E\\+([0-9]{5})$");
        private static final Pattern UPDATE_RATE_PATTERN = Pattern.compile("^U\\+([0-9]{5})$");
        private static final Pattern NO_MOTION_RANGE_PATTERN = Pattern.compile("^R\\+([0-9]{5})$");
        private static final Pattern NO_MOTION_PERIOD_PATTERN = Pattern.compile("^T\\+([0-9]{5})$");
        private static final Pattern SUCCESS_PATTERN = Pattern.compile("^OK$");

        private static final String COMMAND_L_T_CALIBRATION_ENTER_TAC = "CE";
        private static final String COMMAND_L_T_CALIBRATION_SET_ZERO = "CZ";
        private static final String COMMAND_L_T_CALIBRATION_SET_GAIN = "CG";
        private static final String COMMAND_L_T_CALIBRATION_ENABLE = "CS";
        private static final String COMMAND_MDVL_TYPE = "DP";
        /**
         * The get and set forms share a string and differ only in whether a value follows it.
         */
        private static final String COMMAND_GET_NO_MOTION_RANGE = "NR";
        private static final String COMMAND_SET_NO_MOTION_RANGE = "NR";
        private static final String COMMAND_GET_NO_MOTION_PERIOD = "NT";
        private static final String COMMAND_SET_NO_MOTION_PERIOD = "NT";
        private static final String COMMAND_WRITE_VARIABLES = "WP";
        private static final String COMMAND_UPDATE_RATE = "UR";
        private static final String COMMAND_SENSITIVITY = "DX";
        private static final String COMMAND_SET_TARE = "ST";
        private static final String COMMAND_DISCONNECT = "SR";
    }

    /**
     * Builds readers for devices whose names match; create rejects a configuration for another
     * reader type or one that is not a BluetoothScaleConfiguration.
     */
    static class Factory implements Scale.BluetoothReaderFactory {

        @Override
        public int getConnectionType() {
            return 0;
        }

        @Override
        public String getType() {
            return "LeeOScaleReader";
        }

        @Override
        public boolean isScaleDevice(BluetoothDevice device) {
            return LeeOScaleReader.isLeeOScale(device);
        }

        @Override
        public LeeOScaleReader create(Context context, ScaleConfiguration configuration) {
            // The type is checked before the class, so a wrong reader type is reported even when
            // the configuration is not Bluetooth.
            if (!Obj.equals(configuration.getReaderType(), getType())) {
                throw new IllegalArgumentException("configuration readerType does not match (" + configuration.getReaderType() + ")");
            }

            if (!(configuration instanceof BluetoothScaleConfiguration)) {
                throw new IllegalArgumentException("configuration must be a BluetoothScaleConfiguration");
            }

            return new LeeOScaleReader(context, (BluetoothScaleConfiguration) configuration);
        }
    }
}
