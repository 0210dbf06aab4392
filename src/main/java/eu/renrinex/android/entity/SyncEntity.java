/*
 * Base class for entities that carry a remote sync id and a sync version timestamp. Subclasses
 * call this configuration first and then add their own columns. ensureAttributes loads any
 * declared attribute that is not yet present on the instance by reloading just those.
 */
package eu.renrinex.android.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.DbEntity;

public abstract class SyncEntity extends DbEntity {

  @Override
  protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
    // Optional remote reference ID from sync
    attributes.put("syncId", new AttributeDefinition(AttributeType.String, 30).unique());
    // version attribute to keep track of latest sync version
    attributes.put("syncVersion", new AttributeDefinition(AttributeType.DateTime).index());
  }

  public String syncId() {
    return getString("syncId");
  }

  public SyncEntity syncId(final String value) {
    set("syncId", value);
    return this;
  }

  public java.util.Date syncVersion() {
    return getDate("syncVersion");
  }

  public SyncEntity syncVersion(final java.util.Date value) {
    set("syncVersion", value);
    return this;
  }

  /**
   * Checks every declared attribute, including subclass ones, against those present. For example,
   * with five declared and three loaded, it reloads only the two missing names, and it does
   * nothing when none are missing.
   */
  public void ensureAttributes() {
    final Map<String, AttributeDefinition> defs = attributeDefinitions();
    final List<String> missing = new ArrayList<String>(defs.size());
    for (Map.Entry<String, AttributeDefinition> entry : defs.entrySet()) {
      if (!hasAttribute(entry.getKey())) {
        missing.add(entry.getKey());
      }
    }
    if (!missing.isEmpty()) {
      reload(missing.toArray(new String[0]));
    }
  }

}
