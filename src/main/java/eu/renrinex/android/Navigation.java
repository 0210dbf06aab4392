/*
 * Chooses the home screen by a fixed priority: login when there is no user, then initial sync
 * while none has succeeded and it was not skipped, then a pending EULA, then customer-location
 * selection, then the main screen. The location check applies only to non-transporters without a
 * current location.
 */
package eu.renrinex.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import eu.renrinex.android.activity.EulaActivity;
import eu.renrinex.android.model.CustomerLocationModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncState;

public abstract class Navigation {

    public static Intent getHomeIntent(Context context) {
        final Intent intent;

        if (!Session.get().hasCurrentUser(context)) {
            intent = new Intent(context, LoginActivity.class);
        } else if (!InitialSyncActivity.isSkipped() && SyncState.get(context).getLastSuccessfulCompletionAt() == null) {
            intent = new Intent(context, InitialSyncActivity.class);
        } else if (Model.eula.isPending(Session.get().currentUser(context))) {
            intent = new Intent(context, EulaActivity.class)
                .putExtra("nl.leeo.extra.NAVIGATE_HOME", true);
        } else if (!Session.get().hasCurrentLocation(context) && !Session.get().isTransporter(context)) {
            final CustomerLocationModel customerLocations = Model.customerLocations;
            // With more than one location the user must pick one. Otherwise first() is stored as
            // the current location as a side effect before the main screen is returned.
            if (customerLocations.count() > 1) {
                intent = new Intent(context, SelectCustomerLocationActivity.class)
                    .putExtra("nl.leeo.extra.NAVIGATE_HOME", true);
            } else {
                Session.get().setCurrentLocation(context, customerLocations.first());

                intent = new Intent(context, MainActivity.class);
            }
        } else {
            intent = new Intent(context, MainActivity.class);
        }

        return intent;
    }

    public static void navigateHome(Activity activity) {
        final Intent intent = getHomeIntent(activity);
        // CLEAR_TOP closes the activities above an existing instance of the home target.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
