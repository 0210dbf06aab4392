/*
 * Mirrors server drugs into the local database, together with their per-country government info
 * and packaging units. synchronize pages through changes from a stored page token, like the other
 * sync tasks. Archived drugs only get their archived flag set in place; all others go through
 * saveOrUpdate. saveOrUpdate is package-visible so that DrugAdministrationSyncTask can store a
 * single drug it fetched on demand. It saves the drug first so that its id exists, then the child
 * rows, which point to it through drugId. A child save that hits a constraint conflict deletes the
 * conflicting rows, matched by registration code or GTIN, and retries once.
 */
package eu.renrinex.android.synchronization.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;

import eu.renrinex.android.api.ApiItemList;
import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiDrug;
import eu.renrinex.android.api.leeo.v2.ApiDrugGovernmentInfo;
import eu.renrinex.android.api.leeo.v2.ApiDrugPackagingUnit;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Drug;
import eu.renrinex.android.entity.DrugGovernmentInfo;
import eu.renrinex.android.entity.DrugPackagingUnit;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.DbHelper;

import org.json.JSONException;

public class DrugSyncTask extends SyncTask {

    private final static Drug ENTITY = new Drug();

    @Override
    protected void synchronize(Context context, DbSession session, ApiToken token, SyncResult result) throws JSONException {
        final ProgressBroadcaster progress = new ProgressBroadcaster(context, ENTITY);
        String pageToken = readPageToken(context, ENTITY.entityType());
        PagingOptions options = new PagingOptions();
        if (pageToken == null) {
            options.activeOnly(true);
        }
        do {
            if (token.isExpired()) {
                refreshToken(token);
            }
            if (pageToken != null) {
                options.token(pageToken);
            }
            final ApiChanges<ApiDrug> changes = ApiDrug.changes(token.toApiAuthentication(), options);
            progress.beforeSave(changes);
            for (ApiDrug apiDrug : changes.entities) {
                // Archived drugs are not rewritten: only the archived flag of any local row with
                // that sync id is set, and if no such row exists nothing is created.
                if (apiDrug.archivedAt == null) {
                    saveOrUpdate(session, result, apiDrug);
                } else {
                    ContentValues values = new ContentValues();
                    DbHelper.putBooleanInValues(values, "archived", Boolean.TRUE);
                    Model.drugs.where(new Filter("drugs", "syncId").is(apiDrug.id)).update(values);
                }
                progress.increaseProgress();
            }
            progress.afterSave(changes);
            pageToken = changes.empty ? null : changes.nextPageToken;
            if (changes.nextPageToken != null) {
                savePageToken(context, ENTITY.entityType(), changes.nextPageToken);
            }
        } while (pageToken != null);
    }

    /**
     * The drug is returned even when a save step failed; that failure is only recorded on result,
     * so the caller gets the entity in whatever state the failed save left it.
     */
    static Drug saveOrUpdate(DbSession session, SyncResult result, ApiDrug apiDrug) {
        // Unlike DrugAdministrationSyncTask there is no syncVersion comparison here, so every drug
        // received is written again.
        Drug drug = findOrInitDbEntity(new Drug(), apiDrug.id, session);
        drug.name(apiDrug.name);
        drug.producer(apiDrug.producer);
        drug.unit(apiDrug.unit);
        drug.syncVersion(apiDrug.updatedAt);
        // A drug counts as archived when it is no longer in use or has an archive timestamp; for
        // example, isInUse false with archivedAt null still gives archived true.
        drug.archived(!apiDrug.isInUse || apiDrug.archivedAt != null);
        try {
            drug.save();
            // The children need drug.id(), so they are saved only after the drug; an exception in
            // either child step skips what follows and is recorded on result.
            saveGovernmentInfo(drug, apiDrug.governmentInfo);
            savePackagingUnits(drug, apiDrug.packagingUnits);
        } catch(Exception e) {
            result.addError(e);
        }
        return drug;
    }

    private static void saveGovernmentInfo(Drug drug, ApiItemList<ApiDrugGovernmentInfo> governmentInfo) {
        // A null or empty list leaves existing rows untouched; nothing is removed for countries
        // the server no longer sends.
        if (governmentInfo == null || governmentInfo.entities == null || governmentInfo.entities.isEmpty()) {
            return;
        }
        for (ApiDrugGovernmentInfo gi : governmentInfo.entities) {
            // Rows are matched by country code within this drug's government info; a country with
            // no match gets a new row tied to the drug.
            DrugGovernmentInfo dgi = drug.governmentInfo().findBy("countryCode", gi.countryCode);
            if (dgi == null) {
                dgi = new DrugGovernmentInfo()
                        .drugId(drug.id())
                        .countryCode(gi.countryCode);
            }
            dgi.registrationCode(gi.registrationCode);
            dgi.withdrawalPeriod(gi.withdrawalPeriod);
            dgi.organicWithdrawalPeriod(gi.organicWithdrawalPeriod);
            dgi.syncVersion(gi.updatedAt);
            try {
                dgi.save();
            } catch (SQLiteConstraintException e) {
                new Select()
                        .from("drugGovernmentInfo")
                        .where(new Filter("drugGovernmentInfo", "registrationCode").is(gi.registrationCode))
                        .deleteAll();
                try {
                    dgi.save();
                } catch (SQLiteConstraintException e2) {
                    // Ignore
                }
            }
        }
    }

    private static void savePackagingUnits(Drug drug, ApiItemList<ApiDrugPackagingUnit> packagingUnits) {
       if (packagingUnits == null || packagingUnits.entities == null || packagingUnits.entities.isEmpty()) {
           return;
       }
       for (ApiDrugPackagingUnit apiPackagingUnit : packagingUnits.entities) {
           // Packaging units are matched by their own sync id within the drug, not by GTIN.
           DrugPackagingUnit packagingUnit = drug.packagingUnits().findBy("syncId", apiPackagingUnit.id);
           if (packagingUnit == null) {
               packagingUnit = new DrugPackagingUnit();
               packagingUnit.drugId(drug.id()).syncId(apiPackagingUnit.id);
           }
           packagingUnit.gtin(apiPackagingUnit.gtin);
           packagingUnit.syncVersion(apiPackagingUnit.updatedAt);
           try {
               packagingUnit.save();
           } catch (SQLiteConstraintException e) {
               new Select()
                       .from("drugPackagingUnits")
                       .where(new Filter("drugPackagingUnits", "gtin").is(apiPackagingUnit.gtin))
                       .deleteAll();
               try {
                   packagingUnit.save();
               } catch (SQLiteConstraintException e2) {
                   // Ignore
               }
           }
       }
    }

}
