/*
 * Shared base for fragments. It gives subclasses sync-broadcast observers, child-fragment
 * replacement with slide animations, navigation that does not throw, typed reads from the
 * arguments bundle, and a way to start synchronization. Observers are kept in a set, and one local
 * broadcast receiver passes the sync started and finished actions on to every observer. That
 * receiver is registered only while the fragment is resumed and at least one observer exists;
 * registerSyncObserver, onResume and onPause together keep this in step. Argument getters return
 * null or the caller's default when arguments or the key are missing, while the require variants
 * throw IllegalStateException.
 */
package eu.renrinex.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.BaseActivity;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.synchronization.SyncObserver;
import eu.renrinex.android.synchronization.SyncState;
import eu.renrinex.android.synchronization.SyncWorker;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.NetworkHelper;
import nl.elvevex.android.shared.util.Str;

public class BaseFragment extends Fragment {

    /**
     * Observers of sync broadcasts. Because this is a set, adding the same observer twice still
     * notifies it once per broadcast.
     */
    private final Set<SyncObserver> syncObservers = new HashSet<>(1);
    /**
     * One receiver serves all observers; it is registered with LocalBroadcastManager, so only
     * broadcasts sent through that manager in this process reach it.
     */
    private final BroadcastReceiver syncListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action;
            // Intents without an action are ignored.
            if ((action = intent.getAction()) == null) return;

