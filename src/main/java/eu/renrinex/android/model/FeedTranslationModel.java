/*
 * Model for feedTranslations: the constructor points the caller's query at that table, and
 * createNew gives the DbModel base blank FeedTranslation entities.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.FeedTranslation;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Queryable;

public class FeedTranslationModel extends DbModel<FeedTranslation, FeedTranslationModel> {

    public FeedTranslationModel(Queryable queryable) {
        super(queryable.from("feedTranslations"));
    }

    @Override
    public FeedTranslation createNew() {
        return new FeedTranslation();
    }
}
