/*
 * Link row recording that one transport form field choice was selected for one transport document
 * value, pairing transportResultValueId with transportFormFieldChoiceId. TransportDocumentValue
 * creates these rows, deletes them and joins on them.
 */
package eu.renrinex.android.entity;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Dependent;

/** Selected choice for a field value of a transport document **/
public class TransportDocumentValueChoice extends DbEntity {

  @Override
  protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
    // transportResultValueId holds a TransportDocumentValue id. The class extends DbEntity
    // directly and calls no super configuration, so no sync attributes are added.
    attributes.put("transportResultValueId", new AttributeDefinition(AttributeType.Long).notNull().references(new TransportDocumentValue(), "_id", Dependent.Delete));
    attributes.put("transportFormFieldChoiceId", new AttributeDefinition(AttributeType.Long).notNull().references(new TransportFormFieldChoice(), "_id", Dependent.Delete));
  }

  public TransportDocumentValueChoice setValueId(long id) {
    set("transportResultValueId", id);
    return this;
  }

  public TransportDocumentValueChoice setChoiceId(long id) {
    set("transportFormFieldChoiceId", id);
    return this;
  }

  @Override
  public String entityType() {
    return "transportDocumentValueChoice";
  }

  @Override
  public String table() {
    return "TransportDocumentValueChoices";
  }

}
