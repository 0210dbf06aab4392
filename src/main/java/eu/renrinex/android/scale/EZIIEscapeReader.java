package eu.renrinex.android.scale;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.peripheral.BatteryStatus;
import eu.renrinex.android.scale.configuration.BluetoothScaleConfiguration;
import eu.renrinex.android.scale.configuration.ScaleConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.AbstractQueue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.PerformanceTimer;
import nl.elvevex.android.shared.util.Str;

/**
 * Reader for scales that advertise themselves over Bluetooth as "Digi-Star scale", optionally
 * followed by " - " and an identifier. One input thread parses incoming bytes, and one
 * looper-backed output thread sends commands and waits for their replies.
 */
public class EZIIEscapeReader extends BluetoothScaleReader {

	/**
	 * Group 1 is the optional suffix after " - ". A name without a suffix still matches, but group
	 * 1 is then null.
	 */
	private static final Pattern DEVICE_NAME = Pattern.compile("^Digi-Star scale(?: - (.+))?$");
	private final Object mThreadLock = new Object();
	private final Context mContext;

	private BluetoothSocket mSocket;
	private InputThread mInputThread;
	private OutputThread mOutputThread;

	public EZIIEscapeReader(Context context, BluetoothScaleConfiguration configuration) {
		super(configuration, new ThreadSafeStatus(EZIIEscapeReader.class.getSimpleName(), LocalBroadcastManager.getInstance(context)));
		this.mContext = context.getApplicationContext();
	}

	public String getType() {
		return EZIIEscapeReader.class.getSimpleName();
	}

	public static boolean isEZIIEscapeScale(BluetoothDevice device) {
		final String deviceName = device.getName();
		return !Str.isEmpty(deviceName) && DEVICE_NAME.matcher(deviceName).matches();
	}

	@Override
	public CharSequence getName(Context context) {
		return context.getString(R.string.ezii_escape_reader_alias);
	}

	@Override
	public String getIdentificationCode() {
		final String name = getBluetoothDevice().getName();
		if (Str.isEmpty(name)) {
			return null;
		}
		Matcher matcher = DEVICE_NAME.matcher(name);
		// groupCount() is fixed at 1 by the pattern, so a bare "Digi-Star scale" reaches group(1)
		// and returns null.
		return matcher.matches() && matcher.groupCount() > 0 ? matcher.group(1) : null;
	}

	@Override
	public Drawable getIcon(Context context) {
		return ContextCompat.getDrawable(context, R.drawable.digi_star_scale);
	}

	@Override
	public boolean hasRFIDReader() {
		return false;
	}

	@Override
	public boolean canCalibrate() {
		return false;
	}

	@Override
	public String getPin() {
		return "1234";
	}

	@Override
	public BatteryStatus getBatteryStatus() {
		return null;
	}

