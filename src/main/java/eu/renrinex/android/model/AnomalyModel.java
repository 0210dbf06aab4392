/*
 * Query model over the anomalies table that produces Anomaly entities. It can add translated name
 * or description columns, which are read through a correlated subquery on anomalyTranslations.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.Anomaly;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

@SuppressWarnings("unused")
public class AnomalyModel extends DbModel<Anomaly, AnomalyModel> {
	protected AnomalyModel() {
		super(new Select().from("anomalies"));
	}

	public AnomalyModel(final Queryable queryable) {
		super(ensureTable(queryable, "anomalies"));
	}

	@Override
	public Anomaly createNew() {
		return new Anomaly();
	}

	/**
	 * The subquery refers to the outer anomalies._id, so it is only valid when embedded in a query
	 * that has anomalies in its FROM clause.
	 */
	public static Queryable getTranslatedTextQueryable(String attribute) {
		return TranslatableModelHelper.selectTranslation("anomalyTranslations", attribute)
				.where(new Filter("anomalyTranslations", "anomalyId").equalsColumn("anomalies", "_id"));
	}

	public AnomalyModel includeTranslatedName() {
		// All anomaly columns are kept and the translation is appended as
		// anomaly_name_translation. LIMIT 1 caps the subquery at one row, so it yields a single
		// value even when several translations match.
		return new AnomalyModel(this.select(
			"anomalies.*",
			"(" + getTranslatedTextQueryable("name").toSql() + " LIMIT 1) AS anomaly_name_translation"
		));
	}

	public AnomalyModel includeTranslatedDescription() {
		// Same construction as the name column, but for the description attribute, exposed as
		// anomaly_description_translation.
		return new AnomalyModel(this.select(
			"anomalies.*",
			"(" + getTranslatedTextQueryable("description").toSql() + " LIMIT 1) AS anomaly_description_translation"
		));
	}
}
