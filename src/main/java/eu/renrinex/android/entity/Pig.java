/*
 * Pig is an active-record row of the "pigs" table. configureAttributes declares its columns, and
 * the accessors read and write those columns through the inherited getString/getLong/set helpers,
 * with setters returning this so calls can be chained. Related rows are reached either by
 * resolving a stored id through the shared Model registries or by building a query model filtered
 * on this pig's id. Parentage and inseminations are linked both by local id and by sync id, and
 * updateSyncIdReferences copies one key into the other across tables once this pig has been both
 * saved and synced. Conflict rows in pigConflicts are matched by either key, and resolveConflicts
 * deletes them and clears the hasConflicts flag on each pig left with none.
 */
package eu.renrinex.android.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;

import eu.renrinex.android.DeathType;
import eu.renrinex.android.Sex;
import eu.renrinex.android.model.InseminationModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.NoteModel;
import eu.renrinex.android.model.PigConflictModel;
import eu.renrinex.android.model.PigCullingModel;
import eu.renrinex.android.model.PigDiseaseModel;
import eu.renrinex.android.model.PigHeatModel;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.model.PigTreatmentModel;
import eu.renrinex.android.model.SowCardCycleModel;
import eu.renrinex.android.model.WeightModel;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDTag;
import eu.renrinex.android.rfid.tag.RawTag;

import java.util.Date;
import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Dependent;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.LocalDate;
import org.threeten.bp.Period;
import org.threeten.bp.ZoneId;
import org.threeten.bp.temporal.ChronoUnit;

