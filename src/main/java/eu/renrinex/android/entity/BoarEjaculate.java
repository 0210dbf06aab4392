/*
 * Defines the stored attributes of a boar ejaculate row (a code, the owning AI boar, and
 * collection and expiry dates) with chained getters and setters over them. Expiry is derived
 * rather than always stored: when no expiry date is set, expiresOn and isExpired fall back to 14
 * days after the collection date unless the caller passes false. breedId reads the breed through a
 * query on the aiBoars model, so it depends on the referenced boar row.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.Model;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.DateHelper;

public class BoarEjaculate extends SyncEntity {

  @Override
  protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
    super.configureAttributes(attributes);
    // The code is limited to 40 characters and may be null.
    attributes.put("code", new AttributeDefinition(AttributeType.String, 40));
    // The boar reference is required and points at the AiBoar _id column with Dependent.Delete.
    attributes.put("aiBoarId",
        new AttributeDefinition(AttributeType.Long).notNull()
            .references(new AiBoar(), "_id", Dependent.Delete));
    attributes.put("expiresOn", new AttributeDefinition(AttributeType.Date));
    attributes.put("collectedOn", new AttributeDefinition(AttributeType.Date));
  }

  public String code() {
    return getString("code");
  }

  public BoarEjaculate code(String code) {
    set("code", code);
    return this;
  }

  public Long aiBoarId() {
    return getLong("aiBoarId");
  }

  public BoarEjaculate aiBoarId(Long aiBoarId) {
    set("aiBoarId", aiBoarId);
    return this;
  }

  public Date expiresOn() {
    // The no-argument form always applies the 14-day fallback.
    return expiresOn(true);
  }

  /**
   * @param changeDefaults whether to fall back to 14 days after collection when no expiry date
   *                       is set
   */
  public Date expiresOn(boolean changeDefaults) {
    Date expiresOn = getDate("expiresOn");

    // The fallback applies only when no expiry is stored and a collection date exists, so
    // collection on day 1 with no expiry gives day 15, while no collection date leaves the result
    // null.
    if (expiresOn == null && changeDefaults && collectedOn() != null) {
      expiresOn = DateHelper.add(collectedOn(), Calendar.DAY_OF_MONTH, 14);
    }

    return expiresOn;
  }

  public BoarEjaculate expiresOn(Date expiresOn) {
    set("expiresOn", expiresOn);
    return this;
  }

  public boolean isExpired() {
    return isExpired(true);
  }

  /**
   * @param changeDefaults passed on to {@link #expiresOn(boolean)}
   */
  public boolean isExpired(boolean changeDefaults) {
    Date expiresOn = expiresOn(changeDefaults);
    // A null expiry never counts as expired, and a date equal to DateHelper.today() is not yet
    // expired because the check is strictly before.
    return expiresOn != null && expiresOn.before(DateHelper.today());
  }

  public Long breedId() {
    Long aiBoarId = aiBoarId();
    // With no boar id it returns null without querying; otherwise it returns the breedId scalar of
    // the matching aiBoars row.
    return aiBoarId == null ? null : Model.aiBoars.where(new Filter("aiBoars", "_id").is(aiBoarId))
        .scalarLong("aiBoars", "breedId");
  }

  public Date collectedOn() {
    return getDate("collectedOn");
  }

  public BoarEjaculate collectedOn(Date collectedOn) {
    set("collectedOn", collectedOn);
    return this;
  }

  @Override
  public String entityType() {
    return "BoarEjaculate";
  }

  @Override
  public String table() {
    return "boarEjaculates";
  }
}
