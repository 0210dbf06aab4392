/*
 * Routes clicks on a location list screen to its host through weak references, so the handler does
 * not keep the fragment manager or the callback reachable. The convenience constructors take the
 * host's own fragment manager and cast the host to Callback, which throws ClassCastException at
 * construction if the host does not implement it. Each click first reads its reference and does
 * nothing once that reference has been cleared.
 */
package eu.renrinex.android.handler;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import eu.renrinex.android.fragment.BottomSheetPenTypeDialogFragment;

import java.lang.ref.WeakReference;

public class LocationListHandler {
    private final WeakReference fragmentManager;
    private final WeakReference callback;

    public LocationListHandler(FragmentManager fragmentManager, Callback callback) {
        this.fragmentManager = new WeakReference(fragmentManager);
        this.callback = new WeakReference(callback);
    }

    public LocationListHandler(FragmentActivity activity) {
        this(activity.getSupportFragmentManager(), (Callback) activity);
    }

    public LocationListHandler(Fragment fragment) {
        this(fragment.getChildFragmentManager(), (Callback) fragment);
    }



    /**
     * A new bottom sheet is created on every tap and shown under the tag "PenTypeSheet".
     */
    public void onClickExpandBottomNavBar() {
        FragmentManager fm = (FragmentManager) fragmentManager.get();
        if (fm != null) {
            BottomSheetPenTypeDialogFragment penTypeSheet = new BottomSheetPenTypeDialogFragment();
            penTypeSheet.show(fm, "PenTypeSheet");
        }
    }

    public void onClickSwitchLocation() {
        Callback callback = (Callback) this.callback.get();
        if (callback != null) {
            callback.switchLocation();
        }
    }

    public void onClickConfirm(View view) {
        Callback callback = (Callback) this.callback.get();
        if (callback != null) {
            callback.onConfirm();
        }
    }

    public static interface Callback {
        void switchLocation();
        void onConfirm();
    }

}
