/*
 * Model for diseaseTranslations: the constructor points the caller's query at that table, and
 * createNew gives the DbModel base blank DiseaseTranslation entities.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.DiseaseTranslation;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Queryable;

public class DiseaseTranslationModel extends DbModel<DiseaseTranslation, DiseaseTranslationModel> {

    public DiseaseTranslationModel(Queryable queryable) {
        super(queryable.from("diseaseTranslations"));
    }

    @Override
    public DiseaseTranslation createNew() {
        return new DiseaseTranslation();
    }
}
