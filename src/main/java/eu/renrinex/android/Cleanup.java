/*
 * Runs periodic local database housekeeping in two passes. hourly moves API actions left
 * unconfirmed for over an hour to pending and deletes ad-hoc pig groups older than twelve hours.
 * weekly deletes aged or unreferenced rows across many tables. Each step restarts a
 * PerformanceTimer and logs its row count and duration. In weekly the order matters: API actions
 * go before API tokens, tokens before users, and pigs before breeds, so rows whose last reference
 * was removed by an earlier step are dropped in the same run. Any exception wraps and reports the
 * failure and skips the remaining steps of that pass.
 */
package eu.renrinex.android;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.model.ApiActionModel;
import eu.renrinex.android.model.ApiTokenModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.TransportModel;

import java.util.Calendar;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.DbHelper;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.PerformanceTimer;

public abstract class Cleanup {

    public static void hourly(final Context context) {
        try {
            Log.i("Cleanup", "Confirming Api Actions…");
            PerformanceTimer timer = PerformanceTimer.start();
            // Both columns are written together, so every action moved to pending also gets
            // statusAt set to the time of this run.
            ContentValues values = new ContentValues();
            values.put("status", "pending");
            DbHelper.putDateTimeInValues(values, "statusAt", DateHelper.now());

            // Matches only rows that are still unconfirmed and were queued more than one hour ago;
            // newer unconfirmed actions are left for a later run.
            int count = Model.apiActions
                    .where(new Filter("status").is("unconfirmed"), // only API actions that are currently unconfirmed.
                        new Filter("queuedAt").before(DateHelper.ago(1, Calendar.HOUR)))
                    .update(values);

            Log.i("Cleanup", " -> " + count + " confirmed; duration: " + timer.humanDuration());

            Log.i("Cleanup", "Cleaning PigGroups…");
            timer = PerformanceTimer.start();

            // Only ad-hoc groups are touched, and only once their createdAt is more than twelve
            // hours in the past.
            count = Model.pigGroups
                    .where(
                        new Filter("adHoc").is(true),
                        new Filter("createdAt").before(DateHelper.ago(12, Calendar.HOUR_OF_DAY)))
                    .deleteAll();

            Log.i("Cleanup", " -> " + count + " deleted; duration: " + timer.humanDuration());
        } catch (Exception e) {
            ErrorReporting.logException(new RuntimeException("Cleanup failed!", e), true);
        }
    }

