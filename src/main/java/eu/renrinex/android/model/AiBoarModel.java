/*
 * Query model over the aiBoars table that produces AiBoar entities, with a lookup that resolves a
 * scanned value to a boar.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.AiBoar;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

@SuppressWarnings("unused")
public class AiBoarModel extends DbModel<AiBoar, AiBoarModel> {
	protected AiBoarModel() {
		this(new Select());
	}

	public AiBoarModel(final Queryable queryable) {
		super(ensureTable(queryable, "aiBoars"));
	}

	@Override
	public AiBoar createNew() {
		return new AiBoar();
	}

	public AiBoar findByBarcode(final String barcode) {
		// One scanned value is matched against barcode, code, breed registry code or name, and a
		// row matching any of them qualifies. If several rows match, the first row of the query is
		// returned.
		return new AiBoarModel(
			this.whereAny(
				new Filter("aiBoars", "barcode").is(barcode),
				new Filter("aiBoars", "code").is(barcode),
				new Filter("aiBoars", "breedRegistryCode").is(barcode),
				new Filter("aiBoars", "name").is(barcode, true)
			)
		).first();
	}
}
