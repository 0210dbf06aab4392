/*
 * Defines a barn belonging to a customer location. A barn holds rooms, and pens are reached
 * through those rooms. nextBarnId steps to the following barn of the same location in name order.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PenModel;
import eu.renrinex.android.model.RoomModel;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.Arr;

public class Barn extends SyncEntity {
    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
        super.configureAttributes(attributes);

        // Declared with Dependent.Delete toward the owning customer location. The name is required
        // and limited to 20 characters.
        attributes.put("customer_location_id", new AttributeDefinition(AttributeType.Long).notNull().references(new CustomerLocation(), "_id", Dependent.Delete));
        attributes.put("name", new AttributeDefinition(AttributeType.String, 20).notNull());
    }

    public long customerLocationId() {
        return getLong("customer_location_id");
    }

    public Barn customerLocationId(long customerLocationId) {
        set("customer_location_id", customerLocationId);
        return this;
    }

    public CustomerLocation customerLocation() {
        return Model.customerLocations.find(customerLocationId());
    }

    public String name() {
        return getString("name");
    }

    public Barn name(String name) {
        set("name", name);
        return this;
    }

    public RoomModel rooms() {
        return new RoomModel(isPersisted() ? new Select().where(new Filter("rooms", "barnId").is(id())) : new Select().none());
    }

    public PenModel pens() {
        // Pens carry only a roomId, so they are joined to rooms (rooms._id = pens.roomId) and
        // filtered on the room's barnId.
        return new PenModel(isPersisted() ? Model.pens.innerJoin("rooms", "_id", "pens", "roomId").where(new Filter("rooms", "barnId").is(id())) : new Select().none());
    }

    /**
     * Lists the barn ids of the same location ordered by name, then returns the id after this
     * barn's. With ordered ids [7, 3, 9], barn 3 gives 9, while barn 9, or an id not in the list,
     * gives null.
     */
    public Long nextBarnId() {
        Long[] barnIds = Model.barns.orderByName().where(new Filter("barns", "customer_location_id").is(customerLocationId())).pluckLong("barns", "_id");
        int index = Arr.indexOf(id(), barnIds);

        if (index != -1 && index < barnIds.length - 1) {
            return barnIds[index + 1];
        }

        return null;
    }

    @Override
    public String entityType() {
        return "Barn";
    }

    @Override
    public String table() {
        return "barns";
    }
}
