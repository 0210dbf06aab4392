/*
 * Holds one localized name and an optional description for a cull reason, keyed by locale; these
 * are the rows that CullReason.translations() selects by cullReasonId.
 */
package eu.renrinex.android.entity;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;

public class CullReasonTranslation extends SyncEntity {

  @Override
  protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
    super.configureAttributes(attributes);

    // The parent reference uses Dependent.Delete but is not declared notNull.
    attributes.put("cullReasonId", new AttributeDefinition(AttributeType.Long).references(
        new CullReason(), "_id", Dependent.Delete));
    // The locale is required, limited to 6 characters and indexed for lookups by locale.
    attributes.put("locale", new AttributeDefinition(AttributeType.String, 6).notNull().index());
    // The name is required and limited to 40 characters, while the description has no declared
    // length.
    attributes.put("name", new AttributeDefinition(AttributeType.String, 40).notNull());
    attributes.put("description", new AttributeDefinition(AttributeType.String));
  }

  public CullReasonTranslation cullReasonId(long cullReasonId) {
    set("cullReasonId", cullReasonId);
    return this;
  }

  public CullReasonTranslation locale(String locale) {
    set("locale", locale);
    return this;
  }

  public CullReasonTranslation name(String name) {
    set("name", name);
    return this;
  }

  public CullReasonTranslation description(String description) {
    set("description", description);
    return this;
  }

  @Override
  public String entityType() {
    return "CullReasonTranslation";
  }

  @Override
  public String table() {
    return "cullReasonTranslations";
  }
}
