/*
 * Ties an RFID reader's connection and reading to a screen's lifecycle and publishes its state as
 * LiveData for the UI. The enabled and paused flags record what was last requested. startReader,
 * pauseReader and stopReader set these flags and then connect, start or stop the reader, while
 * onReaderStatusChanged turns the reader's state into the status, connection and battery values.
 * Reader events arrive as broadcasts, which are received only between onResume and onPause, and
 * scanned tags are passed on to the Callback. onCreate must run before any path that calls
 * requireContext, and onDestroy clears the context again.
 */
package eu.renrinex.android.module;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.peripheral.BatteryStatus;
import eu.renrinex.android.peripheral.MissingAdapterException;
import eu.renrinex.android.rfid.BaseAgridentReader;
import eu.renrinex.android.rfid.BluetoothRFIDReader;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDReader;

import java.io.IOException;

import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Obj;

public class ScanTagModule implements DefaultLifecycleObserver, ScanTagInterface {
    private static final String TAG = "ScanTagModule";
    /**
     * The same fields drive the logic here and are observed by the UI through LiveDataFields; the
     * boolean getters read a null value as false.
     */
    private final MutableLiveData<Boolean> groupReadingEnabled = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> enabled = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> paused = new MutableLiveData<>(false);
    /**
     * Has no value at first, so getStatus reports Integer.MIN_VALUE until onReaderStatusChanged
     * runs for the first time.
     */
    private final MutableLiveData<Integer> status = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isConnected = new MutableLiveData<>(false);
    private final MutableLiveData<BatteryStatus> batteryStatus = new MutableLiveData<>(null);
    private final Callback callback;
    /**
     * Application context set in onCreate and cleared in onDestroy, so it is null outside that
     * window.
     */
    private Context context;
    /**
     * Created lazily, and only by pauseReader(int); the other paths pass false to getHandler, so
     * they never create one just to cancel a pending restart.
     */
    private Handler handler;

