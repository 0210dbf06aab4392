/*
 * Holds a free-text note with the type of entity it belongs to and an importance flag, stored
 * under the JSON keys "msg", "entity" and "important".
 */
package eu.renrinex.android.performable_action.data;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class NoteData extends PerformableActionData {

    private final ObservableField<String> message = new ObservableField<String>();
    private final ObservableField<String> entityType = new ObservableField<String>();
    /**
     * Starts false, as the no-argument ObservableBoolean constructor does.
     */
    private final ObservableBoolean important = new ObservableBoolean();

    public ObservableBoolean getImportant() {
        return this.important;
    }

    public void setImportant(boolean important) {
        this.important.set(important);
    }

    public ObservableField<String> getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message.set(message);
    }

    public ObservableField<String> getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType.set(entityType);
    }

    @Override
    protected void readFrom(JSONObject json) throws JSONException {
        this.setMessage(JSONHelper.getString(json, "msg"));
        this.setEntityType(JSONHelper.getString(json, "entity"));
        // "important" is required: getBoolean throws JSONException when it is missing, after the
        // message and entity type have already been set.
        this.setImportant(json.getBoolean("important"));
    }

    @Override
    protected void writeTo(JSONObject json) {
        JSONHelper.put(json, "msg", this.message.get());
        JSONHelper.put(json, "entity", this.entityType.get());
        JSONHelper.put(json, "important", this.important.get());
    }

    @Override
    public void reset() {
        // The entity type is not cleared, so a reset form keeps its target kind; only the flag and
        // the text go back to empty.
        this.setImportant(false);
        this.setMessage(null);
    }
}
