/*
 * Maps a breeding registration configuration row that belongs to a customer location and records a
 * type, a sex and an optional breed, with chained setters only. Unlike the other entities here it
 * extends DbEntity and does not call super.configureAttributes.
 */
package eu.renrinex.android.entity;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Dependent;

public class BreedingRegistrationConfiguration extends DbEntity {

  @Override
  protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
    // The location reference uses Dependent.Delete, while the breed reference below uses
    // Dependent.Nullify.
    attributes.put("customerLocationId", new AttributeDefinition(AttributeType.Long).references(
        new CustomerLocation(), "_id", Dependent.Delete));
    attributes.put("type", new AttributeDefinition(AttributeType.String, 32));
    attributes.put("sex", new AttributeDefinition(AttributeType.String, 10));
    attributes.put("breedId", new AttributeDefinition(AttributeType.Long).references(
        new Breed(), "_id", Dependent.Nullify));
  }

  /**
   * This setter takes a primitive long, so it cannot clear the location, whereas breedId accepts
   * null.
   */
  public BreedingRegistrationConfiguration customerLocationId(long customerLocationId) {
    set("customerLocationId", customerLocationId);
    return this;
  }

  public BreedingRegistrationConfiguration type(String type) {
    set("type", type);
    return this;
  }

  public BreedingRegistrationConfiguration sex(String sex) {
    set("sex", sex);
    return this;
  }

  public BreedingRegistrationConfiguration breedId(Long breedId) {
    set("breedId", breedId);
    return this;
  }

  @Override
  public String entityType() {
    // This type name starts in lower case, unlike the other entity types.
    return "breedingRegistrationConfiguration";
  }

  @Override
  public String table() {
    return "breedingRegistrationConfigurations";
  }
}
