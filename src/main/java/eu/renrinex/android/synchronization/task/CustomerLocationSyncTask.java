/*
 * Pages through customer-location changes, deleting archived locations and upserting the others
 * together with their enabled breed registry configurations. The session's current location is
 * read once before paging. When a page touches that location, archiving clears it from the
 * session; an update reloads it, or clears it if the reload finds the row deleted. saveOrUpdate
 * skips unchanged versions, writes the fields and saves. It then reconciles the child
 * configuration rows with the enabled API configurations, syncing referenced breeds through
 * BreedSyncTask. The page token is stored after each page.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;

import eu.renrinex.android.Session;
import eu.renrinex.android.api.leeo.v2.ApiBreedingRegistrationConfiguration;
import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiCustomerLocation;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.BreedingRegistrationConfiguration;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbEntityDeletedException;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;

/**
 * Upserts CustomerLocations from the API while storing the current page-token.
 */
public class CustomerLocationSyncTask extends SyncTask {

    private static final CustomerLocation ENTITY = new CustomerLocation();

    @Override
    protected void synchronize(
        Context context,
        DbSession localDb,
        ApiToken apiToken,
        SyncResult result
    ) throws IOException, JSONException {
        ProgressBroadcaster broadcaster = new ProgressBroadcaster(context, ENTITY);

        // Read once. Records are matched to it by syncId, so the in-memory object must be
        // refreshed or cleared when its row changes.
        CustomerLocation currentLocation = Session.get().currentLocation(context);

        String pageToken = readPageToken(context, ENTITY.entityType());
        PagingOptions options = new PagingOptions();
        // The active-only filter applies only to a first fetch that has no stored token.
        if (pageToken == null) options.activeOnly(true);

        do {
            if (apiToken.isExpired()) refreshToken(apiToken);
            if (pageToken != null) options.token(pageToken);

            ApiChanges<ApiCustomerLocation> changes = ApiCustomerLocation.changes(apiToken.toApiAuthentication(), options);

            // Called with the whole page before any record is handled, paired with afterSave
            // below.
            broadcaster.beforeSave(changes);

            for (ApiCustomerLocation customerLocation : changes.entities) {
                if (customerLocation.archivedAt != null) {
                    // The delete goes by syncId, so an archived location never stored locally
                    // removes no rows.
                    Model.customerLocations.delete("syncId=?", customerLocation.id);
                    if (currentLocation != null && customerLocation.id.equals(currentLocation.syncId())) {
                        Session.get().setCurrentLocation(context, null);
                    }
                } else {
                    saveOrUpdate(localDb, apiToken, result, customerLocation);
                    if (currentLocation != null && customerLocation.id.equals(currentLocation.syncId())) {
                        try {
                            // Reloading keeps the session's object in step with the row just
                            // saved. DbEntityDeletedException means the row is gone, so the
                            // session is cleared.
                            currentLocation.reload();
                        } catch (DbEntityDeletedException e) {
                            Session.get().setCurrentLocation(context, null);
                        }
                    }
                }
                broadcaster.increaseProgress();
            }

            broadcaster.afterSave(changes);

            // Paging stops on an empty page or a missing next token. A returned next token is
            // stored even when the page is empty.
            pageToken = changes.empty ? null : changes.nextPageToken;
            if (changes.nextPageToken != null)
                savePageToken(context, ENTITY.entityType(), changes.nextPageToken);
        } while (pageToken != null);
    }

