/*
 * Describes a cull reason: an optional sex plus four required flags for farrowing, nursery,
 * finisher and breeding. Names are not stored on this row; translations() scopes the translation
 * model to rows whose cullReasonId is this id, and translatedName() runs a scalar query on the
 * cullReasons model using the SQL that CullReasonModel builds for the name column.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.CullReasonModel;
import eu.renrinex.android.model.CullReasonTranslationModel;
import eu.renrinex.android.model.Model;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Select;

public class CullReason extends SyncEntity {

  @Override
  protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
    super.configureAttributes(attributes);
    attributes.put("sex", new AttributeDefinition(AttributeType.String, 10));
    // The four flags are notNull with no default, unlike DeathCause's mummified flag.
    attributes.put("farrowing", new AttributeDefinition(AttributeType.Boolean).notNull());
    attributes.put("nursery", new AttributeDefinition(AttributeType.Boolean).notNull());
    attributes.put("finisher", new AttributeDefinition(AttributeType.Boolean).notNull());
    attributes.put("breeding", new AttributeDefinition(AttributeType.Boolean).notNull());
  }

  public CullReason sex(String sex) {
    set("sex", sex);
    return this;
  }

  /**
   * Setter names differ from the column keys; for example, farrowingCullReason writes the
   * farrowing attribute.
   */
  public CullReason farrowingCullReason(boolean farrowingCullReason) {
    set("farrowing", farrowingCullReason);
    return this;
  }

  public CullReason nurseryCullReason(boolean nurseryCullReason) {
    set("nursery", nurseryCullReason);
    return this;
  }

  public CullReason finisherCullReason(boolean finisherCullReason) {
    set("finisher", finisherCullReason);
    return this;
  }

  public CullReason breedingCullReason(boolean breedingCullReason) {
    set("breeding", breedingCullReason);
    return this;
  }

  public CullReasonTranslationModel translations() {
    // The filter matches translations by cullReasonId equal to this entity's id().
    return new CullReasonTranslationModel(
        new Select().where("cullReasonId=?", id()));
  }

  public String translatedName() {
    // The translated-name SQL is wrapped in parentheses so that it is evaluated as a single scalar
    // expression for this row.
    return Model.cullReasons.where("_id=?", id()).scalar(
        "(" + CullReasonModel.getTranslatedTextQueryable("name").toSql() + ")");
  }

  @Override
  public String entityType() {
    return "CullReason";
  }

  @Override
  public String table() {
    return "cullReasons";
  }
}
