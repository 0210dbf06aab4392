/*
 * Queues a pig treatment and posts it to "pig_treatments". queue makes sure pigDiseaseId is
 * loaded, then builds a "pig_treatment" object with the creation time and the sync ids of the pig,
 * the treatment and the optional pig disease. The action depends on the pig, and on the disease's
 * createPigDisease action when a disease is set. execute stores the returned id on the treatment,
 * and cancelling removes the treatment together with every action related to it.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigDisease;
import eu.renrinex.android.entity.PigTreatment;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;

import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CreatePigTreatment extends ApiAction {

	public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, PigTreatment pigTreatment) {
		// A treatment whose pigDiseaseId was not loaded is logged as an error and then repaired: a
		// stored treatment reloads that column from the database, and an unsaved one gets null, so
		// the reads below always have a value.
		if (!pigTreatment.hasAttribute("pigDiseaseId")) {
			ErrorReporting.logException(new IllegalArgumentException("PigTreatment does not have pigDiseaseId attribute").fillInStackTrace(), true);
			if (pigTreatment.isPersisted()) {
				pigTreatment.reload("pigDiseaseId");
			} else {
				pigTreatment.pigDiseaseId(null);
			}
		}

		Pig pig = ApiAction.readSyncId(Model.pigs, pigTreatment.pigId());
		// A disease is loaded only when the treatment has one, and only then is a disease
		// dependency added.
		PigDisease disease = pigTreatment.pigDiseaseId() == null ? null : ApiAction.readSyncId(Model.pigDiseases, pigTreatment.pigDiseaseId());
		// The treatment sync id is read once here and has no dependency, so it is not updated
		// later.
		String treatmentSyncId = Model.treatments.where("_id=?", pigTreatment.treatmentId()).scalar("syncId");

		JSONObject pt = new JSONObject();
		JSONHelper.putDateTime(pt, "created_at", pigTreatment.createdAt());
		JSONHelper.put(pt, "pig_id", pig.syncId());
		JSONHelper.put(pt, "treatment_id", treatmentSyncId);
		JSONHelper.put(pt, "pig_disease_id", Model.pigDiseases.where("_id=?", pigTreatment.pigDiseaseId()).scalar("syncId"));

		JSONObject data = new JSONObject();
		JSONHelper.put(data, "pig_treatment", pt);

		eu.renrinex.android.entity.ApiAction action = new eu.renrinex.android.entity.ApiAction()
		.type("leeo/v2/createPigTreatment")
		.apiToken(apiToken)
		.data(data)
		;
		action.save();
		// The pig dependency is always added.
		action.dependOn(pig);
		if (disease != null) {
			action.dependOn("leeo/v2/createPigDisease", disease);
		}
		action.relateTo(pigTreatment);

		return action;
	}

	@Override
	public CharSequence getDescription(Context context, int count) {
		return createEntityActionDescription(context, R.string.apiAction_started_format, new PigTreatment(), count);
	}

	@Override
	protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
		return LeeOApiV2.buildUrl("pig_treatments").build();
	}

	@Override
	protected String getMethod() {
		return "POST";
	}

	@Override
	protected void execute(Context context, eu.renrinex.android.entity.ApiAction action, Request.Builder request) throws JSONException {
		JSONObject res = Api.requestObject(request);
		persistSyncId(action, new PigTreatment(), res.getJSONObject("pig_treatment").getString("id"));
	}

	@Override
	public void cancel(eu.renrinex.android.entity.ApiAction action) {
		super.cancel(action);

		PigTreatment treatment = new PigTreatment();
		// If the action has no related treatment, only the base cancel runs; otherwise related
		// actions are cancelled before the local treatment is deleted.
		Long treatmentId = action.getRelationId(treatment.entityType());
		if (treatmentId != null) {
			treatment.setId(treatmentId);
			ApiActions.cancel(Model.apiActions.forRelation(treatment));
			treatment.delete();
		}
	}

	@Override
	public void onDependencySyncId(eu.renrinex.android.entity.ApiAction action, ApiActionRelation relation, SyncEntity entity) {
		String key;
		// The entity type picks the field in "pig_treatment": "Pig" gives "pig_id", "PigDisease"
		// gives "pig_disease_id", and any other type goes to the base class without changing the
		// data.
		switch (entity.entityType()) {
		case "Pig": { key = "pig_id"; break; }
		case "PigDisease": { key = "pig_disease_id"; break; }
		default: {
			super.onDependencySyncId(action, relation, entity);
			return;
		}
		}

		addSyncIdToData(action, entity.syncId(), "pig_treatment", key);
	}

}
