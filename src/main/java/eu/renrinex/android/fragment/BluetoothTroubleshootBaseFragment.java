/*
 * Runs a connection test against the one Bluetooth device passed in the arguments, and reports the
 * outcome both on screen and to the host activity. tryConnect starts a pulsing icon and launches
 * TryConnectTask on a background thread. The task turns the adapter on if needed, checks that an
 * RFCOMM socket can be opened, then connects the matching RFID or scale reader and returns an
 * Integer code. onPostExecute maps that code to one of the private result handlers; each calls an
 * overridable show hook and then the activity's Callback. An adapter-state receiver, registered
 * only between onResume and onPause, lets a subclass react when Bluetooth is switched on or off,
 * and mTryConnectTask, shared by the fragment and the task, marks whether a test is running.
 */
package eu.renrinex.android.fragment;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.peripheral.MissingAdapterException;
import eu.renrinex.android.rfid.BluetoothRFIDReader;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDReader;
import eu.renrinex.android.scale.BluetoothScaleReader;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.scale.ScaleReader;
import eu.renrinex.android.viewmodel.ScanTagViewModel;

import java.io.IOException;
import java.lang.ref.WeakReference;

import nl.elvevex.android.shared.SimpleAsyncTask;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.font.Roboto;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.Obj;

/**
 * Subclasses supply retry() and showBluetoothConnectionFailed(). The host activity must implement
 * Callback, because every result handler casts getActivity() to it and would otherwise throw
 * ClassCastException.
 */
public abstract class BluetoothTroubleshootBaseFragment extends BaseFragment {

    /**
     * Called on the main thread from onPostExecute, after any on-screen message has been set; the
     * fragment is passed so the activity can tell which screen finished its test.
     */
    public interface Callback {
        void onBluetoothConnectionFailed(BluetoothTroubleshootBaseFragment fragment);
        void onReaderUnknown(BluetoothTroubleshootBaseFragment fragment);
        void onReaderConnectionFailed(BluetoothTroubleshootBaseFragment fragment);
        void onReaderConnectionSuccessful(BluetoothTroubleshootBaseFragment fragment);
    }

    /**
     * The test currently running, or null. tryConnect sets it, onPostExecute clears it only while
     * it still points to that task, and onSaveInstanceState reads it to decide whether to restart
     * the test after recreation.
     */
    private TryConnectTask mTryConnectTask;
    /**
     * Endless colour pulse on the message icon while a test runs; cancelling it resets the icon to
     * its default colour through the cancel listener set in startColorAnimation.
     */
    private ValueAnimator mBluetoothIconAnimator;

    /**
     * True only on a fresh create. It makes the first onResume call retry() instead of
     * tryConnect() and is then cleared, so later resumes rerun the test directly; subclasses in
     * this package may overwrite it in onCreate.
     */
    boolean mRetryOnResume;

    /**
     * Retries only when the adapter reaches STATE_ON from TURNING_ON or OFF; a missing previous
     * state arrives as -1 and does not match. When the adapter goes OFF, the pulse is stopped and
     * the enable-adapter text is shown with a grey icon.
     */
    protected void onBluetoothAdapterStateChanged(int state, int previousState) {
        if ((state == BluetoothAdapter.STATE_ON) && (previousState == BluetoothAdapter.STATE_TURNING_ON || previousState == BluetoothAdapter.STATE_OFF))
            retry();
        else if ((state == BluetoothAdapter.STATE_OFF)) {
            if (mBluetoothIconAnimator != null) {
                mBluetoothIconAnimator.cancel();
                mBluetoothIconAnimator = null;
            }
            if (getView() != null) {
                TextView title = getView().findViewById(android.R.id.text1);
                TextView message = getView().findViewById(android.R.id.text2);
                title.setText(R.string.troubleshoot_enableAdapter_title);
                message.setText(R.string.troubleshoot_enableAdapter_message);
                // Index 2 of getCompoundDrawables is the right-hand drawable. A subclass may have
                // cleared it, so it is rebuilt before the IconDrawable cast below, which would
                // otherwise throw on null.
                if (message.getCompoundDrawables()[2] == null) {
                    message.setCompoundDrawablesWithIntrinsicBounds(null, null, buildMessageIcon(), null);
                }
                ((IconDrawable)message.getCompoundDrawables()[2]).setColor(ContextCompat.getColorStateList(requireContext(), R.color.text_light_disabled));
            }
        }
    }

