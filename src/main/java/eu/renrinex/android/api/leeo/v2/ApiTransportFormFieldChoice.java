/*
 * Parses one selectable choice of a transport form field into private sync identity and public
 * display fields; ApiTransportFormField builds its choices list with the package-private FACTORY.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.ApiItemFactory;

import java.util.Date;

import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiTransportFormFieldChoice implements ApiSyncInfo {
	private String mId;
    private Date mUpdatedAt;
    private boolean mArchived;

    public String name;
    public String description;
    public Integer position;

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public Date getUpdatedAt() {
        return mUpdatedAt;
    }

    public boolean isArchived() {
        return mArchived;
    }

    static final ApiItemFactory FACTORY = new ApiItemFactory() {
        @Override @SuppressWarnings("ConstantConditions")
        public ApiTransportFormFieldChoice create(JSONObject source) throws JSONException {
            ApiTransportFormFieldChoice item = new ApiTransportFormFieldChoice();
            // Every key is read without a has() guard; id and archived use org.json getters and
            // throw JSONException when missing, while the rest go through JSONHelper.
            item.mId = source.getString("id");
            item.mUpdatedAt = JSONHelper.getDate(source, "updated_at");
            item.mArchived = source.getBoolean("archived");
            item.name = JSONHelper.getString(source, "name");
            item.description = JSONHelper.getString(source, "description");
            item.position = JSONHelper.getInteger(source, "position");
            return item;
        }
    };
}
