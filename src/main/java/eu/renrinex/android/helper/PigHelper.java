/*
 * Shows pig details in views, and applies pig changes to the local database together with matching
 * ApiActions calls. PigType maps sex, neuter state and breeding status to a plural name resource,
 * a color resource and an icon, optionally badged with ½ for partial neutering. It is built either
 * from a Pig or from cursor columns. Removal and moves update pig rows, delete the pig's group,
 * distribution and transport links, and hand the affected ids and pens to ApiActions. Duplicate
 * checks and weight bounds query the pig table and use SchinckelCalculator growth curves.
 */
package eu.renrinex.android.helper;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import eu.renrinex.android.SchinckelCalculator;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.DeathCause;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.synchronization.ApiActions;

import java.util.ArrayList;
import java.util.List;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.font.FontAwesome.Icon;
import nl.elvevex.android.shared.graphics.drawable.BadgeDrawable;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.DbHelper;
import nl.elvevex.android.shared.util.Obj;

import org.threeten.bp.Period;

public abstract class PigHelper
{
    /**
     * A null age clears the text. Pigs a year or older show years and, if non-zero, months, joined
     * by a space. Younger pigs show days from ageInDays, so a 10-month-old pig is shown in days.
     */
    public static void setPigAge(@NonNull Pig pig,@NonNull TextView textView)
    {
        Period age = pig.age();
        if (age == null)
        {
            textView.setText(null);
        }
        else if (age.getYears() > 0)
        {
            StringBuilder ageBuilder = new StringBuilder();

            if (age.getYears() > 0)
            {
                ageBuilder.append(textView.getResources().getQuantityString(R.plurals.years, age.getYears(), age.getYears()));
            }

            if (age.getMonths() > 0)
            {
                if (ageBuilder.length() > 0) ageBuilder.append(" ");

                ageBuilder.append(textView.getResources().getQuantityString(R.plurals.months, age.getMonths(), age.getMonths()));
            }

            textView.setText(ageBuilder.toString());
        }
        else
        {
            Integer days = pig.ageInDays();
            textView.setText(textView.getResources().getQuantityString(R.plurals.days, days, days));
        }
    }

    public static void setPigGender(@NonNull Context context, @NonNull Pig pig, @NonNull TextView textView)
    {
        setPigGender(context, pig, textView, true);
    }

    /**
     * The icon always uses the breeding colour; with includeName false, only the drawable is set
     * and the text is left as it was.
     */
    public static void setPigGender(@NonNull Context context, @NonNull Pig pig, @NonNull TextView textView, boolean includeName)
    {
        PigType type = getPigType(pig, true);
        textView.setCompoundDrawablesWithIntrinsicBounds(type.createIconDrawable(context), null, null, null);
        if (includeName)
        {
            textView.setText(type.getName(context));
        }
    }

    /**
     * Reads the type columns without a prefix or, when 'sex' is missing, with the 'pigs_' prefix.
     * The other three columns must exist under that same prefix, or getColumnIndexOrThrow throws.
     * A date column counts as set when its integer value is non-zero, so a null column, which
     * SQLite cursors read as 0, counts as not set.
     */
    public static void setPigGenderDrawable(@NonNull Context context, @NonNull Cursor cursor, @NonNull ImageView imageView, boolean useBreedingPigColor)
    {
        String prefix = "";
        int sexColumnIndex = cursor.getColumnIndex("sex");

        if (sexColumnIndex == -1)
        {
            prefix = "pigs_";
            sexColumnIndex = cursor.getColumnIndexOrThrow(prefix + "sex");
        }

        PigType type = PigType.create(
            cursor.getString(sexColumnIndex),
            cursor.getInt(cursor.getColumnIndexOrThrow(prefix + "partiallyNeuteredAt")) != 0,
            cursor.getInt(cursor.getColumnIndexOrThrow(prefix + "neuteredAt")) != 0,
            cursor.getInt(cursor.getColumnIndexOrThrow(prefix + "breedingPig")) != 0,
            useBreedingPigColor
        );

        imageView.setContentDescription(type.getName(context));
        imageView.setImageDrawable(type.createIconDrawable(context));
    }

