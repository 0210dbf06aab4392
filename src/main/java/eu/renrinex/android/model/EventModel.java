/*
 * Queries events that belong to a synced entity and orders them newest first. An entity is matched
 * by its type plus its local id once it is persisted, or by its sync id before that.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.Event;
import eu.renrinex.android.entity.SyncEntity;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class EventModel extends DbModel<Event, EventModel> {

    protected EventModel() {
        super(new Select().from("events"));
    }

    public EventModel(Queryable queryable) {
        super(ensureTable(queryable, "events"));
    }

    @Override
    public Event createNew() {
        return new Event();
    }

    public EventModel forEntity(SyncEntity object) {
        Queryable query = where("belongsToType=?", object.entityType());
        if (object.isPersisted()) {
            query = query.where("belongsToId=?", object.id());
        } else
        if (object.syncId() != null) {
            query = query.where("belongsToSyncId=?", object.syncId());
        } else {
            // An entity with neither an id nor a syncId cannot be matched, so this throws rather
            // than return every event of that type.
            throw new IllegalStateException("Entity should either contain an id or syncId: "+object.toString());
        }
        return new EventModel(query);
    }

    public EventModel newestFirst() {
        // Uses the registration time when the event occurred on the day it was registered (or has no occurred-on date), otherwise the occurred-on date
        String orderBy = "CASE WHEN events.occurredOn IS NULL OR date(events.occurredOn/1000.0, 'unixepoch')=date(events.registeredAt/1000.0, 'unixepoch') " +
                "THEN datetime(events.registeredAt/1000.0, 'unixepoch') " +
                "ELSE date(events.occurredOn/1000.0, 'unixepoch') " +
                "END";
        return new EventModel(order(orderBy, Order.Descending));
    }
}
