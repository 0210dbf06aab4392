/*
 * Responds to a tap on a synchronization error indicator with one of three outcomes, checked in
 * order. Pending API actions with errors open their list through the injected ActivityStarter.
 * Otherwise, with a network connection, a sync starts unless one is already running. Without a
 * connection, a short toast reports the missing internet connection. Launching goes through the
 * ActivityStarter interface, so any host that can start an intent can be used.
 */
package eu.renrinex.android.handler;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import eu.renrinex.android.ApiActionListActivity;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncWorker;

import nl.elvevex.android.shared.util.NetworkHelper;

public class SynchronizationErrorListener {
    private final ActivityStarter mActivityStarter;


    public SynchronizationErrorListener(ActivityStarter callback) {
        mActivityStarter = callback;
    }


    public void onSynchronizationErrorClick(View view) {
        Context context = view.getContext();
        if (Model.apiActions.pending().withError().exists()) {
            mActivityStarter.startActivity(new Intent(context, ApiActionListActivity.class));
        } else if (NetworkHelper.isConnected(context)) {
            // The isSynchronizing check means repeated taps while a sync runs do not queue another
            // one.
            if (!SyncWorker.isSynchronizing(context)) {
                SyncWorker.performNow(context);
            }
        } else {
            Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    public static interface ActivityStarter {
        void startActivity(Intent intent);
    }
}