    public abstract void retry();

    /**
     * Requires arguments holding a BluetoothDevice under EXTRA_DEVICE; with no arguments bundle,
     * getArguments() is null and this throws.
     */
    public BluetoothDevice getDevice() {
        return getArguments().getParcelable(BluetoothDevice.EXTRA_DEVICE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the automatic retry is skipped. Instead, a test that was running when
        // state was saved is started again here, before any view exists, so only the task is
        // launched and no pulse starts.
        mRetryOnResume = (savedInstanceState == null);
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean("TryConnect")) {
                tryConnect();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only whether a task was running is saved; the task itself cannot be saved and is
        // recreated in onCreate.
        outState.putBoolean("TryConnect", mTryConnectTask != null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts the worker thread, which wakes any sleep in progress, and leads
        // to onCancelled closing the socket.
        if (mTryConnectTask != null) {
            mTryConnectTask.cancel(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the layout used by the rest of the class: a thin title, a scrollable message and
        // a Bluetooth icon at the message's right edge, which later code recolours and animates.
        View root = inflater.inflate(R.layout.fragment_bluetooth_troubleshoot_connect, container, false);
        ((TextView)root.findViewById(android.R.id.text1)).setTypeface(Roboto.thin());
        TextView message = root.findViewById(android.R.id.text2);
        message.setMovementMethod(new ScrollingMovementMethod());
        message.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.icon_padding_lg));
        message.setCompoundDrawablesWithIntrinsicBounds(null, null, buildMessageIcon(), null);
        return root;
    }

    /**
     * Grey medium-size Bluetooth glyph, built anew whenever the message's right-hand drawable is
     * missing.
     */
    protected IconDrawable buildMessageIcon() {
        return new IconDrawable.Builder(getActivity(), FontAwesome.Icon.bluetooth)
                .setIconSizeDimen(R.dimen.icon_size_md)
                .setColorResource(R.color.text_light_disabled)
                .build();
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered only while resumed and unregistered in onPause, so adapter changes during a
        // pause are never seen; the test is rerun on the next resume anyway.
        getActivity().registerReceiver(mBroadcastReceiver, filter);
        if (mRetryOnResume) {
            mRetryOnResume = false;
            retry();
        } else {
            tryConnect();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // Both extras default to -1 when absent; an event with no new state is dropped.
                int newState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                int prevState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, -1);
                if (newState != -1) {
                    onBluetoothAdapterStateChanged(newState, prevState);
                }
            }
        }
    };

    void tryConnect() {
        tryConnect(true);
    }

    /**
     * With showConnecting false, the current title and message stay, but the icon pulse is still
     * restarted whenever a view exists. For an unbonded device, the first factory that recognises
     * it, RFID before scale, gets a BluetoothHelper hook before bonding.
     */
    void tryConnect(boolean showConnecting) {
        if (showConnecting) {
            showMessage(R.string.troubleshoot_connecting_title, R.string.troubleshoot_connecting_message);
        }
        if (getView() != null) {
            TextView message = getView().findViewById(android.R.id.text2);
            // Cancelling the old pulse first resets its icon to grey through the cancel listener,
            // so the new pulse starts from a known colour.
            if (mBluetoothIconAnimator != null) {
                mBluetoothIconAnimator.cancel();
            }
            if (message.getCompoundDrawables()[2] == null) {
                message.setCompoundDrawablesWithIntrinsicBounds(null, null, buildMessageIcon(), null);
            }
            mBluetoothIconAnimator = startColorAnimation((IconDrawable) message.getCompoundDrawables()[2], R.color.text_light_disabled, R.color.info_border_pressed);
        }
        BluetoothDevice device = getDevice();
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            BluetoothRFIDReader rfidReader = RFID.createBluetoothReader(getActivity(), device);
            if (rfidReader != null) {
                BluetoothHelper.onBeforeRFIDReaderBond(getActivity(), rfidReader);
            } else {
                BluetoothScaleReader scaleReader = Scale.createBluetoothReader(getActivity(), device);
                if (scaleReader != null) {
                    BluetoothHelper.onBeforeScaleReaderBond(getActivity(), scaleReader);
                }
            }
        }
        // Keeps one test running at a time, then starts the new one on THREAD_POOL_EXECUTOR, so it
        // is not queued behind other AsyncTasks on the default serial executor.
        if (mTryConnectTask != null) {
            mTryConnectTask.cancel(true);
        }
        (mTryConnectTask = new TryConnectTask(this, device)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    protected void showMessage(int titleResource, int messageResource) {
        showMessage(titleResource, messageResource, 0);
    }

    /**
     * color is a colour resource id; 0 leaves the icon's colour unchanged, so the two-argument
     * form changes only the text. Nothing happens once the view is gone.
     */
    protected void showMessage(int titleResource, int messageResource, int color) {
        View view = getView();
        if (view != null) {
            TextView title = view.findViewById(android.R.id.text1);
            TextView message = view.findViewById(android.R.id.text2);
            title.setText(titleResource);
            message.setText(messageResource);
            if (color != 0) {
                if (message.getCompoundDrawables()[2] == null) {
                    message.setCompoundDrawablesWithIntrinsicBounds(null, null, buildMessageIcon(), null);
                }
                ((IconDrawable) message.getCompoundDrawables()[2]).setColor(ContextCompat.getColorStateList(requireContext(), color));
            }
        }
    }

    /**
     * Subclass hook for result code -1; unlike the reader hooks, it has no default text.
     */
    protected abstract void showBluetoothConnectionFailed();

    /**
     * Every result handler follows this shape: update the screen, then notify the Callback only
     * while attached, because getActivity() is null after detach.
     */
    private void onBluetoothConnectionFailed() {
        showBluetoothConnectionFailed();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((Callback)activity).onBluetoothConnectionFailed(this);
        }
    }