    public static PigType getPigType(Pig pig, boolean useBreedingPigColor)
    {
        return PigType.fromPig(pig, useBreedingPigColor);
    }

    /**
     * ApiActions is notified for every pig. Only a persisted pig is then taken out of its pen,
     * stamped as removed and stripped of all its group, distribution and transport links.
     * Conflicts are resolved with null in both cases.
     */
    public static void removePig(Context context, Pig pig)
    {
        ApiActions.removePig(context, pig);

        if (pig.isPersisted())
        {
            pig.currentPen(null);
            pig.removedAt(DateHelper.now());
            pig.saveChanges();

            removeFromAllGroups(pig);
        }

        pig.resolveConflicts(null);
    }

    public static void removeFromAllGroups(Pig pig)
    {
        removeFromGroups(pig, null, null, null, null);
    }

    public static void removeFromAllGroups(PigModel pigs)
    {
        removeFromGroups(null, pigs, null, null, null);
    }

    public static void removeFromGroups(PigModel pigs,@Nullable Filter pigGroupFilter, @Nullable Filter pigDistributionFilter,@Nullable Filter transportFilter)
    {
        removeFromGroups(null, pigs, pigGroupFilter, pigDistributionFilter, transportFilter);
    }

    /**
     * Either pig or pigs picks the rows; pig is used when both are given, and passing neither
     * throws. Each optional filter narrows only its own link table before the three deletes run in
     * this order.
     */
    private static void removeFromGroups(Pig pig, PigModel pigs,@Nullable Filter pigGroupFilter,@Nullable Filter pigDistributionFilter,@Nullable Filter transportFilter)
    {
        Queryable pigGroupPigs = new Select().from("PigGroupPigs");
        Queryable pigDistributionPigs = new Select().from("PigDistributionPigs");
        Queryable transportPigs = new Select().from("transportPigs");

        if (pig != null)
        {
            pigGroupPigs = pigGroupPigs.where(new Filter("pigId").is(pig.id()));
            pigDistributionPigs = pigDistributionPigs.where(new Filter("pigId").is(pig.id()));
            transportPigs = transportPigs.where(new Filter("pigId").is(pig.id()));
        }
        else if (pigs != null)
        {
            // A subselect of ids from the pig model limits each delete to those pigs without
            // loading them.
            pigGroupPigs = pigGroupPigs.where(new Filter("pigId").in(pigs.select("pigs", false, "_id")));
            pigDistributionPigs = pigDistributionPigs.where(new Filter("pigId").in(pigs.select("pigs", false, "_id")));
            transportPigs = transportPigs.where(new Filter("pigId").in(pigs.select("pigs", false, "_id")));
        }
        else
        {
            throw new IllegalArgumentException("Either pig or pigs must be present.");
        }

        if (pigGroupFilter != null)
        {
            pigGroupPigs = pigGroupPigs.where(pigGroupFilter);
        }

        if (pigDistributionFilter != null)
        {
            pigDistributionPigs = pigDistributionPigs.where(pigDistributionFilter);
        }

        if (transportFilter != null)
        {
            transportPigs = transportPigs.where(transportFilter);
        }

        pigGroupPigs.deleteAll();
        pigDistributionPigs.deleteAll();
        transportPigs.deleteAll();
    }

    public static void adopt(Context context, long[] pigIds, Pig pig)
    {
        move(context, pigIds, pig.currentPen(), pig);
    }

    public static void move(Context context, long[] pigIds, Pen toPen)
    {
        move(context, pigIds, toPen, null);
    }

