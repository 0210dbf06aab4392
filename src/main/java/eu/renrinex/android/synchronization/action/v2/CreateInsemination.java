/*
 * Queues and sends a request that records the insemination of a sow by a pig boar, an AI boar or
 * no boar. queue turns the local ids of sow, boar, breed and boar ejaculate into server ids and
 * builds the body through ApiInsemination. It ties the action to the sow and to a pig boar with
 * tagged dependencies, which onDependencySyncId uses to fill in sow_id or boar_id. execute syncs
 * an offspring breed from the response when one is present. It then either stores the new server
 * id, or, if a local insemination already has that id, moves the queued record's offspring and
 * relations onto it. cancel cancels related actions and deletes the local record.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.ContentValues;
import android.content.Context;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.leeo.v2.ApiInsemination;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.model.ApiActionRelationModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.synchronization.SyncResult;
import eu.renrinex.android.synchronization.task.BreedSyncTask;

import java.io.IOException;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateInsemination extends ApiAction {

    public CreateInsemination() {
    }

    public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, Insemination insemination, boolean confirmed) {
        PigModel pigModel = Model.pigs;
        Pig sow = readSyncId(pigModel, insemination.sowId());
        // The boar is resolved by precedence: boarId from the pig table first, then aiBoarId from
        // the AI boar table, else null; for example, a record with only aiBoarId set yields an AI
        // boar.
        SyncEntity boar = insemination.boarId() != null ? readSyncId(pigModel, insemination.boarId()) :
                (insemination.aiBoarId() != null ? readSyncId(Model.aiBoars, insemination.aiBoarId()) : null);
        // Breed and boar ejaculate are stored by local id; the body needs their syncId column
        // values.
        String breedSyncId = Model.breeds
                .where("_id=?", new Object[]{insemination.breedId()})
                .scalar("syncId");

        String boarEjaculateSyncId = Model.boarEjaculates
                .where("_id=?", new Object[]{insemination.boarEjaculateId()})
                .scalar("syncId");

        ApiInsemination apiInsemination = new ApiInsemination();
        apiInsemination.sowId = sow.syncId();
        apiInsemination.boarId = boar != null ? boar.syncId() : null;
        apiInsemination.breedId = breedSyncId;
        apiInsemination.boarEjaculateId = boarEjaculateSyncId;
        apiInsemination.semenBarcode = insemination.semenBarcode();
        apiInsemination.inseminatedOn = insemination.inseminatedOn();
        apiInsemination.createdAt = insemination.createdAt();
        apiInsemination.type = insemination.type();

        JSONObject apiInseminationObject = apiInsemination.toJSON();

        JSONObject data = new JSONObject();
        JSONHelper.put(data, "insemination", apiInseminationObject);

        final eu.renrinex.android.entity.ApiAction apiAction = new eu.renrinex.android.entity.ApiAction()
                .type("leeo/v2/createInsemination")
                .apiToken(apiToken)
                .data(data);

        // Unconfirmed inseminations keep status "unconfirmed" instead of the default.
        if (!confirmed) {
            apiAction.status("unconfirmed");
        }

        apiAction.save();
        apiAction.relateTo(insemination);
        // The tag "sow_id" equals the body field name, and onDependencySyncId uses the tag
        // directly as the field to overwrite.
        apiAction.dependOn(sow, "sow_id");
        // Only a pig boar becomes a tagged dependency whose id is filled in later; an AI boar is
        // only related, so its boar_id stays as queued.
        if (boar instanceof Pig) {
            apiAction.dependOn((Pig) boar, "boar_id");
        } else if (boar != null) {
            apiAction.relateTo(boar);
        }

        return apiAction;
    }

    @Override
    public CharSequence getDescription(Context context, int count) {
        return createEntityActionDescription(context, R.string.apiAction_added_format, new Insemination(), count);
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction action) {
        return LeeOApiV2.buildUrl("inseminations").build();
    }

    @Override
    protected void execute(Context context, eu.renrinex.android.entity.ApiAction apiAction, Request.Builder requestBuilder) throws IOException, JSONException {
        JSONObject responseObject = Api.requestObject(requestBuilder);
        JSONObject inseminationObject = responseObject.getJSONObject("insemination");
        Insemination insemination = new Insemination();
        // offspring_breed is optional; when it is present the breed is found or synced inside its
        // own database session, and its local id is set on the insemination.
        JSONObject breedObject = inseminationObject.has("offspring_breed") ? JSONHelper.getObject(inseminationObject, "offspring_breed") : null;
        if (breedObject != null) {
            DbSession session = DbManager.startSession();
            insemination.offspringBreedId(BreedSyncTask.findOrSync(session, apiAction.apiToken(), new SyncResult(), breedObject.getString("id")));
            session.close();
        }
        String syncId = inseminationObject.getString("id");
        // Looks for a local insemination that already carries the returned server id, which
        // decides between storing the id and merging.
        Long inseminationId = Model.inseminations
                .where(new Filter[]{new Filter("inseminations", "syncId").is(syncId)})
                .scalarLong("inseminations", "_id");

        // No existing match: the queued record simply receives the server id.
        if (inseminationId == null) {
            persistSyncId(apiAction, insemination, syncId);
        } else {
            // A local record with this sync id already exists: move the offspring and
            // relations of the queued insemination onto it and drop the duplicate.
            Long relationId = apiAction.getRelationId(insemination.entityType());

            // With no related local record there is nothing to move, and only the dependents below
            // are updated.
            if (relationId != null) {
                Insemination oldInsemination = new Insemination();
                oldInsemination.setId(relationId);
                // The queued record's offspring are repointed to the existing insemination before
                // the queued record is deleted.
                ContentValues contentValues = new ContentValues();
                contentValues.put("inseminationId", inseminationId);
                oldInsemination.offspring().update(contentValues);
                oldInsemination.delete();
                // The values are cleared so that only associationId is written to the relation
                // rows, which then point at the existing record.
                contentValues.clear();
                contentValues.put("associationId", inseminationId);
                new ApiActionRelationModel()
                        .forEntity(oldInsemination)
                        .update(contentValues);
            }

            // Dependent actions are given the existing record's id and server id, because the
            // queued record no longer exists.
            if (apiAction.dependents().exists()) {
                insemination.setId(inseminationId);
                insemination.syncId(syncId);
                ApiActions.updateDependentActionsSyncId(apiAction, insemination);
            }
        }
    }

    @Override
    public void cancel(eu.renrinex.android.entity.ApiAction action) {
        // The base cancel runs first, then the linked insemination and the actions related to it
        // are removed.
        super.cancel(action);

        Insemination insemination = new Insemination();
        Long associatedId = action.getRelationId(insemination.entityType());

        if (associatedId != null) {
            insemination.setId(associatedId);

            ApiActions.cancel(Model.apiActions.forRelation(insemination));

            insemination.delete();
        }
    }

    @Override
    public void onDependencySyncId(eu.renrinex.android.entity.ApiAction apiAction, final ApiActionRelation relation, SyncEntity entity) {
        // Tags "sow_id" and "boar_id" are copied straight into the body field of the same name; a
        // null or other tag falls back to the base class.
        if (relation.type() != null) {
            switch (relation.type()) {
                case "sow_id":
                case "boar_id":
                    addSyncIdToData(apiAction, entity.syncId(), "insemination", relation.type());
                    break;

                default:
                    super.onDependencySyncId(apiAction, relation, entity);
                    break;
            }
        } else {
            super.onDependencySyncId(apiAction, relation, entity);
        }
    }
}
