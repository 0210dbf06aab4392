/*
 * References a synced item by server id, or by local row id when the entity has no sync id yet. It
 * can also carry an update time and archived, deleted and authorized flags read from JSON. A
 * reference is built from an id, from a SyncEntity, or from JSON. toJSON always writes id through
 * JSONHelper.put and writes each other field only when it is non-null. Flags absent from the JSON
 * stay null rather than false.
 */
package eu.renrinex.android.api;

import eu.renrinex.android.api.leeo.v2.ApiSyncInfo;
import eu.renrinex.android.entity.SyncEntity;

import java.util.Date;

import nl.elvevex.android.shared.json.JSONable;
import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("BooleanMethodIsAlwaysInverted")
public class ApiItemReference implements ApiSyncInfo, JSONable {
    private final String mId;
    private final Date mUpdatedAt;
    /**
     * These fields are Boolean rather than boolean so that null can mean "not given", which
     * differs from false.
     */
    private final Boolean mArchived;
    private final Boolean mDeleted;
    private final Boolean mAuthorized;
    private final Long mLocalId;

    public ApiItemReference(String id) {
        mId = id;
        mUpdatedAt = null;
        mArchived = null;
        mDeleted = null;
        mAuthorized = null;
        mLocalId = null;
    }

    public ApiItemReference(SyncEntity entity) {
        // A synced entity is referenced by its sync id; otherwise by its local id. The other of
        // the two stays null.
        if (entity.syncId() != null) {
            mId = entity.syncId();
            mLocalId = null;
        } else {
            mId = null;
            mLocalId = entity.id();
        }

        mUpdatedAt = null;
        mArchived = null;
        mDeleted = null;
        mAuthorized = null;
    }

    protected ApiItemReference(JSONObject json) throws JSONException {
        mId = JSONHelper.getString(json, "id");
        // Each optional field is read only when its key exists; otherwise it stays null.
        if (json.has("updated_at")) {
            mUpdatedAt = JSONHelper.getDate(json, "updated_at");
        } else {
            mUpdatedAt = null;
        }
        if (json.has("archived")) {
            mArchived = json.getBoolean("archived");
        } else {
            mArchived = null;
        }
        if (json.has("deleted")) {
            mDeleted = json.getBoolean("deleted");
        } else {
            mDeleted = null;
        }
        if (json.has("authorized")) {
            mAuthorized = json.getBoolean("authorized");
        } else {
            mAuthorized = null;
        }
        // This reads the same key toJSON writes, so a local id survives a round trip through JSON.
        if (json.has("_localId")) {
            mLocalId = json.getLong("_localId");
        } else {
            mLocalId = null;
        }
    }

    public static ApiItemReference fromJSON(JSONObject json) throws JSONException {
        return new ApiItemReference(json);
    }

    public static ApiItemReference fromJSON(JSONObject json, String namespace) throws JSONException {
        final JSONObject subJson = JSONHelper.getObject(json, namespace);
        // Returns null when JSONHelper.getObject finds nothing under the namespace.
        return subJson != null ? new ApiItemReference(subJson) : null;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public Date getUpdatedAt() {
        return mUpdatedAt;
    }

    /**
     * An absent flag counts as authorized; only an explicit false returns false.
     */
    public boolean isAuthorized() {
        return mAuthorized == null || mAuthorized;
    }

    public Long getLocalId() {
        return mLocalId;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        JSONHelper.put(json, "id", mId);
        if (mUpdatedAt != null) {
            // Dates are written with putDateTime, and updated_at is read back with getDate.
            JSONHelper.putDateTime(json, "updated_at", mUpdatedAt);
        }
        if (mArchived != null) {
            JSONHelper.put(json, "archived", mArchived);
        }
        if (mDeleted != null) {
            JSONHelper.put(json, "deleted", mDeleted);
        }
        if (mAuthorized != null) {
            JSONHelper.put(json, "authorized", mAuthorized);
        }
        if (mLocalId != null) {
            JSONHelper.put(json, "_localId", mLocalId);
        }
        return json;
    }

}
