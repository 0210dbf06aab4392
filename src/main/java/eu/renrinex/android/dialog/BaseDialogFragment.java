/*
 * Shared base for this app's dialog fragments. It provides view model providers scoped to the
 * activity or to the fragment, typed readers for values in the arguments bundle, replacement of
 * child fragments with paired slide animations, and a guarded start of background synchronization.
 */
package eu.renrinex.android.dialog;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import eu.renrinex.android.BaseActivity;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.synchronization.SyncWorker;

import nl.elvevex.android.shared.util.NetworkHelper;
import nl.elvevex.android.shared.util.Str;

public class BaseDialogFragment extends DialogFragment {

    protected ViewModelProvider getActivityViewModelProvider() {
        return new ViewModelProvider(requireActivity());
    }

    protected ViewModelProvider getFragmentViewModelProvider() {
        return new ViewModelProvider(this);
    }

    /**
     * Turns an absent key into an IllegalStateException naming the key, so callers get a primitive
     * long.
     */
    public long requireLongArgument(String key) {
        final Long result = getLongArgument(key);
        if (result == null) {
            throw new IllegalStateException(key + " is not configured in arguments");
        }
        return result;
    }

    public Long getLongArgument(String key) {
        final Bundle arguments = getArguments();
        if ((arguments != null) && arguments.containsKey(key)) {
            // The key is known to exist here, so the default of 0 is returned only when Bundle
            // finds a stored value that is not a long.
            return arguments.getLong(key, 0);
        }
        return null;
    }

    public String requireStringArgument(String key) {
        final String result = getStringArgument(key);
        // A missing key and a value that Str.isEmpty rejects both lead to the same exception.
        if (Str.isEmpty(result)) {
            throw new IllegalStateException(key + " is not configured in arguments");
        }
        return result;
    }

    public String getStringArgument(String key) {
        final Bundle arguments = getArguments();
        if ((arguments != null) && arguments.containsKey(key)) {
            return arguments.getString(key);
        }
        return null;
    }

    /**
     * Replaces the fragment in containerId within this dialog's child fragment manager, not the
     * activity's.
     */
    protected void replaceFragment(@IdRes int containerId, @NonNull Fragment fragment, @Nullable String backStackName, @Nullable BaseActivity.FragmentAnimation animation) {
        final FragmentManager fragmentManager = getChildFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        int enter = 0;
        int exit = 0;
        int pop_enter = 0;
        int pop_exit = 0;
        if (animation != null) {
            // The pop animations mirror the forward ones, so going back slides the opposite way.
            // HorizontalBackward shares the StartToEnd animations and HorizontalForward shares the
            // EndToStart ones.
            switch (animation) {
                case BottomToTop:
                    enter = R.animator.slide_in_bottom;
                    exit = R.animator.slide_out_top;
                    pop_enter = R.animator.slide_in_top;
                    pop_exit = R.animator.slide_out_bottom;
                    break;
                case TopToBottom:
                    enter = R.animator.slide_in_top;
                    exit = R.animator.slide_out_bottom;
                    pop_enter = R.animator.slide_in_bottom;
                    pop_exit = R.animator.slide_out_top;
                    break;
                case HorizontalBackward:
                case StartToEnd:
                    enter = R.animator.slide_in_start;
                    exit = R.animator.slide_out_end;
                    pop_enter = R.animator.slide_in_end;
                    pop_exit = R.animator.slide_out_start;
                    break;
                case HorizontalForward:
                case EndToStart:
                    enter = R.animator.slide_in_end;
                    exit = R.animator.slide_out_start;
                    pop_enter = R.animator.slide_in_start;
                    pop_exit = R.animator.slide_out_end;
                    break;
            }
        }

        // With a back stack name, the new fragment is pushed so Back can return to the previous
        // one, using all four animations.
        if (backStackName != null) {
            // An enter value of 0 means no animation was chosen, either because animation was null
            // or because no case matched.
            if (enter != 0) {
                fragmentTransaction.setCustomAnimations(enter, exit, pop_enter, pop_exit);
            }

            fragmentTransaction.addToBackStack(backStackName);
        } else {
            // Without a name, the whole child back stack is popped synchronously first, so the new
            // fragment becomes the root and only enter and exit animations apply.
            while (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStackImmediate();
            }

            if (enter != 0) {
                fragmentTransaction.setCustomAnimations(enter, exit);
            }
        }

        fragmentTransaction.replace(containerId, fragment);
        // commit schedules the transaction to run later; as FragmentManager requires, it must be
        // called before the fragment's state is saved.
        fragmentTransaction.commit();
    }

    protected void startSynchronization() {
        startSynchronization(false);
    }

    protected void startSynchronization(boolean force) {
        final FragmentActivity activity = getActivity();
        // A fragment that is not attached has no activity to sync for, so the call does nothing.
        if (activity == null) {
            return;
        }

        // force skips both checks, the network connection and a sync already running, and starts a
        // sync right away.
        if (force || (NetworkHelper.isConnected(activity) && !SyncWorker.isSynchronizing(activity))) {
            SyncWorker.performNow(activity);
        }
    }
}
