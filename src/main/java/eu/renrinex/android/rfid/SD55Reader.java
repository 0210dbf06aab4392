/*
 * Drives a built-in UHF reader through a bound service in a separate adapter app, on devices whose
 * build device, model and product all read SD55UHF. The constructor binds that service at once and
 * listens for barcode broadcasts from the device's scanner app. ServiceConnection hands the
 * service's binder to Adapter, which registers AdapterCallback and forwards open, close, start,
 * stop and multi-read calls over IPC. AdapterCallback turns tag reports and status codes from the
 * service into local broadcasts and ThreadSafeStatus changes, so getState reflects what the
 * service last reported. startConnect needs the binding first; when it is not ready, opening and
 * optional reading are deferred until the service connects.
 */
package eu.renrinex.android.rfid;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.peripheral.BatteryStatus;
import eu.renrinex.android.peripheral.MissingAdapterException;
import eu.renrinex.android.peripheral.adapter.IRFIDCallback;
import eu.renrinex.android.peripheral.adapter.IRFIDReader;
import eu.renrinex.android.rfid.configuration.ReaderConfiguration;

import java.io.IOException;
import java.util.Objects;

import nl.elvevex.android.shared.util.Obj;

public class SD55Reader extends RFIDReader {
    private final Context mContext;
    private final Adapter mAdapter;
    private final ThreadSafeStatus mStatus;
    private final BarcodeReceiver mBarcodeReceiver;