	public void startConnect(final boolean startReading) throws IOException {
		// Only a reader in state 0 may connect. A call made while connecting or already connected
		// returns without effect.
		if (getState() != 0) {
			return; // Not disconnected
		}

		final Context context = mContext;
		// The socket and both threads are built before the lock is taken, so socket creation and
		// IOException happen outside the lock.
		final BluetoothSocket socket = createSocket();
		final OutputThread outputThread = new OutputThread(context, socket, status());
		final InputThread inputThread = new InputThread(context, socket, outputThread.responseQueue());
		// Any earlier socket is torn down before the fields are replaced. disconnect() takes the
		// same lock again, which Java allows because the lock is reentrant.
		synchronized (mThreadLock) {
			if (mSocket != null) {
				disconnect();
			}
			mSocket = socket;
			mInputThread = inputThread;
			mOutputThread = outputThread;
		}

		// connect() blocks, so it runs off the calling thread. State 1 is set before execute() so
		// a second startConnect sees a non-zero state.
		@SuppressLint("StaticFieldLeak") final AsyncTask<Void, Void, Void> async = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					socket.connect(); // connect is a blocking operation
					// State 2 means the socket is connected but the scale is not yet initialised.
					// Both threads start only after the socket is open.
					status().changeTo(2);
					inputThread.start();
					outputThread.start();

					// Initialization of scale
					final Handler outputHandler = outputThread.waitForHandler();
					// Let's first clear the queue by sending the reset command
					outputHandler.sendMessage(outputHandler.obtainMessage(1, null));
					// Then start or pause weight readings
					outputHandler.sendMessage(outputHandler.obtainMessage(startReading ? 2 : 3, null));

					// Wait 20 seconds for a successful connection
					Thread.sleep(20000);
					// Initialisation moves the state to 256 or 512. If it is still 2 after 20
					// seconds, the scale never answered and the connection is dropped.
					if (status().value() == 2) {
						status().changeTo(0);
						disconnect();
					}
				} catch (IOException e) {
					Log.e(EZIIEscapeReader.class.getSimpleName(), "Could not connect to socket.", e);
					status().changeTo(0);
				} catch (InterruptedException e) {
					Log.e(EZIIEscapeReader.class.getSimpleName(), "Initialization was interrupted.", e);
					status().changeTo(0);
				}
				return null;
			}
		};
		status().changeTo(1);
		async.execute();
	}

	/**
	 * Fields are swapped to null under the lock so that concurrent callers each tear down a given
	 * socket once. The cancels and close happen outside the lock.
	 */
	public void disconnect() {
		InputThread inputThread;
		OutputThread outputThread;
		BluetoothSocket socket;
		synchronized (mThreadLock) {
			inputThread = mInputThread;
			outputThread = mOutputThread;
			socket = mSocket;
			mInputThread = null;
			mOutputThread = null;
			mSocket = null;
		}
		if (inputThread != null) {
			inputThread.cancel();
		}
		if (outputThread != null) {
			outputThread.cancel();
		}
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				Log.e(EZIIEscapeReader.class.getSimpleName(), "Could not close socket");
			}
			// The state is reset only when there was a socket to close. A call with nothing
			// connected leaves the status untouched.
			status().changeTo(0);
		}
	}

	@Override
	public boolean canSetNoMotionRange() {
		return false;
	}

	@Override
	public Integer getNoMotionRange() {
		return null;
	}

	@Override
	public boolean setNoMotionRange(int value) {
		return false;
	}

	@Override
	public boolean canSetNoMotionPeriod() {
		return false;
	}

	@Override
	public Integer getNoMotionPeriod() {
		return null;
	}

	@Override
	public boolean setNoMotionPeriod(int value) {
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
	public boolean clearTag() {
		return false;
	}

	@Override
	public boolean enableGroupWeighingByDefault() {
		return false;
	}

	public boolean supportsGroupWeighing() {
		return false;
	}

	@Override
	public boolean startReading() {
		return sendCommand(2, null);
	}

	@Override
	public boolean stopReading() {
		return sendCommand(3, null);
	}

	private boolean sendCommand(final int type, @Nullable final String data) {
		// The field is read once into a local, but it can still be null if disconnect runs between
		// this read and the isConnected() check.
		final OutputThread outputThread = mOutputThread;
		if (!isConnected()) {
			return false; // We are disconnected
		}
		final Handler outputHandler = outputThread.handler();
		outputHandler.sendMessage(outputHandler.obtainMessage(type, data));

		return true;
	}

	@Override
	public boolean calibrateZero() {
		return false;
	}

	@Override
	public boolean calibrateGain(int gain) {
		return false;
	}

	/**
	 * Listens on the socket for weight broadcasts and command responses.
	 */
	private class InputThread extends DataThread {
		private final Context mContext;
		private final AbstractQueue mResponseQueue;
		private long mLastWeightTimestamp = 0;
		private volatile boolean mCanceled = false;

		InputThread(Context context, BluetoothSocket socket, AbstractQueue responseQueue) {
			super(socket);
			mContext = context.getApplicationContext();
			mResponseQueue = responseQueue;
		}

		@Override
		public void run() {
			// A message of 128 bytes or more makes readResponse return -1, so that message is
			// dropped.
			byte buffer[] = new byte[128];
			final BluetoothSocket socket = getSocket();
			try {
				final InputStream in = socket.getInputStream();
				while (!mCanceled) {
					final int numRead = readResponse(in, buffer);
					// numRead is -1 on overflow. End of stream throws an IOException, which ends
					// the loop.
					if (numRead > 0) {
						String response = null;
						// A lone ACK or NACK byte carries no text, so response stays null.
						if (numRead > 1) {
							response = new String(buffer, 0, numRead - 1);
						}
						// The last byte is always ACK or NACK, and a CRLF terminator has already
						// been turned into ACK.
						final boolean success = (buffer[numRead - 1] == Contract.ACK);
						if (success && response != null) {
							final Matcher weightBroadcastMatcher = Contract.WEIGHT_BROADCAST_PATTERN.matcher(response);
							if (weightBroadcastMatcher.matches()) {
								// In both patterns, group 3 equal to "$" marks a stable reading.
								// Broadcast weights are not forced; print weights are.
								onWeightRead(weightBroadcastMatcher.group(1), weightBroadcastMatcher.group(2), weightBroadcastMatcher.group(3).equals("$"), weightBroadcastMatcher.group(4), false);
								continue;
							}
							final Matcher printWeightMatcher = Contract.PRINT_WEIGHT_PATTERN.matcher(response);
							if (printWeightMatcher.matches()) {
								onWeightRead(printWeightMatcher.group(1), printWeightMatcher.group(2), printWeightMatcher.group(3).equals("$"), printWeightMatcher.group(4), true);
								continue;
							}
						}
						// Anything that is not a weight, including NACKs and ACKed text that fits
						// neither pattern, goes to the output thread as a command reply.
						onCommandResponse(success, response);
					}
				}
			} catch (IOException e) {
				if (!mCanceled) {
					Log.e(EZIIEscapeReader.class.getSimpleName(), "Socket communication failed!", e);
					disconnect();
				}
			}
		}

		public void cancel() {
			mCanceled = true;
		}

		/**
		 * @param weight Stringified weight, space padded to 7 chars
		 * @param unit   Weight unit (LB or KG)
		 * @param stable Stability indicator of the reading
		 * @param mode Scale Mode
		 *             GM for gross mode
		 *             NM for net mode
		 */
		private void onWeightRead(final String weight, final String unit, final boolean stable, final String mode, final boolean forced) {
			// Example in pounds: "  100.5" × 453.59237 = 45585.83, which rounds to 45586 g. In
			// kilograms, "   12.3" gives 12300 g.
			int weightInGrams; // Weight in grams
			try {
				final double weightDouble = Double.parseDouble(weight);
				if (unit.equalsIgnoreCase(Contract.UNIT_POUND)) {
					weightInGrams = (int) Math.round(weightDouble * 453.59237);
				} else { // assume unit is Kilogram
					weightInGrams = (int) Math.round(weightDouble * 1000.0);
				}
			} catch (NumberFormatException e) {
				Log.e(EZIIEscapeReader.class.getSimpleName(), "Could not parse weight", e);
				return;
			}

			// At most one broadcast per second, measured on the monotonic clock. Readings that
			// arrive in between are dropped, not queued.
			if (isConnected() && SystemClock.elapsedRealtime() - mLastWeightTimestamp > 1000) {
				LocalBroadcastManager.getInstance(mContext)
					.sendBroadcast(new Intent("nl.leeo.scale.reader.action.WEIGHT_READ")
						.putExtra("nl.leeo.scale.reader.extra.WEIGHT", weightInGrams)
						.putExtra("nl.leeo.scale.reader.extra.IS_STABLE", stable)
						.putExtra("nl.leeo.scale.reader.extra.IS_FORCED", forced)
						.putExtra("nl.leeo.scale.reader.extra.TARE_ACTIVE", !mode.equals(Contract.SCALE_MODE_GROSS))
					);
				mLastWeightTimestamp = SystemClock.elapsedRealtime();
			}
		}

		/**
		 * Passes a command response to the output thread through the
		 * response queue. The queue is cleared when it is full.
		 *
		 * @param success Indicate if the response ended with an acknowledge or not
		 */
		private void onCommandResponse(final boolean success, @Nullable String data) {
			// offer() never blocks. When the 16-slot queue is full, the new reply and every
			// pending one are discarded.
			if (!mResponseQueue.offer(new CommandResponse(success, data))) {
				Log.e(EZIIEscapeReader.class.getSimpleName(), "Command response could not be added to queue, clearing queue");
				mResponseQueue.clear();
			}
		}
	}

	/**
	 * Sends commands to the scale on its own looper and waits for the
	 * responses that the input thread puts on the response queue.
	 */
	private class OutputThread extends DataThread {
		private final CountDownLatch mLatch = new CountDownLatch(1);
		/**
		 * Holds at most 16 replies. The input thread adds to it and this thread polls it.
		 */
		private final ArrayBlockingQueue mResponseQueue = new ArrayBlockingQueue(16);
		private final ThreadSafeStatus mStatus;

		private Looper mLooper;
		private Handler mHandler;
		private boolean mCanceled;

		OutputThread(Context context, BluetoothSocket socket, ThreadSafeStatus status) {
			super(socket);
			mStatus = status;
		}

		/**
		 * Blocks until run() has created the handler on this thread's looper, so the handler is
		 * never used before it exists.
		 */
		Handler waitForHandler() throws InterruptedException {
			mLatch.await();
			return mHandler;
		}

		public Handler handler() {
			return mHandler;
		}

		AbstractQueue responseQueue() {
			return mResponseQueue;
		}

		private CommandResponse waitForResponse(int timeout, TimeUnit unit) throws InterruptedException {
			return (CommandResponse) mResponseQueue.poll(timeout, unit);
		}

		@Override
		public void run() {

			Looper.prepare();

			mLooper = Looper.myLooper();
			mHandler = new OutputHandler(this);
			mLatch.countDown();

			// If cancel() ran before the looper existed, mLooper was null and quit() was skipped.
			// This check keeps the thread from looping forever.
			if (!mCanceled) {
				Looper.loop();
			}

		}

		public void cancel() {
			mCanceled = true;
			if (mLooper != null) {
				mLooper.quit();
			}
		}

		private static final String SUBCOMMAND_WEIGHT_READ = "D213,002,10";
		private static final String SUBCOMMAND_WEIGHT_PAUSE = "D213,002,00";

		private void sendCommand(int type, byte[] data) {
			try {
				switch (type) {
					case 1: // Reset
						final PerformanceTimer timer = PerformanceTimer.start();
						while (waitForResponse(2000, TimeUnit.MILLISECONDS) != null) ;
						Log.i(EZIIEscapeReader.class.getSimpleName(), "Cleared the queue for " + timer.stop().humanDuration());
						// The reset command is sent only during initialisation (state 2). Success
						// moves the state to 256 (connected, readings paused).
						if (mStatus.value() == 2) {
							final CommandResponse resetResponse = sendMessage("Go,E", null, true, null);
							if (resetResponse != null && resetResponse.success) {
								mStatus.changeTo(256);
							} else {
								disconnect(); // We couldn't initialize the scale, disconnect
							}
						}
						break;
					case 2: // Start weight readings
						final CommandResponse weightReadingsStart = sendMessage(SUBCOMMAND_WEIGHT_READ, null, true, null);
						if (weightReadingsStart != null && weightReadingsStart.success) {
							mStatus.changeTo(512);
						}
						break;
					case 3: // Pause weight readings
						final CommandResponse weightReadingsPause = sendMessage(SUBCOMMAND_WEIGHT_PAUSE, null, true, null);
						if (weightReadingsPause != null && weightReadingsPause.success) {
							mStatus.changeTo(256);
						}
						break;
					default:
						throw new IllegalStateException("Unknown command type: " + type);
				}
			} catch (IOException | InterruptedException e) {
				if (!mCanceled) {
					Log.e(EZIIEscapeReader.class.getSimpleName(), "Could not send message", e);
					disconnect();
				}
			}
		}

		/**
		 * Resends the command whenever 800 ms pass with no reply, and gives up after 4 seconds in
		 * total. A NACK aborts at once and returns null.
		 */
		private CommandResponse sendMessage(final String command, @Nullable final byte[] data, final boolean prefixESCAndPostfixEOT, @Nullable final Pattern responsePattern) throws IOException, InterruptedException {
			final OutputStream out = getSocket().getOutputStream();
			final long timeout = 4000;
			final long stopTime = SystemClock.elapsedRealtime() + timeout;
			if (!mResponseQueue.isEmpty()) {
				mResponseQueue.clear();
			}
			boolean needsTransmit = true;
			while (stopTime > SystemClock.elapsedRealtime()) {
				if (needsTransmit) {
					writeMessage(out, command, data, prefixESCAndPostfixEOT);
				}
				final CommandResponse response = waitForResponse(800, TimeUnit.MILLISECONDS);
				if (response != null) {
					if (!response.success) {
						Log.w(EZIIEscapeReader.class.getSimpleName(), "Received error");
						return null;
					}
					// With no pattern, only a bare ACK with no text counts as the expected reply.
					final boolean responseMatch = responsePattern == null ? response.data == null : responsePattern.matcher(response.data).matches();
					if (responseMatch) {
						return response;
					}
					Log.w(EZIIEscapeReader.class.getSimpleName(), "Did not receive expected output.");
					// After an unexpected reply, the command is written again only if no further
					// replies are already waiting.
					needsTransmit = mResponseQueue.isEmpty();
				} else {
					needsTransmit = true;
				}
			}
			Log.w(EZIIEscapeReader.class.getSimpleName(), "Waiting for response took more than " + timeout + "ms, aborting");
			return null;
		}
	}

	private static class OutputHandler extends Handler {
		final OutputThread mThread;

		public OutputHandler(OutputThread thread) {
			mThread = thread;
		}

		/**
		 * Runs on the output looper, so commands are sent one at a time in the order they were
		 * posted.
		 */
		public void handleMessage(Message msg) {
			final byte[] data = (byte[]) msg.obj;
			mThread.sendCommand(msg.what, data);
		}
	}

	private static class CommandResponse {
		final boolean success;
		final String data;

		CommandResponse(boolean success, String data) {
			this.success = success;
			this.data = data;
		}
	}

	private abstract static class DataThread extends Thread {

		private final BluetoothSocket mSocket;

		public DataThread(BluetoothSocket socket) {
			mSocket = socket;
		}

		public BluetoothSocket getSocket() {
			return mSocket;
		}

		/**
		 * Reads one message into the buffer. Bytes are read until an ACK or
		 * NACK byte is read, or until CRLF is found, in which case the CRLF
		 * is replaced by an ACK byte. A CR or LF that is not part of a full
		 * CRLF is kept in the message.
		 *
		 * @param in     InputStream to read bytes from
		 * @param buffer buffer to write the message to
		 * @return Number of bytes written to the buffer, the last one being the
		 *         ACK or NACK byte, or -1 when the buffer is full
		 * @throws IOException
		 */
		protected int readResponse(final InputStream in, final byte[] buffer) throws IOException {
			int read;
			int num = 0;
			int crlfNum = 0;
			byte chr = 0;
			do {
				read = in.read();
				if (read == -1) {
					throw new IOException("End of input stream");
				}
				if (num == buffer.length) {
					return -1; // Invalid message
				}
				// The high bit is masked off, so each byte is read as 7-bit ASCII.
				chr = (byte) (read & 0x7f);
				// The match is on CR followed by LF. An LF with no CR before it, or a CR not
				// followed by LF, is copied into the message as-is.
				if (chr == Contract.CRLF[crlfNum]) {
					if (++crlfNum >= Contract.CRLF.length) {
						buffer[num++] = Contract.ACK; // Set acknowledge bit at the end
						break;   // Break out of loop when last character is found
					}
				} else {
					if (num + crlfNum >= buffer.length) {
						return -1; // Invalid message
					}
					if (crlfNum > 0) { // Previous character(s) was CR or LF
						for (int i = 0; i < crlfNum; i++) { // Copy previously skipped characters
							// Example: the bytes "A\rB" give buffer "A\rB". The CR is held back,
							// then restored once B shows the CRLF was incomplete.
							buffer[num++] = Contract.CRLF[i];
						}
						crlfNum = 0;
					}
					buffer[num++] = chr; // Copy character
				}
			} while (chr != Contract.ACK && chr != Contract.NACK);
			return num;
		}

		/**
		 * This method will write a message by converting it to bytes
		 * and optionally wrapping ESC / EOT bytes around it.
		 *
		 * @param out     Output stream to write to
		 * @param message Message to send over the air
		 * @throws IOException
		 */
		void writeMessage(final OutputStream out, final String message, @Nullable final byte[] data, final boolean prefixESCAndPostfixEOT) throws IOException {
			if (prefixESCAndPostfixEOT) {
				out.write(Contract.ESC);
			}
			// getBytes() uses the platform default charset, which gives the same bytes as ASCII
			// for the ASCII command strings.
			for (byte chr : message.getBytes()) {
				out.write(chr);
			}
			if (data != null) {
				for (byte chr : data) {
					out.write(chr);
				}
			}
			if (prefixESCAndPostfixEOT) {
				out.write(Contract.EOT);
			}
		}
	}

	static class Factory implements Scale.BluetoothReaderFactory {
		@Override
		public String getType() {
			return EZIIEscapeReader.class.getSimpleName();
		}

		@Override
		public EZIIEscapeReader create(final Context context, final ScaleConfiguration configuration) {
			if (!Obj.equals(configuration.getReaderType(), getType())) {
				throw new IllegalArgumentException("configuration readerType does not match (" + configuration.getReaderType() + ")");
			}
			if (!(configuration instanceof BluetoothScaleConfiguration)) {
				throw new IllegalArgumentException("configuration must be a WifiScaleConfiguration");
			}
			return new EZIIEscapeReader(context, (BluetoothScaleConfiguration) configuration);
		}

		@Override
		public boolean isScaleDevice(BluetoothDevice device) {
			return isEZIIEscapeScale(device);
		}

		@Override
		public int getConnectionType() {
			return 0;
		}
	}

	private abstract static class Contract {
		private static final byte ESC = 27; // <esc> for all commands
		private static final byte EOT = 04; // <eot> for all commands
		private static final byte ACK = 06; // Acknowledge, transmission was successful
		private static final byte NACK = 21; // Negative acknowledge, anything not ACK

		static final byte[] CRLF = "\r\n".getBytes();

		private static final String UNIT_POUND = "LB";
		private static final String SCALE_MODE_GROSS = "GM";

		/**
		 * Group 1 is the 7-character weight (digits, spaces, a decimal point or a minus sign),
		 * group 2 the unit, group 3 the stability flag ("$" or space) and group 4 the mode. The
		 * first 29 characters and the trailing date, time and final character are not used.
		 */
		private static final Pattern WEIGHT_BROADCAST_PATTERN = Pattern.compile("^.{29},([ 0-9.-]{7}),(LB|KG),([ $]),([A-Z+-]{2}),[ 0-9]{2}/[0-9]{2}/[ 0-9]{2},[ 0-9]{2}:[0-9]{2},(.)$");
		/**
		 * Same four groups as the broadcast pattern, but in the scale's print layout, which begins
		 * with six characters before "ID ".
		 */
		private static final Pattern PRINT_WEIGHT_PATTERN = Pattern.compile("^[ -z]{6}ID ([ 0-9.-]{7})(LB|KG)([ $])([A-Z+-]{2}) [ 0-9]{2}[A-Z]{2}[ 0-9]{2} [ 0-9]{2}:[0-9]{2}$");
	}
}
