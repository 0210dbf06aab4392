/*
 * Extends the drug administration data with a treatment, its step and a finish flag, and keeps the
 * inherited drug id matched to the chosen treatment. A callback on the treatment id looks up that
 * treatment's drugId in the model and passes it to the superclass, so each change of treatment, a
 * clear included, replaces the drug. The three fields are propagated under their JSON key names
 * and read and written alongside the superclass's keys.
 */
package eu.renrinex.android.performable_action.data;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class TreatmentData extends DrugAdministrationData {
    private final ObservableField<Long> treatment = new ObservableField<Long>();
    private final ObservableField<Long> treatmentStep = new ObservableField<Long>();
    private final ObservableBoolean finishTreatment = new ObservableBoolean(false);

    public TreatmentData() {
        this.propagate(treatment, "treatmentId");
        this.propagate(treatmentStep, "stepId");
        this.propagate(finishTreatment, "finish");
        treatment.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                Long id = TreatmentData.this.treatment.get();
                // A null treatment sets the drug id to null without a query.
                TreatmentData.super.setDrugId((id == null) ? null : Model.treatments.where(new Filter("treatments", "_id").is(id)).scalarLong("treatments", "drugId"));
            }
        });
    }

    public ObservableField<Long> treatmentId() {
        return treatment;
    }

    public ObservableField<Long> treatmentStepId() {
        return treatmentStep;
    }

    public ObservableBoolean finishTreatment() {
        return finishTreatment;
    }

    @Override
    public void reset() {
        super.reset();
        super.setDrugId(null);
        // The cast selects the Float overload of setQuantity for the null argument.
        setQuantity((Float) null);
        // Clearing the treatment also fires the lookup callback, which sets the drug id to null
        // again.
        treatment.set(null);
        treatmentStep.set(null);
        finishTreatment.set(false);
    }

    @Override
    protected void readFrom(JSONObject json) throws JSONException {
        // The superclass reads first; setting the treatment afterwards fires the callback when the
        // value changes, which replaces the stored drug id with that treatment's current drugId
        // from the model.
        super.readFrom(json);
        treatment.set(JSONHelper.getLong(json, "treatmentId"));
        treatmentStep.set(JSONHelper.getLong(json, "stepId"));
        // "finish" is required; getBoolean throws JSONException when it is missing.
        finishTreatment.set(json.getBoolean("finish"));
    }

    @Override
    protected void writeTo(JSONObject json) {
        JSONHelper.put(json, "treatmentId", treatment.get());
        JSONHelper.put(json, "stepId", treatmentStep.get());
        JSONHelper.put(json, "finish", finishTreatment.get());
        super.writeTo(json);
    }
}
