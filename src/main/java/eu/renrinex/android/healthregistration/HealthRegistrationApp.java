package eu.renrinex.android.healthregistration;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.worklist.WorkListType;

/**
 * An external app that registers health treatments in place of the app's own health screens.
 */
public abstract class HealthRegistrationApp {

    /**
     * Opens the external app for the entity this implementation was created for.
     */
    public abstract void start(FragmentActivity activity);

    /**
     * Whether the external app handles the given kind of work list.
     */
    public abstract boolean supportsWorkList(WorkListType workListType);

    /**
     * Whether the external app sends its registrations back through the sync, so the app's own
     * health card still shows them.
     */
    public abstract boolean synchronizesData();

    /**
     * The label for the button that starts the external app; 0 keeps the default label.
     */
    @StringRes
    public abstract int getTextResId();

    /**
     * Opens the store page of the external app; without a store app an error toast is shown.
     */
    public static void openPlayStore(FragmentActivity activity, String packageName) {
        // A market: link opens only in a store app. Without one, startActivity throws
        // ActivityNotFoundException, which is turned into the error toast below instead of a
        // crash.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            LeeOToastBuilder.showError(activity, R.string.play_store_not_installed);
        }
    }
}
