/*
 * Builds queries over the deathCauses table and creates blank DeathCause entities for the DbModel
 * base. Translated text comes from a subquery on deathCauseTranslations whose deathCauseId matches
 * the outer row's _id, and includeTranslatedName adds that text to each row as
 * death_cause_translation.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.DeathCause;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class DeathCauseModel extends DbModel<DeathCause, DeathCauseModel> {

    protected DeathCauseModel() {
        super(new Select().from("deathCauses"));
    }

    public static Queryable getTranslatedTextQueryable(String field) {
        return TranslatableModelHelper.selectTranslation("deathCauseTranslations", field)
                .where(new Filter("deathCauseTranslations", "deathCauseId")
                        .equalsColumn("deathCauses", "_id"));
    }

    @Override
    public DeathCause createNew() {
        return new DeathCause();
    }

    public Queryable includeTranslatedName() {
        // Returns a plain Queryable, not a DeathCauseModel, so chaining continues on the base
        // query API.
        return select("deathCauses.*", "("+getTranslatedTextQueryable("name").toSql()+") AS death_cause_translation");
    }
}
