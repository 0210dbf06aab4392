/*
 * Query model over customerLocationEjaculates that produces CustomerLocationEjaculate entities.
 * Its only constructor is protected and no-arg, so it can only be instantiated from this package
 * or a subclass.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.CustomerLocationEjaculate;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Select;

@SuppressWarnings("unused")
public class CustomerLocationEjaculateModel extends DbModel<CustomerLocationEjaculate, CustomerLocationEjaculateModel> {
	protected CustomerLocationEjaculateModel() {
		super(new Select().from("customerLocationEjaculates"));
	}

	@Override
	public CustomerLocationEjaculate createNew() {
		return new CustomerLocationEjaculate();
	}
}
