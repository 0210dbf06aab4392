/*
 * Builds queries over the treatmentTranslations table and maps the rows to TreatmentTranslation
 * entities; it can only be created by wrapping an existing query.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.TreatmentTranslation;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Queryable;

public class TreatmentTranslationModel extends DbModel<TreatmentTranslation, TreatmentTranslationModel> {
    public TreatmentTranslationModel(Queryable decorated) {
        super(ensureTable(decorated, "treatmentTranslations"));
    }

    @Override
    public TreatmentTranslation createNew() {
        return new TreatmentTranslation();
    }

}
