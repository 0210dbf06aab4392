/*
 * Query model for transport form field choices whose name is the plain name column of the choice
 * row. Selecting and filtering by name therefore need no translation subquery, unlike the survey
 * choice model.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.TransportFormFieldChoice;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;

public class TransportFormFieldChoiceModel extends DynamicFormFieldChoiceModel<TransportFormFieldChoice, TransportFormFieldChoiceModel> {

    public TransportFormFieldChoiceModel(final Queryable queryable) {
        super(DbModel.ensureTable(queryable, "TransportFormFieldChoices"));
    }

    @Override
    public TransportFormFieldChoiceModel selectName() {
        return new TransportFormFieldChoiceModel(select("name"));
    }

    @Override
    public TransportFormFieldChoiceModel filterOnName(final String name) {
        // Matches rows whose name column contains the given text.
        return new TransportFormFieldChoiceModel(where(new Filter(getNameColumn()).contains(name)));
    }

    @Override
    public TransportFormFieldChoiceModel defaultOrder() {
        // Rewraps the inherited default ordering so the chain keeps this subclass's type.
        return new TransportFormFieldChoiceModel(super.defaultOrder());
    }

    @Override
    public TransportFormFieldChoice createNew() {
        return new TransportFormFieldChoice();
    }

    @Override
    public String getNameColumn() {
        return "name";
    }

}
