/*
 * Lazily resolves the one parent record an entity points to by finding the row in the target model
 * whose target attribute equals the entity's source attribute, caching the result until clear is
 * called.
 */
package nl.elvevex.android.shared.database.associations;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbModel;

public class BelongsTo extends DbAssociation {

    private DbEntity mParent;

    public BelongsTo(DbEntity fromEntity, String fromAttribute, DbModel toModel, String toAttribute) {
        super(fromEntity, fromAttribute, toModel, toAttribute);
    }

    public DbEntity get() {
        load();
        return mParent;
    }

    @Override
    protected void loadRelation() {
        // The lookup value is read from the entity at load time, so changing the source attribute
        // only takes effect after clear.
        mParent = mToModel.findBy(mToAttribute, mFromEntity.get(mFromAttribute));    }

    @Override
    protected void clearRelation() {
        mParent = null;
    }
}
