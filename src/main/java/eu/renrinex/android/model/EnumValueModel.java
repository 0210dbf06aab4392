/*
 * Queries enum_values and can add each value's translated name through a subquery on
 * enumValueTranslations, matched by enumValueId to the outer _id.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.EnumValue;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class EnumValueModel extends DbModel<EnumValue, EnumValueModel> {

    protected EnumValueModel() {
        super(new Select().from("enum_values"));
    }

    public EnumValueModel(Queryable queryable) {
        super(ensureTable(queryable, "enum_values"));
    }

    public static Queryable getTranslatedTextQueryable(String field) {
        return TranslatableModelHelper.selectTranslation("enumValueTranslations", field)
                .where(new Filter("enumValueTranslations", "enumValueId")
                        .equalsColumn("enum_values", "_id"));
    }

    @Override
    public EnumValue createNew() {
        return new EnumValue();
    }

    public EnumValueModel includeTranslatedName() {
        // The subquery, in parentheses and capped at one row by LIMIT 1, becomes an extra column
        // named enum_value_name_translation beside enum_values.*. A new model wraps the result so
        // chaining continues.
        return new EnumValueModel(select("enum_values.*", "(" + getTranslatedTextQueryable("name").toSql() + " LIMIT 1) AS enum_value_name_translation"));
    }
}
