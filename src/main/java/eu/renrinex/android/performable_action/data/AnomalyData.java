/*
 * Holds the chosen anomaly id and a remark as bindable fields for an anomaly action. The
 * constructor registers both fields with propagate, under the same keys that readFrom and writeTo
 * use for the JSON. reset sets both back to null.
 */
package eu.renrinex.android.performable_action.data;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AnomalyData extends PerformableActionData {
    private final ObservableField<Long> anomalyId = new ObservableField<Long>();
    private final ObservableField<String> remark = new ObservableField<String>();

    public AnomalyData() {
        // The keys given to propagate here match the JSON keys in readFrom and writeTo
        // ("anomalyId", "remark"), so a rename must change all three places together.
        propagate(anomalyId, "anomalyId");
        propagate(remark, "remark");
    }

    public ObservableField<Long> anomalyId() {
        return anomalyId;
    }
    public ObservableField<String> remark() {
        return remark;
    }

    @Override
    public void reset() {
        anomalyId.set(null);
        remark.set(null);
    }

    @Override
    protected void readFrom(@NonNull JSONObject jsonObject) throws JSONException {
        anomalyId.set(JSONHelper.getLong(jsonObject, "anomalyId"));
        remark.set(JSONHelper.getString(jsonObject, "remark"));
    }

    @Override
    protected void writeTo(@NonNull JSONObject jsonObject) {
        JSONHelper.put(jsonObject, "anomalyId", anomalyId.get());
        JSONHelper.put(jsonObject, "remark", remark.get());
    }
}
