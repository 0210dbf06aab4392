/*
 * Maps sow card cycle records from the sow_card_cycles change feed into plain objects with public
 * fields. changes() first builds the collection URL, and optional paging options can add to its
 * query. It then performs an authenticated GET and hands the JSON response to ApiChanges together
 * with the static factory, which turns each item object into an ApiSowCardCycle. The nested pig,
 * breed and boar objects are flattened into id and name fields. Counts, weights and durations are
 * boxed Integer and dates are Date, so each of them can hold null.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;

import java.util.Date;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.util.JSONHelper;
import nl.elvevex.android.shared.util.Str;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiSowCardCycle extends LeeOApiV2 {

    /**
     * Builds one cycle from an item object of the feed. Nested values are read with
     * JSONObject.getString, which throws JSONException; the lambda does not catch it, so
     * ApiItemFactory's create must allow it to propagate.
     */
    private static final ApiItemFactory mFactory = object -> {
        ApiSowCardCycle sowCardCycle = new ApiSowCardCycle();
        JSONObject pig = JSONHelper.getObject(object, "pig");
        // The pig reference is optional; when it is absent, pigId keeps its default of null.
        if (pig != null) {
            sowCardCycle.pigId = JSONHelper.getString(pig, "id");
        }
        sowCardCycle.cycle = JSONHelper.getInteger(object, "cycle");
        sowCardCycle.litterNumber = JSONHelper.getInteger(object, "litter_number");
        sowCardCycle.inseminationCount = JSONHelper.getInteger(object, "insemination_count");
        sowCardCycle.lastInseminatedOn = JSONHelper.getDate(object, "last_inseminated_on");
        JSONObject lastInseminationBreed = JSONHelper.getObject(object, "last_insemination_breed");
        // When a breed object is present, its id and name are read with getString, so a breed
        // object lacking either key throws JSONException instead of leaving the field null.
        sowCardCycle.lastInseminationBreedId = lastInseminationBreed == null ? null : lastInseminationBreed.getString("id");
        sowCardCycle.lastInseminationBreedName = lastInseminationBreed == null ? null : lastInseminationBreed.getString("name");
        // The boar key is checked with has() before it is read; without it, both boar id and boar
        // name end up null.
        JSONObject lastInseminationBoar = object.has("last_insemination_boar") ? JSONHelper.getObject(object, "last_insemination_boar") : null;
        sowCardCycle.lastInseminationBoarId = lastInseminationBoar == null ? null : lastInseminationBoar.getString("id");
        if (lastInseminationBoar == null) {
            sowCardCycle.lastInseminationBoarName = null;
        }
        else {
            // The display name falls back in order: breed registry code, then current name, then
            // current code, each tried only when Str.isEmpty reports the previous one empty. For
            // example, an empty registry code and a current name of "B12" give "B12". If all three
            // are empty, the current code lookup's result is kept.
            sowCardCycle.lastInseminationBoarName = JSONHelper.getString(lastInseminationBoar, "breed_registry_code");
            if (Str.isEmpty(sowCardCycle.lastInseminationBoarName)) {
                sowCardCycle.lastInseminationBoarName = JSONHelper.getString(lastInseminationBoar, "current_name");
            }
            if (Str.isEmpty(sowCardCycle.lastInseminationBoarName)) {
                sowCardCycle.lastInseminationBoarName = JSONHelper.getString(lastInseminationBoar, "current_code");
            }
        }
        sowCardCycle.gestationDuration = JSONHelper.getInteger(object, "gestation_duration");
        sowCardCycle.sowInseminationWeight = JSONHelper.getInteger(object, "sow_insemination_weight");
        sowCardCycle.bornOn = JSONHelper.getDate(object, "born_on");
        sowCardCycle.livebornCount = JSONHelper.getInteger(object, "liveborn_count");
        sowCardCycle.stillbornCount = JSONHelper.getInteger(object, "stillborn_count");
        sowCardCycle.mummifiedCount = JSONHelper.getInteger(object, "mummified_count");
        sowCardCycle.averageBirthWeight = JSONHelper.getInteger(object, "average_birth_weight");
        sowCardCycle.birthWeightCount = JSONHelper.getInteger(object, "birth_weight_count");
        sowCardCycle.sowFarrowingWeight = JSONHelper.getInteger(object, "sow_farrowing_weight");
        sowCardCycle.incomingAdoptionCount = JSONHelper.getInteger(object, "incoming_adoption_count");
        sowCardCycle.outgoingAdoptionCount = JSONHelper.getInteger(object, "outgoing_adoption_count");
        sowCardCycle.weanedOn = JSONHelper.getDate(object, "weaned_on");
        sowCardCycle.weaningDuration = JSONHelper.getInteger(object, "weaning_duration");
        sowCardCycle.weanedCount = JSONHelper.getInteger(object, "weaned_count");
        sowCardCycle.unweanedDropoutCount = JSONHelper.getInteger(object, "unweaned_dropout_count");
        sowCardCycle.averageWeaningWeight = JSONHelper.getInteger(object, "average_weaning_weight");
        sowCardCycle.weaningWeightCount = JSONHelper.getInteger(object, "weaning_weight_count");
        sowCardCycle.sowWeaningWeight = JSONHelper.getInteger(object, "sow_weaning_weight");
        sowCardCycle.weanedDropoutCount = JSONHelper.getInteger(object, "weaned_dropout_count");
        sowCardCycle.slaughteredCount = JSONHelper.getInteger(object, "slaughtered_count");
        sowCardCycle.averageSlaughterAge = JSONHelper.getInteger(object, "average_slaughter_age");
        sowCardCycle.averageSlaughterWeight = JSONHelper.getInteger(object, "average_slaughter_weight");
        sowCardCycle.slaughterWeightCount = JSONHelper.getInteger(object, "slaughter_weight_count");
        sowCardCycle.updatedAt = JSONHelper.getDate(object, "updated_at");
        return sowCardCycle;
    };

    /**
     * Filled by the factory from keys of the same meaning in snake_case; for example,
     * livebornCount comes from liveborn_count.
     */
    public String pigId;
    public Integer cycle;
    public Integer litterNumber;
    public Integer inseminationCount;
    public Date lastInseminatedOn;
    public String lastInseminationBreedId;
    public String lastInseminationBreedName;
    public String lastInseminationBoarId;
    public String lastInseminationBoarName;
    public Integer gestationDuration;
    public Integer sowInseminationWeight;
    public Date bornOn;
    public Integer livebornCount;
    public Integer stillbornCount;
    public Integer mummifiedCount;
    public Integer averageBirthWeight;
    public Integer birthWeightCount;
    public Integer sowFarrowingWeight;
    public Integer incomingAdoptionCount;
    public Integer outgoingAdoptionCount;
    public Date weanedOn;
    public Integer weaningDuration;
    public Integer weanedCount;
    public Integer unweanedDropoutCount;
    public Integer averageWeaningWeight;
    public Integer weaningWeightCount;
    public Integer sowWeaningWeight;
    public Integer weanedDropoutCount;
    public Integer slaughteredCount;
    public Integer averageSlaughterAge;
    public Integer averageSlaughterWeight;
    public Integer slaughterWeightCount;
    public Date updatedAt;

    /**
     * Fetches one page of changed sow card cycles. When paging is null, the request carries no
     * paging query. Items are expected under the sow_card_cycles key of the response, and a
     * JSONException raised while parsing reaches the caller.
     */
    public static ApiChanges changes(ApiAuthentication authentication,
                                     PagingOptions paging)
            throws JSONException {
        HttpUrl.Builder builder = buildUrl("sow_card_cycles");

        if (paging != null) {
            paging.applyTo(builder);
        }

        JSONObject response = Api.requestObject(
                buildRequest(builder.build(), authentication).get());

        return ApiChanges.fromJSON(response, "sow_card_cycles", mFactory);
    }
}
