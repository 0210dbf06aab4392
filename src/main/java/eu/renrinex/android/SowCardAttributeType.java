/*
 * Each constant binds a SowCardCycle attribute name to a label string, an optional plurals
 * resource for the unit and a flag marking weights; typeLabel resolves the label and valueLabel
 * picks the unit form for a given number. The enum reads no data itself, so the attribute name is
 * the only link to the cycle's values.
 */
package eu.renrinex.android;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;

import eu.renrinex.android.demo.R;

/**
 * One row of the sow card: the SowCardCycle attribute it shows, its label and the unit written
 * after a numeric value. Weights have no unit here, because their formatted value carries it.
 */
public enum SowCardAttributeType {
    /**
     * The arguments are the attribute name, the label, the unit plurals or null, and the weight
     * flag; counts use the pig plurals and durations the day plurals.
     */
    InseminationCount("inseminationCount", R.string.sowCard_item_inseminationCount, null, false),
    InseminatedOn("lastInseminatedOn", R.string.sowCard_item_lastInseminatedOn, null, false),
    InseminationBoar("lastInseminationBoarName", R.string.sowCard_item_lastInseminationBoarName, null, false),
    InseminationBreed("lastInseminationBreedName", R.string.sowCard_item_lastInseminationBreedName, null, false),
    GestationDuration("gestationDuration", R.string.sowCard_item_gestationDuration, R.plurals.sowCard_unit_days, false),
    SowInseminationWeight("sowInseminationWeight", R.string.sowCard_item_sowInseminationWeight, null, true),
    BornOn("bornOn", R.string.sowCard_item_bornOn, null, false),
    LivebornCount("livebornCount", R.string.sowCard_item_livebornCount, R.plurals.dbEntity_Pig, false),
    StillbornCount("stillbornCount", R.string.sowCard_item_stillbornCount, R.plurals.dbEntity_Pig, false),
    MummifiedCount("mummifiedCount", R.string.sowCard_item_mummifiedCount, R.plurals.dbEntity_Pig, false),
    AverageBirthWeight("averageBirthWeight", R.string.sowCard_item_averageBirthWeight, null, true),
    SowFarrowingWeight("sowFarrowingWeight", R.string.sowCard_item_sowFarrowingWeight, null, true),
    IncomingAdoptionCount("incomingAdoptionCount", R.string.sowCard_item_incomingAdoptionCount, R.plurals.dbEntity_Pig, false),
    OutgoingAdoptionCount("outgoingAdoptionCount", R.string.sowCard_item_outgoingAdoptionCount, R.plurals.dbEntity_Pig, false),
    /**
     * Constant names need not match the attribute: this one reads weanedOn, and
     * WeanedAverageWeight reads averageWeaningWeight.
     */
    WeanedAt("weanedOn", R.string.sowCard_item_weanedOn, null, false),
    WeaningDuration("weaningDuration", R.string.sowCard_item_weaningDuration, R.plurals.sowCard_unit_days, false),
    WeanedCount("weanedCount", R.string.sowCard_item_weanedCount, R.plurals.dbEntity_Pig, false),
    UnweanedDropoutCount("unweanedDropoutCount", R.string.sowCard_item_unweanedDropoutCount, R.plurals.dbEntity_Pig, false),
    WeanedAverageWeight("averageWeaningWeight", R.string.sowCard_item_averageWeaningWeight, null, true),
    SowWeaningWeight("sowWeaningWeight", R.string.sowCard_item_sowWeaningWeight, null, true),
    WeanedDropoutCount("weanedDropoutCount", R.string.sowCard_item_weanedDropoutCount, R.plurals.dbEntity_Pig, false),
    SlaughteredCount("slaughteredCount", R.string.sowCard_item_slaughteredCount, R.plurals.dbEntity_Pig, false),
    AverageSlaughterAge("averageSlaughterAge", R.string.sowCard_item_averageSlaughterAge, R.plurals.sowCard_unit_days, false),
    AverageSlaughterWeight("averageSlaughterWeight", R.string.sowCard_item_averageSlaughterWeight, null, true);

    private final String mEntityAttribute;
    @StringRes
    private final int mLabel;
    /**
     * Boxed so that null can mark a row without a unit, which an int resource id cannot express.
     */
    @PluralsRes
    private final Integer mUnit;
    /**
     * True for the rows whose value is a weight, and each of those rows also has no unit.
     */
    private final boolean mWeightType;

    SowCardAttributeType(String entityAttribute, @StringRes int label, @PluralsRes Integer unit, boolean weightType) {
        mEntityAttribute = entityAttribute;
        mLabel = label;
        mUnit = unit;
        mWeightType = weightType;
    }

    public String entityAttribute() {
        return mEntityAttribute;
    }

    /**
     * The plurals resource of the unit, or null when the value is shown on its own.
     */
    @Nullable
    @PluralsRes
    public Integer unit() {
        return mUnit;
    }

    public boolean isWeightType() {
        return mWeightType;
    }

    /**
     * Static and resolved through the given context, so the label follows that context's resources
     * and language.
     */
    public static String typeLabel(Context context, SowCardAttributeType type) {
        return context.getString(type.mLabel);
    }

    /**
     * The unit for the given value, e.g. "days" for 12 or "day" for 1; null for a type without a
     * unit. A fraction, such as an average of 1.5, takes the form for "many".
     */
    @Nullable
    public static String valueLabel(Context context, SowCardAttributeType type, Number value) {
        // Because this returns before the value is read, value may be null only for types without
        // a unit; for a type with a unit, a null value throws NullPointerException.
        if (type.mUnit == null) {
            return null;
        }
        final double number = value.doubleValue();
        // A number equal to its Math.rint is whole: 12.0 gives 12 and the form for 12, while 1.5
        // rounds to 2.0, differs, and passes Integer.MAX_VALUE. A whole number beyond the int
        // range is also cast down to Integer.MAX_VALUE.
        final int quantity = number == Math.rint(number) ? (int) number : Integer.MAX_VALUE;
        return context.getResources().getQuantityString(type.mUnit, quantity);
    }
}
