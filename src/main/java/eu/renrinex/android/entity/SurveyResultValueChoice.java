/*
 * Link row recording that one field choice was selected for one survey result value, pairing a
 * surveyResultValueId with a surveyFormFieldChoiceId. SurveyResultValue creates these rows,
 * deletes them, and joins on them to list its selected choices.
 */
package eu.renrinex.android.entity;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Dependent;

/** Selected choice for a Leeo field value of a questionnaire **/
public class SurveyResultValueChoice extends DbEntity {

  @Override
  protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
    // This class extends DbEntity directly and calls no super configuration, so unlike the sync
    // entities it has no syncId or syncVersion columns.
    attributes.put("surveyResultValueId", new AttributeDefinition(AttributeType.Long).notNull().references(new SurveyResultValue(), "_id", Dependent.Delete));
    attributes.put("surveyFormFieldChoiceId", new AttributeDefinition(AttributeType.Long).notNull().references(new SurveyFormFieldChoice(), "_id", Dependent.Delete));
  }

  public SurveyResultValueChoice setValueId(long id) {
    set("surveyResultValueId", id);
    return this;
  }

  public SurveyResultValueChoice setChoiceId(long id) {
    set("surveyFormFieldChoiceId", id);
    return this;
  }

  @Override
  public String entityType() {
    return "surveyResultValueChoice";
  }

  @Override
  public String table() {
    return "SurveyResultValueChoices";
  }

}