public class Pig
  extends SyncEntity
{

  // region ActiveRecord

  @Override
  protected void configureAttributes(HashMap<String, AttributeDefinition> attributes)
  {
    // Calling the parent first registers the SyncEntity columns before Pig adds its own, so both
    // sets end up in the same map.
    super.configureAttributes(attributes);
    attributes.put("locationId", new AttributeDefinition(AttributeType.Long).references(new CustomerLocation(), "_id", Dependent.Nullify));
    attributes.put("penId", new AttributeDefinition(AttributeType.Long).references(new Pen(), "_id", Dependent.Nullify));
    attributes.put("breedId", new AttributeDefinition(AttributeType.Long).references(new Breed(), "_id", Dependent.Nullify));
    attributes.put("motherBreedId", new AttributeDefinition(AttributeType.Long).references(new Breed(), "_id", Dependent.Nullify));
    attributes.put("fatherBreedId", new AttributeDefinition(AttributeType.Long).references(new Breed(), "_id", Dependent.Nullify));
    attributes.put("inseminationId", new AttributeDefinition(AttributeType.Long).references(new Insemination(), "_id", Dependent.Nullify));
    // The parent links point back at this same table, so they are given by the table name "pigs"
    // rather than by an entity instance.
    attributes.put("motherId", new AttributeDefinition(AttributeType.Long).references("pigs", "_id", Dependent.Nullify));
    // motherSyncId sits beside motherId so the link can be stored by either key; mother(Pig) sets
    // both, and updateSyncIdReferences fills whichever one is missing.
    attributes.put("motherSyncId", new AttributeDefinition(AttributeType.String, 30));
    attributes.put("fatherId", new AttributeDefinition(AttributeType.Long).references("pigs", "_id", Dependent.Nullify));
    attributes.put("fatherSyncId", new AttributeDefinition(AttributeType.String, 30));
    attributes.put("earTag", new AttributeDefinition(AttributeType.String, 24).index());
    attributes.put("earTagFormat", new AttributeDefinition(AttributeType.String, 16));
    // earTag holds the raw tag data, while earTagFormat and formattedEarTag hold the tag type and
    // decoded data; currentEarTag(RFIDTag) writes all three together.
    attributes.put("formattedEarTag", new AttributeDefinition(AttributeType.String, 32).index());
    attributes.put("code", new AttributeDefinition(AttributeType.String, 40).index());
    attributes.put("sex", new AttributeDefinition(AttributeType.String, 10));
    attributes.put("breedingPig", new AttributeDefinition(AttributeType.Boolean).notNull().index().setDefault(false));
    // sowParity and parity are separate columns: currentParity reads the first and litterNumber
    // the second.
    attributes.put("sowParity", new AttributeDefinition(AttributeType.Integer));
    attributes.put("currentCycle", new AttributeDefinition(AttributeType.Integer));
    attributes.put("parity", new AttributeDefinition(AttributeType.Integer));
    attributes.put("bornOn", new AttributeDefinition(AttributeType.Date).index());
    attributes.put("weanedAt", new AttributeDefinition(AttributeType.DateTime));
    // isWeaned is kept in step with weanedAt by their setters; see weanedAt(Date) and
    // weaned(boolean).
    attributes.put("isWeaned", new AttributeDefinition(AttributeType.Boolean).notNull().index().setDefault(false));
    attributes.put("deathType", new AttributeDefinition(AttributeType.String, 10).index());
    attributes.put("diedOn", new AttributeDefinition(AttributeType.Date));
    attributes.put("deathReportedAt", new AttributeDefinition(AttributeType.DateTime));
    attributes.put("deathCauseId", new AttributeDefinition(AttributeType.Long).references(new DeathCause(), "_id", Dependent.Nullify));
    attributes.put("deathDiseaseId", new AttributeDefinition(AttributeType.Long).references(new Disease(), "_id", Dependent.Nullify));
    attributes.put("slaughterNumber", new AttributeDefinition(AttributeType.String, 40));
    attributes.put("createdAt", new AttributeDefinition(AttributeType.DateTime).notNull());
    attributes.put("hasConflicts", new AttributeDefinition(AttributeType.Boolean).notNull().setDefault(false).index());
    // duplicateId stores the sync id of the pig this row duplicates, which is the value that
    // originalOfDuplicate and duplicates query on.
    attributes.put("duplicateId", new AttributeDefinition(AttributeType.String, 20).index());
    attributes.put("partiallyNeuteredAt", new AttributeDefinition(AttributeType.DateTime));
    attributes.put("neuteredAt", new AttributeDefinition(AttributeType.DateTime));
    attributes.put("breedRegistryCode", new AttributeDefinition(AttributeType.String, 40).index());
    attributes.put("removedAt", new AttributeDefinition(AttributeType.DateTime).index());
    attributes.put("skinColorId", new AttributeDefinition(AttributeType.Long).references(new EnumValue(), "_id", Dependent.Nullify));
    attributes.put("teatsLeft", new AttributeDefinition(AttributeType.Integer));
    attributes.put("teatsRight", new AttributeDefinition(AttributeType.Integer));
    attributes.put("nurseryEndAt", new AttributeDefinition(AttributeType.DateTime));
  }

  @Override
  public ValidationErrors validate()
  {
    ValidationErrors errors = super.validate();
    // Values are only checked when the column is loaded and not null, so a partial row or an unset
    // sex or death type passes validation.
    if (hasAttribute("sex") && sex() != null && Sex.isInvalid(sex())) {
      errors.add("sex", "inclusion");
    }
    if (hasAttribute("deathType") && deathType() != null && DeathType.isInvalid(deathType())) {
      errors.add("deathType", "inclusion");
    }

    return errors;
  }

  // endregion

  public CharSequence currentCodeOrEarTag()
  {
    // Picks the first non-blank value of code and breedRegistryCode, shown in bold over its whole
    // length. Failing both, the ear tag's formatted data is used, and null is returned when there
    // is no ear tag either.
    String currentCode = currentCode();
    CharSequence result;

    if (!Str.isBlank(currentCode)) {
      result = new SpannableString(currentCode);
      ((SpannableString)result).setSpan(new StyleSpan(Typeface.BOLD), 0, result.length(), 0);
    }
    else {
      if (!Str.isBlank(breedRegistryCode())) {
        result = new SpannableString(breedRegistryCode());
        ((SpannableString)result).setSpan(new StyleSpan(Typeface.BOLD), 0, result.length(), 0);
      }
      else {
        RFIDTag earTag = currentEarTag();
        if (earTag != null) {
          result = earTag.formatData();
        }
        else {
          result = null;
        }
      }
    }

    return result;
  }

  /**
   * Plain-text variant whose first two choices are at most eight characters long.
   */
  public String shortCodeOrEarTag()
  {
    String currentCode = currentCode();
    String result;

    // A code longer than eight characters is not shortened; it is skipped in favour of the
    // registry code or the ear tag.
    if (!Str.isBlank(currentCode) && currentCode.length() <= 8) {
      result = currentCode;
    }
    else {
      String regCode = breedRegistryCode();
      if (!Str.isBlank(regCode)) {
        // Long registry codes keep their last seven characters behind an ellipsis, giving eight in
        // total: "NL12345678" (ten characters) becomes "…2345678".
        result = regCode.length() > 8
            ? "…" + regCode.substring(regCode.length() - 7)
            : regCode;
      }
      else {
        // Falls back to the ear tag's significant data, which is null when no raw tag is stored.
        result = significantEarTag();
      }
    }
    return result;
  }

  public String significantEarTag()
  {
    RFIDTag earTag = currentEarTag();

    return earTag != null ? earTag.getSignificantData() : null;
  }

  public String currentEarTagRaw()
  {
    return getString("earTag");
  }

  public Pig currentEarTagRaw(String earTagRaw)
  {
    set("earTag", earTagRaw);
    return this;
  }

  public RFIDTag currentEarTag()
  {
    // The tag is rebuilt on each call from the three stored columns; with no raw data there is no
    // tag at all, whatever the other two columns hold.
    String rawData = currentEarTagRaw();
    return rawData == null
        ? null
        : RFID.createTag(rawData, currentEarTagFormat(), currentFormattedEarTag());
  }

  /**
   * A RawTag keeps only its raw data, so format and formatted data are cleared for it; a null tag
   * clears all three columns.
   */
  public Pig currentEarTag(RFIDTag tag)
  {
    set("earTag", tag == null ? null : tag.getRawData());
    set("earTagFormat", tag != null && !(tag instanceof RawTag) ? tag.getType() : null);
    set("formattedEarTag", tag != null && !(tag instanceof RawTag) ? tag.getData() : null);
    return this;
  }

  public String currentEarTagFormat()
  {
    return getString("earTagFormat");
  }

  public Pig currentEarTagFormat(String value)
  {
    set("earTagFormat", value);
    return this;
  }

  public String currentFormattedEarTag()
  {
    return getString("formattedEarTag");
  }

  public Pig currentFormattedEarTag(String value)
  {
    set("formattedEarTag", value);
    return this;
  }

  public String currentCode()
  {
    return getString("code");
  }

  public Pig currentCode(String currentCode)
  {
    set("code", currentCode);
    return this;
  }

  public Long currentPenId()
  {
    return getLong("penId");
  }

  public Pig currentPenId(Long currentPenId)
  {
    set("penId", currentPenId);
    return this;
  }

  public Pen currentPen()
  {
    Long id = currentPenId();
    // Only the id is stored; the Pen is looked up through Model.pens on each call.
    return id != null ? Model.pens.find(id) : null;
  }

  public Pig currentPen(Pen pen)
  {
    currentPenId(pen != null ? pen.id() : null);
    return this;
  }

  public Long currentLocationId()
  {
    return getLong("locationId");
  }

  public Pig currentLocationId(Long currentLocationId)
  {
    set("locationId", currentLocationId);
    // Only a null location clears the pen as well; moving to another location keeps the current
    // penId.
    if (currentLocationId == null) {
      // Reset pen too.
      currentPenId(null);
    }
    return this;
  }

  public Long breedId()
  {
    return getLong("breedId");
  }

  public Pig breedId(Long breedId)
  {
    set("breedId", breedId);
    return this;
  }

  public Breed breed()
  {
    Long id = breedId();
    return id != null ? Model.breeds.find(id) : null;
  }

  public Long inseminationId()
  {
    return getLong("inseminationId");
  }

  public Pig inseminationId(Long inseminationId)
  {
    set("inseminationId", inseminationId);
    return this;
  }

  public Insemination insemination()
  {
    Long id = inseminationId();
    return id != null ? Model.inseminations.find(id) : null;
  }

  public String motherSyncId()
  {
    return getString("motherSyncId");
  }

  public Pig motherSyncId(String motherSyncId)
  {
    set("motherSyncId", motherSyncId);
    return this;
  }

  public Pig motherBreedId(Long motherBreedId)
  {
    set("motherBreedId", motherBreedId);
    return this;
  }

  public Long motherBreedId()
  {
    return getLong("motherBreedId");
  }

  public Long motherId()
  {
    return getLong("motherId");
  }

  public Pig motherId(Long motherId)
  {
    set("motherId", motherId);
    return this;
  }

  public Pig mother()
  {
    Long id = motherId();
    return id != null ? Model.pigs.find(id) : null;
  }

  /**
   * Both keys are written so the link holds before and after syncing; a mother without a sync id
   * leaves motherSyncId null until updateSyncIdReferences(true) runs on her.
   */
  public Pig mother(Pig mother)
  {
    motherId(mother != null ? mother.id() : null);
    motherSyncId(mother != null ? mother.syncId() : null);
    return this;
  }

  public String fatherSyncId()
  {
    return getString("fatherSyncId");
  }

  public Pig fatherSyncId(String fatherSyncId)
  {
    set("fatherSyncId", fatherSyncId);
    return this;
  }

  public Pig fatherBreedId(Long fatherBreedId)
  {
    set("fatherBreedId", fatherBreedId);
    return this;
  }

  public Long fatherBreedId()
  {
    return getLong("fatherBreedId");
  }

  public Long fatherId()
  {
    return getLong("fatherId");
  }

  public Pig fatherId(Long fatherId)
  {
    set("fatherId", fatherId);
    return this;
  }

  public Pig father()
  {
    Long id = fatherId();
    return id != null ? Model.pigs.find(id) : null;
  }

  public String sex()
  {
    return getString("sex");
  }

  public Pig sex(String sex)
  {
    set("sex", sex);
    return this;
  }

  public boolean isFemale()
  {
    // A null or any other sex value is neither female nor male, so both checks return false for
    // it.
    return Obj.equals(sex(), "female");
  }

  public boolean isMale()
  {
    return Obj.equals(sex(), "male");
  }

  public boolean isBreedingPig()
  {
    return getBoolean("breedingPig");
  }

  public Pig breedingPig(boolean value)
  {
    set("breedingPig", value);
    return this;
  }

  public boolean isBreedingSow()
  {
    return isBreedingPig() && Obj.equals(sex(), "female");
  }

  public boolean isBreedingBoar()
  {
    return isBreedingPig() && Obj.equals(sex(), "male");
  }

  /**
   * Stored in the "sowParity" column, not in "parity", which backs litterNumber.
   */
  public Integer currentParity()
  {
    return getInteger("sowParity");
  }

  public Pig currentParity(Integer value)
  {
    set("sowParity", value);
    return this;
  }

  //region currentCycle

  public Integer currentCycle()
  {
    return getInteger("currentCycle");
  }

  public Pig currentCycle(Integer value)
  {
    set("currentCycle", value);
    return this;
  }

  //endregion

  public Date bornOn()
  {
    return getDate("bornOn");
  }

  public Pig bornOn(Date value)
  {
    set("bornOn", value);
    return this;
  }

  /**
   * Calendar age as years, months and days between the two dates from ageFromTo; null whenever
   * that range is null.
   */
  public Period age()
  {
    LocalDate[] fromTo = ageFromTo();
    return fromTo != null ? Period.between(fromTo[0], fromTo[1]) : null;
  }

  public Integer ageInDays()
  {
    LocalDate[] fromTo = ageFromTo();
    // Days between the same two dates, narrowed to int.
    return fromTo != null ? (int)ChronoUnit.DAYS.between(fromTo[0], fromTo[1]) : null;
  }

  /**
   * Returns {birth date, end date}, where the end is today for a living pig and the death date for
   * a dead one. A dead pig with no diedOn gets an age of zero only when its death cause is
   * stillborn or mummified; otherwise no range exists and null is returned, as it is when bornOn
   * is null. For a pig born ten days before its diedOn, the range spans ten days.
   */
  private LocalDate[] ageFromTo()
  {
    LocalDate from = null, to = null;
    LocalDate[] result;

    if (bornOn() == null) {
      result = null;
    }
    else {
      // The stored Date is turned into a calendar day in the device's default time zone, so the
      // same instant can give a different day in another zone.
      from = DateTimeUtils.toInstant(bornOn()).atZone(ZoneId.systemDefault()).toLocalDate();
      if (isAlive()) {
        to = LocalDate.now();
      }
      else {
        if (diedOn() == null) {
          DeathCause deathCause = deathCause();
          // Stillborn and mummified causes set the end to the birth date, so the age is zero days;
          // any other cause without diedOn leaves the end null.
          if (deathCause != null && (deathCause.isStillbornCause() || deathCause.isMummifiedCause())) {
            to = from;
          }
        }
        else {
          to = DateTimeUtils.toInstant(diedOn()).atZone(ZoneId.systemDefault()).toLocalDate();
        }
      }

      if (to == null) {
        result = null;
      }
      else {
        result = new LocalDate[] { from, to };
      }
    }

    return result;
  }

  public Integer litterNumber()
  {
    return getInteger("parity");
  }

  public Pig litterNumber(Integer value)
  {
    set("parity", value);
    return this;
  }

  public Date weanedAt()
  {
    return getDate("weanedAt");
  }

  public Pig weanedAt(Date weanedAt)
  {
    set("weanedAt", weanedAt);
    // Setting a wean date also marks the pig weaned; passing null leaves isWeaned as it was.
    if (weanedAt != null) {
      weaned(true);
    }
    return this;
  }

  public Pig weaned(boolean value)
  {
    set("isWeaned", value);
    // Unweaning clears the date as well. The two setters do not loop: weanedAt(null) does not call
    // weaned, and weaned(true) does not call weanedAt.
    if (!value) {
      weanedAt(null);
    }
    return this;
  }

  public boolean isWeaned()
  {
    return getBoolean("isWeaned");
  }

  public Date partiallyNeuteredAt()
  {
      return getDate("partiallyNeuteredAt");
  }

  public Pig partiallyNeuteredAt(Date date)
  {
      set("partiallyNeuteredAt", date);
      return this;
  }

  public Date neuteredAt()
  {
      return getDate("neuteredAt");
  }

  public Pig neuteredAt(Date date)
  {
      set("neuteredAt", date);
      return this;
  }

  public boolean isFullyOrPartiallyNeutered(){
      return partiallyNeuteredAt() != null || neuteredAt() != null;
  }

  public boolean wasEverPartiallyNeutered(){
    return partiallyNeuteredAt() != null;
  }

  /**
   * Partial neutering counts as current only until a full neutering date is set; once neuteredAt
   * is set, the pig is fully neutered whatever partiallyNeuteredAt holds.
   */
  public boolean isCurrentlyPartiallyNeutered(){
    return partiallyNeuteredAt() != null && neuteredAt() == null;
  }

  public boolean isFullyNeutered(){
    return neuteredAt() != null;
  }

  public Date deathReportedAt()
  {
    return getDate("deathReportedAt");
  }

  public Pig deathReportedAt(Date deathReportedAt)
  {
    set("deathReportedAt", deathReportedAt);
    return this;
  }

  public Date diedOn()
  {
    return getDate("diedOn");
  }

  public Pig diedOn(Date diedOn)
  {
    set("diedOn", diedOn);
    return this;
  }

  public String deathType()
  {
    return getString("deathType");
  }

  public Pig deathType(String deathType)
  {
    set("deathType", deathType);
    return this;
  }

  public boolean isAlive()
  {
    // Life status depends only on deathType; a pig with a diedOn or deathCauseId but no deathType
    // still counts as alive.
    return deathType() == null;
  }

  public boolean isDead()
  {
    return !isAlive();
  }

  public Long deathCauseId()
  {
    return getLong("deathCauseId");
  }

  public Pig deathCauseId(Long deathCauseId)
  {
    set("deathCauseId", deathCauseId);
    return this;
  }

  public DeathCause deathCause()
  {
    Long id = deathCauseId();
    return id != null ? Model.deathCauses.find(id) : null;
  }

  public Long deathDiseaseId()
  {
    return getLong("deathDiseaseId");
  }

  public Pig deathDiseaseId(Long deathDiseaseId)
  {
    set("deathDiseaseId", deathDiseaseId);
    return this;
  }

  public Disease deathDisease()
  {
    Long id = deathDiseaseId();
    return id != null ? Model.diseases.find(id) : null;
  }

  public String slaughterNumber()
  {
    return getString("slaughterNumber");
  }

  public Date createdAt()
  {
    return getDate("createdAt");
  }

  public Pig duplicateOfId(String duplicateOfId)
  {
    set("duplicateId", duplicateOfId);
    return this;
  }

  public boolean isDuplicate()
  {
    return getString("duplicateId") != null;
  }

  public String duplicateOfId()
  {
    return getString("duplicateId");
  }

  /**
   * Rows whose duplicateId equals this pig's sync id, that is, pigs marked as duplicates of this
   * one.
   */
  public PigModel duplicates()
  {
    return new PigModel(new Select().where("duplicateId=?", syncId()));
  }

  public Pig originalOfDuplicate()
  {
    Pig result;

    if (isDuplicate()) {
      // The original is found by sync id, not by local id; if several rows share that sync id, the
      // first one returned is used.
      PigModel original = new PigModel(Model.pigs.where("syncId=?", duplicateOfId()));
      result = original.first();
    }
    else {
      result = null;
    }

    return result;
  }

  public boolean hasConflicts()
  {
    return getBoolean("hasConflicts");
  }

  public Pig hasConflicts(boolean value)
  {
    set("hasConflicts", value);
    return this;
  }

  public String breedRegistryCode()
  {
    return getString("breedRegistryCode");
  }

  public Pig breedRegistryCode(String code)
  {
    set("breedRegistryCode", code);
    return this;
  }

  //region removedAt

  public Date removedAt()
  {
    return getDate("removedAt");
  }

  public boolean isRemoved()
  {
    return removedAt() != null;
  }


  public Pig removedAt(Date value)
  {
    set("removedAt", value);
    return this;
  }

  //endregion

  //region skinColorId

  public Long skinColorId()
  {
    return getLong("skinColorId");
  }

  public Pig skinColorId(Long value)
  {
    set("skinColorId", value);
    return this;
  }

  public EnumValue skinColor()
  {
    Long id = skinColorId();
    return id != null ? Model.enumValues.find(id) : null;
  }

  //endregion

  //region teatsLeft

  public Integer teatsLeft()
  {
    return getInteger("teatsLeft");
  }

  public Pig teatsLeft(Integer value)
  {
    set("teatsLeft", value);
    return this;
  }

  //endregion

  //region teatsRight

  public Integer teatsRight()
  {
    return getInteger("teatsRight");
  }

  public Pig teatsRight(Integer value)
  {
    set("teatsRight", value);
    return this;
  }

  //endregion

  //region nurseryEndAt

  public Pig nurseryEndAt(Date date)
  {
      set("nurseryEndAt", date);
      return this;
  }

  //endregion

  public WeightModel weights()
  {
    // Weight rows whose pigId is this pig's id; the other weight methods build their queries on
    // this one.
    return new WeightModel(new Select().where("pigId=?", id()));
  }

  public Weight currentWeight()
  {
    return currentWeight(null);
  }

  public Weight currentWeight(Date date)
  {
    // Newest weighing first, with createdAt breaking ties between weighings on the same day;
    // readFirst then takes the top row.
    Queryable collection = weights().order("weighedOn", Order.Descending).order("createdAt", Order.Descending);
    if (date != null) {
      // With a date, the same query object is narrowed by afterUtcDate on weighedOn before
      // reading; the return value of where is not used.
      collection.where(new Filter("weighedOn").afterUtcDate(date));
    }
    return Model.weights.readFirst(collection);
  }

  public Weight birthWeight()
  {
    // The typed weight lookups add no ordering, so if several weights share a type, the row
    // returned is whichever readFirst gets first.
    return Model.weights.readFirst(weights().where("type=?", "birth"));
  }

  public Weight weaningWeight()
  {
    return Model.weights.readFirst(weights().where("type=?", "weaning"));
  }

  public Weight nurseryEndWeight()
  {
    return Model.weights.readFirst(weights().where("type=?", "nursery_end"));
  }

  public InseminationModel inseminations()
  {
    // Inseminations in which this pig is the sow.
    return new InseminationModel(new Select().where("sowId=?", id()));
  }

  public Insemination lastInsemination()
  {
    // Latest by inseminatedOn, with createdAt breaking ties.
    return Model.inseminations.readFirst(inseminations().order("inseminatedOn", Order.Descending).order("createdAt", Order.Descending));
  }

  public PigCullingModel cullings()
  {
    return new PigCullingModel(new Select().where("pigId=?", id()));
  }

  public PigHeatModel heats()
  {
    return new PigHeatModel(new Select().where("pigId=?", id()));
  }

  public PigDiseaseModel diseases()
  {
    return new PigDiseaseModel(Model.pigDiseases.where(new Filter("pigDiseases", "pigId").is(id())));
  }

  public PigTreatmentModel treatments()
  {
    return new PigTreatmentModel(Model.pigTreatments.where(new Filter("pigTreatments", "pigId").is(id())));
  }

  public SowCardCycleModel sowCardCycles()
  {
    // A pig not yet saved has no id to match, so an empty model is returned instead of a query.
    return isPersisted() ? Model.sowCardCycles.forPig(this) : new SowCardCycleModel(new Select().none());
  }

  /**
   * Returns the card for currentCycle, or null when no cycle is set. With createNewWhenNeeded, a
   * missing card is replaced by a new SowCardCycle for this pig and cycle with every other value
   * null; it is not saved here.
   */
  public SowCardCycle currentSowCardCycle(boolean createNewWhenNeeded)
  {
    Integer cycle = currentCycle();
    SowCardCycle sowCardCycle;

    if (cycle == null) {
      sowCardCycle = null;
    }
    else {
      sowCardCycle = sowCardCycles().find("cycle=?", cycle);
      if (createNewWhenNeeded && sowCardCycle == null) {
        sowCardCycle = new SowCardCycle();
        sowCardCycle
          .pigId(id())
          .cycle(cycle)
          .setAllValuesToNull();
      }
    }

    return sowCardCycle;
  }

  /**
   * Copies keys between local ids and sync ids in rows that point at this pig. With gettingSyncIds
   * true, rows linked by this pig's local id receive its sync id. With false, rows linked by sync
   * id receive its local id, and conflict rows naming this pig also get their pig1SyncErrors or
   * pig2SyncErrors cleared. Sex picks the roles: female updates mother and sow links, male updates
   * boar links, and a null sex updates all of them.
   */
  public void updateSyncIdReferences(boolean gettingSyncIds)
  {
    Long id = id();
    String syncId = syncId();
    // An unloaded sex column is treated like a null sex, so both the mother/sow and the boar links
    // are updated.
    String sex = hasAttribute("sex") ? sex() : null;
    ContentValues values = new ContentValues();

    // Both keys must exist, since each update matches on one key and writes the other.
    if (id == null) {
      throw new IllegalStateException("This entity is not saved yet.");
    }
    if (syncId == null) {
      throw new IllegalStateException("This entity is not synced yet.");
    }

    if (gettingSyncIds) {
      if (Obj.equalsAny(sex, "female", null)) {
        // The same ContentValues is reused, so it is cleared before each update to keep an earlier
        // column from being written into the next table.
        values.clear();
        values.put("motherSyncId", syncId);
        Model.pigs.where("motherId=?", id).update(values);

        values.clear();
        values.put("sowSyncId", syncId);
        Model.inseminations.where("sowId=?", id).update(values);
      }

      if (Obj.equalsAny(sex, "male", null)) {
        values.clear();
        values.put("boarSyncId", syncId);
        Model.inseminations.where("boarId=?", id).update(values);
      }
    }
    else {
      if (Obj.equalsAny(sex, "female", null)) {
        values.clear();
        values.put("motherId", id);
        Model.pigs.where("motherSyncId=?", syncId).update(values);

        values.clear();
        values.put("sowId", id);
        Model.inseminations.where("sowSyncId=?", syncId).update(values);
      }

      if (Obj.equalsAny(sex, "male", null)) {
        values.clear();
        values.put("boarId", id);
        Model.inseminations.where("boarSyncId=?", syncId).update(values);
      }

      // Conflict rows are updated whatever the sex, on each side where this pig appears by sync
      // id.
      values.clear();
      values.put("pig1Id", id);
      values.putNull("pig1SyncErrors");
      Model.pigConflicts.where(new Filter("pig1SyncId").is(syncId)).update(values);

      values.clear();
      values.put("pig2Id", id);
      values.putNull("pig2SyncErrors");
      Model.pigConflicts.where(new Filter("pig2SyncId").is(syncId)).update(values);
    }
  }

  public PigConflictModel conflicts()
  {
    // Matches conflict rows on either side by local id or sync id. A pig without a loaded or set
    // sync id falls back to its local id alone, and an unsaved one gets an empty model and a
    // logged warning.
    if (hasAttribute("syncId") && syncId() != null) {
      return new PigConflictModel(
        new Select()
          .whereAny(
            new Filter("pigConflicts", "pig1Id").is(id()),
            new Filter("pigConflicts", "pig2Id").is(id()),
            new Filter("pigConflicts", "pig1SyncId").is(syncId()),
            new Filter("pigConflicts", "pig2SyncId").is(syncId())
          )
      );
    }
    else if (isPersisted()) {
      return new PigConflictModel(
        new Select()
          .whereAny(
            new Filter("pigConflicts", "pig1Id").is(id()),
            new Filter("pigConflicts", "pig2Id").is(id())
          )
      );
    }
    else {
      ErrorReporting.log(Log.WARN, "PigEntity", "Requesting conflicts on a new entity");
      return new PigConflictModel(new Select().none());
    }
  }

  public Long getConflictId(Pig other, String reason)
  {
    // other must be non-null; its id and sync id are passed on.
    return getConflictId(other.id(), other.syncId(), reason);
  }

  /**
   * Finds the conflict row with the given reason that pairs this pig with the other in either slot
   * order. Sync ids are preferred for each side where present, local ids otherwise: with this
   * pig's sync id "S" and only the other's id 7, it matches pig1SyncId=S with pig2Id=7, or
   * pig1Id=7 with pig2SyncId=S. The two checks up front ensure that whichever key a branch matches
   * on is non-null.
   */
  public Long getConflictId(Long otherId, String otherSyncId, String reason)
  {
    if (otherId == null && otherSyncId == null) {
      throw new IllegalArgumentException("Either otherId or otherSyncId is required");
    }

    if (id() == null && syncId() == null) {
      throw new IllegalStateException("Either #id() or #syncId() must be present");
    }

    // The reason filter applies in every branch; whichever whereAny follows narrows the same
    // query.
    Queryable queryable = Model.pigConflicts.where(new Filter("reason").is(reason));
    if (otherSyncId != null && syncId() != null) {
      queryable.whereAny(
          new Filter("pig1SyncId").is(syncId()).and(new Filter("pig2SyncId").is(otherSyncId)),
          new Filter("pig1SyncId").is(otherSyncId).and(new Filter("pig2SyncId").is(syncId()))
      );
    }
    else if (otherSyncId == null && syncId() != null) {
      queryable.whereAny(
          new Filter("pig1SyncId").is(syncId()).and(new Filter("pig2Id").is(otherId)),
          new Filter("pig1Id").is(otherId).and(new Filter("pig2SyncId").is(syncId()))
      );
    }
    else if (syncId() == null && otherSyncId != null) {
      queryable.whereAny(
          new Filter("pig1Id").is(id()).and(new Filter("pig2SyncId").is(otherSyncId)),
          new Filter("pig1SyncId").is(otherSyncId).and(new Filter("pig2Id").is(id()))
      );
    }
    else {
      queryable.whereAny(
          new Filter("pig1Id").is(id()).and(new Filter("pig2Id").is(otherId)),
          new Filter("pig1Id").is(otherId).and(new Filter("pig2Id").is(id()))
      );
    }

    // The _id of the matching row is returned as a scalar.
    return queryable.scalarLong("_id");
  }

  public void resolveConflicts(Filter filter)
  {
    // Without a filter, all of this pig's conflicts are taken; a filter narrows that set further.
    Queryable conflicts = filter != null ? conflicts().where(filter) : conflicts();
    DbSession dbSession = DbManager.startSession();
    Cursor cursor = conflicts.all(dbSession);
    // One PigConflict and one Pig instance are reused for every row, each refilled on each
    // iteration.
    PigConflict conflict = new PigConflict();
    Pig other = new Pig();

    if (cursor.getCount() > 0) {
      while (cursor.moveToNext()) {
        conflict.readCursor(cursor);
        // Each conflict row is deleted as soon as it is read.
        conflict.delete();

        // Clearing first matters because other may not receive an id this round; without it, the
        // previous row's pig would be checked again.
        other.clear();
        // When this pig is pig1 the other is pig2, otherwise pig1; a missing id on that side
        // leaves other without an id.
        if (Obj.equals(id(), conflict.pig1Id())) {
          if (conflict.pig2Id() != null) {
            other.setId(conflict.pig2Id());
          }
        }
        else {
          if (conflict.pig1Id() != null) {
            other.setId(conflict.pig1Id());
          }
        }

        // The other pig's flag is cleared only once no conflict of its own remains.
        if (other.isPersisted() && !other.conflicts().exists()) {
          other.updateAttribute("hasConflicts", false);
        }
      }

      // Without a filter, every conflict was just deleted, so the flag is cleared without another
      // query; with a filter, it is cleared only if no conflicts remain outside it. None of this
      // runs when no rows matched, so the flag is then left untouched.
      boolean hasOtherConflicts = filter != null && conflicts().exists();
      if (isPersisted() && !hasOtherConflicts) {
        updateAttribute("hasConflicts", false);
      }
    }
    // The cursor is closed before the session it was read in.
    cursor.close();

    dbSession.close();
  }

  public NoteModel notes()
  {
    return Model.notes.forEntity(this);
  }

  @Override
  public String entityType()
  {
    return "Pig";
  }

  @Override
  public String table()
  {
    // "pigs" is also the table name that motherId and fatherId reference in configureAttributes.
    return "pigs";
  }
}
