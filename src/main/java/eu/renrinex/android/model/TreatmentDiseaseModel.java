/*
 * Builds queries over the treatmentsDiseases table, which links treatments to diseases, and maps
 * the rows to TreatmentDisease entities.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.TreatmentDisease;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Select;

public class TreatmentDiseaseModel extends DbModel<TreatmentDisease, TreatmentDiseaseModel> {

    protected TreatmentDiseaseModel() {
        super(new Select().from("treatmentsDiseases"));
    }

    @Override
    public TreatmentDisease createNew() {
        return new TreatmentDisease();
    }

}
