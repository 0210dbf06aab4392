/*
 * Reports a pig's death to the server as a "leeo/v2/reportDeath" action and undoes the local death
 * data if the action is cancelled. queue writes the death type and time plus one extra field
 * chosen by that type. It saves the action, makes it depend on the pig and optionally links the
 * pen the pig was in. getUrl posts to pigs/{syncId}/report_death. cancel clears the pig's death
 * fields and moves it back to the linked pen.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.util.JSONHelper;
import nl.elvevex.android.shared.util.Obj;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class ReportDeath extends ApiAction {

    public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, Pig pig, Pen pen) {
        final JSONObject pigJson = new JSONObject();
        JSONHelper.put(pigJson, "death_type", pig.deathType());
        JSONHelper.putDateTime(pigJson, "death_reported_at", pig.deathReportedAt());
        // Example: "disease" adds death_disease_id as the disease's sync id, and "slaughter" adds
        // slaughter_number. Any type other than "other", "disease" or "slaughter" adds no extra
        // field.
        if (Obj.equals(pig.deathType(), "other")) {
            JSONHelper.put(pigJson, "death_cause_id",
                    Model.deathCauses.where("_id=?", pig.deathCauseId()).scalar("syncId"));
        } else if (Obj.equals(pig.deathType(), "disease")) {
            JSONHelper.put(pigJson, "death_disease_id",
                    Model.diseases.where("_id=?", pig.deathDiseaseId()).scalar("syncId"));
        } else if (Obj.equals(pig.deathType(), "slaughter")) {
            JSONHelper.put(pigJson, "slaughter_number", pig.slaughterNumber());
        }

        final JSONObject data = new JSONObject();
        JSONHelper.put(data, "pig", pigJson);

        final eu.renrinex.android.entity.ApiAction action = new eu.renrinex.android.entity.ApiAction()
                .type("leeo/v2/reportDeath")
                .apiToken(apiToken)
                .data(data);
        action.save();
        action.dependOn(pig);
        // The pen is linked only so that cancel can put the pig back into it. It plays no part in
        // the request.
        if (pen != null)
            action.relateTo(pen);

        return action;
    }

    @Override
    public CharSequence getDescription(Context context, int count) {
        return context.getResources()
                .getQuantityString(R.plurals.apiAction_reportDeath_description, count, count);
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
        final String syncId = apiAction.getRelationSyncId("Pig", "pigs");

        if (syncId == null) {
            // Sending fails if the pig has no sync id yet.
            throw new IllegalStateException("Trying to communicate pig without sync id!");
        }

        return LeeOApiV2.buildUrl("pigs")
                .addPathSegment(syncId)
                .addPathSegment("report_death").build();
    }

    @Override
    public void onDependencySyncId(eu.renrinex.android.entity.ApiAction apiAction, ApiActionRelation actionRelation, SyncEntity entity) {
        if (entity instanceof Pig) {
            // The pig sync id is read from the relation when building the URL.
            return;
        }

        // Dependencies other than the pig get the base class handling.
        super.onDependencySyncId(apiAction, actionRelation, entity);
    }

    @Override
    public void cancel(eu.renrinex.android.entity.ApiAction apiAction) {
        // After the base cancel, the death type, cause, disease and report time are set back to
        // null on the local pig.
        super.cancel(apiAction);

        final Pig pig = new Pig();
        final Long pigId = apiAction.getRelationId(pig.entityType());
        if (pigId != null) {
            pig.setId(pigId);
            pig.deathType(null);
            pig.deathCauseId(null);
            pig.deathDiseaseId(null);
            pig.deathReportedAt(null);

            final Long penId = apiAction.getRelationId("Pen");
            // With a linked pen, the pig's current location and pen are taken from that pen.
            // Without one, they are left unchanged.
            if (penId != null) {
                final Pen pen = new Pen();
                pen.setId(penId);
                pig.currentLocationId(pen.customerLocationId());
                pig.currentPen(pen);
            }

            // The pig is saved once, after all fields are reset.
            pig.save();
        }
    }
}
