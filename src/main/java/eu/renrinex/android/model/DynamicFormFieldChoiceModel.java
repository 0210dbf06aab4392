/*
 * Base for choice models: subclasses supply the name column, a name filter and a name selection,
 * while defaultOrder sorts by position ascending. defaultOrder returns a plain Queryable rather
 * than the subclass type.
 */
package eu.renrinex.android.model;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;

public abstract class DynamicFormFieldChoiceModel<E extends DbEntity, M extends DynamicFormFieldChoiceModel<E, M>> extends DbModel<E, M> {
    protected DynamicFormFieldChoiceModel(Queryable queryable) {
        super(queryable);
    }

    public Queryable defaultOrder() {
        return order("position", Order.Ascending);
    }

    public abstract String getNameColumn();

    public abstract DynamicFormFieldChoiceModel filterOnName(String name);

    public abstract DynamicFormFieldChoiceModel selectName();
}
