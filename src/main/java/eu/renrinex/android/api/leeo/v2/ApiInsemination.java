/*
 * Maps insemination records between the server's JSON and a plain Java object, and fetches them
 * over HTTP. A single static factory turns one JSON object into an ApiInsemination. changes()
 * pages through the inseminations collection and lets ApiChanges apply that factory to each entry,
 * while show() requests one record by id and parses its "insemination" member. toJSON() goes the
 * other way, writing flat keys such as sow_id and boar_id instead of the nested objects the
 * factory reads.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;

import java.util.Date;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.json.JSONable;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiInsemination extends LeeOApiV2 implements JSONable {
    /**
     * Nested references (sow, boar, breed, offspring_breed) are flattened to their ids, and an id
     * stays null when its object is not returned. A nested object that is present but lacks "id"
     * makes getString throw JSONException, which fails the whole record.
     */
    private static final ApiItemFactory factory = jsonObject -> {
        ApiInsemination item = new ApiInsemination();

        item.id = JSONHelper.getString(jsonObject, "id");
        JSONObject sow = JSONHelper.getObject(jsonObject, "sow");
        if (sow != null) {
            item.sowId = sow.getString("id");
        }
        JSONObject boar = JSONHelper.getObject(jsonObject, "boar");
        if (boar != null) {
            item.boarId = boar.getString("id");
        }
        JSONObject breed = JSONHelper.getObject(jsonObject, "breed");
        if (breed != null) {
            item.breedId = breed.getString("id");
        }
        JSONObject offspringBreed = JSONHelper.getObject(jsonObject, "offspring_breed");
        if (offspringBreed != null) {
            item.offspringBreedId = offspringBreed.getString("id");
        }
        item.semenBarcode = JSONHelper.getString(jsonObject, "semen_barcode");
        item.inseminatedOn = JSONHelper.getDate(jsonObject, "inseminated_on");
        item.litterBornOn = JSONHelper.getDate(jsonObject, "litter_born_on");
        item.createdAt = JSONHelper.getDate(jsonObject, "created_at");
        item.abortedAt = JSONHelper.getDate(jsonObject, "aborted_at");
        item.abortionRemark = JSONHelper.getString(jsonObject, "abortion_remark");
        item.updatedAt = JSONHelper.getDate(jsonObject, "updated_at");
        item.successful = JSONHelper.getBoolean(jsonObject, "successful");
        item.pregnancyCheckedAt = JSONHelper.getDate(jsonObject, "pregnancy_checked_at");
        // litter_finalized is read with the strict org.json getter, which throws on a non-boolean
        // value. The has() guard leaves the primitive at false when the key is missing.
        if (jsonObject.has("litter_finalized")) {
            item.litterFinalized = jsonObject.getBoolean("litter_finalized");
        }
        if (jsonObject.has("type")) {
            item.type = JSONHelper.getString(jsonObject, "type");
        }

        return item;
    };

    public String id;
    public String sowId;
    public Date inseminatedOn;
    public Date litterBornOn;
    public Date createdAt;
    public String boarId;
    public Date abortedAt;
    public String abortionRemark;
    public Date updatedAt;
    public String type;
    public String breedId;
    /**
     * The factory never fills boarEjaculateId; toJSON() writes it out as ejaculate_id.
     */
    public String boarEjaculateId;
    public String offspringBreedId;
    public String semenBarcode;
    public Boolean successful;
    public Date pregnancyCheckedAt;
    public boolean litterFinalized;

    /**
     * The list URL gets PagingOptions' parameters only when options is non-null, so null requests
     * the feed without paging. The GET response is handed to ApiChanges with the "inseminations"
     * key, and ApiChanges runs the factory for each item.
     */
    public static ApiChanges changes(ApiAuthentication authentication, PagingOptions options) throws JSONException {
        HttpUrl.Builder url = buildUrl("inseminations");
        if (options != null) {
            options.applyTo(url);
        }
        return ApiChanges.fromJSON(Api.requestObject(buildRequest(url.build(), authentication).get()), "inseminations", factory);
    }

    public static ApiInsemination show(ApiAuthentication authentication, String inseminationId) throws JSONException {
        // inseminationId is added as a single path segment, so OkHttp percent-encodes a slash in
        // it instead of treating it as a separator. The response must wrap the record in an
        // "insemination" object, or getJSONObject throws.
        final JSONObject jsonObject = Api.requestObject(buildRequest(buildUrl("inseminations").addPathSegment(inseminationId).build(), authentication).get());
        return (ApiInsemination) factory.create(jsonObject.getJSONObject("insemination"));
    }

    @Override
    public JSONObject toJSON() {
        JSONObject out = new JSONObject();
        JSONHelper.put(out, "type", type);
        JSONHelper.put(out, "sow_id", sowId);
        JSONHelper.put(out, "boar_id", boarId);
        JSONHelper.put(out, "breed_id", breedId);
        JSONHelper.put(out, "ejaculate_id", boarEjaculateId);
        JSONHelper.put(out, "semen_barcode", semenBarcode);
        JSONHelper.putDate(out, "inseminated_on", inseminatedOn);
        // litter_born_on is only added when set, while the neighbouring fields are handed to
        // JSONHelper even when null.
        if (litterBornOn != null) {
            JSONHelper.putDate(out, "litter_born_on", litterBornOn);
        }
        // pregnancy_checked_at is tied to successful: it is written, as a date-time, only once the
        // outcome is known, i.e. successful is TRUE or FALSE rather than null.
        if (successful != null) {
            JSONHelper.put(out, "successful", successful);
            JSONHelper.putDateTime(out, "pregnancy_checked_at", pregnancyCheckedAt);
        }
        // created_at is written with putDateTime, and aborted_at with putDate.
        JSONHelper.putDateTime(out, "created_at", createdAt);
        JSONHelper.putDate(out, "aborted_at", abortedAt);
        JSONHelper.put(out, "abortion_remark", abortionRemark);

        return out;
    }
}
