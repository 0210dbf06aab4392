/*
 * Replaces the current user's locally stored EULAs with the list the server returns. A single
 * request, with no paging, fetches the list. Entries the server marks as accepted are skipped, the
 * others are inserted or updated by sync id and user id, and every local row of the user whose
 * sync id is not among those unaccepted entries is deleted. An empty list deletes all of the
 * user's rows.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;
import android.database.Cursor;

import eu.renrinex.android.api.ApiItemList;
import eu.renrinex.android.api.leeo.v2.ApiEula;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Eula;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import java.util.ArrayList;
import java.util.List;

import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;

import org.json.JSONException;

public class EulaSyncTask extends SyncTask {

    @Override
    protected void synchronize(Context context, DbSession session, ApiToken token, SyncResult result) throws JSONException {
        // The token is checked once, since this task makes only one list request.
        if (token.isExpired()) {
            refreshToken(token);
        }
        final ApiItemList<ApiEula> apiEulas = ApiEula.list(token.toApiAuthentication(), true);
        // An empty response clears every EULA stored for this user.
        if (apiEulas.entities.isEmpty()) {
            Model.eula.where(
                    new Filter("eulas", "userId").is(token.userId())
            ).deleteAll();
        } else {
            final List<String> syncIds = new ArrayList<>(apiEulas.entities.size());
            for (ApiEula eula : apiEulas.entities) {
                // Accepted EULAs are left out of syncIds, so the delete below also removes any
                // local copy of them; for example, if the server returns A as accepted and B as
                // open, only B is kept.
                if (eula.acceptedAt != null) {
                    continue;
                }
                syncIds.add(eula.id);
                saveOrUpdate(session, result, token.userId(), eula);
            }
            // Deletion is limited to this user's rows, so EULAs stored for other users on the
            // device are untouched.
            Model.eula.where(
                    new Filter("eulas", "userId").is(token.userId()),
                    new Filter("eulas", "syncId").not().in(syncIds)
            ).deleteAll();
        }
    }

    private static void saveOrUpdate(DbSession session, SyncResult result, long userId, ApiEula apiEula) {
        // Matching on both sync id and user id lets the same EULA be stored separately for each
        // user.
        Eula eula = findOrInitEula(session, userId, apiEula.id);
        eula.version(apiEula.version);
        eula.fullText(apiEula.fullText);
        eula.changeSummary(apiEula.changeSummary);
        eula.createdAt(apiEula.createdAt);
        eula.corporateName(apiEula.corporateCustomerName);
        try {
            eula.save();
        } catch (Exception e) {
            result.addError(e);
        }
    }

    private static Eula findOrInitEula(DbSession session, long userId, String syncId) {
        Eula result = new Eula();
        // Only _id, syncId and userId are read, which is enough for the caller, since it
        // overwrites every content field.
        Cursor cursor = Model.eula.select("eulas", false, "_id", "syncId", "userId")
                .where(
                        new Filter("eulas", "syncId").is(syncId),
                        new Filter("eulas", "userId").is(userId)
                )
                .first(session);
        if (cursor.moveToFirst()) {
            result.readCursor(cursor);
        } else {
            // A new entity gets its keys here, so that the later save creates a row for this user.
            result.syncId(syncId);
            result.userId(userId);
        }
        cursor.close();
        return result;
    }

}
