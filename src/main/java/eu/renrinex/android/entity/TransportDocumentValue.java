/*
 * Stores one answer to a transport form field together with the choices selected for it. Each row
 * belongs to a TransportDocument and a TransportFormField. Selected options are kept as
 * TransportDocumentValueChoices link rows whose transportResultValueId holds this row's id. The
 * base class drives the create and delete hooks with lists of choice ids, and both throw
 * IllegalStateException until this value has been saved.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.TransportFormFieldChoiceModel;
import eu.renrinex.android.model.TransportFormFieldModel;

import java.util.HashMap;
import java.util.List;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.database.associations.BelongsTo;

/** Result for a transport field **/
public class TransportDocumentValue extends DynamicFormFieldValue {

  /**
   * Resolves transportFormFieldId by _id, using a fresh unfiltered TransportFormField model.
   */
  private final BelongsTo mFieldAssociation = new BelongsTo(this, "transportFormFieldId", new TransportFormFieldModel(new Select()), "_id");

  @Override
  protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
    super.configureAttributes(attributes);

    attributes.put("transportDocumentId", new AttributeDefinition(AttributeType.Long).notNull().references(new TransportDocument(), "_id", Dependent.Delete));
    attributes.put("transportFormFieldId", new AttributeDefinition(AttributeType.Long).notNull().references(new TransportFormField(), "_id", Dependent.Delete));
  }

  @Override
  public TransportFormField field() {
    return (TransportFormField) mFieldAssociation.get();
  }

  @Override
  public TransportFormFieldChoiceModel getChoiceValues() {
    final Queryable choices;
    // Without an id there is nothing to join on, so an unsaved value gets an empty select and
    // therefore no choices.
    if (isPersisted()) {
      // Joins choices to link rows on choice _id and keeps only the links whose
      // transportResultValueId is this value's id.
      choices = new Select().from("TransportFormFieldChoices")
          .innerJoin("TransportDocumentValueChoices",
              new Filter("TransportFormFieldChoices", "_id").equalsColumn("TransportDocumentValueChoices", "transportFormFieldChoiceId"),
              new Filter("TransportDocumentValueChoices", "transportResultValueId").is(id()));
    } else {
      choices = new Select().none();
    }
    return new TransportFormFieldChoiceModel(choices);
  }

  @Override
  protected void createChoiceValues(List<Long> choiceIds) {
    if (isNew()) {
      throw new IllegalStateException("Entity is not saved yet");
    }
    // A single entity object is reused. clear() before each save keeps the previous choice's
    // values out of the next row, and an empty list writes no rows.
    final TransportDocumentValueChoice choice = new TransportDocumentValueChoice();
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
    // Removes only this value's link rows whose choice id is in the list, leaving other selections
    // in place.
    new Select().from("TransportDocumentValueChoices")
        .where(new Filter("TransportDocumentValueChoices", "transportResultValueId").is(id()))
        .where(new Filter("TransportDocumentValueChoices", "transportFormFieldChoiceId").in(choiceIds))
        .deleteAll();
  }

  @Override
  public String entityType() {
    return "transportDocumentValue";
  }

  @Override
  public String table() {
    return "TransportDocumentValues";
  }

  @Override
  public String fieldIdAttribute() {
    return "transportFormFieldId";
  }

}
