/*
 * Runs one-time data migrations at start-up. Each migration is selected either by the version code
 * saved by the previous launch or by its pending flag in the "eu.renrinex.backwards-compat"
 * preferences. Every migration sets its flag before it changes anything and removes it once it
 * finishes. A migration that is interrupted, throws, or lacks something it needs therefore runs
 * again on the next launch, even after the saved version code has moved past its range.
 */
package eu.renrinex.android;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.model.ApiTokenModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.scale.BluetoothScaleReader;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.scale.configuration.BluetoothScaleConfiguration;
import eu.renrinex.android.synchronization.action.v2.RegisterBirth;

import java.util.Map;

import nl.elvevex.android.shared.SimpleAsyncTask;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.ErrorReporting;

abstract class BackwardsCompat {

    public static void run(Context context, int lastVersionCode) {
        final SharedPreferences migrationPrefs = context.getSharedPreferences("eu.renrinex.backwards-compat", Context.MODE_PRIVATE);

        // && binds tighter than ||, so this reads as "code 101 to 106, or flag set". A code of 105
        // runs the fix, while 0 (fresh install) runs it only if the flag is set. Exceptions are
        // logged rather than thrown, and the flag then stays set for a retry.
        if (lastVersionCode > 100 && lastVersionCode <= 106 || migrationPrefs.getBoolean("FixBirthApiActions_20200210", false)) {
            try {
                fixBirthApiActions(context, migrationPrefs);
            } catch (RuntimeException exception) {
                ErrorReporting.logException(exception, true);
            }
        }

        // A fresh install passes with code 0, and so does every code up to 107. Unlike the birth
        // fix, exceptions here are not caught.
        if (lastVersionCode <= 107 || migrationPrefs.getBoolean("MigrateToScalePrefs_20200306", false)) {
            migrateToScalePrefs(context, migrationPrefs);
        }

        if (lastVersionCode <= 107 || migrationPrefs.getBoolean("MigrateWeighedOn_20201012", false)) {
            migrateWeighedOn(context, migrationPrefs);
        }
    }

