/*
 * Extends the pig info view model with sow-specific live values, and renders a two-line sow status
 * from an insemination record. setEntity passes only female pigs to the parent and reports
 * anything else as an error. load fills parity and last insemination after the parent load. The
 * static showSowStatus uses no view model state. It picks a text and a color resource for two
 * TextViews inside a container by walking the insemination through litter, pending, successful,
 * failed and aborted states, and hides the container when no first text results.
 */
package eu.renrinex.android.viewmodel;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.AppConfiguration;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SowCardCycle;
import eu.renrinex.android.facade.BirthFacade;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncState;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Obj;

public class SowInfoViewModel extends PigInfoViewModel {
    /**
     * Both values are filled by load through postValue, so they can be set from any thread and
     * reach observers asynchronously.
     */
    private final MutableLiveData lastInsemination = new MutableLiveData();
    private final MutableLiveData parity           = new MutableLiveData();

    /**
     * Anything that is not a female Pig, including null, is logged through ErrorReporting and the
     * parent setEntity is not called.
     */
    public void setEntity(@Nullable final DbEntity entity) {
        if (entity instanceof Pig && ((Pig)entity).isFemale())
            super.setEntity(entity);
        else
            ErrorReporting.logException(new Throwable("Entity has to be a female pig"), true);
    }

    public void load(@Nullable final Pig pig) {
        // The parent load runs first; parity and last insemination are only posted for a non-null
        // pig, so a null pig leaves their previous values unchanged.
        super.load(pig);
        if (pig != null) {
            this.parity.postValue(pig.currentParity());
            this.lastInsemination.postValue(pig.lastInsemination());
        }
    }

    public MutableLiveData getLastInsemination() {
        return lastInsemination;
    }

    public MutableLiveData getParity() {
        return parity;
    }