    /**
     * Pigs are read sorted by penId so that pigs sharing a source pen are contiguous. Each run is
     * flushed through the per-pen move when the pen changes, and once more after the loop, so pens
     * A, A, B give two calls with 2 pigs and 1 pig. A null pen clears fromPen so the callee
     * receives null as the source.
     */
    private static void move(Context context, long[] pigIds, Pen toPen, Pig newMother)
    {
        DbSession session = DbManager.startSession();

        Cursor pigCursor = Model.pigs
            .where(new Filter("_id").in(pigIds))
            .select("_id", "penId")
            .order("penId", Order.Ascending).all(session);

        Pen fromPen = new Pen();
        List<Long> selection = new ArrayList<>(pigIds.length);

        while (pigCursor.moveToNext())
        {
            // Column 1 is penId and may be null; Obj.equals compares it with the current pen id,
            // so consecutive pigs without a pen stay in one run.
            Long penId = DbHelper.getLongFromCursor(pigCursor, 1);
            if (!Obj.equals(penId, fromPen.id()))
            {
                if (!selection.isEmpty())
                {
                    move(context, selection, (fromPen.isNew() ? null : fromPen), toPen, newMother, pigIds);
                }

                if (penId == null)
                {
                    fromPen.clear();
                }
                else
                {
                    // Reuses one Pen instance and reloads only syncId and type for each new source
                    // pen.
                    fromPen.setId(penId).reload("syncId", "type");
                }

                selection.clear();
            }

            selection.add(pigCursor.getLong(0));
        }

        if (!selection.isEmpty())
        {
            move(context, selection, (fromPen.isNew() ? null : fromPen), toPen, newMother, pigIds);
        }

        pigCursor.close();
        session.close();
    }

    /**
     * Sets penId for every pig of the run to the target pen's id, or null without a target, then
     * passes their ids to ApiActions. When the run is as long as the original id array, the
     * caller's array is reused; otherwise a new array is built from the run. With newMother set,
     * adopt is sent instead of move, and the target pen is not passed.
     */
    private static void move(Context context, List<Long> selection, Pen fromPen, Pen toPen, Pig newMother, long[] originalPigIds)
    {
        ContentValues values = new ContentValues();
        values.put("penId", (toPen != null ? toPen.id() : null));

        Model.pigs
            .where(new Filter("_id").in(selection))
            .update(values);

        long[] pigIds = originalPigIds;

        int size = selection.size();
        if (size != pigIds.length)
        {
            pigIds = new long[size];

            for (int i = 0; i < size; ++i)
            {
                pigIds[i] = selection.get(i);
            }
        }

        if (newMother != null)
        {
            ApiActions.adopt(context, newMother, pigIds, fromPen);
        }
        else
        {
            ApiActions.move(context, pigIds, fromPen, toPen);
        }
    }

    /**
     * Builds the set of pigs that still count as duplicates: not removed, and either without a
     * death type or with a death reported after the cutoff returned by DateHelper.ago.
     */
    private static PigModel getPigsForDuplicateCheck(@Nullable Long exceptId)
    {
        Queryable select = new Select()
            .where(
                new Filter("deathType").isNull()
                    .or(new Filter("deathReportedAt").after(DateHelper.ago(24, 10)))
            );

        if (exceptId != null)
        {
            select.where(new Filter("pigs", "_id").not().is(exceptId));
        }

        return new PigModel(select).notRemoved();
    }

    public static boolean isEarTagAlreadyInUse(String value)
    {
        return isEarTagAlreadyInUse(value, null);
    }

    /**
     * True if any pig in the duplicate-check set has exactly this ear tag.
     */
    public static boolean isEarTagAlreadyInUse(String value,@Nullable Long exceptId)
    {
        return getPigsForDuplicateCheck(exceptId).where(new Filter("earTag").is(value)).exists();
    }

    public static boolean isCodeAlreadyInUse(String value)
    {
        return isCodeAlreadyInUse(value, null);
    }

