/*
 * Unchecked exception for an entity without a sync id. The entity form names the entity type, then
 * adds "#" and the id if the entity is persisted or " (new)" otherwise.
 */
package eu.renrinex.android.synchronization;

import eu.renrinex.android.entity.SyncEntity;

public class SyncIdMissingException extends RuntimeException {
    private final SyncEntity entity;

    public SyncIdMissingException(final SyncEntity entity) {
        super("Entity has no sync id: " + entity.entityType() + (entity.isPersisted() ? ("#" + entity.id()) : " (new)"));
        this.entity = entity;
    }

    public SyncIdMissingException(final String message) {
        super("Entity has no sync id: " + message);
        this.entity = null;
    }
}
