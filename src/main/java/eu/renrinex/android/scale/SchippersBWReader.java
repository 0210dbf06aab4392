/*
 * Reads weights from a scale over a classic Bluetooth socket, using the same frame format, gram
 * conversion and local broadcast as the LE reader. startConnect opens the socket on a background
 * task and starts an InputThread. That thread splits the stream into CR LF frames and decides what
 * to do with each one from the shared status. In state 2 a frame completes initialisation by
 * moving to 256, and in state 512 the weight is forwarded. If no frame arrives within five seconds
 * of connecting, the reader disconnects. mThreadLock guards the current socket and thread, which
 * the caller, the connect task and the input thread can all replace or clear through disconnect.
 */
package eu.renrinex.android.scale;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.peripheral.BatteryStatus;
import eu.renrinex.android.scale.configuration.BluetoothScaleConfiguration;
import eu.renrinex.android.scale.configuration.ScaleConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public class SchippersBWReader extends BluetoothScaleReader {

    /**
     * The anchors sit inside the first and last alternatives, but matches() still requires the
     * whole name to match one alternative. Only the scale alternative has a capturing group.
     */
    private static final Pattern DEVICE_NAME = Pattern.compile("^ATL8|tscale-BW|scale([0-9]{5})|FBT[0-9]{2}|BTM[0-9]{4}C2P|B10[Il]$");
    /**
     * Guards mSocket and mInputThread together, so disconnect always takes a matching pair.
     */
    private final Object mThreadLock = new Object();
    private final Context mContext;
    private BluetoothSocket mSocket;
    private InputThread mInputThread;

    public SchippersBWReader(final Context context, BluetoothScaleConfiguration configuration) {
        super(configuration, new ThreadSafeStatus("SchippersBWReader", LocalBroadcastManager.getInstance(context)));
        // The application context is kept so the reader does not hold on to an Activity.
        mContext = context.getApplicationContext();
    }

    public static boolean isSchippersBWScale(BluetoothDevice bluetoothDevice) {
        String deviceName = bluetoothDevice.getName();

        return !Str.isEmpty(deviceName) && DEVICE_NAME.matcher(deviceName).matches();
    }

    @Override
    public CharSequence getName(Context context) {
        return context.getString(R.string.schippers_reader_alias);
    }

    @Override
    public boolean canCalibrate() {
        return false;
    }

    @Override
    public boolean calibrateGain(int newGain) {
        return false;
    }

    @Override
    public boolean calibrateZero() {
        return false;
    }

    @Override
    public boolean hasRFIDReader() {
        return false;
    }

    @Override
    public boolean canTare() {
        return false;
    }

    @Override
    public boolean setTare() {
        return false;
    }

    @Override
    public boolean canSetNoMotionPeriod() {
        return false;
    }

    @Override
    public boolean canSetNoMotionRange() {
        return false;
    }

    @Override
    public Integer getNoMotionPeriod() {
        return null;
    }

    @Override
    public Integer getNoMotionRange() {
        return null;
    }

    @Override
    public boolean setNoMotionPeriod(int period) {
        return false;
    }

    @Override
    public boolean setNoMotionRange(int range) {
        return false;
    }

    @Override
    public String getIdentificationCode() {
        String deviceName = getBluetoothDevice().getName();
        if (Str.isEmpty(deviceName)) {
            return null;
        }

        Matcher matcher = DEVICE_NAME.matcher(deviceName);

        // groupCount() is always 1 for this pattern, so the result is group 1. For example,
        // "scale12345" gives "12345", while "ATL8" matches with no capture and gives null.
        return matcher.matches() && matcher.groupCount() > 0
            ? matcher.group(1)
            : null;
    }

    @Override
    public BatteryStatus getBatteryStatus() {
        return null;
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
    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.schippers_scale);
    }

    @Override
    public void startConnect(boolean startReading) throws IOException {
        if (getState() != 0) {
            return;
        }

        final Context context = mContext;
        // createSocket may throw IOException here, before any state change, and the exception
        // reaches the caller.
        final BluetoothSocket socket = createSocket();
        final InputThread inputThread = new InputThread(context, socket);

        synchronized (mThreadLock) {
            if (mSocket != null) {
                // Java locks are reentrant, so disconnect can take mThreadLock again here. It
                // cancels the old thread, closes the old socket and sets state 0 before the new
                // pair is stored.
                disconnect();
            }
            mSocket = socket;
            mInputThread = inputThread;
        }

        AsyncTask<Void, Void, Void> connectTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // socket.connect() blocks, so it runs on the AsyncTask thread instead of the
                    // caller's thread.
                    socket.connect();
                    // State 2 is set before the input thread starts, so the first matching frame
                    // finds state 2 and moves it to 256.
                    status().changeTo(2);
                    inputThread.start();

                    Thread.sleep(5000);
                    // If the state is still 2 after five seconds, no valid frame arrived during
                    // that time, so the connection is dropped.
                    if (status().value() == 2) {
                        Log.w("SchippersBWReader", "Initialization did not complete, disconnecting");
                        status().changeTo(0);
                        disconnect();
                    }
                } catch (IOException e) {
                    Log.e("SchippersBWReader", "Could not connect to socket.", e);
                    status().changeTo(0);
                } catch (InterruptedException e) {
                    Log.e("SchippersBWReader", "Initialization was interrupted.", e);
                    status().changeTo(0);
                }

                return null;
            }
        };
        // State 1 is set before execute, so the background changes to 2 or 0 always come after it.
        status().changeTo(1);
        connectTask.execute();
    }

    @Override
    public void disconnect() {
        InputThread inputThread;
        BluetoothSocket socket;
        // Both fields are taken and cleared under the lock, and cancel and close run outside it. A
        // second disconnect call therefore finds nulls and does nothing.
        synchronized (mThreadLock) {
            inputThread = mInputThread;
            socket = mSocket;

            mInputThread = null;
            mSocket = null;
        }
        if (inputThread != null) {
            // cancel only sets a flag. Closing the socket makes the blocked read throw
            // IOException, and the flag then stops that exception from being logged as a failure.
            inputThread.cancel();
        }
        if (socket != null) {
            try {
                socket.close();

            } catch (IOException e) {
                Log.e("SchippersBWReader", "Could not close socket");
            }
            // State 0 is set only when a socket was present.
            status().changeTo(0);
        }
    }

    @Override
    public boolean startReading() {
        if (isConnected()) {
            // Only the state changes. The input thread keeps reading either way and forwards
            // weights only while the state is 512.
            status().changeTo(512);

            return true;
        }

        return false;
    }

    @Override
    public boolean stopReading() {
        if (isConnected()) {
            status().changeTo(256);

            return true;
        }

        return false;
    }

    @Override
    public boolean clearTag() {
        return false;
    }

    @Override
    public String getType() {
        return "SchippersBWReader";
    }

    @Override
    public String getPin() {
        return "0000";
    }

    static class Factory implements Scale.BluetoothReaderFactory {

        @Override
        public String getType() {
            return "SchippersBWReader";
        }

        @Override
        public int getConnectionType() {
            return 0;
        }

        @Override
        public boolean isScaleDevice(BluetoothDevice bluetoothDevice) {
            return SchippersBWReader.isSchippersBWScale(bluetoothDevice);
        }

        @Override
        public SchippersBWReader create(Context context, ScaleConfiguration configuration) {
            if (!Obj.equals(configuration.getReaderType(), "SchippersBWReader")) {
                throw new IllegalArgumentException("configuration readerType does not match (" + configuration.getReaderType() + ")");
            }
            if (!(configuration instanceof BluetoothScaleConfiguration)) {
                throw new IllegalArgumentException("configuration must be a BluetoothScaleConfiguration");
            }
            return new SchippersBWReader(context, (BluetoothScaleConfiguration) configuration);
        }
    }

    private class InputThread extends DataThread {
        private final Context mContext;
        /**
         * Each new connection gets a new thread, so the one-second limit starts again from 0.
         */
        private long mLastWeightTimestamp = 0;
        private boolean mCanceled = false;

        InputThread(Context context, BluetoothSocket socket) {
            super(socket);
            mContext = context.getApplicationContext();
        }

        @Override
        public void run() {
            // A frame may hold up to 127 bytes. Reaching 128 counts as overflow.
            byte[] buffer = new byte[128];
            int responseLength;
            BluetoothSocket socket = getSocket();
            try {
                InputStream inputStream = socket.getInputStream();

                while (!mCanceled) {
                    responseLength = readResponse(inputStream, buffer);
                    // Empty lines and overflowed frames are ignored. End of stream throws an
                    // IOException, which ends the loop.
                    if (responseLength <= 0) {
                        continue;
                    }
                    String response = new String(buffer, 0, responseLength);
                    Matcher weightResponse = Contract.WEIGHT_PATTERN.matcher(response);

                    if (weightResponse.matches()) {
                        // Matching frames in any state other than 2 or 512 are read and discarded.
                        switch (status().value()) {
                            case 2:
                                status().changeTo(256);
                                break;
                            case 512:
                                onWeightRead(
                                        weightResponse.group(1),
                                        weightResponse.group(2),
                                        weightResponse.group(3),
                                        weightResponse.group(4)
                                );
                                break;
                        }
                    }
                }
            } catch (IOException e) {
                // A cancelled thread ends quietly. Otherwise the failure tears down the connection
                // through disconnect, which also sets state 0.
                if (!mCanceled) {
                    Log.e("SchippersBWReader", "Socket communication failed!", e);
                    disconnect();
                }
            }
        }

        public void cancel() {
            mCanceled = true;
        }

        private void onWeightRead(String isStable, String tareActive, String value, String unit) {
            int weightInGrams = 0;

            try {
                float convert = Float.parseFloat(value.replace(" ", ""));
                if (unit.equalsIgnoreCase("lb")) {
                    weightInGrams = (int) Math.round(convert * 453.59237);
                } else if(unit.equalsIgnoreCase("kg")) {
                    weightInGrams = Math.round(convert * 1000);
                } else {
                    weightInGrams = Math.round(convert);
                }
            }
            catch (NumberFormatException e) {
                Log.e("SchippersBWReader", "Could not parse weight", e);
                return;
            }

            // Broadcast received weight from Scale to App at most once per second (1000 ms)
            if (SystemClock.elapsedRealtime() - mLastWeightTimestamp > 1000) {
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                        new Intent("nl.leeo.scale.reader.action.WEIGHT_READ")
                                .putExtra("nl.leeo.scale.reader.extra.WEIGHT", weightInGrams)
                                .putExtra("nl.leeo.scale.reader.extra.IS_STABLE", Obj.equals(isStable, "ST"))
                                .putExtra("nl.leeo.scale.reader.extra.TARE_ACTIVE", !Obj.equals(tareActive, "NT"))
                );
                mLastWeightTimestamp = SystemClock.elapsedRealtime();
            }
        }
    }

    /**
     * Holds the socket that one reading thread works on, and provides the CR LF frame splitter.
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
         * Reads bytes until CR LF and returns the frame length without the terminator. A partial
         * match such as a lone CR is copied back into the buffer, so only the exact two-byte
         * sequence ends a frame. Overflow returns -1; end of stream throws an IOException.
         */
        protected int readResponse(InputStream inputStream, byte[] buffer) throws IOException {
            int value;
            int len = 0;
            int crLfIndex = 0;

            // For example, "A\rB\r\n": A is stored, the first CR is held back, B copies that CR
            // into the buffer and is stored, then CR LF returns 3 for "A\rB".
            while ((value = inputStream.read()) != -1) {
                if (value == Contract.CRLF[crLfIndex]) {
                    crLfIndex += 1;
                    if (crLfIndex < Contract.CRLF.length) {
                        continue;
                    }

                    // Found CR LF
                    return len;
                } else if (crLfIndex > 0) {
                    // We read a subset of CRLF, then the value is not CRLF. we must add the skipped CRLF bytes to the byte buffer
                    for (int ix = 0; ix < crLfIndex; ix++) {
                        buffer[len++] = Contract.CRLF[ix];
                        if (len >= buffer.length) {
                            return -1;
                        }
                    }
                    crLfIndex = 0;
                }

                buffer[len++] = (byte) value;
                if (len >= buffer.length) {
                    // The rest of an overlong line is then read as the start of the next frame.
                    return -1;
                }
            }

            throw new IOException("End of stream");
        }
    }

    private abstract static class Contract {
        static final byte[] CRLF = "\r\n".getBytes();
        /**
         * The CR LF is already removed by readResponse, so the pattern ends at the unit. Group 3
         * is exactly 8 characters from digits, spaces, minus and dot.
         */
        private static final Pattern WEIGHT_PATTERN = Pattern.compile("^(ST|US),(NT|GS),([- 0-9.]{8})(LB|KG|GR)$");
    }
}
