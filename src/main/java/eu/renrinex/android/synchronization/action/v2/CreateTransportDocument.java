/*
 * Queues a POST that creates a transport document for a transport, and records the returned server
 * id. queue picks the created_at time and builds a transport_document body with the form's sync
 * id, the transport's sync id and the field values from getAttributeObjects. It then saves the
 * action, makes it depend on the transport's createTransport action and relates it to the
 * document. Once the transport is synced, onDependencySyncId writes its sync id into
 * transport_document.transport_id.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.entity.TransportDocument;
import eu.renrinex.android.entity.TransportDocumentValue;
import eu.renrinex.android.entity.TransportFormField;
import eu.renrinex.android.model.Model;

import java.util.Date;
import java.util.Map;

import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateTransportDocument extends ApiAction {

    public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, TransportDocument document, Map<TransportFormField, TransportDocumentValue> attributes) {
        // transport.syncId() may be null here if the transport is not yet synced; the
        // createTransport dependency fills transport_id in later.
        Transport transport = readSyncId(Model.transports, document.transportId());

        final Date createdAt;
        // A stored document keeps its own creation time, and createdAt is reloaded first when that
        // attribute is not loaded. A new document uses the current time.
        if (document.isPersisted()) {
            if (!document.hasAttribute("createdAt")) {
                document.reload("createdAt");
            }
            createdAt = document.getCreatedAt();
        } else {
            createdAt = DateHelper.now();
        }

        JSONObject resultObject = new JSONObject();
        // The form's syncId is looked up by the document's local formId.
        JSONHelper.put(resultObject, "transport_form_id", Model.transportForms.where("_id=?", new Object[]{document.formId()}).scalar("syncId"));
        JSONHelper.putDateTime(resultObject, "created_at", createdAt);
        JSONHelper.put(resultObject, "transport_id", transport.syncId());
        JSONHelper.put(resultObject, "values", getAttributeObjects(attributes));

        JSONObject requestObject = new JSONObject();
        JSONHelper.put(requestObject, "transport_document", resultObject);

        eu.renrinex.android.entity.ApiAction apiAction = new eu.renrinex.android.entity.ApiAction().type("leeo/v2/createTransportDocument").apiToken(apiToken).data(requestObject);
        apiAction.save();
        apiAction.dependOn("leeo/v2/createTransport", transport);
        apiAction.relateTo(document);
        return apiAction;
    }

    /**
     * Builds one object per map entry, holding field_id, value_type and the value. Array order
     * follows the map's iteration order, and an empty map yields an empty array.
     */
    public static JSONArray getAttributeObjects(Map<TransportFormField, TransportDocumentValue> attributes) {
        JSONArray array = new JSONArray();

        for (Map.Entry<TransportFormField, TransportDocumentValue> attribute : attributes.entrySet()) {
            JSONObject object = new JSONObject();
            TransportFormField field = attribute.getKey();

            JSONHelper.put(object, "field_id", field.syncId());
            JSONHelper.put(object, "value_type", field.getValueType());

            // There is no "weight" case here, so a field of that type, or of any unlisted type,
            // carries no value at all. "choice" puts the chosen options' sync ids in a "values"
            // array instead of "value".
            switch (field.getValueType()) {
                case "string":
                    JSONHelper.put(object, "value", attribute.getValue().getStringValue());
                    break;
                case "integer":
                    JSONHelper.put(object, "value", attribute.getValue().getIntegerValue());
                    break;
                case "boolean":
                    JSONHelper.put(object, "value", attribute.getValue().getBooleanValue());
                    break;
                case "choice":
                    String[] ids = attribute.getValue().getChoiceValues().pluck("syncId");
                    JSONArray values = new JSONArray();
                    for (String id : ids) {
                        values.put(id);
                    }
                    JSONHelper.put(object, "values", values);
                    break;
            }

            array.put(object);
        }

        return array;
    }

    @Override
    public CharSequence getDescription(Context context, int count) {
        return createEntityActionDescription(context, R.string.apiAction_created_format, new TransportDocument(), count);
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
        return LeeOApiV2.buildUrl("transport_documents").build();
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected void execute(Context context, eu.renrinex.android.entity.ApiAction apiAction, Request.Builder requestBuilder) throws JSONException {
        // Reads the id from the transport_document object for this request and stores it as the
        // document's sync id; a missing id throws JSONException.
        JSONObject jsonObject = Api.requestObject(requestBuilder).getJSONObject("transport_document");
        persistSyncId(apiAction, new TransportDocument(), jsonObject.getString("id"));
    }

    @Override
    public void onDependencySyncId(eu.renrinex.android.entity.ApiAction apiAction, ApiActionRelation relation, SyncEntity synced) {
        // Only a synced Transport patches the body; every other dependency is handled by the base
        // class.
        if (synced instanceof Transport) {
            addSyncIdToData(apiAction, synced.syncId(), "transport_document", "transport_id");
        } else {
            super.onDependencySyncId(apiAction, relation, synced);
        }
    }
}
