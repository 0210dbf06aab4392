/*
 * Stores one answer to a survey form field and the choices selected for it. Each row belongs to a
 * SurveyResult and a SurveyFormField. The chosen options live in SurveyResultValueChoices link
 * rows keyed by this row's id. The base class drives the create and delete hooks below with lists
 * of choice ids, and both throw IllegalStateException until this value has been saved.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.SurveyFormFieldChoiceModel;
import eu.renrinex.android.model.SurveyFormFieldModel;

import java.util.HashMap;
import java.util.List;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.database.associations.BelongsTo;

/** Result for a questionnaire field **/
public class SurveyResultValue extends DynamicFormFieldValue {

  /**
   * Looks up the field by surveyFormFieldId, using a fresh unfiltered SurveyFormField model.
   */
  private final BelongsTo mFieldAssociation = new BelongsTo(this, "surveyFormFieldId", new SurveyFormFieldModel(new Select()), "_id");

  @Override
  protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
    super.configureAttributes(attributes);

    attributes.put("surveyResultId", new AttributeDefinition(AttributeType.Long).notNull().references(new SurveyResult(), "_id", Dependent.Delete));
    attributes.put("surveyFormFieldId", new AttributeDefinition(AttributeType.Long).notNull().references(new SurveyFormField(), "_id", Dependent.Delete));
  }

  @Override
  public SurveyFormField field() {
    return (SurveyFormField) mFieldAssociation.get();
  }

  @Override
  public SurveyFormFieldChoiceModel getChoiceValues() {
    final Queryable choices;
    // An unsaved value has no id to join on, so an empty select is used and the result is always
    // empty.
    if (isPersisted()) {
      // Joins choice rows to link rows on choice _id and keeps only the links owned by this value,
      // which yields the selected choices.
      choices = new Select().from("SurveyFormFieldChoices")
          .innerJoin("SurveyResultValueChoices",
              new Filter("SurveyFormFieldChoices", "_id").equalsColumn("SurveyResultValueChoices", "surveyFormFieldChoiceId"),
              new Filter("SurveyResultValueChoices", "surveyResultValueId").is(id()));
    } else {
      choices = new Select().none();
    }
    return new SurveyFormFieldChoiceModel(choices);
  }

  @Override
  protected void createChoiceValues(List<Long> choiceIds) {
    if (isNew()) {
      throw new IllegalStateException("Entity is not saved yet");
    }
    // One entity object is reused for every id. clear() runs first each time so the previous
    // choice's state is not carried into the next save, and an empty list writes no rows.
    final SurveyResultValueChoice choice = new SurveyResultValueChoice();
    for (Long choiceId : choiceIds) {
      choice.clear();
      choice.setValueId(id());
      choice.setChoiceId(choiceId);
      choice.save();
    }
  }

  @Override
  protected void deleteChoiceValues(List<Long> choiceIds) {
    if (isNew()) {
      throw new IllegalStateException("Entity id is missing");
    }
    // Deletes only this value's link rows whose choice id is in the list; selections of other
    // values are untouched.
    new Select().from("SurveyResultValueChoices")
      .where(new Filter("SurveyResultValueChoices", "surveyResultValueId").is(id()))
      .where(new Filter("SurveyResultValueChoices", "surveyFormFieldChoiceId").in(choiceIds))
      .deleteAll();
  }

  @Override
  public String entityType() {
    return "surveyResultValue";
  }

  @Override
  public String table() {
    return "SurveyResultValues";
  }

  @Override
  public String fieldIdAttribute() {
    return "surveyFormFieldId";
  }

}
