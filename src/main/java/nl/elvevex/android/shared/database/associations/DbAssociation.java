/*
 * Base for lazy associations between an entity and another model. Subclasses fetch in loadRelation
 * and drop their data in clearRelation, while load and clear keep the mLoaded flag so the fetch
 * runs at most once between clears.
 */
package nl.elvevex.android.shared.database.associations;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbModel;

public abstract class DbAssociation {

    boolean mLoaded;
    DbEntity mFromEntity;
    String mFromAttribute;
    DbModel mToModel;
    String mToAttribute;

    public DbAssociation(DbEntity fromEntity, String fromAttribute, DbModel toModel, String toAttribute) {
        mFromEntity = fromEntity;
        mFromAttribute = fromAttribute;
        mToModel = toModel;
        mToAttribute = toAttribute;
    }

    public void load() {
        if (!mLoaded) {
            loadRelation();
            // Set only after loadRelation returns, so if that call throws, the next load retries
            // the fetch.
            mLoaded = true;
        }
    }

    public void clear() {
        clearRelation();
        mLoaded = false;
    }

    protected abstract void loadRelation();
    protected abstract void clearRelation();
}
