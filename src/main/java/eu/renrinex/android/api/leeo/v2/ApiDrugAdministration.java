/*
 * Pulls the paged change feed of drug administrations and flattens each entry. The nested pig,
 * drug, pig treatment and vaccination session records are reduced to their ids, and the treatment
 * step to its position. Optional drug batch details are copied as flat fields. changes builds the
 * "drug_administrations" URL, adds paging when given, sends an authenticated GET and passes the
 * reply and factory to ApiChanges.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;

import java.util.Date;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiDrugAdministration extends LeeOApiV2 {

	public static ApiChanges changes(ApiAuthentication authentication, PagingOptions pagingOptions) throws JSONException {
		HttpUrl.Builder urlBuilder = buildUrl("drug_administrations");
		if (pagingOptions != null) {
			pagingOptions.applyTo(urlBuilder);
		}

		JSONObject data = Api.requestObject(buildRequest(urlBuilder.build(), authentication).get());
		return ApiChanges.fromJSON(data, "drug_administrations", FACTORY);
	}

	private static final ApiItemFactory FACTORY = json -> {
		ApiDrugAdministration item = new ApiDrugAdministration();
		item.id = JSONHelper.getString(json, "id");

		// Each nested record is optional. Once it is present, its "id" is read with getString and
		// must exist, or JSONException is thrown.
		JSONObject pigRecord = JSONHelper.getObject(json, "pig");
		if (pigRecord != null) {
			item.pigId = pigRecord.getString("id");
		}

		JSONObject drugRecord = JSONHelper.getObject(json, "drug");
		if (drugRecord != null) {
			item.drugId = drugRecord.getString("id");
		}
		item.quantity = JSONHelper.getFloat(json, "quantity");
		item.barcode = JSONHelper.getString(json, "barcode");
		JSONObject pigTreatmentRecord = JSONHelper.getObject(json, "pig_treatment");
		if (pigTreatmentRecord != null) {
			item.pigTreatmentId = pigTreatmentRecord.getString("id");
		}
		JSONObject treatmentStepRecord = JSONHelper.getObject(json, "treatment_step");
		if (treatmentStepRecord != null) {
			// Only the step's position is kept, read with getInt. treatmentStepPosition stays null
			// when there is no treatment step.
			item.treatmentStepPosition = treatmentStepRecord.getInt("position");
		}
		// drug_gtin gates all six batch fields. Without it they stay null, even if the other drug_
		// keys are sent.
		if (json.has("drug_gtin")) {
			item.drugGtin = JSONHelper.getString(json, "drug_gtin");
			item.drugGovernmentCode = JSONHelper.getString(json, "drug_government_code");
			item.drugBatchNumber = JSONHelper.getString(json, "drug_batch_number");
			item.drugSerialNumber = JSONHelper.getString(json, "drug_serial_number");
			item.drugExpiresOn = JSONHelper.getDate(json, "drug_expires_on");
			item.drugProducedOn = JSONHelper.getDate(json, "drug_produced_on");
		}
		// The id stays null both when the key is missing and when JSONHelper yields no object for
		// it. When an object is present, its "id" must exist.
		if (json.has("vaccination_session_record")) {
			JSONObject vaccinationSession = JSONHelper.getObject(json, "vaccination_session_record");
			if (vaccinationSession != null) {
				item.vaccinationSessionRecordId = vaccinationSession.getString("id");
			}
		}

		item.createdAt = JSONHelper.getDate(json, "created_at");
		item.updatedAt = JSONHelper.getDate(json, "updated_at");
		return item;
	};

	public String id;
	public String pigId;
	public String drugId;
	public Float quantity;
	public String barcode;
	public String pigTreatmentId;
	public Integer treatmentStepPosition;
	public Date createdAt;
	public Date updatedAt;
	public String drugGtin;
	public String drugGovernmentCode;
	public String drugBatchNumber;
	public String drugSerialNumber;
	public Date drugExpiresOn;
	public Date drugProducedOn;
	public String vaccinationSessionRecordId;
}
