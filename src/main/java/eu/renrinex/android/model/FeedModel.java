/*
 * Queries feeds, adding a translated name or description from feedTranslations and filtering by
 * pen type through feedPenTypes. The pen-type filter left-joins a per-feed aggregate of matching
 * pen types and keeps rows by its sum.
 */
package eu.renrinex.android.model;

import android.database.DatabaseUtils;

import eu.renrinex.android.entity.Feed;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class FeedModel extends DbModel<Feed, FeedModel> {

    protected FeedModel() {
        this(new Select().from("feeds"));
    }

    protected FeedModel(Queryable queryable) {
        super(ensureTable(queryable, "feeds"));
    }

    public static Queryable getTranslatedTextQueryable(String field) {
        return TranslatableModelHelper.selectTranslation("feedTranslations", field)
                .where(new Filter("feedTranslations", "feedId")
                        .equalsColumn("feeds", "_id"));
    }

    @Override
    public Feed createNew() {
        return new Feed();
    }

    public FeedModel includeTranslatedName() {
        return new FeedModel(select("feeds.*", "(" + getTranslatedTextQueryable("name").toSql() + " LIMIT 1) AS feed_name_translation"));
    }

    public FeedModel includeTranslatedDescription() {
        return new FeedModel(select("feeds.*", "(" + getTranslatedTextQueryable("description").toSql() + " LIMIT 1) AS feed_description_translation"));
    }

    public FeedModel forPenType(String... penTypes) {
        String condition;
        // One type compares with =, and several use IN. Each value goes through sqlEscapeString,
        // which quotes it as an SQL string literal before it is spliced into the text; for
        // example, ("a","b") gives " IN ('a','b')".
        if (penTypes.length == 1) {
            condition = "=" + DatabaseUtils.sqlEscapeString(penTypes[0]);
        } else {
            StringBuilder inString = new StringBuilder(" IN (");
            boolean first = true;
            for (String penType : penTypes) {
                if (first) {
                    first = false;
                } else {
                    inString.append(",");
                }
                inString.append(DatabaseUtils.sqlEscapeString(penType));
            }
            inString.append(")");
            condition = inString.toString();
        }
        // Feeds without any pen type are kept, others only when one of their pen types matches
        Queryable selectSubQuery = new Select("feedId", "SUM(penType" + condition + ") AS sum").from("feedPenTypes").groupBy("feedId");

        // The subquery is aliased penTypeFilter and joined on feedId to feeds._id.
        return new FeedModel(leftJoin(selectSubQuery, "penTypeFilter", "feedId", "feeds", "_id").where("penTypeFilter.sum IS NULL OR penTypeFilter.sum<>0"));
    }
}