    /**
     * True if any pig in the duplicate-check set has exactly this code.
     */
    public static boolean isCodeAlreadyInUse(String value, @Nullable Long exceptId)
    {
        return getPigsForDuplicateCheck(exceptId).where(new Filter("code").is(value)).exists();
    }


    /**
     * Nulls the ear tag, the code, or both on dead pigs that hold this pig's current values. Each
     * part runs only when it is requested and the pig's own value is not null.
     */
    public static void removeDuplicatesForDeadPigs(Pig pig, boolean removeDuplicateEarTag, boolean removeDuplicateCode)
    {
        if (removeDuplicateEarTag && pig.currentEarTagRaw() != null)
        {
            ContentValues values = new ContentValues();
            values.putNull("earTag");
            Model.pigs.dead().where(new Filter("earTag").is(pig.currentEarTagRaw())).update(values);
        }

        if (removeDuplicateCode && pig.currentCode() != null)
        {
            ContentValues values = new ContentValues();
            values.putNull("code");
            Model.pigs.dead().where(new Filter("code").is(pig.currentCode())).update(values);
        }
    }

    /**
     * Mummified deaths get fixed first values of 10 and 150, followed by the optimistic birth
     * weight and three times that weight. Stillborn pigs use the day-0 curves. Living pigs, other
     * deaths and a null pig use age in days, and a null age falls back to the birth-to-maximum
     * range.
     */
    @NonNull
    public static WeightBounds getWeightBounds(@Nullable Pig pig)
    {
        DeathCause deathCause = (pig == null || pig.isAlive() ? null : pig.deathCause());

        if (deathCause != null && deathCause.isMummifiedCause())
        {
            SchinckelCalculator calculator = SchinckelCalculator.optimistic();
            int deviation = calculator.getBirthWeight();

            return new WeightBounds(10, 150, deviation, deviation * 3);
        }

        if (deathCause != null && deathCause.isStillbornCause())
        {
            return getWeightBounds(0);
        }

        return getWeightBounds((pig != null ? pig.ageInDays() : null));
    }

    /**
     * With an age, min is 75% of the pessimistic curve's weight at that age and max is 125% of the
     * optimistic curve's, both rounded. Without an age, min is the pessimistic birth weight and
     * max the optimistic maximum weight. The four values are min/3, min, max and max*3, so min 8
     * and max 20 give 2, 8, 20 and 60 through integer division.
     */
    @NonNull
    public static WeightBounds getWeightBounds(Integer ageInDays)
    {
        int min;
        int max;

        if (ageInDays != null)
        {
            SchinckelCalculator lowerCurveCalculator = SchinckelCalculator.pessimistic();
            min = Math.round(lowerCurveCalculator.weightAt(ageInDays) * 0.75F);

            SchinckelCalculator higherCurveCalculator = SchinckelCalculator.optimistic();
            max = Math.round(higherCurveCalculator.weightAt(ageInDays) * 1.25F);
        }
        else
        {
            SchinckelCalculator calculator = SchinckelCalculator.pessimistic();
            min = calculator.getBirthWeight();

            calculator = SchinckelCalculator.optimistic();
            max = calculator.getMaxWeight();
        }

        return new WeightBounds((min / 3), min, max, (max * 3));
    }

    /**
     * name is a plurals resource id and color a color resource id; 0 for these and a null icon
     * mean the sex was neither female nor male.
     */
    public static class PigType
    {
        final int name;
        final int color;
        final boolean isCurrentlyPartiallyNeutered;
        final Icon icon;

        public PigType(int name, int color, Icon icon, boolean isCurrentlyPartiallyNeutered)
        {
            this.name = name;
            this.color = color;
            this.icon = icon;
            this.isCurrentlyPartiallyNeutered = isCurrentlyPartiallyNeutered;
        }

