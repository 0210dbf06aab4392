/*
 * Drives a Wi-Fi scale with an RFID reader by polling it over HTTP. startConnect builds an OkHttp
 * client and a CommunicationThread with its own Looper, and an AsyncTask starts the thread and
 * posts the first command to its Handler. While reading, each poll fetches the weight from "com0"
 * and the tag from "com1", then reschedules itself every 200 ms as long as the shared status stays
 * 512. Each poll can broadcast the weight and tag locally, at most once a second. mOutputThread is
 * swapped under mThreadLock by startConnect and disconnect; stopReading sets 256, disconnect sets
 * 0.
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
import eu.renrinex.android.scale.configuration.ScaleConfiguration;
import eu.renrinex.android.scale.configuration.WifiScaleConfiguration;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AllFlexMBDCScale extends WifiScaleReader
{
    /**
     * Guards swaps of mOutputThread between startConnect and disconnect.
     */
    private final Object mThreadLock = new Object();
    private final Context mContext;
    private CommunicationThread mOutputThread;

    private AllFlexMBDCScale(final Context context, final WifiScaleConfiguration configuration)
    {
        super(
            configuration,
            new ScaleReader.ThreadSafeStatus(
                "AllFlexMBDCScale",
                LocalBroadcastManager.getInstance(context)
            )
        );
        // The application context is kept because the polling thread outlives this call and sends
        // its broadcasts through it.
        mContext = context.getApplicationContext();
    }

    @Override public String getHostName()
    {
        String hostname = super.getHostName();
        if (!Str.isEmpty(hostname)) {
            if (
                !hostname.toLowerCase(Locale.ENGLISH).startsWith("http://") &&
                !hostname.toLowerCase(Locale.ENGLISH).startsWith("https://")
            ) {
                hostname = "http://" + hostname;
            }
            if (!hostname.toLowerCase(Locale.ENGLISH).endsWith("/")) {
                hostname = hostname + "/";
            }
        }
        return hostname;
    }

    /**
     * The port is derived from the normalized URL: 443 for an https scheme, otherwise 80.
     */
    @Override
    public int getPort()
    {
        final String hostname = getHostName();
        return hostname != null && hostname.startsWith("https") ? 443 : 80;
    }

    @Override public String getDefaultHostname()
    {
        return "10.100.1.61";
    }

    /**
     * No default port is used here, since getPort derives it from the URL scheme and
     * hasConfigurablePort returns false.
     */
    @Override public int getDefaultPort()
    {
        return -1;
    }


    @Override public String getIdentificationCode()
    {
        return null;
    }


    @Override public CharSequence getName(Context context)
    {
        return context.getString(R.string.allflex_mbdc_reader_alias);
    }

    @Override public Drawable getIcon(final Context context)
    {
        return ContextCompat.getDrawable(context, R.drawable.mbdc_scale);
    }

    @Override public String getType()
    {
        return "AllFlexMBDCScale";
    }

    /**
     * The tag comes from the scale itself through the "com1" request.
     */
    @Override public boolean hasRFIDReader()
    {
        return true;
    }

    /**
     * Only starts from state 0; calls made in any other state are ignored.
     */
    @Override public void startConnect(final boolean startReading)
    {
        if (getState() != 0) return;

        final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(1, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build();

        final CommunicationThread communicationThread = new CommunicationThread(client, status());
        // disconnect cancels any previous thread and resets to 0 before the new thread is stored.
        // Calling it while holding mThreadLock works because Java monitors are reentrant.
        synchronized (mThreadLock) {
            disconnect();
            mOutputThread = communicationThread;
        }

        final AsyncTask<Void, Void, Void> initTask = new AsyncTask<Void, Void, Void>()
        {
            @Override protected Void doInBackground(final Void... params)
            {
                try {
                    // State 2 marks the background start-up; waitForHandler blocks until run() has
                    // created the thread's Handler.
                    status().changeTo(2);
                    communicationThread.start();
                    final Handler handler = communicationThread.waitForHandler();
                    // The first command decides the outcome: CMD_READ_CURE starts polling, while
                    // CMD_STOP leaves the scale connected at state 256.
                    handler.sendMessage(
                        handler.obtainMessage(
                            startReading ? CommunicationThread.CMD_READ_CURE : CommunicationThread.CMD_STOP,
                            null
                        )
                    );
                } catch (final InterruptedException e) {
                    Log.e(
                        "AllFlexMBDCScale",
                        "Initialization was interrupted.",
                        e
                    );
                    // A failed start-up returns the status to 0; the thread may already have been
                    // started.
                    status().changeTo(0);
                } catch (RuntimeException e) {
                    Log.e(
                        "AllFlexMBDCScale",
                        "Initialization was interrupted.",
                        e
                    );
                    status().changeTo(0);
                }
                return null;
            }
        };
        // State 1 is set before the task runs, so an immediate second startConnect sees a nonzero
        // state and returns.
        status().changeTo(1);
        initTask.execute();
    }

    /**
     * Takes the thread out under the lock but cancels it outside the lock, and always ends in
     * state 0, even when no thread was running.
     */
    @Override public void disconnect()
    {
        final CommunicationThread oldOutputThread;
        synchronized (mThreadLock) {
            oldOutputThread = mOutputThread;
            mOutputThread = null;
        }

        if (oldOutputThread != null) {
            oldOutputThread.cancel();
        }

        status().changeTo(0);
    }

    @Override public boolean startReading()
    {
        return sendCommand(CommunicationThread.CMD_READ_CURE, null);
    }

    @Override public boolean stopReading()
    {
        return sendCommand(CommunicationThread.CMD_STOP, null);
    }

    /**
     * Returns false when not connected. Otherwise it queues the command on the thread's Handler
     * and returns true without waiting for the HTTP result. The label becomes msg.obj, which
     * OutputHandler casts to byte[]; it is null in every call shown.
     */
    private boolean sendCommand(final int command, final String label)
    {
        final CommunicationThread outputThread = mOutputThread;
        if (!isConnected()) {
            return false;
        }
        Handler handler = outputThread.handler();
        handler.sendMessage(
            handler.obtainMessage(command, label)
        );
        return true;
    }

    /**
     * Tare, calibration, motion range and period, tag clearing, group weighing and battery status
     * are not supported. Their checks return false and their getters return null.
     */
    @Override public boolean canTare()
    {
        return false;
    }

    @Override public boolean setTare()
    {
        return false;
    }

    @Override public boolean canCalibrate()
    {
        return false;
    }

    @Override public boolean canSetNoMotionRange()
    {
        return false;
    }

    @Override public boolean canSetNoMotionPeriod()
    {
        return false;
    }

    @Override public boolean clearTag()
    {
        return false;
    }

    @Override public boolean enableGroupWeighingByDefault()
    {
        return false;
    }

    @Override public boolean supportsGroupWeighing()
    {
        return false;
    }

    @Override public BatteryStatus getBatteryStatus()
    {
        return null;
    }

    @Override public boolean calibrateZero()
    {
        return false;
    }

    @Override public boolean calibrateGain(final int weightInGrams)
    {
        return false;
    }

    @Override public boolean setNoMotionRange(int weightInGrams)
    {
        return false;
    }

    @Override public boolean setNoMotionPeriod(int millis)
    {
        return false;
    }

    @Override public Integer getNoMotionRange()
    {
        return null;
    }

    @Override public Integer getNoMotionPeriod()
    {
        return null;
    }

    @Override public boolean hasConfigurablePort()
    {
        return false;
    }

    /**
     * Owns a Looper, so every HTTP request runs on this one thread, one command at a time, in the
     * order the messages were posted.
     */
    public class CommunicationThread extends java.lang.Thread
    {
        /**
         * Released once mHandler exists, letting waitForHandler return a non-null Handler.
         */
        private final CountDownLatch mLatch = new CountDownLatch(1);
        private final OkHttpClient mClient;
        private final ScaleReader.ThreadSafeStatus mStatus;
        private final ArrayBlockingQueue mResponseQueue = new ArrayBlockingQueue(16);

        private Handler mHandler;
        private Looper mLooper;
        private boolean mCanceled;
        private long mLastWeightTimestamp = 0;
        private long mLastTagTimestamp = 0;

        public static final int CMD_READ_CURE = 1;
        public static final int CMD_STOP = 2;
        public static final int CMD_REFRESH = 3;

        CommunicationThread(final OkHttpClient client, final ScaleReader.ThreadSafeStatus status)
        {
            mClient = client;
            mStatus = status;
        }

        Handler waitForHandler() throws InterruptedException
        {
            mLatch.await();
            return mHandler;
        }

        public Handler handler()
        {
            return mHandler;
        }

        /**
         * The Handler is created here so that its messages run on this thread. If cancel came
         * before mLooper was set, the loop is skipped and the thread ends.
         */
        @Override public void run()
        {
            Looper.prepare();
            mLooper = Looper.myLooper();
            mHandler = new OutputHandler(this);
            mLatch.countDown();
            if (!mCanceled) {
                Looper.loop();
            }
        }

        /**
         * Quitting the Looper drops pending commands but does not interrupt a request already in
         * flight. mCanceled silences the error logging for such a request.
         */
        public void cancel()
        {
            mCanceled = true;
            final Looper looper = mLooper;
            if (looper != null) {
                looper.quit();
            }
        }

        /**
         * Runs one command on the looper thread and keeps the polling chain going. A successful
         * first read moves the status to 512, and while it stays 512 every successful refresh
         * posts the next one after 200 ms.
         */
        private void sendCommand(final int command, final byte[] data)
        {
            try {
                final CommandResponse weightResponse;
                final CommandResponse tagResponse;
                switch (command) {
                    case CMD_READ_CURE:
                        weightResponse = sendMessage("com0", data, Contract.WEIGHT_RESPONSE);
                        if (weightResponse != null && weightResponse.success) {
                            mStatus.changeTo(512);
                            tagResponse = sendMessage("com1", data, Contract.TAG_RESPONSE);
                            onWeightRead(weightResponse, tagResponse);
                            mHandler.sendEmptyMessageDelayed(CommunicationThread.CMD_REFRESH, 200);
                        }
                        break;
                    // A null weight response means an HTTP error or a body that does not match,
                    // and the refresh is retried after 600 ms whatever the status.
                    case CMD_REFRESH:
                        weightResponse = sendMessage("com0", data, Contract.WEIGHT_RESPONSE);
                        if (weightResponse == null) {
                            // no usable response, try again later
                            mHandler.sendEmptyMessageDelayed(CommunicationThread.CMD_REFRESH, 600);
                        } else if (weightResponse.success) {
                            // CMD_STOP sets 256 and removes pending refreshes, so a refresh that
                            // was already running finishes here without scheduling another.
                            if (mStatus.value() == 512) {
                                tagResponse = sendMessage("com1", data, Contract.TAG_RESPONSE);
                                onWeightRead(weightResponse, tagResponse);
                                mHandler.sendEmptyMessageDelayed(CommunicationThread.CMD_REFRESH, 200);
                            }
                        } else {
                            // cant read weight;
                            mStatus.changeTo(256);
                            mHandler.removeMessages(CommunicationThread.CMD_REFRESH);
                        }
                        break;
                    case CMD_STOP:
                        // Removing queued refreshes first stops the 200 ms chain from restarting
                        // reading after the status becomes 256.
                        mHandler.removeMessages(CMD_REFRESH);
                        mStatus.changeTo(256);
                        break;
                    default:
                        throw new IllegalStateException("Unknown command type: " + command);
                }
            } catch (final IOException | InterruptedException e) {
                // I/O and interrupt errors are only logged for a live thread. While still reading,
                // the refresh is retried after 600 ms so polling survives a dropped request.
                if (!mCanceled) {
                    Log.e("AllFlexMBDCScale", "Could not send message", e);
                    if (command == CMD_REFRESH && mStatus.value() == 512) {
                        // still reading, try again later
                        mHandler.sendEmptyMessageDelayed(CommunicationThread.CMD_REFRESH, 600);
                    }
                }
            }
            // A first read that fails while connecting (state 2) leaves the scale connected but
            // not reading; any other state is kept.
            if (command == CMD_READ_CURE) {
                mStatus.update(current -> current == 2 ? 256 : current);
            }
        }

        private CommandResponse sendMessage(String path, byte[] data, final Pattern outputPattern)
            throws IOException, InterruptedException
        {
            if (!mResponseQueue.isEmpty()) {
                mResponseQueue.clear();
            }

            final String hostname = getHostName() + path;

            final Request request = new Request.Builder().url(hostname).build();

            final Response response = mClient.newCall(request).execute();
            final ResponseBody body = response.body();
            final CommandResponse commandResponse = new CommandResponse(response.isSuccessful(), body == null ? null : body.string());
            if (body != null) {
                body.close();
            }
            if(commandResponse.success) {
                // matches() stores dataMatcher on the response, and onWeightRead later reads group
                // 1 from it.
                if (outputPattern == null || commandResponse.matches(outputPattern)) {
                    return commandResponse;
                } else {
                    Log.w("AllFlexMBDCScale", "Did not receive expected output.");
                    return null;
                }
            } else {
                Log.w("AllFlexMBDCScale", "Received " + (commandResponse.data == null ? "error" : commandResponse.data));
                return null;
            }

        }

        private void onWeightRead(final CommandResponse weightResponse, final CommandResponse tagResponse)
        {
            // get weight
            final long rawWeight;
            try {
                // Group 1 is parsed as a decimal number, multiplied by 1000 and rounded, so
                // "12.345" gives 12345. parseDouble ignores surrounding spaces, but an empty group
                // throws NumberFormatException, which skips the broadcast.
                rawWeight = Math.round(Double.parseDouble(weightResponse.dataMatcher.group(1)) * 1000.0);
            } catch (final NumberFormatException e) {
                Log.e("AllFlexMBDCScale", "Could not parse weight", e);
                return;
            }
            final int weightInGrams = (int)rawWeight;

            // get tag
            final String tag = (tagResponse != null && tagResponse.success)
                ? tagResponse.dataMatcher.group(1).replaceFirst("^0+", "")
                : null;

            // broadcast at most once per second
            if (SystemClock.elapsedRealtime() - mLastWeightTimestamp > 1000L) {
                // The tag is group 1 of the "com1" body with leading zeros removed, so "00020ABC"
                // becomes "20ABC", or null if that request failed. IS_STABLE is always true.
                // mLastWeightTimestamp starts at 0, so the first read broadcasts as soon as uptime
                // passes one second.
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                    new Intent("nl.leeo.scale.reader.action.WEIGHT_READ")
                        .putExtra("nl.leeo.scale.reader.extra.WEIGHT", weightInGrams)
                        .putExtra("nl.leeo.scale.reader.extra.IS_STABLE", true)
                        .putExtra("nl.leeo.scale.reader.extra.TAG", tag)
                );
                mLastWeightTimestamp = SystemClock.elapsedRealtime();
            }
        }
    }

    static class OutputHandler extends Handler
    {
        /**
         * Static, so the Handler holds only the thread it forwards to. Each message's what is a
         * CMD_ constant and its obj is passed on as the byte[] data.
         */
        final CommunicationThread mThread;

        public OutputHandler(final CommunicationThread thread)
        {
            mThread = thread;
        }

        @Override public void handleMessage(Message msg)
        {
            final byte[] data = (byte[])msg.obj;
            mThread.sendCommand(msg.what, data);
        }
    }

    /**
     * Both patterns are applied with matches(), so the whole body must fit. Optional tag-wrapped
     * groups are followed by at most 10 weight characters, or by at most 15 uppercase hex digits
     * for a tag.
     */
    abstract static class Contract
    {
        /**
         * Regex based on sample output.<br>
         * <u>Example: </u>
         * <pre>
         * &lt;html&gt;&lt;body&gt;Cure:
         * 0.000</pre>
         *
         * <p>Exact match regex: `(?:&lt;.+>.+&lt;/.+&gt;)*([ \-0-9.]{0,10})`</p>
         *<ul>
         * <li><u>Group(1)</u>: weight</li>
         *</ul>
         */
        static final Pattern WEIGHT_RESPONSE = Pattern.compile("(?:<.+>.+</.+>)*([ \\-0-9.]{0,10})");

        /**
         * Regex based on sample output.<br>
         * <u>Example: </u>
         * <pre>
         * &lt;html&gt;&lt;body&gt;Card:
         * 00020zzz5yyy</pre>
         *
         * <p>Exact match regex: `(?:&lt;.+>.+&lt;/.+&gt;)*([0-9A-F]{0,15})`</p>
         *<ul>
         * <li><u>Group(1)</u>: tag</li>
         *</ul>
         */
        static final Pattern TAG_RESPONSE = Pattern.compile("(?:<.+>.+</.+>)*([0-9A-F]{0,15})");
    }

    /**
     * success holds the HTTP status result, not whether the body matched.
     */
    static class CommandResponse
    {
        final boolean success;
        final String data;
        /**
         * Null until matches() is called; a response passed to onWeightRead has already matched,
         * so group(1) is available.
         */
        Matcher dataMatcher;

        CommandResponse(boolean success, String data)
        {
            this.success = success;
            this.data = data;
        }

        boolean matches(final Pattern outputPattern)
        {
            dataMatcher = outputPattern.matcher(data);
            return dataMatcher.matches();
        }
    }

    /**
     * Rejects a configuration whose reader type is not "AllFlexMBDCScale" or which is not a
     * WifiScaleConfiguration, throwing IllegalArgumentException before anything is built.
     */
    static class Factory implements eu.renrinex.android.scale.Scale.ReaderFactory
    {
        @Override public AllFlexMBDCScale create(
            final Context context,
            final ScaleConfiguration configuration
        )
        {
            if (!Obj.equals(configuration.getReaderType(), getType())) {
                throw new IllegalArgumentException("configuration readerType does not match (" + configuration.getReaderType() + ")");
            }
            if (!(configuration instanceof WifiScaleConfiguration)) {
                throw new IllegalArgumentException("configuration must be a WifiScaleConfiguration");
            }
            return new AllFlexMBDCScale(context, (WifiScaleConfiguration)configuration);
        }

        @Override public String getType()
        {
            return "AllFlexMBDCScale";
        }

        @Override public int getConnectionType()
        {
            return 1;
        }
    }
}
