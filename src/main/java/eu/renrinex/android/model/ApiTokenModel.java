/*
 * Query model over apiTokens that produces ApiToken entities, with a filter for tokens flagged
 * valid.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.ApiToken;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class ApiTokenModel extends DbModel<ApiToken, ApiTokenModel> {
	protected ApiTokenModel() {
		super(new Select().from("apiTokens"));
	}

	public ApiTokenModel(final Queryable queryable) {
		super(ensureTable(queryable, "apiTokens"));
	}

	public ApiToken createNew() {
		return new ApiToken();
	}

	/**
	 * Only rows whose valid column is true are kept.
	 */
	public ApiTokenModel valid() {
		return new ApiTokenModel(
				this.where(new Filter("apiTokens", "valid").is(true))
		);
	}
}
