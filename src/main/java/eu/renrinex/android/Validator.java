/*
 * Decides whether pigs may be moved into a given pen, working either from one Pig or from an array
 * of pig ids queried through Model.pigs. Both public validateMove overloads reduce the pigs to
 * flags (weaned, unweaned, male, over capacity) and hand them to one private rule chain. That
 * chain returns a ValidationResult which either blocks the move or allows it, sometimes with a
 * warning. The result can show itself as an error toast or as a confirm dialog.
 * getValidPenTypesForMove separately narrows which pen types to offer for a group of pigs.
 */
package eu.renrinex.android;

import android.content.Context;
import android.content.DialogInterface;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PenModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.Obj;

public abstract class Validator {
    /**
     * The unweaned check wins over the male check, so a group with unweaned piglets and weaned
     * males gets only "farrowing". For weaned males, every PenType.ALL entry except gestation is
     * returned, and farrowing is dropped too when a nursery pen exists, at locationId if one is
     * given.
     */
    public static Collection getValidPenTypesForMove(long[] pigIds, Long locationId) {
        boolean containsUnweaned = containsUnweaned(pigIds);
        boolean containsMales = containsWeanedMales(pigIds);

        if (containsUnweaned) {
            return Collections.singleton("farrowing");
        }
        if (containsMales) {
            PenModel nurseryPens = Model.pens.withType("nursery");
            if (locationId != null) {
                nurseryPens = nurseryPens.atLocation(locationId);
            }

            // Copied into a mutable list because remove() is needed; remove(Object) drops only the
            // first matching entry.
            ArrayList<String> result = new ArrayList<>(PenType.ALL.length);
            Collections.addAll(result, PenType.ALL);

            result.remove("gestation");
            // Farrowing pens are only offered when there are no nursery pens available
            if (nurseryPens.exists()) {
                result.remove("farrowing");
            }

            return result;
        }
        // Reached when the ids contain no unweaned pigs and no weaned males, e.g. only weaned
        // females.
        return null;
    }

    /**
     * True if at least one of the given ids belongs to an unweaned pig.
     */
    private static boolean containsUnweaned(long[] pigIds) {
        return Model.pigs
            .where(new Filter("pigs", "_id").in(pigIds))
            .where(new Filter("isWeaned").is(false))
            .exists();
    }

    /**
     * Only weaned males count; an unweaned male makes this false but makes containsUnweaned true.
     */
    private static boolean containsWeanedMales(long[] pigIds) {
        return Model.pigs
            .where(new Filter("pigs", "_id").in(pigIds))
            .where(new Filter("isWeaned").is(true))
            .where(new Filter("sex").is("male"))
            .exists();
    }

    /**
     * A null capacity never counts as full. Uses <=, so a pen of capacity 10 already holding 10
     * pigs is full for adding one more pig.
     */
    private static boolean reachedCapacity(Pen pen) {
        return (pen.capacity() != null) && (pen.capacity() <= pen.pigs().count());
    }

    /**
     * Pigs already in this pen are left out of the added count, so they are not counted twice.
     * Example: capacity 10, pen holds 8, moving 4 ids of which 1 is already there gives 8 + 3 = 11
     * > 10, so over capacity.
     */
    private static boolean penOverCapacity(long[] pigIds, Pen pen) {
        final int sourceCount = pen.pigs().count();
        final int sourceAddingCount = Model.pigs
            .where(new Filter("pigs", "_id").in(pigIds))
            .where(new Filter("pigs", "penId").isNull().or(new Filter("pigs", "penId").not().is(pen.id())))
            .count();
        return (pen.capacity() != null) && (pen.capacity() < sourceCount + sourceAddingCount);
    }

    /**
     * The sow check runs only when the general rules pass; its failure replaces the result,
     * otherwise the general result, warning included, is returned.
     */
    public static ValidationResult validateMove(Pig pig, Pen pen) {
        ValidationResult result = validateMove(pig.isWeaned(), !pig.isWeaned(), pig.isMale(), pen, reachedCapacity(pen));
        if (result.isValid() && pig.isBreedingSow()) {
            ValidationResult sowResult = validateSowMove(pig);
            if (!sowResult.isValid()) {
                return sowResult;
            }
        }
        return result;
    }

    /**
     * The flags mean "any pig in the group", so weaned and unweaned can both be true for a mixed
     * group.
     */
    public static ValidationResult validateMove(long[] pigIds, Pen pen) {
        boolean weaned = Model.pigs
            .where(new Filter("pigs", "_id").in(pigIds))
            .where(new Filter("isWeaned").is(true))
            .exists();
        return validateMove(weaned, containsUnweaned(pigIds), containsWeanedMales(pigIds), pen, penOverCapacity(pigIds, pen));
    }