        static PigType fromPig(Pig pig, boolean useBreedingPigColor)
        {
            // Uses breeding sow status for females and breeding boar status for males; any other
            // sex is not a breeding pig.
            boolean isBreedingPig = (pig.isFemale() ? pig.isBreedingSow() : pig.isMale() && pig.isBreedingBoar());
            return create(
                pig.sex(),
                pig.isCurrentlyPartiallyNeutered(),
                pig.isFullyNeutered(),
                isBreedingPig,
                useBreedingPigColor
            );
        }

        /**
         * Neutered or partially neutered pigs of either sex get the neuter icon and the neutered
         * name. The indicator colour is used only when requested and the pig breeds, while the
         * breeding name ignores that flag. The badge flag is set only for partial neutering
         * without full neutering, so partial plus full neutering gives no badge.
         */
        static PigType create(@Nullable String sex, boolean partiallyNeutered, boolean neutered, boolean isBreedingPig, boolean useBreedingPigColor)
        {
            Icon icon = null;
            int color = 0;
            int name = 0;

            if (Obj.equals(sex, "female"))
            {
                icon = (partiallyNeutered || neutered ? Icon.neuter : Icon.venus);
                color = (useBreedingPigColor && isBreedingPig ? R.color.sow_indicator : R.color.female_pink);
                name = (partiallyNeutered || neutered ? R.plurals.pigType_neutered_female : (isBreedingPig ? R.plurals.pigType_breeding_female : R.plurals.pigType_female));
            }
            else if (Obj.equals(sex, "male"))
            {
                icon = (partiallyNeutered || neutered ? Icon.neuter : Icon.mars);
                color = (useBreedingPigColor && isBreedingPig ? R.color.sow_indicator : R.color.male_blue);
                name = (partiallyNeutered || neutered ? R.plurals.pigType_neutered_male : (isBreedingPig ? R.plurals.pigType_breeding_male : R.plurals.pigType_male));
            }

            return new PigType(name, color, icon, partiallyNeutered && !neutered);
        }

        @Nullable
        public Icon getIcon()
        {
            return icon;
        }

        @Nullable
        public Drawable createIconDrawable(Context context)
        {
            return createIconDrawable(context, null);
        }

        @Nullable
        public Drawable createIconDrawable(Context context, @Nullable Float size)
        {
            // A pig of unknown sex gets no drawable.
            if (icon == null) return null;

            IconDrawable.Builder builder = new IconDrawable.Builder(context, icon)
                .setColorResource(color);

            if (size != null)
            {
                builder.setIconSize(size);
            }

            Drawable result = builder.build();

            // Partially neutered pigs get a ½ badge layered over the icon.
            if (isCurrentlyPartiallyNeutered)
            {
                BadgeDrawable badge = new BadgeDrawable(context, "\u00BD");

                badge.setColor(context.getResources().getColor(R.color.warning));
                badge.setTextColor(context.getResources().getColor(R.color.button_text_dark));

                LayerDrawable badgedIconDrawable = new LayerDrawable(new Drawable[]{ result, badge });
                badgedIconDrawable.setBounds(result.getBounds());

                // The badge layer is pushed into the top-right corner of the icon, as on the
                // neuter buttons.
                badgedIconDrawable.setLayerInset(
                    1,
                    badgedIconDrawable.getIntrinsicWidth() - badge.getIntrinsicWidth(),
                    0,
                    0,
                    badgedIconDrawable.getIntrinsicHeight() - badge.getIntrinsicHeight()
                );

                return badgedIconDrawable;
            }
            else
            {
                return result;
            }
        }

        @Nullable
        public ColorStateList getColor(Context context)
        {
            return ContextCompat.getColorStateList(context, color);
        }

        @Nullable
        public CharSequence getName(Context context)
        {
            return getName(context, 1);
        }

        @Nullable
        public CharSequence getName(Context context, int quantity)
        {
            // A name id of 0, meaning unknown sex, returns null; otherwise the plural text for the
            // quantity is returned, with getName(Context) passing 1.
            return (name == 0 ? null : context.getResources().getQuantityText(name, quantity));
        }
    }
}