    /**
     * Kept as one stored instance because removeCallbacks matches by identity, and each evaluation
     * of this::startReader would produce a new object that cancels nothing.
     */
    private final Runnable startReaderRunnable;
    /**
     * Serves both the local reader broadcasts and the system Bluetooth state broadcast; it is
     * registered in onResume and removed in onPause.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action == null)
                return;

            switch (action) {
                case "nl.leeo.rfid.reader.action.STATE_CHANGED":
                    // The reader is looked up from the context again on each event instead of
                    // being cached, and a missing state extra is read as 0.
                    onReaderStatusChanged(
                            RFID.getReader(context),
                            intent.getIntExtra("nl.leeo.rfid.reader.extra.STATE", 0)
                    );
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // Restarts only when the adapter reaches STATE_ON while reading is enabled,
                    // which completes the path where connectReader asked the callback to turn
                    // Bluetooth on and then returned.
                    if (isEnabled() &&
                            intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) == BluetoothAdapter.STATE_ON) {
                        startReader();
                    }
                    break;
                case "nl.leeo.rfid.reader.action.BATTERY_CHANGED":
                    RFIDReader reader = RFID.getReader(context);
                    if (reader != null)
                        batteryStatus.setValue(reader.getBatteryStatus());
                    break;
                case "nl.leeo.rfid.reader.action.TAG_SCANNED":
                    // Tags that arrive while the module is disabled or paused are dropped, not
                    // queued.
                    if (isEnabled() && !isPaused())
                        onTagScanned(intent.getStringExtra("nl.leeo.rfid.reader.extra.TAG_ID"));
                    break;
                case "nl.leeo.rfid.reader.action.READ_CANCELED":
                    // A canceled read leaves the module enabled but paused, so a later startReader
                    // call or an Enter key press resumes it.
                    pauseReader();
                    break;
                case "nl.leeo.rfid.reader.action.KEY_PRESSED":
                    // Enter resumes reading only for one reader type, and only while the module is
                    // enabled and paused; other keys are ignored.
                    if (RFID.getReader(context) instanceof BaseAgridentReader &&
                            "Enter".equals(intent.getStringExtra("nl.leeo.rfid.reader.extra.KEY_ID")) &&
                            isEnabled() &&
                            isPaused()) {
                        startReader();
                    }
                    break;
            }
        }
    };

    public ScanTagModule(LifecycleOwner owner, Callback callback) {
        // Registering here lets the owner's lifecycle drive onCreate, onResume, onPause and
        // onDestroy without further calls from the owner.
        owner.getLifecycle().addObserver(this);
        this.callback = callback;

        startReaderRunnable = this::startReader;
    }

    public ScanTagModule(Fragment fragment) {
        // The fragment must implement Callback, or the cast throws ClassCastException before the
        // module is registered.
        this(fragment, (Callback) fragment);
    }

    public LiveDataFields liveData() {
        // Each call returns a new wrapper, but every wrapper exposes the same underlying fields as
        // read-only LiveData.
        return new LiveDataFields();
    }

    // --- Properties ---

    @Override
    public boolean isGroupReadingEnabled() {
        final Boolean b = groupReadingEnabled.getValue();
        return b != null && b;
    }

    public void setGroupReadingEnabled(boolean isEnabled) {
        this.groupReadingEnabled.setValue(isEnabled);

        // While status is 3, reading is paused for the minimum 100 ms and then restarted, because
        // startReader passes the group flag to startReading only when reading begins; in other
        // states the new value takes effect at the next start.
        if (Obj.equals(status.getValue(), 3)) {
            pauseReader(100);
        }
    }

    public int getStatus() {
        final Integer s = status.getValue();
        return s == null ? Integer.MIN_VALUE : s;
    }

    @Override
    public boolean isEnabled() {
        Boolean b = enabled.getValue();
        return b != null && b;
    }

    @Override
    public boolean isPaused() {
        Boolean b = paused.getValue();
        return b != null && b;
    }

    // --- Public methods ---

    public void connectReader() throws MissingAdapterException {
        // Throws IllegalStateException before onCreate and does nothing when there is no reader;
        // isEnabled() is passed as the selfStart argument.
        RFIDReader reader = RFID.getReader(requireContext());

        if (reader != null) {
            connectReader(reader, isEnabled());
        }
    }

    @Override
    public void startReader() {
        // The flags are set before the reader is touched, so the request is remembered even with
        // no context or reader, and onResume or a Bluetooth STATE_ON broadcast can act on it
        // later.
        enabled.setValue(true);
        paused.setValue(false);

        Handler h = getHandler(false);
        if (h != null) {
            // Cancels any restart still pending from pauseReader(int), since reading starts now.
            h.removeCallbacks(startReaderRunnable);
        }

        // Uses getContext rather than requireContext, so a call before onCreate or after onDestroy
        // only updates the flags and does not throw.
        Context context = getContext();
        if (context != null) {
            RFIDReader reader = RFID.getReader(context);

            if (reader != null) {
                try {
                    startReader(reader);
                } catch (MissingAdapterException e) {
                    Log.e(TAG, "Cannot start reader", e);
                }
            }
        }
    }

    @Override
    public void stopReader() {
        // Stopping clears both enabled and paused, so no broadcast restarts the reader;
        // pauseReader instead keeps the module enabled and marks it paused.
        stopReader(false);
    }

    @Override
    public void pauseReader() {
        stopReader(true);
    }

    @Override
    public void pauseReader(int milliseconds) {
        // For example, 50 throws, while 100 stops reading now and calls startReader again 100 ms
        // later through the handler.
        if (milliseconds < 100) {
            throw new IllegalArgumentException("Pause must be greater than or equal to 100 ms");
        }

        stopReader(true);

        Handler h = getHandler(true);

        h.postDelayed(startReaderRunnable, milliseconds);
    }

    public void togglePaused() {
        // Decides only from the paused flag, so a stopped module is paused rather than started,
        // which leaves enabled false.
        if (isPaused()) {
            startReader();
        } else {
            pauseReader();
        }
    }

    // --- Private and protected methods ---

    private void connectReader(RFIDReader reader, boolean selfStart) throws MissingAdapterException {
        // Acts only when the reader reports state 0; in any other state the call returns with no
        // change.
        if (reader.getState() == 0) {
            if (reader instanceof BluetoothRFIDReader) {
                // Bluetooth must be enabled
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

                // With no Bluetooth adapter there is nothing to connect through, so it returns
                // silently.
                if (adapter == null)
                    return;

                if (!adapter.isEnabled()) {
                    // The connection is not attempted now; the receiver's
                    // BluetoothAdapter.ACTION_STATE_CHANGED branch calls startReader once the
                    // adapter is on and the module is enabled.
                    enableBluetooth();
                    return;
                }
            }

            try {
                reader.startConnect(selfStart);
            } catch (IOException e) {
                // The IOException is logged and not rethrown, so the caller sees no failure.
                Log.e(TAG, "Could not start RFID reader connection", e);
            }
        }
    }

    private void startReader(RFIDReader reader) throws MissingAdapterException {
        // A connected reader starts only in state 256, so a call in any other connected state has
        // no effect; multi-read is requested only when group reading is enabled and the reader
        // supports it, and a disconnected reader is connected with selfStart true.
        if (reader.isConnected()) {
            if (reader.getState() == 256)
                reader.startReading(isGroupReadingEnabled() && reader.supportsMultiRead());
        } else {
            connectReader(reader, true);
        }
    }

    private void stopReader(boolean pause) {
        // The flags are written before the status update below, so a connected reader ends in
        // status 4 when paused, or in status 2 with no restart when stopped, because enabled is
        // already false.
        this.paused.setValue(pause);

        if (!pause)
            this.enabled.setValue(false);

        Handler h = getHandler(false);
        if (h != null) {
            h.removeCallbacks(startReaderRunnable);
        }

        // Unlike startReader, this uses requireContext, so stopping or pausing before onCreate or
        // after onDestroy throws IllegalStateException.
        RFIDReader reader = RFID.getReader(requireContext());
        if (reader != null && reader.isConnected()) {
            reader.stopReading();
        }

        // For a null reader the state passed is 0, but onReaderStatusChanged sets status -1 in
        // that case anyway.
        onReaderStatusChanged(reader, reader != null ? reader.getState() : 0);
    }

    public void onTagScanned(String barcode) {
        // Public, so tags can also reach the callback through direct calls; the enabled and paused
        // checks apply only on the broadcast path.
        callback.onTagScanned(this, barcode);
    }

    private Handler getHandler(boolean create) {
        if (handler == null && create) {
            // new Handler() binds to the looper of the calling thread, so delayed restarts run on
            // the thread of the first pauseReader(int) call.
            handler = new Handler();
        }

        return handler;
    }

    private void enableBluetooth() {
        callback.enableBluetooth();
    }

    private void onReaderStatusChanged(RFIDReader reader, int state) {
        if (reader == null) {
            // With no reader, status is -1 and the connection and battery values keep their
            // previous values.
            status.setValue(-1);
            return;
        }

        boolean isConnected = reader.isConnected();
        this.isConnected.setValue(isConnected);

        if (isConnected) {
            // Paused is checked first, so a paused module shows status 4 even while the reader
            // reports state 512.
            if (isPaused()) {
                status.setValue(4);
            } else if (isEnabled() && state == 512) {
                status.setValue(3);
            } else {
                // For example, a connected, enabled, unpaused reader in any state other than 512
                // ends in status 2 and is asked to start reading again.
                status.setValue(2);
                // Restart reading when the reader stopped while still enabled
                if (isEnabled()) {
                    startReader();
                }
            }

            batteryStatus.setValue(reader.getBatteryStatus());
        } else {
            // A disconnected reader clears the battery value, and its status is 1 for reader
            // states 1 and 2 and 0 for any other state.
            batteryStatus.setValue(null);

            if (state == 1 || state == 2) {
                status.setValue(1);
            } else {
                status.setValue(0);
            }
        }
    }

    private Context getContext() {
        return context;
    }

    private Context requireContext() {
        // Throws before onCreate has set a context, after onDestroy, or when onCreate could not
        // get a context from the owner.
        if (context == null) {
            throw new IllegalStateException("Context is not available");
        }
        return context;
    }

    // --- Lifecycle callback implementations ---

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Only the application context is kept, so the module holds no reference to the activity
        // or fragment; for any other owner type the error is reported, context stays null, and
        // later requireContext calls throw.
        if (owner instanceof Context) {
            context = ((Context) owner).getApplicationContext();
        } else if (owner instanceof Fragment) {
            context = ((Fragment) owner).requireContext().getApplicationContext();
        } else {
            ErrorReporting.logException(new IllegalArgumentException(
                    "Can't get context from " +
                            owner.getClass()
            ).fillInStackTrace(), true);
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("nl.leeo.rfid.reader.action.STATE_CHANGED");
        intentFilter.addAction("nl.leeo.rfid.reader.action.READ_CANCELED");
        intentFilter.addAction("nl.leeo.rfid.reader.action.KEY_PRESSED");
        intentFilter.addAction("nl.leeo.rfid.reader.action.TAG_SCANNED");
        intentFilter.addAction("nl.leeo.rfid.reader.action.BATTERY_CHANGED");

        // Reader actions arrive through the app-local LocalBroadcastManager, while the Bluetooth
        // state change is a system broadcast that needs a normal Context registration; both
        // registrations use the same receiver.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
                broadcastReceiver,
                intentFilter
        );

        intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        requireContext().registerReceiver(
                broadcastReceiver,
                intentFilter
        );

        RFIDReader reader = RFID.getReader(requireContext());

        // Restores the state kept through onPause: an enabled but paused module is only connected,
        // with selfStart false, an enabled unpaused one is started again, and a disabled one is
        // left alone.
        if (reader != null && isEnabled()) {
            try {
                if (isPaused()) {
                    connectReader(reader, false);
                } else {
                    startReader(reader);
                }
            } catch (MissingAdapterException e) {
                Log.e(TAG, "Cannot auto-start reader", e);
            }
        }

        // Refreshes the status on resume because broadcasts sent while paused were not received;
        // with no reader the state argument is ignored and status becomes -1.
        onReaderStatusChanged(
                reader,
                reader == null ? Integer.MIN_VALUE : reader.getState()
        );

        if (reader != null)
            batteryStatus.setValue(reader.getBatteryStatus());
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        // Both registrations from onResume are undone, so no broadcast reaches the receiver while
        // the screen is not resumed.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(broadcastReceiver);

        try {
            requireContext().unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException ex) {
            // Receiver was not registered
        }

        // Leaving the screen stops reading but keeps the enabled and paused flags, so onResume can
        // restore the previous state.
        Handler h = getHandler(false);
        if (h != null) {
            h.removeCallbacks(startReaderRunnable);
        }

        RFIDReader reader = RFID.getReader(requireContext());
        if (reader != null && reader.isConnected()) {
            // Only stopReading is called, and no status update is published, so the LiveData keeps
            // its last values until onResume.
            reader.stopReading();
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Once the observer is removed, this module gets no further lifecycle calls, and any path
        // that uses requireContext throws.
        owner.getLifecycle().removeObserver(this);
        this.context = null;
    }

    /**
     * Implemented by the owner, or by the fragment when the single-argument constructor is used;
     * enableBluetooth is called when an idle Bluetooth reader finds the adapter switched off.
     */
    public interface Callback {
        void onTagScanned(ScanTagModule module, String tagId);

        void enableBluetooth();
    }

    /**
     * Being an inner class, it reads the fields of the module that created it.
     */
    public final class LiveDataFields {
        public LiveData<Boolean> getIsGroupReadingEnabled() {
            return groupReadingEnabled;
        }

        public LiveData<Boolean> getIsEnabled() {
            return enabled;
        }

        public LiveData<Boolean> getIsPaused() {
            return paused;
        }

        public LiveData<Integer> getStatus() {
            return status;
        }

        public LiveData<Boolean> getIsConnected() {
            return isConnected;
        }

        public LiveData<BatteryStatus> getBatteryStatus() {
            return batteryStatus;
        }
    }
}