    public static void weekly(final Context context) {
        try {
            Log.i("Cleanup", "Cleaning Api Actions…");
            PerformanceTimer timer = PerformanceTimer.start();

            DbModel model = Model.apiActions;
            // Per the inline comments, a row matches if either branch holds: sent actions whose
            // statusAt is over four weeks old, or canceled actions whose statusAt is over a year
            // old. Actions in any other status are never deleted here.
            int count = model.whereAny(
                    // sent actions, some time after they have been sent.
                    new Filter("status").is("sent")
                            .and(
                                    new Filter("statusAt").before(DateHelper.ago(4, Calendar.WEEK_OF_YEAR))),
                    // canceled actions, some time after they have been canceled.
                    new Filter("status").is("canceled")
                            .and(
                                    new Filter("statusAt").before(DateHelper.ago(1, Calendar.YEAR))))
                    .deleteAll();

            timer.stop();
            Log.i("Cleanup", " -> " + count + " deleted; duration: " + timer.humanDuration());

            Log.i("Cleanup", "Cleaning Api Tokens…");
            timer = PerformanceTimer.start();

            ApiTokenModel apiTokenModel = Model.apiTokens;
            // Selects tokens that no API action references. The subquery correlates
            // apiActions.apiTokenId with apiTokens._id, so tokens freed by the delete just above
            // also qualify.
            Queryable select = apiTokenModel
                    .where(Filter.notExists(model
                            .where(new Filter("apiActions", "apiTokenId")
                                    .equalsColumn("apiTokens", "_id"))));

            // The token in use is protected from deletion even when no action references it. When
            // the session has none, the newest valid token by createdAt is protected instead.
            ApiToken token = Session.get().currentToken(context);
            if (token == null)
                token = apiTokenModel.readFirst(apiTokenModel.valid() // keep currently valid token
                        .order("createdAt", Order.Descending)); // without a current token, keep the latest valid one.

            // If no token is found either way, every unreferenced token is deleted.
            if (token != null)
                select = select.where(new Filter("_id").not().is(token.id()));

            count = select.deleteAll();

            timer.stop();
            Log.i("Cleanup", " -> " + count + " deleted; duration: " + timer.humanDuration());

            Log.i("Cleanup", "Cleaning Users…");
            timer = PerformanceTimer.start();

            // Runs after token cleanup, so a user whose last token was deleted moments ago is
            // removed in this same pass.
            count = Model.users
                    .where(notExists("apiTokens", "userId", "users", "_id"))
                    .deleteAll();

            timer.stop();
            Log.i("Cleanup", " -> " + count + " deleted; duration: " + timer.humanDuration());

            Log.i("Cleanup", "Cleaning Events…");
            timer = PerformanceTimer.start();

            // Uses a raw condition with a bound parameter; events created more than three months
            // before now are deleted.
            count = Model.events
                    .where("createdAt<?", DateHelper.add(DateHelper.now(), Calendar.MONTH, -3))
                    .deleteAll();

            timer.stop();
            Log.i("Cleanup", " -> " + count + " deleted; duration: " + timer.humanDuration());

            Log.i("Cleanup", "Cleaning Notes…");
            timer = PerformanceTimer.start();

            // Both left joins include notableType, so a note pointing at a missing pen or pig, or
            // with any other type, finds no joined row and both joined _id values are null. Such
            // orphans are deleted only if last updated before yesterday.
            count = Model.notes
                    .leftJoin("pens",
                            "notes.notableType='Pen' AND notes.notableId=pens._id")
                    .leftJoin("pigs",
                            "notes.notableType='Pig' AND notes.notableId=pigs._id")
                    .where(new Filter("pens", "_id").nil(),
                            new Filter("pigs", "_id").nil(),
                            new Filter("updatedAt").before(DateHelper.yesterday()))
                    .deleteAll();

            timer.stop();
            Log.i("Cleanup", " -> " + count + " deleted; duration: " + timer.humanDuration());

            Log.i("Cleanup", "Cleaning Transports…");
            timer = PerformanceTimer.start();

            TransportModel transports = Model.transports;

            String unconfirmed = "unconfirmed";
            String pending = "pending";
            // Sent transports become eligible 24 hours after sentAt, provided no joined API action
            // is still unconfirmed or pending. The null _id branch covers transports with no
            // action at all.
            count = ApiActionModel.join(transports.sent())
                    .where(new Filter("transports", "sentAt").before(DateHelper.ago(24, Calendar.HOUR_OF_DAY)))
                    .whereAny(
                            new Filter("apiActions", "_id").isNull(),
                            new Filter("apiActions", "status").not().in(unconfirmed, pending)
                    )
                    .deleteAll();

            // The subquery counts, per transport, the pigs that have no pen. A transport whose
            // pigs all have a pen yields no subquery row, so pigCount is null rather than 0. Both
            // cases count as fully moved. Only received transports with no outstanding unconfirmed
            // or pending action are deleted.
            count += ApiActionModel.join(transports.received())
                    .leftJoin(
                            new Select("transportId", "COUNT(*) pigCount")
                                    .from("transportPigs")
                                    .innerJoin("pigs", "_id", "transportPigs", "pigId")
                                    .where(new Filter("pigs", "penId").isNull())
                                    .groupBy("transportId"),
                            "unmovedPigs", "transportId", "transports", "_id"
                    )
                    .where(new Filter("transports", "receivedAt").not().nil())
                    .whereAny(
                            new Filter("unmovedPigs", "pigCount").is(0),
                            new Filter("unmovedPigs", "pigCount").isNull())
                    .whereAny(
                            new Filter("apiActions", "_id").isNull(),
                            new Filter("apiActions", "status").not().in(unconfirmed, pending))
                    .deleteAll();

            timer.stop();
            Log.i("Cleanup", " -> " + count + " deleted; duration: " + timer.humanDuration());

            Log.i("Cleanup", "Cleaning Pigs…");
            timer = PerformanceTimer.start();

            // The same delete repeats until a pass removes nothing. count accumulates the total
            // across passes, and deleteCount holds the current pass.
            count = 0;
            int deleteCount;
            do {
                // A pig with a joined unconfirmed or pending action is never deleted. Otherwise it
                // is deleted if any one of the three commented conditions holds.
                deleteCount = ApiActionModel.join(Model.pigs)
                        .where(
                                new Filter("apiActions", "_id").isNull().or(new Filter("apiActions", "status").not().in(unconfirmed, pending))
                        )
                        .whereAny(
                                // dead and not reported
                                new Filter("pigs", "deathType").not().isNull().and(new Filter("pigs", "deathReportedAt").isNull())
                                        // that have not been sync'ed at all or not recently
                                        .and(
                                                new Filter("pigs", "syncVersion").isNull().or(new Filter("pigs", "syncVersion").before(DateHelper.ago(1, Calendar.WEEK_OF_YEAR)))
                                        ),
                                // death reported a while ago
                                new Filter("pigs", "deathReportedAt").before(DateHelper.ago(4, Calendar.WEEK_OF_YEAR)),
                                // removed a while ago
                                new Filter("pigs", "removedAt").before(DateHelper.ago(1, Calendar.DAY_OF_YEAR)))
                        .deleteAll();
                count += deleteCount;
            } while (deleteCount > 0);

            timer.stop();
            Log.i("Cleanup", " -> " + count + " deleted; duration: " + timer.humanDuration());

            Log.i("Cleanup", "Cleaning Breeds…");
            timer = PerformanceTimer.start();

            // An archived breed is deleted only when no pig, insemination or AI boar still
            // references it. This runs after pig cleanup, so breeds used only by pigs just deleted
            // also go.
            count = Model.breeds
                    .where("archived=?", true)
                    .where(notExists("pigs", "breedId", "breeds", "_id"))
                    .where(notExists("inseminations", "semenBreedId", "breeds", "_id"))
                    .where(notExists("aiBoars", "breedId", "breeds", "_id"))
                    .deleteAll();

            timer.stop();
            Log.i("Cleanup", " -> " + count + " deleted; duration: " + timer.humanDuration());

            Log.d("Cleanup", "Cleaning WorklistPostponements");
            timer = PerformanceTimer.start();

            // Removes postponements whose delayUntil lies more than five weeks in the past.
            count = Model.worklistPostponements
                    .where(new Filter("delayUntil").before(DateHelper.ago(5, Calendar.WEEK_OF_YEAR)))
                    .deleteAll();

            Log.d("Cleanup", " -> " + count + " deleted; duration: " + timer.humanDuration());

            Log.i("Cleanup", "Cleaning PigCulling...");
            timer = PerformanceTimer.start();

            // Only cullings with no pig whose syncVersion is more than three days old are deleted.
            count = Model.pigCullings
                    .where(
                            new Filter("pigCullings", "pigId").isNull().and(new Filter("pigCullings", "syncVersion").before(DateHelper.ago(3, Calendar.DAY_OF_YEAR)))
                    )
                    .deleteAll();

            Log.d("Cleanup", " -> " + count + " deleted; duration: " + timer.humanDuration());

            Log.i("Cleanup", "Cleaning SlaughterTransports...");
            timer = PerformanceTimer.start();

            // Every slaughter transport created over a month ago is deleted, whatever its state.
            count = Model.slaughterTransports
                    .where(
                            new Filter("slaughterTransports", "createdAt").before(DateHelper.ago(1, Calendar.MONTH))
                    )
                    .deleteAll();

            Log.d("Cleanup", " -> " + count + " deleted; duration: " + timer.humanDuration());

            Log.d("Cleanup", "Cleaning AiBoars");
            timer = PerformanceTimer.start();

            // AI boars whose endedOn is more than six months ago are removed.
            count = Model.aiBoars.where(new Filter("endedOn").before(DateHelper.ago(6, Calendar.MONTH))).deleteAll();

            Log.d("Cleanup", " -> " + count + " deleted; duration:" + timer.humanDuration());
        } catch (Exception e) {
            ErrorReporting.logException(new RuntimeException("Cleanup failed!", e), true);
        }
    }

    /**
     * Builds a correlated NOT EXISTS condition by pasting the names straight into SQL. Every
     * argument must be a plain table or column name; here all are literals. For example ("pigs",
     * "breedId", "breeds", "_id") compares pigs.breedId with breeds._id.
     */
    private static String notExists(String table, String column, String parentTable, String parentColumn) {
        return notExists(new Select().from(table).where(table + "." + column + "=" + parentTable + "." + parentColumn));
    }

    /**
     * reselect("1") swaps the selected columns for a constant, and LIMIT 1 is appended, since only
     * whether any row exists is tested.
     */
    private static String notExists(Queryable select) {
        return "NOT EXISTS(" + select.reselect("1").toSql() + " LIMIT 1)";
    }
}
