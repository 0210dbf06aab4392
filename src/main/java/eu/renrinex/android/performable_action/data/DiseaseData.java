/*
 * Adds a disease id and a start-treatment flag on top of the treatment fields inherited from
 * TreatmentData. Both new fields are registered with propagate. The inherited treatment data is
 * read from and written to the same JSON object only while startTreatment is true.
 */
package eu.renrinex.android.performable_action.data;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class DiseaseData extends TreatmentData {
    private final ObservableField<Long> disease = new ObservableField<Long>();
    /**
     * Starts as true, and reset sets it back to true, so a fresh or reset object includes the
     * treatment fields by default.
     */
    private final ObservableBoolean startTreatment = new ObservableBoolean(true);

    public DiseaseData() {
        propagate(disease, "diseaseId");
        propagate(startTreatment, "startTreatment");
    }

    public ObservableField<Long> diseaseId() {
        return disease;
    }

    public ObservableBoolean startTreatment() {
        return startTreatment;
    }

    @Override
    public void reset() {
        super.reset();
        disease.set(null);
        startTreatment.set(true);
    }

    @Override
    protected void readFrom(@NonNull JSONObject jsonObject) throws JSONException {
        disease.set(JSONHelper.getLong(jsonObject, "diseaseId"));
        boolean bStartTreatment = jsonObject.getBoolean("startTreatment");
        startTreatment.set(bStartTreatment);
        // If "startTreatment" is false, super.readFrom is skipped, and the inherited fields keep
        // whatever values they held before.
        if (bStartTreatment) {
            super.readFrom(jsonObject);
        }
    }

    @Override
    protected void writeTo(@NonNull JSONObject jsonObject) {
        JSONHelper.put(jsonObject, "diseaseId", disease.get());
        boolean bStartTreatment = startTreatment.get();
        JSONHelper.put(jsonObject, "startTreatment", bStartTreatment);
        // When the flag is off, no treatment keys are written, which matches the read side
        // skipping them.
        if (bStartTreatment) {
            super.writeTo(jsonObject);
        }
    }
}
