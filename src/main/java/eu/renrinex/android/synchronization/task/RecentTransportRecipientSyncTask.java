/*
 * Replaces the local list of recent transport recipients with the server's list in one unpaged
 * request, then deletes stale rows. Each recipient is stored as a Customer or a Slaughterhouse
 * keyed by location and origin location. Any attached transport form is saved through
 * TransportFormSyncTask. Rows that are neither in the new list nor referenced by a transport form
 * or transport are deleted. A separate entry point looks up a single recipient by address and
 * stores it the same way.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.annotation.NonNull;

import eu.renrinex.android.api.ApiItemList;
import eu.renrinex.android.api.leeo.v2.ApiTransport;
import eu.renrinex.android.api.leeo.v2.ApiTransportRecipient;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.TransportRecipient;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import java.util.ArrayList;
import java.util.List;

import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

import org.json.JSONException;

public class RecentTransportRecipientSyncTask extends SyncTask {
  
  /**
   * Template instance that only gives the progress broadcaster its entity type.
   */
  private static final TransportRecipient ENTITY = new TransportRecipient();
  
  @Override
  protected void synchronize(@NonNull Context context, @NonNull DbSession session, @NonNull ApiToken apiToken, @NonNull SyncResult syncResult) throws JSONException {
    final ProgressBroadcaster progressBroadcaster = new ProgressBroadcaster(context, ENTITY);
    if (apiToken.isExpired()) {
      refreshToken(apiToken);
    }

    ApiItemList<ApiTransportRecipient> recipients;
    // Any fetch failure is recorded and the task ends early. Only a 401 propagates, so that the
    // caller sees authorization failures.
    try {
      recipients = ApiTransport.recentRecipients(apiToken.toApiAuthentication());
    } catch (Exception exception) {
      // Record the failure as a SyncResult error and skip this task
      Log.e("Sync.TransportRcpts", "Getting recent transport recipients failed", exception);
      syncResult.addError(exception);
      if (exception instanceof ApiException && ((ApiException)exception).getStatusCode() == 401) {
        // Authorization failures are rethrown
        throw exception;
      }
      return;
    }

    progressBroadcaster.setMax(recipients.entities.size());
    // Collects the location sync ids of the recipients actually saved; skipped ones are left out,
    // so their old rows may be deleted below.
    final List<String> locationSyncIds = new ArrayList<>(recipients.entities.size());

    // One entity instance is reused for every recipient; createOrUpdate clears it first, so each
    // result must be read before the next iteration.
    TransportRecipient transportRecipient = new TransportRecipient();
    for (ApiTransportRecipient apiTransportRecipient : recipients.entities) {
      TransportRecipient savedRecipient = createOrUpdate(context, session, apiTransportRecipient, transportRecipient, apiToken);
      if (savedRecipient != null) {
        locationSyncIds.add(savedRecipient.locationSyncId());
      }
      progressBroadcaster.increaseProgress();
    }

    // Clean up all unreferenced recipients no longer part of the synchronisation
    Queryable query = new Select().from("transportRecipients")
        .leftJoin("TransportForms", new Filter("TransportForms", "slaughterhouseSyncId").equalsColumn("transportRecipients", "syncId"), new Filter("transportRecipients", "type").is("Slaughterhouse"))
        .leftJoin("transports", new Filter("transports", "toGovernmentCode").equalsColumn("transportRecipients", "governmentCode").or(new Filter("transports", "toGovernmentCode").equalsColumn("transportRecipients", "locationGovernmentCode")).or(new Filter("transports", "toLocationSyncId").equalsColumn("transportRecipients", "locationSyncId")))
        .where(new Filter("TransportForms", "_id").nil(), new Filter("transports", "_id").nil());
    // With an empty list the exclusion is skipped, so every unreferenced recipient is deleted.
    if (locationSyncIds.size() > 0) {
      query = query.where(new Filter("locationSyncId").not().in(locationSyncIds));
    }
    query.deleteAll();

    progressBroadcaster.broadcastProgress();
  }

  /**
   * Customer data wins when both pairs are complete, and null is returned when neither the
   * customer pair nor the slaughterhouse pair is complete. An existing row with the same location
   * and origin location is loaded first, so saveChanges updates that row rather than adding a
   * second one.
   */
  private TransportRecipient createOrUpdate(@NonNull final Context context, @NonNull final DbSession session, @NonNull final ApiTransportRecipient apiTransportRecipient, @NonNull TransportRecipient entity, @NonNull final ApiToken apiToken) throws JSONException {
    // Clearing drops the previous recipient's state from the reused instance.
    entity.clear();

    Long fromLocationId = Model.customerLocations.where(new Filter("customerLocations", "syncId").is(apiTransportRecipient.fromLocationId)).scalarLong("customerLocations", "_id");

    if (apiTransportRecipient.customer != null && apiTransportRecipient.customerLocation != null) {
      // For collisions, use the existing local model
      Cursor cursor = new Select().from("transportRecipients").where(new Filter("locationSyncId").is(apiTransportRecipient.customerLocation.getId()), new Filter("fromLocationId").is(fromLocationId)).first(session);
      if (cursor.moveToFirst()) {
        entity.readCursor(cursor);
      }
      cursor.close();

      entity.type("Customer");
      entity.syncId(apiTransportRecipient.customer.getId());
      entity.name(apiTransportRecipient.customer.getName());
      entity.governmentCode(apiTransportRecipient.customer.getGovernmentCode());
      entity.locationSyncId(apiTransportRecipient.customerLocation.getId());
      entity.locationName(apiTransportRecipient.customerLocation.getName());
      entity.locationAddress(apiTransportRecipient.customerLocation.getAddress());
      entity.locationGovernmentCode(apiTransportRecipient.customerLocation.getGovernmentCode());
    } else if (apiTransportRecipient.slaughterhouse != null && apiTransportRecipient.slaughterhouseLocation != null) {
      // For collisions, use the existing local model
      Cursor cursor = new Select().from("transportRecipients").where(new Filter("locationSyncId").is(apiTransportRecipient.slaughterhouseLocation.getId()), new Filter("fromLocationId").is(fromLocationId)).first(session);
      if (cursor.moveToFirst()) {
        entity.readCursor(cursor);
      }
      cursor.close();

      entity.type("Slaughterhouse");
      entity.syncId(apiTransportRecipient.slaughterhouse.getId());
      entity.name(apiTransportRecipient.slaughterhouse.getName());
      entity.governmentCode(apiTransportRecipient.slaughterhouse.getGovernmentCode());
      entity.locationSyncId(apiTransportRecipient.slaughterhouseLocation.getId());
      entity.locationName(apiTransportRecipient.slaughterhouseLocation.getName());
      entity.locationAddress(apiTransportRecipient.slaughterhouseLocation.getAddress());
      entity.locationGovernmentCode(apiTransportRecipient.slaughterhouseLocation.getGovernmentCode());
    } else {
      // Expected values not found, skip this recipient
      return null;
    }

    // Save the entity
    entity.fromLocationId(fromLocationId);
    entity.recentsPosition(apiTransportRecipient.position);
    // Writes the row; because of the cursor read above, this is an update when a matching row
    // existed.
    entity.saveChanges();

    // Save TransportForm
    if (apiTransportRecipient.transportForm != null) {
      new TransportFormSyncTask().createOrUpdate(context, session, apiTransportRecipient.transportForm, apiToken);
    }

    return entity;
  }

  /**
   * Searches the server for a recipient by address and stores it with a fresh entity. A 404
   * returns null, and other failures are logged and rethrown.
   */
  public TransportRecipient findAndSaveNewRecipient(@NonNull final Context context, @NonNull final DbSession session, @NonNull final ApiToken apiToken, @NonNull String recipientAddress) throws JSONException {
    if (apiToken.isExpired()) {
      refreshToken(apiToken);
    }

    ApiTransportRecipient apiTransportRecipient;
    try {
      apiTransportRecipient = ApiTransportRecipient.search(apiToken.toApiAuthentication(), recipientAddress);
    } catch (Exception exception) {
      if (exception instanceof ApiException && ((ApiException)exception).getStatusCode() == 404) {
        return null;
      }
      Log.e("Sync.TransportRcpts", "Getting recipient failed", exception);
      throw exception;
    }

    return createOrUpdate(context, session, apiTransportRecipient, new TransportRecipient(), apiToken);
  }
}
