/*
 * Pulls feed changes from the server in pages, deleting archived feeds locally and inserting or
 * updating the rest together with their per-locale translations and their set of pen types.
 * synchronize runs the paging loop and saves the page token after each page, so an interrupted
 * sync resumes from it. saveOrUpdate writes one feed first, because its translation and pen-type
 * rows are keyed by feed.id(), and then brings those rows in line with the server record.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiFeed;
import eu.renrinex.android.api.leeo.v2.ApiTranslation;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Feed;
import eu.renrinex.android.entity.FeedPenType;
import eu.renrinex.android.entity.FeedTranslation;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;

public class FeedSyncTask extends SyncTask {

    /**
     * Passed to ProgressBroadcaster; its entityType() keys the stored page token.
     */
    private static final Feed ENTITY = new Feed();

    @Override
    protected void synchronize(Context context, DbSession session, ApiToken token, SyncResult result) throws JSONException {
        ProgressBroadcaster progressBroadcaster = new ProgressBroadcaster(context, ENTITY);
        String pageToken = readPageToken(context, ENTITY.entityType());
        PagingOptions pagingOptions = new PagingOptions();
        // A first sync without a stored token asks only for active records.
        if (pageToken == null) {
            pagingOptions.activeOnly(true);
        }
        for (;;) {
            if (token.isExpired()) {
                refreshToken(token);
            }
            if (pageToken != null) {
                pagingOptions.token(pageToken);
            }
            ApiChanges<ApiFeed> changes =
                    ApiFeed.changes(token.toApiAuthentication(), pagingOptions);
            progressBroadcaster.beforeSave(changes);
            for (ApiFeed apiFeed : changes.entities) {
                // Archived feeds are removed by sync id instead of saved; if the feed was never
                // stored, the delete matches nothing.
                if (apiFeed.archivedAt == null) {
                    saveOrUpdate(session, result, apiFeed);
                } else {
                    Model.feeds.delete("syncId=?", new Object[]{apiFeed.id});
                }
                progressBroadcaster.increaseProgress();
            }
            progressBroadcaster.afterSave(changes);
            // An empty page or a null next token ends the loop; a non-null next token is stored
            // either way.
            if (changes.empty) {
                pageToken = null;
            } else {
                pageToken = changes.nextPageToken;
            }
            if (changes.nextPageToken != null) {
                savePageToken(context, ENTITY.entityType(), changes.nextPageToken);
            }
            if (pageToken == null) {
                break;
            }
        }
    }

    private void saveOrUpdate(DbSession session, SyncResult result, ApiFeed apiFeed) {
        final Feed feed = findOrInitDbEntity(new Feed(), apiFeed.id, session);
        // A stored feed whose syncVersion equals updatedAt is unchanged, so its translations and
        // pen types are not touched either.
        if (feed.isPersisted() && Obj.equals(feed.syncVersion(), apiFeed.updatedAt)) {
            return;
        }
        feed.code(apiFeed.code);
        feed.syncVersion(apiFeed.updatedAt);
        // Read before save() so it reflects whether the feed existed before this call; a new feed
        // has no child rows, so lookups and pruning are skipped.
        final boolean isNew = feed.isNew();
        try {
            // A failed save is recorded and the translations and pen types for this feed are
            // skipped.
            feed.save();
        } catch (Exception e) {
            result.addError(e);
            return;
        }
        for (ApiTranslation apiTranslation : apiFeed.translations) {
            // Existing translations are matched by locale; when none matches, a new row is built
            // for this feed and locale.
            FeedTranslation translation = isNew ? null : feed.translations().findBy("locale", apiTranslation.locale);
            if (translation == null) {
                translation = new FeedTranslation()
                        .feedId(feed.id())
                        .locale(apiTranslation.locale);
            }
            // Name, description and version are overwritten in both cases; exceptions from this
            // save are not caught here and propagate out of synchronize.
            translation.name(apiTranslation.name)
                    .description(apiTranslation.description)
                    .syncVersion(apiTranslation.updated_at)
                    .save();
        }
        if (!isNew) {
            // Deletes local pen types the server no longer lists; for example, local {A, B} with
            // server {B, C} removes A.
            feed.penTypes().where(new Filter("penType").not().in((Object[])apiFeed.penTypes)).deleteAll();
        }
        // Plucked after the pruning, so in the example the list is {B} and only C is inserted.
        String[] penTypes = feed.penTypes().pluck("penType");
        for (String penType : apiFeed.penTypes) {
            if (!Arr.contains(penTypes, penType)) {
                new FeedPenType().feedId(feed.id()).penType(penType).save();
            }
        }
    }

}