    public SD55Reader(@NonNull Context context, @NonNull ReaderConfiguration config) {
        super(config);
        // The application context is kept because the reader holds it, and a receiver registered
        // on it, for the reader's whole lifetime.
        mContext = context.getApplicationContext();
        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mContext);
        // This single status object is shared by the reader, Adapter and AdapterCallback, so every
        // path updates the same state.
        mStatus = new ThreadSafeStatus("SD55Reader", broadcastManager);
        mAdapter = new Adapter(mStatus, new AdapterCallback(broadcastManager, mStatus));
        try {
            // Binds eagerly with no follow-up; a missing adapter app is only logged here, and a
            // later startConnect binds again and then throws MissingAdapterException to its
            // caller.
            mAdapter.bindService(mContext, null);
        } catch (MissingAdapterException e) {
            Log.e("SD55Reader", "Cannot start service connection", e);
        }
        mBarcodeReceiver = new BarcodeReceiver(broadcastManager);
        IntentFilter barcodeFilter = new IntentFilter("com.speedata.showdecodedata");
        // The scanner service is another app: from Android 13 the receiver must say it is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mBarcodeReceiver, barcodeFilter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(mBarcodeReceiver, barcodeFilter);
        }
    }

    /**
     * All three build fields must equal the string exactly; Factory.isCompatible relies on this
     * test.
     */
    public static boolean isSD55UHF() {
        return Obj.equals(Build.DEVICE, "SD55UHF") &&
               Obj.equals(Build.MODEL, "SD55UHF") &&
               Obj.equals(Build.PRODUCT, "SD55UHF");
    }

    /**
     * Releases the reader, the binding and the barcode receiver when the object is collected;
     * unbindService and unregisterReceiver throw IllegalArgumentException when nothing is
     * registered, so those failures are swallowed.
     */
    @Override
    protected void finalize() throws Throwable {
        // Close
        mAdapter.close();

        // Unbind from service
        try {
            mAdapter.unbindService(mContext);
        } catch (RuntimeException e) {

        }

        // Unregister barcode receiver
        try {
            mContext.unregisterReceiver(mBarcodeReceiver);
        } catch (RuntimeException e) {

        }
        super.finalize();
    }

    @NonNull
    @Override
    public CharSequence getName(@NonNull Context context) {
        return context.getText(R.string.built_in_reader_uhf);
    }

    @Override
    public Drawable getIcon(@NonNull Context context) {
        return ContextCompat.getDrawable(context, R.drawable.sd55uhf);
    }

    @Nullable
    @Override
    public String getIdentificationCode() {
        // With no code, getUserDefinedName shows only the built-in name.
        return null;
    }

    @Nullable
    @Override
    public BatteryStatus getBatteryStatus() {
        return null;
    }

    @NonNull
    @Override
    public String getType() {
        return "SD55Reader";
    }

    @Override
    public boolean supportsMultiRead() {
        return true;
    }

    @Override
    public int getState() {
        // State comes only from ThreadSafeStatus, so it reaches 256 or 512 only after the service
        // reports it through AdapterCallback.
        return mStatus.value();
    }

    @Override
    public void startConnect(boolean startReading) throws MissingAdapterException, IOException {
        // Prepare
        if (mAdapter.isBound()) {
            // Already connected
            if (mAdapter.open(mContext)) {
                // On the bound path, reading starts only if open returned true; a false open has
                // already begun a rebind and ends the attempt.
                if (startReading) {
                    mAdapter.startReading();
                }
            }
        } else {
            // Runs once, from onServiceConnected, or at once from bind when a proxy is already
            // present; checked exceptions cannot leave a Consumer, so they are logged instead.
            Consumer<Adapter> onBindFinished = (adapter) -> {
                try {
                    // Open the adapter
                    if (adapter.open(mContext) && startReading) {
                        adapter.startReading();
                    }
                } catch (IOException | MissingAdapterException e) {
                    Log.e("SD55Reader", "Could not init reader", e);
                }
            };
            // A false result means the system refused the bind; a missing adapter app has already
            // thrown before this point.
            if (!mAdapter.bindService(mContext, onBindFinished)) {
                throw new IOException("Could not bind to service");
            }
            // State 1 marks connecting; it has no bit above the low byte, so isConnected stays
            // false until the service reports Connected and the state becomes 256.
            mStatus.changeTo(1);
        }
    }

    @Override
    public void disconnect() {
        mAdapter.close();
        // Drops to 0 at once without waiting for the service; the binding is kept, so a later
        // startConnect takes the bound path.
        mStatus.changeTo(0);
    }

    @Override
    public boolean startReading(boolean multiRead) {
        // Multi-read is pushed before starting; the call is skipped when the cached setting
        // already matches.
        mAdapter.setMultiReadEnabled(multiRead);
        return mAdapter.startReading();
    }

    @Override
    public boolean stopReading() {
        return mAdapter.stopReading();
    }

    /**
     * Holds the current IPC proxy; each method copies mRecipient into a local first, so a
     * concurrent set(null) cannot clear it between the null check and the call.
     */
    private static class Adapter {
        private final ThreadSafeStatus mStatus;
        private final AdapterCallback mCallback;
        private final ServiceConnection mServiceConnection = new ServiceConnection(this);

        private IRFIDReader mRecipient;
        /**
         * Null means the service's setting is unknown, so the first setMultiReadEnabled always
         * sends it.
         */
        private Boolean multiReadEnabled;

        public Adapter(@NonNull ThreadSafeStatus status, @NonNull AdapterCallback callback) {
            mStatus = status;
            mCallback = callback;
        }

        /**
         * Registers the callback and reads MultiRead on a new proxy before swapping it in; a null
         * proxy means the service went away, which unhooks the old proxy and forces the state to
         * 0.
         */
        public void set(IRFIDReader recipient) {
            if (recipient != null) {
                // Set callback
                try {
                    recipient.setCallback(mCallback);
                } catch (RemoteException e) {
                    Log.e("SD55Reader", "Could set callback", e);
                }

                // Get configuration
                try {
                    String multiRead = recipient.getConfiguration("MultiRead");
                    if (multiRead != null) {
                        // Any value other than "true" counts as disabled; a null answer keeps the
                        // cached value.
                        this.multiReadEnabled = "true".equals(multiRead);
                    }
                } catch (RemoteException e) {
                    Log.e("SD55Reader", "Could get reader configuration", e);
                }
            }
            // Passing the same non-null proxy again skips the cleanup, and the callback has just
            // been re-registered above.
            if (recipient != mRecipient) {
                // Clean up the previous recipient
                if (mRecipient != null) {
                    try {
                        // Failure is ignored because the old service may already be gone.
                        mRecipient.setCallback(null);
                    } catch (RemoteException e) {
                        // Just ignore
                    }
                }
                mRecipient = recipient;

                if (mRecipient == null) {
                    mStatus.changeTo(0);
                }
            }
        }

        public boolean bindService(Context context, Consumer<Adapter> onBindFinished) throws MissingAdapterException {
            return mServiceConnection.bind(context, onBindFinished);
        }

        public void unbindService(Context context) {
            mServiceConnection.unbind(context);
        }

        public boolean isBound() {
            return mServiceConnection.isBound();
        }

        /**
         * Returns the service's answer only when bound with a proxy; otherwise it starts a new
         * bind with no follow-up and returns false, so the caller has to try again once connected.
         */
        public boolean open(Context context) throws MissingAdapterException, IOException {
            final IRFIDReader recipient = mRecipient;
            if (mServiceConnection.isBound && recipient != null) {
                try {
                    return recipient.open();
                } catch (RemoteException e) {
                    // Wrapped so the remote failure fits the IOException that startConnect
                    // declares.
                    throw new IOException(e);
                }
            } else {
                // Rebind
                mServiceConnection.bind(context, null);
                return false;
            }
        }

        public void close() {
            final IRFIDReader recipient = mRecipient;
            if (recipient != null) {
                try {
                    recipient.close();
                } catch (RemoteException e) {
                    Log.e("SD55Reader", "Could not close reader", e);
                }
            }
        }

        /**
         * Returns false both when no proxy is set and when the IPC call fails.
         */
        public boolean startReading() {
            final IRFIDReader recipient = mRecipient;
            if (recipient != null) {
                try {
                    return recipient.startReading();
                } catch (RemoteException e) {
                    Log.e("SD55Reader", "Could start reader", e);
                    return false;
                }
            }
            return false;
        }

        public boolean stopReading() {
            final IRFIDReader recipient = mRecipient;
            if (recipient != null) {
                try {
                    return recipient.stopReading();
                } catch (RemoteException e) {
                    Log.e("SD55Reader", "Could stop reader", e);
                    return false;
                }
            }
            return false;
        }

        public void setMultiReadEnabled(boolean enable) {
            // Only change when different.
            if (!Objects.equals(multiReadEnabled, enable)) {
                final IRFIDReader recipient = mRecipient;
                if (recipient != null) {
                    try {
                        recipient.setConfiguration("MultiRead", String.valueOf(enable));
                        multiReadEnabled = enable;
                    } catch (RemoteException e) {
                        Log.e("SD55Reader", "Cannot configure multi-read", e);
                    }
                }
            }
        }
    }

    /**
     * Relays the scanner app's message extra as a local barcode broadcast; the text is null when
     * the extra is absent.
     */
    private static class BarcodeReceiver extends BroadcastReceiver {
        private final LocalBroadcastManager broadcastManager;

        public BarcodeReceiver(LocalBroadcastManager broadcastManager) {
            this.broadcastManager = broadcastManager;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent gives a null action, which the equals check below rejects.
            final String action = intent == null ? null : intent.getAction();
            if ("com.speedata.showdecodedata".equals(action)) {
                Log.i("Barcode", String.valueOf(intent.getStringExtra("message")));
                broadcastManager.sendBroadcast(new Intent("nl.leeo.rfid.reader.action.BARCODE_SCANNED")
                        .setPackage("eu.renrinex.android")
                        .putExtra("nl.leeo.rfid.reader.extra.BARCODE_TEXT", intent.getStringExtra("message")));
            }
        }
    }

    private static class ServiceConnection implements android.content.ServiceConnection {
        private final Adapter adapter;
        private Consumer<Adapter> initializer;
        /**
         * Set true only in onServiceConnected, so it stays false between bindService and the
         * connection arriving.
         */
        boolean isBound = false;

        public ServiceConnection(Adapter adapter) {
            this.adapter = adapter;
        }

        public boolean isBound() {
            return this.isBound;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            isBound = true;
            adapter.set(IRFIDReader.Stub.asInterface(service));
            Consumer<Adapter> initializer = this.initializer;
            // Cleared before running, so the initializer fires once even if the service later
            // reconnects.
            this.initializer = null;
            if (initializer != null) {
                initializer.accept(adapter);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // This is unexpected. Reset.
            Log.e("SD55Reader", "Service has unexpectedly disconnected");
            // isBound stays true because the system keeps the binding and may connect again; a
            // later bind finds no proxy and resets the binding.
            adapter.set(null);
        }

        @Override
        public void onBindingDied(ComponentName name) {
            // Service is dead, eg. because the app was uninstalled.
            Log.e("SD55Reader", "Service has died");
            adapter.set(null);
            // A dead binding will not come back, so isBound is cleared and the next bind starts
            // from scratch.
            isBound = false;
        }

        public boolean bind(Context context, Consumer<Adapter> onFinished) throws MissingAdapterException {
            if (isBound) {
                if (adapter.mRecipient != null) {
                    // Already bound with a proxy: onFinished runs synchronously here and no new
                    // bind is made.
                    onFinished.accept(adapter);
                    return true;
                } else {
                    // Bound, but recipient is not set. Which means bindService wasn't called?
                    // Or there was an error?
                    // In any case, reset.
                    unbind(context);
                }
            }
            // Check the installation
            try {
                // Checking the package first gives a clear MissingAdapterException instead of a
                // bind that quietly returns false.
                context.getPackageManager().getPackageInfo("eu.renrinex.android.peripheral.adapter.sd55", 0);
            } catch (PackageManager.NameNotFoundException e) {
                throw new MissingAdapterException("eu.renrinex.android.peripheral.adapter.sd55");
            }

            // Bind the service
            Intent intent = new Intent("eu.renrinex.android.peripheral.adapter.sd55.SERVICE");
            // Naming the package makes the intent explicit, which bindService requires on current
            // Android versions.
            intent.setPackage("eu.renrinex.android.peripheral.adapter.sd55");

            // Stored before binding so it is in place whenever onServiceConnected is delivered.
            initializer = onFinished;
            // BIND_AUTO_CREATE starts the service if it is not already running.
            boolean result = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
            if (!result) {
                // Binding was not successful.
                initializer = null;
            }
            return result;
        }

        public void unbind(Context context) {
            context.unbindService(this);
            // Dropping a pending initializer means deferred open and read steps never run for a
            // binding that was given up.
            initializer = null;
            this.isBound = false;
        }
    }

    /**
     * Remote callbacks arrive on binder threads, which is why status changes go through
     * ThreadSafeStatus's lock.
     */
    private static class AdapterCallback extends IRFIDCallback.Stub {
        private final LocalBroadcastManager broadcastManager;
        private final ThreadSafeStatus status;

        public AdapterCallback(LocalBroadcastManager broadcastManager, ThreadSafeStatus status) {
            this.broadcastManager = broadcastManager;
            this.status = status;
        }

        @Override
        public void onTag(String tag) {
            Log.d("SD55Reader", "Tag: " + tag);
            broadcastManager.sendBroadcast(new Intent("nl.leeo.rfid.reader.action.TAG_SCANNED")
                    .putExtra("nl.leeo.rfid.reader.extra.TAG_ID", tag));
        }

        @Override
        public void onStatusChanged(int status) {
            // Maps service codes 0, 1 and 2 to states 0, 256 and 512 and ignores any other code;
            // e.g. 1 after connecting (state 1) gives 256, which makes isConnected true and stamps
            // lastConnected.
            switch (status) {
                case 0:
                    Log.d("SD55Reader", "Disconnected");
                    this.status.changeTo(0);
                    break;
                case 1:
                    Log.d("SD55Reader", "Connected");
                    this.status.changeTo(256);
                    break;
                case 2:
                    Log.d("SD55Reader", "Reading");
                    this.status.changeTo(512);
            }
        }
    }

    // Factory used to instantiate the built-in reader.
    static class Factory implements RFID.BuiltInReaderFactory {
        @Override
        public SD55Reader create(@NonNull Context context, @NonNull ReaderConfiguration readerConfiguration) {
            // Rejects a configuration meant for another reader type, so a reader is never built
            // over the wrong settings.
            if (!Obj.equals(readerConfiguration.getReaderType(), getType())) {
                throw new IllegalArgumentException("configuration readerType does not match (expected: " + getType() + "; got: " + readerConfiguration.getReaderType() + ")");
            }
            return new SD55Reader(context, readerConfiguration);
        }

        @Override
        public boolean isCompatible() {
            return isSD55UHF();
        }

        @NonNull
        @Override
        public String getType() {
            return "SD55Reader";
        }
    }
}
