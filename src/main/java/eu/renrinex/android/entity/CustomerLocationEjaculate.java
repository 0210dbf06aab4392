/*
 * Links a boar ejaculate to a customer location with a required quantity, forming a join row
 * between the CustomerLocation and BoarEjaculate tables.
 */
package eu.renrinex.android.entity;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;

public class CustomerLocationEjaculate extends SyncEntity {

  @Override
  protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
    super.configureAttributes(attributes);
    // Both references are required and use Dependent.Delete, so each link row depends on both of
    // its parents.
    attributes.put("customerLocationId", new AttributeDefinition(AttributeType.Long)
        .notNull().references(new CustomerLocation(), "_id", Dependent.Delete));
    attributes.put("boarEjaculateId", new AttributeDefinition(AttributeType.Long)
        .notNull().references(new BoarEjaculate(), "_id", Dependent.Delete));
    // The quantity is a required Integer with no default or range check here.
    attributes.put("quantity", new AttributeDefinition(AttributeType.Integer)
        .notNull());
  }

  /**
   * The setters take primitives, so none of the required columns can be set to null through them.
   */
  public CustomerLocationEjaculate customerLocationId(long customerLocationId) {
    set("customerLocationId", customerLocationId);
    return this;
  }

  public CustomerLocationEjaculate boarEjaculateId(long boarEjaculateId) {
    set("boarEjaculateId", boarEjaculateId);
    return this;
  }

  public CustomerLocationEjaculate quantity(int quantity) {
    set("quantity", quantity);
    return this;
  }

  @Override
  public String entityType() {
    return "CustomerLocationEjaculate";
  }

  @Override
  public String table() {
    return "customerLocationEjaculates";
  }
}
