/*
 * Model for enumValueTranslations: the constructor points the caller's query at that table, and
 * createNew gives the DbModel base blank EnumValueTranslation entities.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.EnumValueTranslation;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Queryable;

public class EnumValueTranslationModel extends DbModel<EnumValueTranslation, EnumValueTranslationModel> {

    public EnumValueTranslationModel(Queryable queryable) {
        super(queryable.from("enumValueTranslations"));
    }

    @Override
    public EnumValueTranslation createNew() {
        return new EnumValueTranslation();
    }
}