    private void onReaderConnectionFailed() {
        showReaderConnectionFailed();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((Callback)activity).onReaderConnectionFailed(this);
        }
    }

    protected void showReaderConnectionFailed() {
        showMessage(
            R.string.troubleshoot_readerConnectionFailed_title,
            R.string.troubleshoot_readerConnectionFailed_message,
            R.color.danger_normal);
    }

    /**
     * Reports through the same Callback method as a connection failure; only the on-screen text
     * differs.
     */
    private void onReaderInitializationFailed() {
        showReaderInitializationFailed();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((Callback)activity).onReaderConnectionFailed(this);
        }
    }

    protected void showReaderInitializationFailed() {
        showMessage(
            R.string.troubleshoot_readerInitializationFailed_title,
            R.string.troubleshoot_readerInitializationFailed_message,
            R.color.danger_normal);
    }

    private void onReaderConnectionSuccessful() {
        showReaderConnectionSuccessful();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((Callback)activity).onReaderConnectionSuccessful(this);
        }
    }

    protected void showReaderConnectionSuccessful() {
        showMessage(
            R.string.troubleshoot_bluetoothConnectionFunctioning_title,
            R.string.troubleshoot_bluetoothConnectionFunctioning_message,
            R.color.success_normal);
    }

    /**
     * No show hook here: an unrecognised device only notifies the activity, and the current text
     * stays.
     */
    private void onReaderUnknown() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((Callback)activity).onReaderUnknown(this);
        }
    }

    /**
     * Each half-cycle lasts 400 ms and REVERSE repeat makes it run back, so one round trip from
     * defaultColor to color and back takes 800 ms, until the animator is cancelled.
     */
    private ValueAnimator startColorAnimation(IconDrawable icon, final int defaultColor, int color) {
        int fromColor = getResources().getColor(defaultColor);
        int toColor = getResources().getColor(color);
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        colorAnimation.setDuration(400);
        colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
        colorAnimation.setRepeatMode(ValueAnimator.REVERSE);
        colorAnimation.addListener(new ValueAnimator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) { }
            @Override public void onAnimationEnd(Animator animation) { }
            @Override public void onAnimationCancel(Animator animation) {
                try {
                    // requireContext throws IllegalStateException once the fragment is detached;
                    // it is swallowed so that a late cancel cannot crash.
                    icon.setColor(ContextCompat.getColorStateList(requireContext(), defaultColor));
                } catch (IllegalStateException ignored) { }
            }
            @Override public void onAnimationRepeat(Animator animation) { }
        });
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // ArgbEvaluator yields an Integer ARGB value, which is applied to the icon on
                // every frame.
                icon.setColor((int) animator.getAnimatedValue());
            }

        });
        colorAnimation.start();
        return colorAnimation;
    }

    /**
     * Static, and holds the fragment through a WeakReference so the background work does not keep
     * a destroyed fragment alive; every get() must handle null. Result codes: -1 Bluetooth link
     * failed, -2 reader connect failed, -3 reader check failed, -4 reader unknown or fragment
     * gone, 1 success.
     */
    private static class TryConnectTask extends SimpleAsyncTask {

        final WeakReference mFragment;
        private final BluetoothDevice mDevice;
        private BluetoothSocket mSocket;

        private TryConnectTask(BluetoothTroubleshootBaseFragment fragment, BluetoothDevice device) {
            mFragment = new WeakReference(fragment);
            mDevice = device;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            BluetoothTroubleshootBaseFragment fragment = (BluetoothTroubleshootBaseFragment) mFragment.get();
            // Stops the test before it starts when the fragment is gone or BluetoothHelper reports
            // that discovery is not allowed.
            if ((fragment == null) || !BluetoothHelper.isBluetoothDiscoveryAllowed(fragment.requireContext())) {
                cancel(true);
            }
        }

        @Override
        protected Object doInBackground(Object... objects) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice device = mDevice;
            if (bluetoothAdapter != null) {
                if (!bluetoothAdapter.isEnabled()) {
                    // A false return from enable() counts as failure only while the adapter is
                    // still OFF; if it is already turning on, control falls through to the wait
                    // loop.
                    if (!bluetoothAdapter.enable() && bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                        return -1;
                    }
                    // Waits up to 15 seconds for the adapter to reach STATE_ON, or until the task
                    // is cancelled.
                    final long enableStart = System.currentTimeMillis();
                    while (bluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) {
                        if (System.currentTimeMillis() - enableStart >= 15000) {
                            return -1;
                        }
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException ignored) { return -1; }
                    }
                }
                // Short settle delay before discovery or connecting; an interrupt only shortens
                // it.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ignored) { }
                // An unbonded device gets about one second of discovery before the connect
                // attempts.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    bluetoothAdapter.startDiscovery();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ignored) { }
                    bluetoothAdapter.cancelDiscovery();
                } else {
                    // Make sure no discovery is running while connecting
                    bluetoothAdapter.cancelDiscovery();
                }
            }
            // Keep trying to open a plain socket for up to 15 seconds
            long start = System.currentTimeMillis();
            boolean connected = false;
            // The 15 s limit is checked only before each attempt, so a connect() that blocks near
            // the end can run past it. After a failure the loop waits 1 s; an interrupt during
            // that wait ends the loop with connected false, giving -1.
            while (!connected && (System.currentTimeMillis() - start < 15000)) {
                try {
                    mSocket = device.createRfcommSocketToServiceRecord(BluetoothHelper.BT_UUID_SERIAL_PORT);
                    mSocket.connect();
                    connected = true;
                } catch (IOException e) {
                    Log.e("BT-Troubleshoot", "Socket connection failed", e);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ignored) { break; }
                } finally {
                    // The socket is closed after every attempt, a successful one included, so this
                    // phase only proves that an RFCOMM link can be opened.
                    if (mSocket != null) {
                        try {
                            mSocket.close();
                        } catch (IOException ignored) { }
                    }
                }
            }
            if (!connected) {
                return -1;
            }

            // Tells the main thread, through onProgressUpdate, that the raw link works before the
            // reader test begins.
            publishProgress();

            try {
                Thread.sleep(2000);
            } catch (InterruptedException ignored) { }
            // If the fragment was collected during the pause, -4 is returned, and onPostExecute
            // finds the same cleared reference and does nothing.
            BluetoothTroubleshootBaseFragment fragment = (BluetoothTroubleshootBaseFragment) mFragment.get();
            if (fragment == null) {
                return -4;
            }
            // RFID is tried first, so a device that RFID recognises never reaches the scale
            // branch.
            BluetoothRFIDReader rfidReader = RFID.createBluetoothReader(fragment.getActivity(), mDevice);
            if (rfidReader != null) {
                RFIDReader reader = RFID.getReader(fragment.getActivity());
                if (reader instanceof BluetoothRFIDReader) {
                    if (Obj.equals(rfidReader.getBluetoothDevice(), ((BluetoothRFIDReader)reader).getBluetoothDevice())) {
                        // The current reader is already the device, so we'll test with that connection.
                        rfidReader = (BluetoothRFIDReader) reader;
                    }
                }
                // On MissingAdapterException an install dialog is shown and execution continues
                // into the state polling below.
                try {
                    rfidReader.startConnect(false);
                } catch (IOException e) {
                    Log.e("BT-Troubleshoot", "RFID connection failed", e);
                    return -2;
                } catch (MissingAdapterException e) {
                    ScanTagViewModel.showAdapterInstallDialog(fragment.getContext(), e.getPackageName());
                }
                // Polls every 100 ms while the state stays 1, then while it stays 2; an interrupt
                // ends a wait early and the current state decides. Ending in state 0 after the
                // first wait gives -2, after the second -3, and any other state counts as success.
                while (rfidReader.getState() == 1) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) { break; }
                }
                if (rfidReader.getState() == 0) {
                    // Failed to connect.
                    return -2;
                }
                while (rfidReader.getState() == 2) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) { break; }
                }
                if (rfidReader.getState() == 0) {
                    // Check failed.
                    return -3;
                }
                // A failing disconnect is only logged; the result is still 1.
                try {
                    rfidReader.disconnect();
                } catch (RuntimeException e) {
                    Log.e("BT-Troubleshoot", "RFID disconnect failed", e);
                }
                return 1;
            }
            // Same sequence for scale readers, except that MissingAdapterException is not handled
            // here.
            BluetoothScaleReader scaleReader = Scale.createBluetoothReader(fragment.getActivity(), mDevice);
            if (scaleReader != null) {
                ScaleReader reader = Scale.getReader(fragment.getActivity());
                if (reader instanceof BluetoothScaleReader) {
                    if (Obj.equals(scaleReader.getBluetoothDevice(), ((BluetoothScaleReader)reader).getBluetoothDevice())) {
                        // The current reader is already the device, so we'll test with that connection.
                        scaleReader = (BluetoothScaleReader) reader;
                    }
                }
                try {
                    scaleReader.startConnect(false);
                } catch (IOException e) {
                    Log.e("BT-Troubleshoot", "Scale connection failed", e);
                    return -2;
                }
                while (scaleReader.getState() == 1) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) { break; }
                }
                if (scaleReader.getState() == 0) {
                    // Failed to connect.
                    return -2;
                }
                while (scaleReader.getState() == 2) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) { break; }
                }
                if (scaleReader.getState() == 0) {
                    // Check failed.
                    return -3;
                }
                try {
                    scaleReader.disconnect();
                } catch (RuntimeException e) {
                    Log.e("BT-Troubleshoot", "Scale disconnect failed", e);
                }
                return 1;
            }
            // Neither factory recognised the device.
            return -4;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (mSocket != null) {
                try {
                    mSocket.close();
                } catch (IOException ignored) { }
            }
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
            BluetoothTroubleshootBaseFragment fragment = (BluetoothTroubleshootBaseFragment) mFragment.get();
            if (fragment == null) {
                return;
            }
            View view = fragment.getView();
            if (view != null) {
                TextView title = view.findViewById(android.R.id.text1);
                TextView message = view.findViewById(android.R.id.text2);
                title.setText(R.string.troubleshoot_bluetoothConnectionFunctioning_title);
                message.setText(R.string.troubleshoot_bluetoothConnectionFunctioning_message);
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            BluetoothTroubleshootBaseFragment fragment = (BluetoothTroubleshootBaseFragment) mFragment.get();
            if (fragment == null) {
                return;
            }

            if (fragment.mBluetoothIconAnimator != null) {
                fragment.mBluetoothIconAnimator.cancel();
                fragment.mBluetoothIconAnimator = null;
            }
            if (fragment.mTryConnectTask == this) {
                fragment.mTryConnectTask = null;
            }
            // The Integer result is unboxed and mapped to one result handler; there is no default
            // branch.
            switch ((int)result) {
                case -1: fragment.onBluetoothConnectionFailed(); break;
                case -2: fragment.onReaderConnectionFailed(); break;
                case -3: fragment.onReaderInitializationFailed(); break;
                case -4: fragment.onReaderUnknown(); break;
                case 1: fragment.onReaderConnectionSuccessful(); break;
            }
        }

    }

}
