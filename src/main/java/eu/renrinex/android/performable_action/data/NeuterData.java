/*
 * Holds three neuter options as observable booleans and forwards each change to listeners of this
 * object through propagate, using the same names as the JSON keys. The constructor defaults are
 * full neuter on, partials off and ignore females on; reset restores exactly these, and readFrom
 * and writeTo map all three flags one to one.
 */
package eu.renrinex.android.performable_action.data;

import androidx.databinding.ObservableBoolean;

import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class NeuterData extends PerformableActionData {
    private final ObservableBoolean fullNeuter;
    private final ObservableBoolean neuterPartials;
    private final ObservableBoolean ignoreFemales;

    public NeuterData() {
        this.fullNeuter = new ObservableBoolean(true);
        this.neuterPartials = new ObservableBoolean(false);
        this.ignoreFemales = new ObservableBoolean(true);
        // propagate notifies this object with the name's hashCode as the property id, so listeners
        // on this object receive that number for each flag.
        this.propagate(this.fullNeuter, "fullNeuter");
        this.propagate(this.neuterPartials, "neuterPartials");
        this.propagate(this.ignoreFemales, "ignoreFemales");
    }

    public ObservableBoolean getFullNeuter() {
        return this.fullNeuter;
    }

    public void setFullNeuter(boolean neuter) {
        this.fullNeuter.set(neuter);
    }

    public ObservableBoolean getNeuterPartials() {
        return this.neuterPartials;
    }

    public ObservableBoolean getIgnoreFemales() {
        return this.ignoreFemales;
    }

    public void setNeuterPartials(boolean neuter) {
        this.neuterPartials.set(neuter);
    }

    public void setIgnoreFemales(boolean neuter) {
        this.ignoreFemales.set(neuter);
    }

    public void reset() {
        this.fullNeuter.set(true);
        this.neuterPartials.set(false);
        this.ignoreFemales.set(true);
    }

    protected void readFrom(JSONObject data) throws JSONException {
        // Each key is required: getBoolean throws JSONException when one is missing, leaving the
        // flags read before it already set.
        this.fullNeuter.set(data.getBoolean("fullNeuter"));
        this.neuterPartials.set(data.getBoolean("neuterPartials"));
        this.ignoreFemales.set(data.getBoolean("ignoreFemales"));
    }

    protected void writeTo(JSONObject data) {
        JSONHelper.put(data, "fullNeuter", this.fullNeuter.get());
        JSONHelper.put(data, "neuterPartials", this.neuterPartials.get());
        JSONHelper.put(data, "ignoreFemales", this.ignoreFemales.get());
    }
}
