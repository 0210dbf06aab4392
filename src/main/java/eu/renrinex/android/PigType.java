/*
 * Classifies pigs into type strings, either for a single pig in Java or across a whole pig query
 * in SQL.
 */
package eu.renrinex.android;

import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.PigModel;

import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.Obj;

public abstract class PigType {
    /**
     * The order decides ties: new gives birth, unweaned gives farrowing, breeding gives breeding,
     * and a current pen of type nursery or farrowing gives nursery. For example, a weaned
     * non-breeding pig in a farrowing pen is "nursery", and one with no pen is "finisher".
     */
    public static String get(Pig pig) {
        if (pig.isNew()) {
            return "birth";
        } else if (!pig.isWeaned()) {
            return "farrowing";
        } else if (pig.isBreedingPig()) {
            return "breeding";
        } else if (pig.currentPenId() != null && Obj.equalsAny(pig.currentPen().type(), "nursery", "farrowing")) {
            return "nursery";
        }
        return "finisher";
    }

    /**
     * Wraps selectPigType as a subquery and returns each distinct pig_type value once.
     */
    public static String[] get(PigModel pigsModel) {
        return new Select()
                .from(pigsModel.selectPigType(), "innerSql")
                .distinct()
                .pluck("pig_type");
    }
}
