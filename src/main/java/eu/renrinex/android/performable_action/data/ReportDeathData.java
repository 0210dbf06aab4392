/*
 * Holds a death report: the cause id and an optional weight, where registerWeight decides whether
 * the weight is saved. As WeighableData it receives the weight through setWeight and clearWeight,
 * and writeTo and readFrom map "deathCause", "weigh" and, only when weighing, "weight".
 */
package eu.renrinex.android.performable_action.data;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportDeathData extends PerformableActionData implements WeighableData {

    private final ObservableField<Long> deathCause = new ObservableField<Long>();
    private final ObservableBoolean registerWeight = new ObservableBoolean();
    private final ObservableField<WeightData> pigWeight = new ObservableField<WeightData>();

    public ObservableField<Long> deathCauseId() {
        return deathCause;
    }

    public void setDeathCause(Long deathCause) {
        this.deathCause.set(deathCause);
    }

    public ObservableBoolean registerWeight() {
        return this.registerWeight;
    }

    public ObservableField<WeightData> pigWeight() {
        return this.pigWeight;
    }

    @Override
    public void setWeight(WeightData weight) {
        this.pigWeight.set(weight);
    }

    @Override
    public void clearWeight() {
        this.pigWeight.set(null);
    }

    @Override
    protected void readFrom(JSONObject json) throws JSONException {
        deathCause.set(JSONHelper.getLong(json, "deathCause"));

        // "weigh" is required; getBoolean throws JSONException when it is missing.
        boolean weigh = json.getBoolean("weigh");
        registerWeight.set(weigh);

        // When not weighing, pigWeight is left as it was; when weighing, a malformed weight object
        // becomes null through WeightData.fromJSON.
        if (weigh) {
            pigWeight.set(WeightData.fromJSON(JSONHelper.getObject(json, "weight")));
        }
    }

    @Override
    protected void writeTo(JSONObject json) {
        JSONHelper.put(json, "deathCause", deathCause.get());

        boolean weigh = registerWeight.get();
        JSONHelper.put(json, "weigh", weigh);

        if (weigh) {
            // A held weight is not written while registerWeight is off.
            JSONHelper.put(json, "weight", pigWeight.get());
        }
    }

    @Override
    public void reset() {
        // registerWeight is not reset, so the weighing choice carries over.
        this.deathCause.set(null);
        this.pigWeight.set(null);
    }
}