    /**
     * Targets weights whose createdAt equals their weighedOn column. When none exist, the flag is
     * simply removed. Otherwise the flag is set and the rows are handled on a SimpleAsyncTask, so
     * the flag stays set until that background pass completes.
     */
    private static void migrateWeighedOn(Context context, SharedPreferences migrationPrefs) {
        final SharedPreferences.Editor prefEditor = migrationPrefs.edit();

        if (Model.weights.where(new Filter("createdAt").equalsColumn("weighedOn")).exists()) {
            prefEditor
                    .putBoolean("MigrateWeighedOn_20201012", true)
                    .apply();

            Log.d("BackwardsCompat", "Migrating Weights#createdAt to #weighedOn");
            new SimpleAsyncTask() {
                @Override
                protected Object doInBackground(Object... params) {
                    final DbSession session = DbManager.startSession();
                    Cursor cursor = null;
                    try {
                        cursor = Model.weights.where(new Filter("createdAt").equalsColumn("weighedOn")).all(session);

                        final Weight weight = new Weight();
                        // One Weight instance is reused, with readCursor refilling it from each
                        // row. Each row gets weighedOn set from DateHelper.getDate(createdAt).
                        while (cursor.moveToNext()) {
                            weight.readCursor(cursor);
                            weight.updateAttribute("weighedOn", DateHelper.getDate(weight.createdAt()));
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                        session.close();
                    }

                    prefEditor
                        .remove("MigrateWeighedOn_20201012")
                        .apply();

                    Log.d("BackwardsCompat", "Migrating Weights#weighedOn completed");

                    return null;
                }
            }.execute();
        } else {
            prefEditor
                    .remove("MigrateWeighedOn_20201012")
                    .apply();
        }
    }

    private static void migrateToScalePrefs(Context context, SharedPreferences migrationPrefs) {
        // This is the same file as migrationPrefs, so allPrefs also contains any migration flags.
        // The address check below skips those keys.
        final SharedPreferences blPrefs = context.getSharedPreferences("eu.renrinex.backwards-compat", Context.MODE_PRIVATE);
        final Map<String,?> allPrefs = blPrefs.getAll();

        // An empty file means there is nothing to migrate, so the method returns before setting
        // any flag.
        if (allPrefs.isEmpty()) {
            return;
        }

        final SharedPreferences.Editor prefEditor = migrationPrefs.edit();
        prefEditor
                .putBoolean("MigrateToScalePrefs_20200306", true)
                .apply();

        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Without a Bluetooth adapter, the method returns with the flag still set, so the
        // migration is attempted again on a later launch.
        if (bluetoothAdapter == null) {
            return;
        }

        for (String address : allPrefs.keySet()) {
            Log.i("BackwardsCompat", "Migrating " + address + " prefs");
            if (!BluetoothAdapter.checkBluetoothAddress(address)) {
                continue;
            }

            final BluetoothScaleReader reader = Scale.createBluetoothReader(context, bluetoothAdapter.getRemoteDevice(address));
            if (reader == null) {
                continue;
            }

            final BluetoothScaleConfiguration configuration = reader.getConfiguration();
            // The key comes from the same map, so its stored boolean is used. The reader's default
            // only applies if the key vanished in the meantime.
            configuration.setGroupScale(blPrefs.getBoolean(address, reader.enableGroupWeighingByDefault()));
            Scale.store(context, configuration);

            Log.i("BackwardsCompat", "Stored " + configuration.toJSON());
        }

        blPrefs.edit().clear().apply();
        prefEditor.remove("MigrateToScalePrefs_20200306").apply();
    }

    /**
     * Finds pigs that have no syncId, do have an inseminationId, and have no registerBirth or
     * createPig action that is pending, unconfirmed or canceled. For each one it queues a
     * RegisterBirth with the pig's birth weight.
     */
    private static void fixBirthApiActions(Context context, SharedPreferences migrationPrefs) {
        final SharedPreferences.Editor prefEditor = migrationPrefs.edit();
        prefEditor
                .putBoolean("FixBirthApiActions_20200210", true)
                .apply();

        final DbSession session = DbManager.startSession();

        // The left joins leave apiActions._id null for pigs without a matching action, and the nil
        // filter on it keeps only those pigs.
        final Cursor cursor = Model.pigs.select("pigs", false, "*")
                .leftJoin("apiActionRelations", new Filter("apiActionRelations", "associationType").is("Pig"), new Filter("apiActionRelations", "associationId").equalsColumn("pigs", "_id"))
                .leftJoin("apiActions", new Filter("apiActions", "_id").in("apiActionRelations", "apiActionId"),
                        new Filter("apiActions", "type").in("leeo/v2/registerBirth", "leeo/v2/createPig"),
                        new Filter("apiActions", "status").in("pending", "unconfirmed", "canceled"))
                .where(new Filter("pigs", "syncId").nil(),
                        new Filter("apiActions", "_id").nil(),
                        new Filter("pigs", "inseminationId").not().nil())
                .all(session);

        final int pigCount = cursor.getCount();

        if (pigCount > 0) {
            // The current session's token is preferred, then the most recently created stored
            // token. With neither, the method returns with the flag set.
            ApiToken apiToken = Session.get().currentToken(context);

            if (apiToken == null) {
                final ApiTokenModel apiTokens = Model.apiTokens;
                apiToken = apiTokens.readFirst(apiTokens.order("createdAt", Order.Descending));
            }

            if (apiToken == null) {
                // try again on next launch
                Log.i("BackwardsCompat", "Not fixing birth API actions yet, no API token.");
                cursor.close();
                session.close();
                return;
            }

            Log.i("BackwardsCompat", "Fixing birth API actions");
            final Pig pig = new Pig();
            while (cursor.moveToNext()) {
                pig.readCursor(cursor);
                // queuedAt is set to the pig's createdAt, so each queued action carries the
                // original birth time rather than the time of this migration.
                RegisterBirth.queue(apiToken, pig, pig.birthWeight(), true)
                        .updateAttribute("queuedAt", pig.createdAt());
            }
            Log.i("BackwardsCompat", "Fixed " + pigCount + " pigs");
        }

        cursor.close();
        session.close();


        // The flag is cleared only after every pig has been queued.
        prefEditor
                .remove("FixBirthApiActions_20200210")
                .apply();
    }

}
