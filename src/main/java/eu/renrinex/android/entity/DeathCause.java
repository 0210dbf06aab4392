/*
 * Describes a death cause: an optional sex, required flags for the birth, farrowing, nursery,
 * finisher and breeding phases, and a mummified flag that defaults to false. validate() adds an
 * inclusion error when a non-null sex is one that Sex.isInvalid rejects. isStillbornCause combines
 * the flags, and translations() and translatedName() reach localized text through the translation
 * model and the SQL from DeathCauseModel, in the same way as CullReason.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.Sex;
import eu.renrinex.android.model.DeathCauseModel;
import eu.renrinex.android.model.DeathCauseTranslationModel;
import eu.renrinex.android.model.Model;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.database.ValidationErrors;

public class DeathCause extends SyncEntity {

  @Override
  protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
    super.configureAttributes(attributes);

    attributes.put("sex", new AttributeDefinition(AttributeType.String, 10));
    attributes.put("birth", new AttributeDefinition(AttributeType.Boolean).notNull());
    attributes.put("farrowing", new AttributeDefinition(AttributeType.Boolean).notNull());
    attributes.put("nursery", new AttributeDefinition(AttributeType.Boolean).notNull());
    attributes.put("finisher", new AttributeDefinition(AttributeType.Boolean).notNull());
    attributes.put("breeding", new AttributeDefinition(AttributeType.Boolean).notNull());
    // Only mummified has a default; the other flags must be given values.
    attributes.put("mummified", new AttributeDefinition(AttributeType.Boolean).notNull()
        .setDefault(false));
  }

  @Override
  public ValidationErrors validate() {
    // It builds on the superclass errors so that base validations are kept, and it adds to that
    // same object.
    ValidationErrors errors = super.validate();

    // The hasAttribute guard comes before sex() is read; a null sex passes, and an invalid one is
    // recorded under key sex with code inclusion.
    if (hasAttribute("sex") && sex() != null && Sex.isInvalid(sex())) {
      errors.add("sex", "inclusion");
    }

    return errors;
  }

  public String sex() {
    return getString("sex");
  }

  public DeathCause sex(String sex) {
    set("sex", sex);
    return this;
  }

  public boolean isBirthCause() {
    return getBoolean("birth");
  }

  public DeathCause birthCause(boolean birthCause) {
    set("birth", birthCause);
    return this;
  }

  public boolean isFarrowingCause() {
    return getBoolean("farrowing");
  }

  public DeathCause farrowingCause(boolean farrowingCause) {
    set("farrowing", farrowingCause);
    return this;
  }

  public boolean isNurseryCause() {
    return getBoolean("nursery");
  }

  public DeathCause nurseryCause(boolean nurseryCause) {
    set("nursery", nurseryCause);
    return this;
  }

  public boolean isFinisherCause() {
    return getBoolean("finisher");
  }

  public DeathCause finisherCause(boolean finisherCause) {
    set("finisher", finisherCause);
    return this;
  }

  public boolean isBreedingCause() {
    return getBoolean("breeding");
  }

  public DeathCause breedingCause(boolean breedingCause) {
    set("breeding", breedingCause);
    return this;
  }

  public boolean isStillbornCause() {
    // Stillborn requires birth to be true and all five other flags to be false, so birth plus
    // mummified, or birth plus nursery, both give false.
    return isBirthCause() && !isFarrowingCause() && !isNurseryCause() && !isFinisherCause()
        && !isBreedingCause() && !isMummifiedCause();
  }

  public boolean isMummifiedCause() {
    return getBoolean("mummified");
  }

  public DeathCause mummifiedCause(boolean mummifiedCause) {
    set("mummified", mummifiedCause);
    return this;
  }

  public DeathCauseTranslationModel translations() {
    // The filter matches translations by deathCauseId equal to this entity's id().
    return new DeathCauseTranslationModel(new Select().where("deathCauseId=?", id()));
  }

  public String translatedName() {
    // The parentheses make the translated-name SQL a scalar subexpression evaluated for the row
    // with this _id.
    return Model.deathCauses.where("_id=?", id()).scalar(
        "(" + DeathCauseModel.getTranslatedTextQueryable("name").toSql() + ")");
  }

  @Override
  public String entityType() {
    return "DeathCause";
  }

  @Override
  public String table() {
    return "deathCauses";
  }
}