            if (action.equals("eu.renrinex.action.SYNC_STARTED")) {
                for (SyncObserver syncObserver : syncObservers) {
                    syncObserver.onSyncStarted();
                }
            } else if (action.equals("eu.renrinex.action.SYNC_FINISHED")) {
                // Built once before the loop, so every observer receives the same SyncState
                // instance for one finished broadcast.
                SyncState state = new SyncState(intent);
                for (SyncObserver syncObserver : syncObservers) {
                    syncObserver.onSyncFinished(state);
                }
            }
        }
    };

    protected void registerSyncObserver(SyncObserver syncObserver) {
        // The emptiness check runs before the add, so it tells whether the receiver is already
        // registered. Only the first observer, and only while resumed, triggers registration; when
        // paused, onResume registers it later.
        if (syncObservers.isEmpty() && isResumed()) {
            registerSyncListener();
        }

        syncObservers.add(syncObserver);
    }

    private void unregisterSyncListener() {
        // requireContext throws IllegalStateException if the fragment is no longer attached.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireContext());
        localBroadcastManager.unregisterReceiver(syncListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Same condition as onPause, so each registration here is matched by one unregistration
        // there.
        if (!syncObservers.isEmpty()) {
            registerSyncListener();
        }
    }

    private void registerSyncListener() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("eu.renrinex.action.SYNC_STARTED");
        intentFilter.addAction("eu.renrinex.action.SYNC_FINISHED");

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireContext());
        localBroadcastManager.registerReceiver(syncListener, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Observers are kept across pause, so the receiver is registered again on the next resume.
        if (!syncObservers.isEmpty()) {
            unregisterSyncListener();
        }
    }

    /**
     * Passes a null back stack name, so the four-argument version clears the child back stack
     * before replacing.
     */
    protected void replaceFragment(int targetView, Fragment fragment) {
        replaceFragment(targetView, fragment, null, BaseActivity.FragmentAnimation.None);
    }

    protected void replaceFragment(int targetView, Fragment fragment, BaseActivity.FragmentAnimation animationType) {
        replaceFragment(targetView, fragment, null, animationType);
    }

    protected ViewModelProvider getActivityViewModelProvider() {
        return new ViewModelProvider(requireActivity());
    }

    protected ViewModelProvider getFragmentViewModelProvider() {
        return new ViewModelProvider(this);
    }

    /**
     * Non-silent: failures are also sent to error reporting.
     */
    protected void navigate(NavDirections directions) {
        navigate(directions, false);
    }

    /**
     * NavController throws IllegalArgumentException when the directions are not valid from the
     * current destination. The error is logged, and reported unless silent, but never rethrown, so
     * a failed navigation leaves the screen where it is.
     */
    protected void navigate(NavDirections directions, boolean silent) {
        NavController navController = NavHostFragment.findNavController(this);
        try {
            navController.navigate(directions);
        } catch (IllegalArgumentException e) {
            Log.e("BaseFragment", "Navigation failed", e);

            if (!silent) {
                ErrorReporting.logException(e, true);
            }
        }
    }

    /**
     * Works on this fragment's child fragment manager. With a back stack name, the transaction is
     * pushed under that name with all four animations, so popping plays the reverse pair. For
     * example, BottomToTop slides the new fragment in from the bottom and the old one out the top,
     * and a pop slides in from the top and out the bottom. With a null name, the back stack is
     * emptied first and only the enter and exit animations are set.
     */
    protected void replaceFragment(int targetView, Fragment fragment, String backStackName, BaseActivity.FragmentAnimation animationType) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        int enterStartAnimation = 0;
        int exitStartAnimation = 0;
        int enterEndAnimation = 0;
        int exitEndAnimation = 0;
        // A null type behaves like None: all four ids stay 0.
        if (animationType != null) {
            switch (animationType) {
                case BottomToTop:
                    enterStartAnimation = R.animator.slide_in_bottom;
                    exitStartAnimation = R.animator.slide_out_top;
                    enterEndAnimation = R.animator.slide_in_top;
                    exitEndAnimation = R.animator.slide_out_bottom;
                    break;

                case TopToBottom:
                    enterStartAnimation = R.animator.slide_in_top;
                    exitStartAnimation = R.animator.slide_out_bottom;
                    enterEndAnimation = R.animator.slide_in_bottom;
                    exitEndAnimation = R.animator.slide_out_top;
                    break;

                // The two enum names in each pair produce the same animation, so either can be
                // used by callers.
                case HorizontalForward:
                case EndToStart:
                    enterStartAnimation = R.animator.slide_in_end;
                    exitStartAnimation = R.animator.slide_out_start;
                    enterEndAnimation = R.animator.slide_in_start;
                    exitEndAnimation = R.animator.slide_out_end;
                    break;

                case HorizontalBackward:
                case StartToEnd:
                    enterStartAnimation = R.animator.slide_in_start;
                    exitStartAnimation = R.animator.slide_out_end;
                    enterEndAnimation = R.animator.slide_in_end;
                    exitEndAnimation = R.animator.slide_out_start;
                    break;

                case None:
                    break;
            }
        }

        if (backStackName != null) {
            // An enter id of 0 means no animation was chosen, so custom animations are skipped and
            // the default transition is used.
            if (enterStartAnimation != 0) {
                transaction.setCustomAnimations(enterStartAnimation, exitStartAnimation, enterEndAnimation, exitEndAnimation);
            }
            transaction.addToBackStack(backStackName);
        } else {
            // popBackStackImmediate pops one entry synchronously per call; the loop ends with an
            // empty child back stack, so the new fragment cannot be navigated back from.
            while (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStackImmediate();
            }

            if (enterStartAnimation != 0) {
                transaction.setCustomAnimations(enterStartAnimation, exitStartAnimation);
            }
        }


        transaction.replace(targetView, fragment);
        // commit is asynchronous, and it throws IllegalStateException if called after the host has
        // saved its state.
        transaction.commit();
    }

    /**
     * Throws when the arguments or the key are missing; a stored 0 is returned as 0, not treated
     * as absent.
     */
    public long requireLongArgument(String name) {
        Long longValue = getLongArgument(name);
        if (longValue == null) {
            throw new IllegalStateException(name + " is not configured in arguments");
        } else {
            return longValue.longValue();
        }
    }

    /**
     * Returns null rather than 0 so a missing key can be told apart from a stored 0.
     */
    public Long getLongArgument(String name) {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(name)) {
            // If the key holds a value that is not a long, Bundle.getLong falls back to the 0L
            // default.
            return arguments.getLong(name, 0L);
        }
        return null;
    }

    public int getIntArgument(String name, int defaultValue) {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(name)) {
            return arguments.getInt(name, defaultValue);
        }
        return defaultValue;
    }

    public boolean getBooleanArgument(String name, boolean defaultValue) {
        // Falls back to defaultValue when the nullable overload reports a missing key.
        return Objects.requireNonNullElse(getBooleanArgument(name), defaultValue);
    }

    public Boolean getBooleanArgument(String name) {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(name)) {
            return arguments.getBoolean(name);
        }
        return null;
    }

    public String requireStringArgument(String name) {
        String stringValue = getStringArgument(name);
        // A value that Str.isEmpty rejects is treated the same as a missing key and throws.
        if (Str.isEmpty(stringValue)) {
            throw new IllegalStateException(name + " is not configured in arguments");
        } else {
            return stringValue;
        }
    }

    public String getStringArgument(String name) {
        return getStringArgument(name, null);
    }

    public String getStringArgument(String name, String defaultValue) {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(name)) {
            return arguments.getString(name, defaultValue);
        }
        return defaultValue;
    }

    public <T extends Parcelable> T getParcelableArgument(String name, Class<T> clazz) {
        return getParcelableArgument(name, clazz, null);
    }

    /**
     * From API 33 it uses the type-checked getParcelable overload; older versions use the untyped
     * call, whose result is assigned to T without a check. A key that is present but yields null
     * still returns defaultValue.
     */
    public <T extends Parcelable> T getParcelableArgument(String name, Class<T> clazz, T defaultValue) {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(name)) {
            T parcelable;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                parcelable = arguments.getParcelable(name, clazz);
            } else {
                parcelable = arguments.getParcelable(name);
            }
            return parcelable == null ? defaultValue : parcelable;
        }
        return defaultValue;
    }

    /**
     * Non-forced: it only starts when online and no sync is already running.
     */
    protected void startSynchronization() {
        startSynchronization(false);
    }

    /**
     * Does nothing once detached from an activity. force skips both the connectivity check and the
     * already-running check, so a second sync can be requested while one runs.
     */
    protected void startSynchronization(boolean force) {
        FragmentActivity context = getActivity();
        if (context == null) return;

        if (force || (NetworkHelper.isConnected(context) && !SyncWorker.isSynchronizing(context))) {
            SyncWorker.performNow(context);
        }
    }

}