    public static void showSowStatus(final @NonNull ViewGroup container, final @Nullable Pig pig, final @Nullable Insemination insemination, final @Nullable Pen pen) {
        final Context   context = container.getContext();
        final TextView  status1 = container.findViewById(R.id.status1);
        final TextView  status2 = container.findViewById(R.id.status2);

        // Read once up front because the farrowing-pen check below needs it; see hasMultiplePens
        // for the fallback when no configured value exists.
        final boolean multiplePens = hasMultiplePens();
        final CharSequence text1;
        final CharSequence text2;
        @ColorRes final int color1;
        @ColorRes final int color2;
        if (insemination == null) {
            text1  = null;
            text2  = null;
            color1 = 0;
            color2 = 0;
        } else if (insemination.litterBornOn() != null) {
            final SowCardCycle cycle = Model.sowCardCycles.readFirst(pig.sowCardCycles().order("cycle", Order.Descending));
            if (cycle == null) {
                // Without any cycle the status stays hidden rather than guessed until the
                // requested sync provides cycles.
                SyncState.triggerCleanSync(context, new SowCardCycle()); // Request a clean sync of the sow card cycles
                text1 = null;
                text2 = null;
                color1 = 0;
                color2 = 0;
            } else {
                int days = DateHelper.daysBetween(insemination.litterBornOn(), DateHelper.now());

                // Farrowed means no weaning date and at most 42 days since birth; e.g. born 30
                // days ago with no weanedOn gives farrowed, while 43 days gives weaned even though
                // weanedOn is null.
                boolean isFarrowed = cycle.weanedOn() == null && days <= 42;
                // The override applies only when several pens exist and the given pen's type is
                // exactly "farrowing".
                if (!isFarrowed && multiplePens && pen != null && Obj.equals(pen.type(), "farrowing")) {
                    // A farrowing pen that still holds unweaned pigs keeps the sow farrowed
                    if (pen.pigs().where(new Filter("isWeaned").is(false)).exists())
                        isFarrowed = true;
                }

                if (isFarrowed) {
                    text1 = context.getText(R.string.sowStatus_farrowed);
                    // Relative day text: 0 gives today, 1 gives yesterday, otherwise the plural
                    // days-ago string with the count, e.g. 5 days ago.
                    text2 = (days == 0 ? context.getText(R.string.elvevexShared_dateFormatter_today) : days == 1 ? context.getText(R.string.elvevexShared_dateFormatter_yesterday) : context.getResources().getQuantityString(R.plurals.n_daysAgo, days, days));
                    color1 = 0;
                    // Day 42 is highlighted as error; since day 42 still counts as farrowed, only
                    // that day or a farrowing-pen override can reach this color.
                    color2 = days >= 42 ? R.color.error : 0;
                } else {
                    text1 = context.getText(R.string.sowStatus_weaned);
                    // A weaned status without a weaning date, reached after 42 days, shows the
                    // label with no second line.
                    if (cycle.weanedOn() != null) {
                        days = DateHelper.daysBetween(cycle.weanedOn(), DateHelper.now());
                        text2 = (days == 0 ? context.getText(R.string.elvevexShared_dateFormatter_today) : days == 1 ? context.getText(R.string.elvevexShared_dateFormatter_yesterday) : context.getResources().getQuantityString(R.plurals.n_daysAgo, days, days));
                        color1 = 0;
                        // The weaning date is highlighted from 56 days after weaning.
                        color2 = days >= 56 ? R.color.error : 0;
                    } else {
                        text2  = null;
                        color1 = 0;
                        color2 = 0;
                    }
                }
            }
        } else if (!insemination.isAborted()) {
            final int days = DateHelper.daysBetween(insemination.inseminatedOn(), DateHelper.now());
            // successful is a tri-state Boolean: TRUE is a confirmed pregnancy, null not yet
            // checked, FALSE failed.
            if (Obj.equals(insemination.successful(), Boolean.TRUE)) {
                text1  = context.getText(R.string.sowStatus_gestating);
                text2  = context.getResources().getQuantityString(R.plurals.for_n_days, days, days);
                color1 = 0;
            } else {
                if (insemination.successful() == null) {
                    text1  = context.getText(R.string.pregnancy_check_lastInsemination);
                    color1 = 0;
                } else {
                    // A failed insemination shows the pig's number of unsuccessful inseminations
                    // in the danger color.
                    final int count = BirthFacade.countUnsuccessfulInseminations(pig, null);
                    text1 = context.getResources().getQuantityString(R.plurals.pig_inseminationFailures, count, count);
                    color1 = R.color.danger;
                }
                if (days == 0) {
                    text2 = context.getText(R.string.elvevexShared_dateFormatter_today);
                } else if (days == 1) {
                    text2 = context.getText(R.string.elvevexShared_dateFormatter_yesterday);
                } else {
                    text2 = context.getResources().getQuantityString(R.plurals.n_daysAgo, days, days);
                }
            }

            // A failed insemination never gets a highlighted date; otherwise primary from day 107
            // and error from day 121, e.g. 110 days gives primary and 125 gives error.
            if (Obj.equals(insemination.successful(), Boolean.FALSE)) {
                color2 = 0;
            } else if (days >= 121) {
                color2 = R.color.error;
            } else if (days >= 107) {
                color2 = R.color.primary;
            } else {
                color2 = 0;
            }
        } else {
            // Aborted: the second line counts days since abortedAt with the same today and
            // yesterday wording.
            text1   = context.getText(R.string.sowStatus_aborted);
            final int days = DateHelper.daysBetween(insemination.abortedAt(), DateHelper.now());
            text2   = (days == 0 ? context.getText(R.string.elvevexShared_dateFormatter_today) : days == 1 ? context.getText(R.string.elvevexShared_dateFormatter_yesterday) : context.getResources().getQuantityString(R.plurals.n_daysAgo, days, days));
            color1  = 0;
            color2  = 0;
        }

        // A null first text hides the whole container and clears both lines, so stale text cannot
        // show if it becomes visible later.
        if (text1 == null) {
            container.setVisibility(View.GONE);
            status1.setText(null);
            status2.setText(null);
        } else {
            container.setVisibility(View.VISIBLE);
            status1.setText(text1);
            status2.setText(text2);
        }

        // resolveAttribute with resolveRefs true yields the resource id of the theme color, which
        // is then loaded as a color state list.
        if (color1 == 0) {
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, value, true);
            status1.setTextColor(ContextCompat.getColorStateList(context, value.resourceId));
        } else {
            status1.setTextColor(ContextCompat.getColorStateList(context, color1));
        }

        if (color2 == 0) {
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.textColorTertiary, value, true);
            status2.setTextColor(ContextCompat.getColorStateList(context, value.resourceId));
        } else {
            status2.setTextColor(ContextCompat.getColorStateList(context, color2));
        }
    }

    /**
     * Prefers the configured LiveData value; while that holds nothing, falls back to counting pens
     * in the database.
     */
    private static boolean hasMultiplePens() {
        final Boolean hasMultiplePens = AppConfiguration.hasMultiplePens().getValue();
        if (hasMultiplePens == null)
            return Model.pens.count() > 1;
        return hasMultiplePens;
    }
}
