/*
 * Maps boar records from the server's JSON into flat objects and fetches them a page at a time.
 * The nested breed, mother, father and supplier objects are reduced to their ids, plus the breed
 * name and the supplier deactivation date. fromJSON exposes the same factory to other parsers,
 * such as ApiBoarEjaculate for its embedded boar. A boar parsed directly and an embedded boar
 * therefore get the same field handling.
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

public class ApiAiBoar extends LeeOApiV2 {

    public String id;
    public String currentName;
    public String currentCode;
    public String currentBarcode;
    public String breedRegistryCode;
    public String breedId;
    public String breedName;
    public String motherId;
    public String fatherId;
    public String aiSupplierId;
    public Date aiSupplierDeactivatedOn;
    public Date startedOn;
    public Date endedOn;
    public Date updatedAt;

    private static final ApiItemFactory mFactory = json -> {
        ApiAiBoar entity = new ApiAiBoar();
        entity.id = JSONHelper.getString(json, "id");
        entity.currentCode = JSONHelper.getString(json, "current_code");
        entity.currentBarcode = JSONHelper.getString(json, "current_barcode");
        entity.currentName = JSONHelper.getString(json, "current_name");
        entity.breedRegistryCode = JSONHelper.getString(json, "breed_registry_code");

        // When a breed object is present, its id is required (getString throws if it is absent).
        // Its name is optional and otherwise stays null.
        JSONObject breedJson = JSONHelper.getObject(json, "breed");
        if (breedJson != null) {
            entity.breedId = breedJson.getString("id");
            if (breedJson.has("name")) {
                entity.breedName = breedJson.getString("name");
            }
        }

        // Mother and father are each optional. When either object is present, its id is required.
        JSONObject motherJson = JSONHelper.getObject(json, "mother");
        if (motherJson != null) {
            entity.motherId = motherJson.getString("id");
        }

        JSONObject fatherJson = JSONHelper.getObject(json, "father");
        if (fatherJson != null) {
            entity.fatherId = fatherJson.getString("id");
        }

        // The has check and the null check both guard. A missing supplier key, or a null result
        // from getObject, leaves aiSupplierId and aiSupplierDeactivatedOn null.
        if (json.has("supplier")) {
            JSONObject supplierJson = JSONHelper.getObject(json, "supplier");
            if (supplierJson != null) {
                entity.aiSupplierId = supplierJson.getString("id");
                entity.aiSupplierDeactivatedOn = JSONHelper.getDate(supplierJson, "deactivated_on");
            }
        }

        // started_on and ended_on are read only when the key exists. Otherwise they stay null.
        if (json.has("started_on")) {
            entity.startedOn = JSONHelper.getDate(json, "started_on");
        }

        if (json.has("ended_on")) {
            entity.endedOn = JSONHelper.getDate(json, "ended_on");
        }

        entity.updatedAt = JSONHelper.getDate(json, "updated_at");
        return entity;
    };

    public static ApiAiBoar fromJSON(JSONObject json) throws JSONException {
        return (ApiAiBoar) mFactory.create(json);
    }

    public static ApiChanges changes(ApiAuthentication authentication, PagingOptions paging) throws JSONException {
        HttpUrl.Builder url = LeeOApiV2.buildUrl("ai_boars");
        if (paging != null) {
            paging.applyTo(url);
        }
        JSONObject response = Api.requestObject(LeeOApiV2.buildRequest(url.build(), authentication).get());
        // The entries are read from the response's "pigs" array, not from one named after the
        // ai_boars path. With null paging, no paging parameters are added to the URL.
        return ApiChanges.fromJSON(response, "pigs", mFactory);
    }

}
