/*
 * Persists one filled-in survey as a SurveyResults row. The row points at its form through
 * surveyFormId and at the entity it was filled in for through a type string plus id pair. The
 * super call adds the inherited sync attributes first, then the survey columns follow. The form is
 * reached through a BelongsTo association, and the per-field answers are queried by this row's id.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.SurveyResultValueModel;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.database.associations.BelongsTo;

public class SurveyResult extends SyncEntity {

  /**
   * Resolves surveyFormId against Model.surveyForms by _id; form() reads through it and
   * formId(long) resets it.
   */
  private final BelongsTo mFormAssociation = new BelongsTo(this, "surveyFormId", Model.surveyForms, "_id");

  @Override
  protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
    super.configureAttributes(attributes);

    attributes.put("surveyFormId", new AttributeDefinition(AttributeType.Long).notNull().references(new SurveyForm(), "_id", Dependent.Delete));
    attributes.put("surveyableType", new AttributeDefinition(AttributeType.String, 60).notNull().index());
    attributes.put("surveyableId", new AttributeDefinition(AttributeType.Long).index().notNull());
    attributes.put("createdAt", new AttributeDefinition(AttributeType.DateTime));
  }

  public long formId() {
    return getLong("surveyFormId");
  }

  public SurveyResult formId(final long surveyFormId) {
    // The association is reset before the new id is stored, so form() is not left answering for
    // the previous form.
    mFormAssociation.clear();
    set("surveyFormId", surveyFormId);
    return this;
  }

  public SurveyForm form() {
    return (SurveyForm) mFormAssociation.get();
  }

  public String surveyableType() {
    return getString("surveyableType");
  }

  public long surveyableId() {
    return getLong("surveyableId");
  }

  /**
   * Stores the target as a polymorphic pair, its entityType() string and its id, so any SyncEntity
   * subclass can be the surveyed entity.
   */
  public SurveyResult surveyable(final SyncEntity surveyable) {
    set("surveyableType", surveyable.entityType());
    set("surveyableId", surveyable.id());
    return this;
  }

  public SurveyResultValueModel getItemValues() {
    // Selects the answer rows whose surveyResultId equals this result's id.
    return new SurveyResultValueModel(new Select().where("surveyResultId=?", this.id()));
  }

  public java.util.Date getCreatedAt() {
    return getDate("createdAt");
  }

  public SurveyResult createdAt(final java.util.Date value) {
    set("createdAt", value);
    return this;
  }

  @Override
  public String entityType() {
    return "surveyResult";
  }

  @Override
  public String table() {
    return "SurveyResults";
  }

}