    /**
     * Rules run in order and the first failure is returned; capacity comes last and only adds a
     * warning to a valid result.
     */
    private static ValidationResult validateMove(boolean pigIsWeaned, boolean pigIsNotWeaned, boolean pigIsMale, Pen pen, boolean penOverCapacity) {
        if (Obj.equals(pen.type(), "farrowing")) {
            // Weaned pigs may enter a farrowing pen only if it has no sow.
            if (pigIsWeaned && pen.containsSow()) {
                return new InvalidValidationResult() {
                    @Override
                    public CharSequence getErrorMessage(Context context) {
                        return context.getText(R.string.cannot_move_weaned_to_farrowing_pen_with_sow);
                    }
                };
            }
        }
        else {
            // Any pen that is not farrowing refuses unweaned pigs.
            if (pigIsNotWeaned) {
                return new InvalidValidationResult() {
                    @Override
                    public CharSequence getErrorMessage(Context context) {
                        return context.getText(R.string.cannot_move_unweaned_from_farrowing_pen);
                    }
                };
            }
        }

        // From the single-pig path pigIsMale is the pig's sex whatever its weaning; from the id
        // path it means weaned males only.
        if (Obj.equals(pen.type(), "gestation") && pigIsMale) {
            return new InvalidValidationResult() {
                @Override
                public CharSequence getErrorMessage(Context context) {
                    return context.getText(R.string.cannot_move_boars_to_gestation_pen);
                }
            };
        }

        // Still valid: isValid stays true, but hasWarning and the message let callers ask for
        // confirmation.
        if (penOverCapacity) {
            return new ValidValidationResult() {
                @Override
                public CharSequence getErrorMessage(Context context) {
                    return context.getText(R.string.move_pen_over_capacity);
                }

                @Override
                public boolean hasWarning() {
                    return true;
                }
            };
        }

        return new ValidValidationResult();
    }

    /**
     * A sow in a farrowing pen cannot leave while other unweaned pigs share that pen. The penId
     * attribute is checked before currentPen() is called.
     */
    public static ValidationResult validateSowMove(Pig pig) {
        Pen pen = pig.hasAttribute("penId") ? pig.currentPen() : null;
        if ((pen != null) && Obj.equals(pen.type(), "farrowing")) {
            // The sow's own id is excluded so only other pigs are tested.
            if (pen.pigs().where(new Filter("pigs", "_id").not().is(pig.id()), new Filter("pigs", "isWeaned").is(false)).exists()) {
                return new InvalidValidationResult() {
                    @Override
                    public CharSequence getErrorMessage(Context context) {
                        return context.getText(R.string.sow_still_has_unweaned_piglets);
                    }
                };
            }
        }
        return new ValidValidationResult();
    }

    /**
     * Callers read isValid and hasWarning, then use showError for blocked moves or showWarning to
     * let the user confirm.
     */
    public interface ValidationResult {
        boolean isValid();

        boolean hasWarning();

        CharSequence getErrorMessage(Context context);

        void showError(Context context);

        void showError(Context context, DialogInterface.OnDismissListener onDismissListener);

        void showWarning(Context context, DialogInterface.OnClickListener clickListener);

        void showWarning(Context context, DialogInterface.OnClickListener clickListener, DialogInterface.OnDismissListener onDismissListener);
    }

    /**
     * showError does nothing here, since a valid result has no error to show.
     */
    private static class ValidValidationResult implements ValidationResult {
        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public boolean hasWarning() {
            return false;
        }

        @Override
        public CharSequence getErrorMessage(Context context) {
            return null;
        }

        @Override
        public void showError(Context context) {
        }

        @Override
        public void showError(Context context, DialogInterface.OnDismissListener onDismissListener) {
        }

        @Override
        public void showWarning(Context context, DialogInterface.OnClickListener clickListener) {
            showWarning(context, clickListener, null);
        }

        @Override
        public void showWarning(Context context, DialogInterface.OnClickListener clickListener, DialogInterface.OnDismissListener onDismissListener) {
            // Cancel only dismisses; "move anyway" runs the caller's clickListener.
            new LeeODialogBuilder(context, R.color.warning)
                .setTitle(R.string.warning)
                .setMessage(getErrorMessage(context))
                .setOnDismissListener(onDismissListener)
                .setNegativeButton(R.string.cancel, null, (dialogInterface, which) -> dialogInterface.dismiss())
                .setPositiveButton(R.string.move_anyway, null, clickListener)
                .show();
        }
    }

    /**
     * Subclasses supply getErrorMessage; isValid and hasWarning are both always false.
     */
    private static abstract class InvalidValidationResult implements ValidationResult {
        @Override
        public boolean isValid() {
            return false;
        }

        @Override
        public boolean hasWarning() {
            return false;
        }

        @Override
        public void showError(Context context) {
            showError(context, null);
        }

        @Override
        public void showError(Context context, DialogInterface.OnDismissListener onDismissListener) {
            // 3500 is passed to the toast as its duration along with the dismiss listener.
            LeeOToastBuilder.showError(context, getErrorMessage(context), 3500, onDismissListener);
        }

        @Override
        public void showWarning(Context context, DialogInterface.OnClickListener clickListener) {
            showWarning(context, clickListener, null);
        }

        @Override
        public void showWarning(Context context, DialogInterface.OnClickListener clickListener, DialogInterface.OnDismissListener onDismissListener) {
            // Unlike the valid warning, the positive button gets a countdown of 3 before it can be
            // used.
            new LeeODialogBuilder(context, R.color.warning)
                .setTitle(R.string.warning)
                .setPositiveButtonCountDown(3)
                .setMessage(getErrorMessage(context))
                .setOnDismissListener(onDismissListener)
                .setNegativeButton(R.string.cancel, null, (dialogInterface, which) -> dialogInterface.dismiss())
                .setPositiveButton(R.string.move_anyway, null, clickListener)
                .show();
        }
    }
}
