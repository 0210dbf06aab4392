/*
 * Pulls transport changes from the API page by page, writes them into the local database and keeps
 * transport notifications in step with them. synchronize resumes from a stored page token and
 * fetches one page at a time. For each transport it either deletes the local row and cancels its
 * notifications when the transport is archived, or stores it through saveOrUpdate. For users who
 * are not transporters, it then pulls that transport's pig list through the nested Pigs task.
 * Progress is broadcast around each page, and the next-page token is saved after every page so a
 * later run can continue from it.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import eu.renrinex.android.Notifications;
import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiTransport;
import eu.renrinex.android.api.leeo.v2.ApiTransportPig;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.SentTransport;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.entity.TransportPig;
import eu.renrinex.android.entity.User;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;
import eu.renrinex.android.work.notification.IncomingTransportNotificationWorker;

import java.util.Date;

import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;

import org.json.JSONException;

public class TransportSyncTask extends SyncTask {
  /**
   * Shared template instance, used only to key the stored page token and to label the progress
   * broadcasts.
   */
  private static final Transport ENTITY = new Transport();

  @Override
  protected void synchronize(Context context, DbSession session, ApiToken apiToken, SyncResult syncResult) throws JSONException {
    ProgressBroadcaster broadcaster = new ProgressBroadcaster(context, ENTITY);

    String pageToken = readPageToken(context, ENTITY.entityType());
    PagingOptions options = new PagingOptions();
    // Only a run with no stored token restricts the request to active records; a resumed run
    // relies on the token alone.
    if (pageToken == null)
      options.activeOnly(true);

    do {
      // Checked before every request, since a sync with many pages can outlive the token.
      if (apiToken.isExpired())
        refreshToken(apiToken);
      if (pageToken != null)
        options.token(pageToken);
      ApiChanges<ApiTransport> changes = ApiTransport.changes(apiToken.toApiAuthentication(), options);

      broadcaster.beforeSave(changes);
      for (ApiTransport apiTransport : changes.entities) {
        // Archived transports lose their local row and both kinds of notification, and they still
        // count towards progress.
        if (apiTransport.archivedAt != null) {
          Model.transports.delete("syncId=?", apiTransport.id);
          IncomingTransportNotificationWorker.cancel(context, apiTransport.id);
          Notifications.cancelTransporterTransportNotification(context, apiTransport.id);
        } else {
          Transport transport = saveOrUpdate(session, syncResult, apiTransport);
          // saveOrUpdate returns null for a new sent transport, and only a persisted row has a
          // local id that pigs can be linked to.
          if (transport != null && transport.isPersisted()) {
            User user = apiToken.user();
            if (user != null && !user.isTransporter()) {
              new Pigs(transport).synchronize(context, session, apiToken, syncResult);
            }
          }
          if (Notifications.needsTransporterNotification(context, apiTransport)) {
            // Fetches the full transport and replaces apiTransport, so the notification and the
            // worker call below both see the fetched version.
            apiTransport = ApiTransport.show(apiToken.toApiAuthentication(), apiTransport.id, false);
            Notifications.createTransporterTransportNotification(context, apiTransport);
          }
          // Every non-archived transport reaches the worker, whether or not it was saved locally.
          IncomingTransportNotificationWorker.onTransportChanged(context, apiTransport);
        }
        broadcaster.increaseProgress();
      }
      broadcaster.afterSave(changes);
      // An empty page ends the loop even if the server sent a token. That token is still stored
      // below, so the next run starts from it.
      pageToken = changes.empty ? null : changes.nextPageToken;
      if (changes.nextPageToken != null)
        savePageToken(context, ENTITY.entityType(), changes.nextPageToken);
    } while (pageToken != null);
  }

  private Transport saveOrUpdate(DbSession session, SyncResult syncResult, ApiTransport apiTransport) {
    // Looks up the local row by the server id, or starts a new entity; "sentAt" is passed along to
    // the lookup.
    Transport transport = findOrInitDbEntity(new Transport(), apiTransport.id, session, "sentAt");

    ApiTransport.Company fromLocation = apiTransport.fromLocation;
    Long customerLocationId = fromLocation == null ? null : findId(Model.customerLocations, fromLocation.id);

    // A missing location only adds a warning. customerLocationId stays null and is still written
    // below, which clears any earlier link.
    if (fromLocation != null && customerLocationId == null) {
        syncResult.addWarning(new IllegalStateException("Location '" + apiTransport.fromLocation.id + "' cannot be found"));
    }

    // Only new rows get the "send" type; existing rows keep the type they already have.
    if (transport.isNew()) {
      transport.type("send");
    }

    transport.name(apiTransport.name);

    // The local sentAt is overwritten only when it is missing or older than the server's
    // updatedAt. For example, local 10:00 against updatedAt 11:00 takes the server value, while
    // local 12:00 is kept.
    if (transport.isNew() ||
        transport.sentAt() == null ||
        transport.sentAt().before(apiTransport.updatedAt)) {
      transport.sentAt(apiTransport.sentAt);
    }

    transport.createdAt(apiTransport.createdAt);
    transport.syncVersion(apiTransport.updatedAt);
    transport.customerLocationId(customerLocationId);
    transport.toCustomerSyncId(apiTransport.toCustomer == null ? null : apiTransport.toCustomer.id);
    transport.toSlaughterhouseSyncId(apiTransport.toSlaughterhouse == null ? null : apiTransport.toSlaughterhouse.id);
    transport.toLocationSyncId(apiTransport.toLocation == null ? null : apiTransport.toLocation.id);
    transport.toGovernmentCode(apiTransport.toGovernmentCode);

    // A new sent transport is dropped without saving. An existing one gets a SentTransport record
    // once, and pig counts are filled in only when the server gives a total.
    if (transport.isSent()) {
      if (transport.isNew()) {
        return null;
      }
      if (!SentTransport.exists(transport)) {
        SentTransport sentTransport = SentTransport.create(transport);
        if (sentTransport != null && apiTransport.totalPigCount != null) {
          sentTransport.totalPigCount(apiTransport.totalPigCount)
                  .malePigCount(apiTransport.malePigCount)
                  .femalePigCount(apiTransport.femalePigCount)
                  .saveChanges();
        }
      }
    }

    // A failed save is recorded, not thrown, so the rest of the page still syncs; the transport is
    // returned either way.
    try {
      transport.save();
    } catch (Exception ex) {
      syncResult.addError(ex);
    }
    return transport;
  }

  /**
   * Syncs the pig list of a single transport. Unlike the outer task, it stores no page token and
   * always starts from the first page.
   */
  private static class Pigs extends SyncTask {
    private final Transport mTransport;

    Pigs(Transport transport) {
      mTransport = transport;
    }

    @Override
    protected void synchronize(Context context, DbSession session, ApiToken apiToken, SyncResult syncResult) throws JSONException {
      // Resume point taken from the transport's existing pig rows. The options prefer the page
      // token, then updatedSince, then activeOnly on a first full load.
      Date since = getSyncVersion(mTransport.transportPigs());
      String pageToken = null;
      do {
        if (apiToken.isExpired())
          refreshToken(apiToken);
        ApiChanges<ApiTransportPig> changes;
        try {
          PagingOptions options = new PagingOptions();
          if (pageToken != null)
            options.token(pageToken);
          else if (since != null)
            options.updatedSince(since);
          else
            options.activeOnly(true);

          changes = ApiTransportPig.changes(apiToken.toApiAuthentication(), mTransport.syncId(), options);
        } catch (Exception ex) {
          Log.e("Sync.TransportPigs", "Getting transport pigs changes failed", ex);
          syncResult.addError(ex);
          if (ex instanceof ApiException && ((ApiException)ex).getStatusCode() == 401)
            throw ex;
          return;
        }
        for (ApiTransportPig apiTransportPig : changes.entities) {
          saveOrUpdate(session, syncResult, apiTransportPig);
        }
        // Stops once a page has no entities, regardless of the token.
        pageToken = changes.entities.isEmpty() ? null : changes.nextPageToken;
      } while (pageToken != null);
    }

    private void saveOrUpdate(DbSession session, SyncResult syncResult, ApiTransportPig apiTransportPig) {
      // Finds this transport's link row for the server's pig by joining on the local pig, reading
      // only _id and syncVersion.
      Queryable queryable = Model.transportPigs
          .innerJoin("pigs", "_id", "transportPigs", "pigId")
          .select("transportPigs", false, "_id", "syncVersion")
          .where(new Filter("transportPigs", "transportId").is(mTransport.id()))
          .where(new Filter("pigs", "syncId").is(apiTransportPig.pig.getId()));

      // A pig removed on the server deletes every matching link row; no pig lookup is needed.
      if (apiTransportPig.removedAt != null) {
        queryable.deleteAll();
        return;
      }

      TransportPig transportPig = new TransportPig();
      // With no match the entity stays new; try-with-resources closes the cursor.
      try (Cursor cursor = queryable.first(session)) {
        if (cursor.moveToFirst()) {
          transportPig.readCursor(cursor);
        }
      }
      if (transportPig.isNew()) {
        // A new link needs a local pig that is not removed. Otherwise a warning is added and
        // nothing is stored. Existing links keep their pig and transport ids.
        Long pigId = findId(Model.pigs.notRemoved(), apiTransportPig.pig.getId());

        if (pigId == null) {
          syncResult.addWarning(new IllegalStateException("Pig '" + apiTransportPig.pig.getId() + "' cannot be found"));
          return;
        }

        transportPig
            .transportId(mTransport.id())
            .pigId(pigId);
      }
      // These three fields are overwritten on every update, whether or not syncVersion changed.
      transportPig
          .createdAt(apiTransportPig.addedAt)
          .syncVersion(apiTransportPig.updatedAt)
          .tailboardGroup(apiTransportPig.tailboardGroup);

      try {
        transportPig.save();
      } catch (Exception ex) {
        syncResult.addError(ex);
      }
    }

  }
}
