/*
 * Holds a pregnancy check result and maps it to the JSON key "pregnant".
 */
package eu.renrinex.android.performable_action.data;

import androidx.databinding.ObservableField;

import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PregnancyCheckData extends PerformableActionData {

    /**
     * A boxed Boolean allows three states, true, false and null; it starts null and reset returns
     * it to null.
     */
    private final ObservableField<Boolean> pregnant = new ObservableField<Boolean>();

    public ObservableField<Boolean> getPregnant() {
        return pregnant;
    }

    public void setPregnant(Boolean pregnant) {
        this.pregnant.set(pregnant);
    }

    @Override
    public void reset() {
        this.setPregnant(null);
    }

    @Override
    protected void readFrom(JSONObject json) throws JSONException {
        this.pregnant.set(JSONHelper.getBoolean(json, "pregnant"));
    }

    @Override
    protected void writeTo(JSONObject json) {
        // Writes whatever state is held, null included.
        JSONHelper.put(json, "pregnant", this.pregnant.get());
    }
}
