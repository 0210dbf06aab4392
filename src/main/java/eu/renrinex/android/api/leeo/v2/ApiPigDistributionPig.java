/*
 * Holds one pig entry inside a distribution group: its id, when it was moved and when it was last
 * updated. These are filled by the static fromJSON, which ApiPigDistributionGroup calls once per
 * array element.
 */
package eu.renrinex.android.api.leeo.v2;

import java.util.Date;

import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiPigDistributionPig {
    public String id;
    public Date movedAt;
    public Date updatedAt;

    public static ApiPigDistributionPig fromJSON(JSONObject json) throws JSONException {
        ApiPigDistributionPig pigDistributionPig = new ApiPigDistributionPig();
        pigDistributionPig.id = JSONHelper.getString(json, "id");
        pigDistributionPig.movedAt = JSONHelper.getDate(json, "moved_at");
        pigDistributionPig.updatedAt = JSONHelper.getDate(json, "updated_at");
        return pigDistributionPig;
    }
}
