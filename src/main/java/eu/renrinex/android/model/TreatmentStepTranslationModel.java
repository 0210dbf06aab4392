/*
 * Builds queries over the treatmentStepTranslations table and maps the rows to
 * TreatmentStepTranslation entities; it can only be created by wrapping an existing query.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.TreatmentStepTranslation;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Queryable;

public class TreatmentStepTranslationModel extends DbModel<TreatmentStepTranslation, TreatmentStepTranslationModel> {
    public TreatmentStepTranslationModel(Queryable decorated) {
        super(decorated.from("treatmentStepTranslations"));
    }

    @Override
    public TreatmentStepTranslation createNew() {
        return new TreatmentStepTranslation();
    }

}
