/*
 * Query model over breedingRegistrationConfigurations that produces
 * BreedingRegistrationConfiguration entities. It narrows configurations by type, by breed and by
 * sex, and can chain these filters; a null breed or sex argument selects only rows where that
 * column is null.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.BreedingRegistrationConfiguration;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

@SuppressWarnings("unused")
public class BreedingRegistrationConfigurationModel extends DbModel<BreedingRegistrationConfiguration, BreedingRegistrationConfigurationModel> {
	protected BreedingRegistrationConfigurationModel() {
		// Delegates to the Queryable constructor, which applies from to the query once more.
		this(new Select().from("breedingRegistrationConfigurations"));
	}

	public BreedingRegistrationConfigurationModel(final Queryable queryable) {
		super(queryable.from("breedingRegistrationConfigurations"));
	}

	@Override
	public BreedingRegistrationConfiguration createNew() {
		return new BreedingRegistrationConfiguration();
	}

	public BreedingRegistrationConfigurationModel withType(final String type) {
		return new BreedingRegistrationConfigurationModel(this.where(
			new Filter("breedingRegistrationConfigurations", "type").is(type)
		));
	}

	/**
	 * A null breedId restricts the query to rows with no breed. Otherwise the in list carries the
	 * breed id together with null.
	 */
	public BreedingRegistrationConfigurationModel forBreed(final Long breedId) {
		return new BreedingRegistrationConfigurationModel(this.where(
		    (breedId == null) ?
                new Filter("breedingRegistrationConfigurations", "breedId").isNull() :
                new Filter("breedingRegistrationConfigurations", "breedId").in(new Object[]{breedId, null})
		));
	}

	public BreedingRegistrationConfigurationModel forSex(final String sex) {
		// Same pattern as forBreed, applied to the sex column.
		return new BreedingRegistrationConfigurationModel(this.where(
		    (sex == null) ?
                new Filter("breedingRegistrationConfigurations", "sex").isNull() :
    			new Filter("breedingRegistrationConfigurations", "sex").in(new String[]{sex, null})
		));
	}
}
