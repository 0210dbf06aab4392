package eu.renrinex.android.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.os.SystemClock;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedList;

/**
 * Runs BLECommands one at a time on a GATT connection, in the order they were added. Commands only
 * run while the connection is active (services discovered); BLEGattCallback ends the running
 * command when its GATT callback arrives.
 */
public class BLECommandQueue {
    /**
     * Reason passed to afterCompletion when a command got no callback in time.
     */
    public static final int REASON_TIMEOUT = -1;

    /**
     * A command without a callback after this long no longer counts as active, so a lost callback
     * (e.g. a notification that never came) cannot block the queue for good.
     */
    private static final long COMMAND_TIMEOUT_MS = 3000;

    /**
     * These fields are only read and written under this object's lock. Command methods are always
     * called outside it.
     */
    private final LinkedList<BLECommand> mCommands = new LinkedList<>();
    private BLECommand mCurrentCommand;
    /**
     * Taken from elapsedRealtime, so wall-clock changes do not affect the timeout.
     */
    private long mCurrentCommandStart;
    private BluetoothGatt mGatt;
    private boolean mConnectionActive;

    /**
     * Does not start commands; they wait until the connection is marked active.
     */
    public synchronized void setGatt(BluetoothGatt gatt) {
        mGatt = gatt;
    }

    public void setConnectionActive(boolean active) {
        synchronized (this) {
            mConnectionActive = active;
            // A command running when the connection goes away will never get its callback.
            if (!active) {
                mCurrentCommand = null;
            }
        }
        // Runs outside the lock, as in add, because runNextCommand takes the lock itself and calls
        // into commands.
        if (active) {
            runNextCommand();
        }
    }

    public void add(BLECommand command) {
        synchronized (this) {
            mCommands.add(command);
        }
        runNextCommand();
    }

    public void addAll(BLECommand... commands) {
        synchronized (this) {
            Collections.addAll(mCommands, commands);
        }
        runNextCommand();
    }

    /**
     * Drops the waiting commands and forgets the running one, without calling afterCompletion.
     */
    public synchronized void clear() {
        mCommands.clear();
        mCurrentCommand = null;
    }

    public synchronized BLECommand getCurrentCommand() {
        return mCurrentCommand;
    }

    public synchronized BLECommand peekNextCommand() {
        return mCommands.peek();
    }

    public synchronized boolean isCommandActive() {
        // A current command older than the timeout counts as inactive, which lets runNextCommand
        // end it.
        return mCurrentCommand != null && SystemClock.elapsedRealtime() - mCurrentCommandStart < COMMAND_TIMEOUT_MS;
    }

    public synchronized boolean isEmpty() {
        return mCommands.isEmpty();
    }

    /**
     * Starts the next command unless one is active or the connection is not. A command that timed
     * out is ended first with REASON_TIMEOUT.
     */
    public void runNextCommand() {
        // Loops because a timed-out or failed command frees the queue for the next one in the same
        // call.
        while (true) {
            final BLECommand timedOut;
            final BLECommand command;
            final BluetoothGatt gatt;
            synchronized (this) {
                if (isCommandActive() || !mConnectionActive || mGatt == null) {
                    return;
                }
                // A current command here has timed out, since an active one returned above.
                timedOut = mCurrentCommand;
                command = timedOut == null ? mCommands.poll() : null;
                mCurrentCommand = command;
                mCurrentCommandStart = SystemClock.elapsedRealtime();
                gatt = mGatt;
            }
            if (timedOut != null) {
                Log.w("BLECommandQueue", "No callback for " + timedOut.getClass().getName() + ", skipping it");
                timedOut.afterCompletion(REASON_TIMEOUT);
                // Goes round again rather than starting a command in the same pass.
                continue;
            }
            if (command == null) {
                return;
            }
            command.beforeExecution();
            // The GATT callback may arrive (and run the next command) before execute returns, so
            // nothing may follow a successful start.
            if (command.execute(gatt)) {
                return;
            }
            Log.w("BLECommandQueue", "Could not start " + command.getClass().getName());
            // Moves on only if this command was still the current one; otherwise whoever ended it
            // runs the queue.
            if (!complete(command, BluetoothGatt.GATT_FAILURE)) {
                return;
            }
        }
    }

    /**
     * Called by BLEGattCallback: a GATT callback of the given kind ends the running command when it
     * is of that kind.
     */
    void onCallback(Class<? extends BLECommand> kind, int status) {
        final BLECommand command;
        synchronized (this) {
            command = mCurrentCommand;
            // A late callback for a command that timed out or was cleared is ignored; a null
            // current command also fails isInstance.
            if (!kind.isInstance(command)) {
                return;
            }
        }
        if (complete(command, status)) {
            runNextCommand();
        }
    }

    /**
     * Ends the command if it is still the running one; false when something else already ended it.
     */
    private boolean complete(BLECommand command, int reason) {
        synchronized (this) {
            // The identity check makes afterCompletion run at most once per command, even when a
            // callback and the timeout race.
            if (mCurrentCommand != command) {
                return false;
            }
            mCurrentCommand = null;
        }
        // Called outside the lock, so afterCompletion may add commands or take time without
        // holding the queue.
        command.afterCompletion(reason);
        return true;
    }
}
