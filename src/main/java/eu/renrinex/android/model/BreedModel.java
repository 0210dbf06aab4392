/*
 * Query model over breeds that produces Breed entities. It filters breeds by archived flag and by
 * sex, where a null sex counts as fitting either sex. It also resolves mother and father breed
 * references from sync ids to local row ids.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.Breed;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

@SuppressWarnings("unused")
public class BreedModel extends DbModel<Breed, BreedModel> {
    protected BreedModel() {
        super(new Select().from("breeds"));
    }

    public BreedModel(final Queryable queryable) {
        // This constructor applies from to the given query directly instead of going through
        // ensureTable.
        super(queryable.from("breeds"));
    }

    public Breed createNew() {
        return new Breed();
    }

    public BreedModel unarchived() {
        return new BreedModel(
                this.where(new Filter("breeds", "archived").is(false))
        );
    }

    public BreedModel female() {
        // Breeds with no sex are included here as well as in male, so a unisex breed appears in
        // both lists.
        return new BreedModel(this.where(
            new Filter("sex").is("female").or(new Filter("sex").isNull())
        ));
    }

    public BreedModel male() {
        return new BreedModel(this.where(
            new Filter("sex").is("male").or(new Filter("sex").isNull())
        ));
    }

    public BreedModel unisex() {
        // Only breeds whose sex is null.
        return new BreedModel(this.where(new Filter("sex").isNull()));
    }

    public void updateSyncIdReferences() {
        // Model.breeds is used instead of this, so the resolution covers the whole breeds table
        // regardless of this model's filters.
        final DbModel models = Model.breeds;
        // Each breed that has a mother sync id but no local mother id gets the _id of the breed
        // whose syncId matches. The alias inner_sql separates that inner row from the outer row
        // being updated. If no breed has that syncId, the subquery yields NULL, and the row is
        // picked up again on the next call.
        models
                .where(
                        new Filter("breeds", "motherBreedId").isNull(),
                        new Filter("breeds", "motherBreedSyncId").not().isNull()
                )
                .update("motherBreedId=(" + new Select()
                .from("breeds inner_sql")
                .select("inner_sql", false, "_id")
                .where(new Filter("inner_sql", "syncId").equalsColumn("breeds", "motherBreedSyncId"))
                .toSql() + ")");

        // Same resolution for the father reference, using fatherBreedSyncId and fatherBreedId.
        models
                .where(
                        new Filter("breeds", "fatherBreedId").isNull(),
                        new Filter("breeds", "fatherBreedSyncId").not().isNull()
                )
                .update("fatherBreedId=(" + new Select()
                .from("breeds inner_sql")
                .select("inner_sql", false, "_id")
                .where(new Filter("inner_sql", "syncId").equalsColumn("breeds", "fatherBreedSyncId"))
                .toSql() + ")");
    }
}
