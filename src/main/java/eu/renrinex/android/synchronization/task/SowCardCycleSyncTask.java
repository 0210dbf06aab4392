/*
 * Pulls sow card cycle changes page by page and upserts each one into the local table, matched by
 * pig and cycle number. It also raises the pig's currentCycle when a synced cycle is newer. Paging
 * resumes from a stored page token and requests only active items when none is stored. For each
 * cycle, a single query looks up the local pig, its currentCycle and any existing cycle row. The
 * API fields are then copied onto the row and saved.
 */
package eu.renrinex.android.synchronization.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiSowCardCycle;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.SowCardCycle;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.DbHelper;

import org.json.JSONException;

public class SowCardCycleSyncTask extends SyncTask {

    private static final SowCardCycle ENTITY = new SowCardCycle();

    @Override
    protected void synchronize(Context context, DbSession session, ApiToken token, SyncResult result) throws JSONException {
        ProgressBroadcaster broadcaster = new ProgressBroadcaster(context, ENTITY);
        String pageToken = readPageToken(context, ENTITY.entityType());
        PagingOptions options = new PagingOptions();
        if (pageToken == null) {
            // If no pagetoken exists, only active items should be synced
            options.activeOnly(true);
        }
        do {
            if (token.isExpired()) {
                refreshToken(token);
            }

            if (pageToken != null) {
                options.token(pageToken);
            }


            ApiChanges<ApiSowCardCycle> changes = ApiSowCardCycle.changes(token.toApiAuthentication(), options);
            broadcaster.beforeSave(changes);
            for (ApiSowCardCycle apiSowCardCycle : changes.entities) {
                saveOrUpdate(session, result, apiSowCardCycle);
                broadcaster.increaseProgress();
            }
            broadcaster.afterSave(changes);

            // Same stop rule as the other tasks: an empty page or no next token ends the loop, and
            // any next token is still stored.
            pageToken = changes.empty ? null : changes.nextPageToken;
            if (changes.nextPageToken != null) {
                savePageToken(context, ENTITY.entityType(), changes.nextPageToken);
            }
        } while (pageToken != null);

    }

    private void saveOrUpdate(DbSession session, SyncResult result, ApiSowCardCycle apiCycle) {
        Long localPigId = null;
        Integer currentCycle = null;
        Long cycleId = null;

        // The cycle number sits in the join condition rather than in WHERE, so the pig row is
        // returned even when no matching cycle exists. In that case the third column is null. One
        // row at most is read, selected by the pig's syncId.
        Cursor cursor = Model.pigs
            .leftJoin(
                "sowCardCycles",
                new Filter("sowCardCycles", "pigId").equalsColumn("pigs", "_id"),
                new Filter("sowCardCycles", "cycle").is(apiCycle.cycle))
            .select("pigs", true, "_id", "currentCycle")
            .select("sowCardCycles", true, "_id")
            .where(new Filter("pigs", "syncId").is(apiCycle.pigId))
            .first(session);

        try {
            // No row means the pig has not been synced locally, so localPigId stays null and the
            // cycle is skipped below.
            if (cursor.moveToFirst()) {
                localPigId = DbHelper.getLongFromCursor(cursor, 0);
                currentCycle = DbHelper.getIntegerFromCursor(cursor, 1);
                cycleId = DbHelper.getLongFromCursor(cursor, 2);
            }
        } finally {
            cursor.close();
        }

        if (localPigId == null) {
            result.addWarning(new IllegalStateException("Pig '" + apiCycle.pigId + "' cannot be found"));
            return;
        }

        SowCardCycle cycle = new SowCardCycle();
        // An existing row only gets its id set. pigId and cycle are the values it was found by, so
        // they are assigned only for a new row.
        if (cycleId != null) {
            cycle.setId(cycleId);
        } else {
            cycle.pigId(localPigId);
            cycle.cycle(apiCycle.cycle);
        }

        // Every statistic is copied on each sync. There is no syncVersion check here, unlike the
        // room and survey tasks.
        cycle.litterNumber(apiCycle.litterNumber);
        cycle.inseminationCount(apiCycle.inseminationCount);
        cycle.lastInseminatedOn(apiCycle.lastInseminatedOn);
        cycle.lastInseminationBreedName(apiCycle.lastInseminationBreedName);
        cycle.lastInseminationBreedSyncId(apiCycle.lastInseminationBreedId);
        cycle.lastInseminationBoarName(apiCycle.lastInseminationBoarName);
        cycle.lastInseminationBoarSyncId(apiCycle.lastInseminationBoarId);
        cycle.gestationDuration(apiCycle.gestationDuration);
        cycle.sowInseminationWeight(apiCycle.sowInseminationWeight);
        cycle.bornOn(apiCycle.bornOn);
        cycle.livebornCount(apiCycle.livebornCount);
        cycle.stillbornCount(apiCycle.stillbornCount);
        cycle.mummifiedCount(apiCycle.mummifiedCount);
        cycle.averageBirthWeight(apiCycle.averageBirthWeight);
        cycle.birthWeightCount(apiCycle.birthWeightCount);
        cycle.sowFarrowingWeight(apiCycle.sowFarrowingWeight);
        cycle.incomingAdoptionCount(apiCycle.incomingAdoptionCount);
        cycle.outgoingAdoptionCount(apiCycle.outgoingAdoptionCount);
        cycle.weanedOn(apiCycle.weanedOn);
        cycle.weaningDuration(apiCycle.weaningDuration);
        cycle.weanedCount(apiCycle.weanedCount);
        cycle.averageWeaningWeight(apiCycle.averageWeaningWeight);
        cycle.weaningWeightCount(apiCycle.weaningWeightCount);
        cycle.sowWeaningWeight(apiCycle.sowWeaningWeight);
        cycle.unweanedDropoutCount(apiCycle.unweanedDropoutCount);
        cycle.weanedDropoutCount(apiCycle.weanedDropoutCount);
        cycle.slaughteredCount(apiCycle.slaughteredCount);
        cycle.averageSlaughterAge(apiCycle.averageSlaughterAge);
        cycle.averageSlaughterWeight(apiCycle.averageSlaughterWeight);
        cycle.slaughterWeightCount(apiCycle.slaughterWeightCount);

        // A failed save is recorded, and the currentCycle update below still runs.
        try {
            cycle.save();
        } catch (Exception e) {
            result.addError(e);
        }

        // Raises currentCycle only forward. For example, with currentCycle 3, an incoming cycle 4
        // sets it to 4 and an incoming cycle 2 leaves it at 3. A null currentCycle takes any
        // incoming value, and a null incoming cycle changes nothing.
        if (apiCycle.cycle != null && (currentCycle == null || currentCycle < apiCycle.cycle)) {
            ContentValues values = new ContentValues();
                values.put("currentCycle", apiCycle.cycle);
            Model.pigs
                    .where(new Filter("_id").is(localPigId))
                    .update(values);
        }
    }
}
