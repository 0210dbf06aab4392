/*
 * Query model for tailboardWeights; the constructor always calls from on the given query, and
 * createNew supplies blank TailboardWeight entities.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.TailboardWeight;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Queryable;

public class TailboardWeightModel extends DbModel<TailboardWeight, TailboardWeightModel> {
    public TailboardWeightModel(final Queryable queryable) {
        super(queryable.from("tailboardWeights"));
    }

    @Override
    public TailboardWeight createNew() {
        return new TailboardWeight();
    }
}