    private void saveOrUpdate(
        DbSession localDb,
        ApiToken apiToken,
        SyncResult result,
        ApiCustomerLocation customerLocation
    ) throws IOException {
        // The location is saved through its own save call with errors recorded, so one bad row
        // does not stop the page.
        CustomerLocation localCustomerLocation = findOrInitDbEntity(
            new CustomerLocation(),
            customerLocation.id,
            localDb
        );

        // When the version is unchanged, the breed configurations are not reconciled either, so
        // they change only together with the location's updatedAt.
        if (localCustomerLocation.isPersisted() && Obj.equals(localCustomerLocation.syncVersion(), customerLocation.updatedAt))
            return;

        localCustomerLocation
            .name(customerLocation.name)
            .governmentCode(customerLocation.governmentCode);

        // Without an embedded customer, the stored customer name and government code keep their
        // earlier values.
        if (customerLocation.customer != null)
            localCustomerLocation
                .customerName(customerLocation.customer.getName())
                .customerGovernmentCode(customerLocation.customer.getGovernmentCode());

        localCustomerLocation
            .address(customerLocation.address)
            .countryCode(customerLocation.countryCode)
            .organic(customerLocation.organic)
            .layoutLocked(customerLocation.layoutLocked)
            .workingCycleStartOn(customerLocation.workingCycleStartOn)
            .workingCycleDuration(customerLocation.workingCycleDuration)
            .coordinates(customerLocation.latitude, customerLocation.longitude)
            .syncVersion(customerLocation.updatedAt);

        // On failure the configuration step is skipped, because it needs the location's persisted
        // id.
        try {
            localCustomerLocation.save();
        } catch (Exception e) {
            result.addError(e);
            return;
        }

        // A missing or empty array removes every configuration of this location.
        if (Arr.isEmpty(customerLocation.breedRegistryConfigurations)) {
            localCustomerLocation.breedRegistryConfigurations().deleteAll();
        } else {
            // Collects the local ids of the configurations to keep; the delete at the end removes
            // the rest.
            List<Object> breedRegistryConfigurationIds = new ArrayList<>(customerLocation.breedRegistryConfigurations.length);
            for (ApiBreedingRegistrationConfiguration breedRegistryConfiguration : customerLocation.breedRegistryConfigurations) {
                // Disabled configurations never reach the keep list, so an existing matching row
                // is deleted.
                if (!breedRegistryConfiguration.enabled) continue;
                Long breedId = null;
                // A configuration naming a breed must resolve to a local breed. If findOrSync
                // returns null or throws, the configuration is skipped and any matching row is
                // deleted. One without a breed is matched with a null breedId.
                if (breedRegistryConfiguration.breedId != null) {
                    try {
                        breedId = BreedSyncTask.findOrSync(localDb, apiToken, result, breedRegistryConfiguration.breedId);
                    } catch (JSONException e) {
                        // Leaves breedId null, so this configuration is skipped below
                    }
                    if (breedId == null) continue;
                }
                // An existing row matches on type, breed and sex; scalarLong yields its id or
                // null. Two API entries with equal values map to the same row.
                Long breedRegistryConfigurationId = localCustomerLocation
                    .breedRegistryConfigurations()
                    .where(
                        new Filter("type").is(breedRegistryConfiguration.type),
                        new Filter("breedId").is(breedId),
                        new Filter("sex").is(breedRegistryConfiguration.sex)
                    )
                    .scalarLong("breedingRegistrationConfigurations", "_id");

                if (breedRegistryConfigurationId == null) {
                    DbEntity breedRegistryConfigurationEntity = new
                        BreedingRegistrationConfiguration()
                        .customerLocationId(localCustomerLocation.id())
                        .type(breedRegistryConfiguration.type)
                        .sex(breedRegistryConfiguration.sex)
                        .breedId(breedId);

                    // Saved at once so its new id can go into the keep list.
                    breedRegistryConfigurationEntity.save();
                    breedRegistryConfigurationIds.add(breedRegistryConfigurationEntity.id());
                } else {
                    breedRegistryConfigurationIds.add(breedRegistryConfigurationId);
                }
            }

            // Removes this location's configuration rows that no enabled API configuration
            // matched.
            localCustomerLocation
                .breedRegistryConfigurations()
                .where(new Filter("breedingRegistrationConfigurations", "_id").not().in(breedRegistryConfigurationIds))
                .deleteAll();
        }
    }
}
