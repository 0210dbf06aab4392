/*
 * Pages through changes to per-location ejaculate stock and mirrors them into
 * customerLocationEjaculates, creating the referenced boar ejaculate and AI boar as needed. A
 * record that is archived or has a missing or non-positive quantity deletes the local link for the
 * same location and boar ejaculate. It then removes boar ejaculates that no location links to any
 * more. Other records go to saveOrUpdate, which resolves the location by sync id, upserts the boar
 * ejaculate through AiBoarSyncTask when its version differs, and upserts the link keyed by the
 * location and boar ejaculate pair. The page token is stored after each page, so a later run
 * resumes from it.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiCustomerLocationEjaculate;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.BoarEjaculate;
import eu.renrinex.android.entity.CustomerLocationEjaculate;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;

public class CustomerLocationEjaculatesSyncTask extends SyncTask {

    /**
     * Used only for its entity type, which keys the stored page token and the progress broadcasts.
     */
    private static final CustomerLocationEjaculate ENTITY = new CustomerLocationEjaculate();

    @Override
    protected void synchronize(
        Context context,
        DbSession localDb,
        ApiToken apiToken,
        SyncResult result
    ) throws JSONException {
        ProgressBroadcaster broadcaster = new ProgressBroadcaster(context, ENTITY);

        String pageToken = readPageToken(context, ENTITY.entityType());
        PagingOptions options = new PagingOptions();
        // The active-only filter is set only when no token is stored, that is, on a first full
        // fetch.
        if (pageToken == null) options.activeOnly(true);

        do {
            // The check runs on every page, because a long paging loop can outlast the token.
            if (apiToken.isExpired()) refreshToken(apiToken);
            if (pageToken != null) options.token(pageToken);

            ApiChanges<ApiCustomerLocationEjaculate> changes = ApiCustomerLocationEjaculate.changes
                    (apiToken.toApiAuthentication(), options);

            for (ApiCustomerLocationEjaculate ejaculate : changes.entities) {
                // A null, zero or negative quantity is handled like archiving; for example,
                // quantity 0 removes the local link.
                if (ejaculate.isArchived() || ejaculate.quantity == null || ejaculate.quantity <= 0) {
                    // Without both references the local row cannot be identified, so the record is
                    // only counted.
                    if (ejaculate.customerLocation != null && ejaculate.boarEjaculate != null) {
                        // The API record carries sync ids, not local ids, so the link is matched
                        // through joins on its location's and boar ejaculate's syncId.
                        Model.customerLocationEjaculates
                            .innerJoin(
                                "customerLocations", "_id",
                                "customerLocationEjaculates", "customerLocationId"
                            )
                            .innerJoin(
                                "boarEjaculates", "_id",
                                "customerLocationEjaculates", "boarEjaculateId"
                            )
                            .where(
                                new Filter("customerLocations", "syncId").is(ejaculate.customerLocation.getId()),
                                new Filter("boarEjaculates", "syncId").is(ejaculate.boarEjaculate.id)
                            )
                            .deleteAll();

                        // Also delete the boar ejaculate (if needed)
                        Model.boarEjaculates
                            .leftJoin(
                                "customerLocationEjaculates", "boarEjaculateId",
                                "boarEjaculates", "_id"
                            )
                            .where(new Filter("customerLocationEjaculates", "_id").isNull())
                            .deleteAll();
                    }
                } else {
                    saveOrUpdate(localDb, apiToken, result, ejaculate);
                }
                // Every record is counted, including skipped and deleted ones.
                broadcaster.increaseProgress();
            }

            broadcaster.afterSave(changes);

            // Paging stops on an empty page or when there is no next token. A next token is still
            // stored from an empty page. For example, a page with token t2 continues and stores
            // t2; an empty page with token t3 stops but stores t3.
            pageToken = changes.empty ? null : changes.nextPageToken;
            if (changes.nextPageToken != null)
                savePageToken(context, ENTITY.entityType(), changes.nextPageToken);
        } while (pageToken != null);
    }

    private void saveOrUpdate(
        DbSession localDb,
        ApiToken apiToken,
        SyncResult result,
        ApiCustomerLocationEjaculate ejaculate
    ) {
        // Each failing precondition below adds a warning and skips the record instead of throwing.
        if (ejaculate.customerLocation == null) return;

        // The location must already exist locally; this task never creates locations.
        Long customerLocationId = findId(Model.customerLocations, ejaculate.customerLocation.getId());
        if (customerLocationId == null) {
            result.addWarning(new IllegalStateException(
                "CustomerLocation '" + ejaculate.customerLocation.getId() + "' cannot be found"
            ));
            return;
        }

        if (ejaculate.boarEjaculate == null) {
            result.addWarning(new IllegalStateException("Boar ejaculate is null in location ejaculate"));
            return;
        }

        if (ejaculate.boarEjaculate.aiBoar == null) {
            result.addWarning(new IllegalStateException("AI-boar is null in location ejaculate"));
            return;
        }

        BoarEjaculate boarEjaculate = findOrInitDbEntity(
            new BoarEjaculate(),
            ejaculate.boarEjaculate.id,
            localDb
        );
        // The boar ejaculate is rewritten only when it is new or its updatedAt differs from the
        // stored syncVersion. The AI boar is synced first because the row needs its local id.
        if (boarEjaculate.isNew() || !Obj.equals(boarEjaculate.syncVersion(), ejaculate.boarEjaculate.updatedAt)) {
            DbEntity aiBoar = AiBoarSyncTask.saveOrUpdate(localDb, apiToken, result, ejaculate.boarEjaculate.aiBoar);
            // A null or still-new AI boar was not persisted, so neither the ejaculate nor the link
            // is written.
            if (aiBoar == null || aiBoar.isNew()) {
                result.addWarning(new IllegalStateException(
                    "AiBoar '" + ejaculate.boarEjaculate.aiBoar.id + "' cannot be created"
                ));
                return;
            }
            boarEjaculate
                .aiBoarId(aiBoar.id())
                .code(ejaculate.boarEjaculate.code)
                .expiresOn(ejaculate.boarEjaculate.expiresOn)
                .collectedOn(ejaculate.boarEjaculate.collectedOn)
                .syncVersion(ejaculate.boarEjaculate.updatedAt)
                .saveChanges();
        }

        DbModel<CustomerLocationEjaculate, ?> model = Model.customerLocationEjaculates;
        // The link is looked up by the pair of local location id and boar ejaculate id, and the
        // first match is taken.
        CustomerLocationEjaculate customerLocationEjaculate = model.readFirst(
            model.where(
                new Filter("customerLocationEjaculates", "customerLocationId").is(customerLocationId),
                new Filter("customerLocationEjaculates", "boarEjaculateId").is(boarEjaculate.id())
            )
        );
        if (customerLocationEjaculate == null) customerLocationEjaculate = new CustomerLocationEjaculate()
            .boarEjaculateId(boarEjaculate.id())
            .customerLocationId(customerLocationId);

        // A persisted link with the same updatedAt needs no write.
        if (customerLocationEjaculate.isPersisted() && Obj.equals(customerLocationEjaculate.syncVersion(), ejaculate.updatedAt))
            return;

        customerLocationEjaculate
            .quantity(ejaculate.quantity)
            .syncVersion(ejaculate.updatedAt);

        // A save failure is recorded as an error, so the remaining records on the page are still
        // processed.
        try {
            customerLocationEjaculate.save();
        } catch (Exception e) {
            result.addError(e);
        }
    }
}
