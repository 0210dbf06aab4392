/*
 * Model for deathCauseTranslations: the constructor points the caller's query at that table, and
 * createNew gives the DbModel base blank DeathCauseTranslation entities.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.DeathCauseTranslation;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Queryable;

public class DeathCauseTranslationModel extends DbModel<DeathCauseTranslation, DeathCauseTranslationModel> {

    public DeathCauseTranslationModel(Queryable queryable) {
        super(queryable.from("deathCauseTranslations"));
    }

    @Override
    public DeathCauseTranslation createNew() {
        return new DeathCauseTranslation();
    }
}
