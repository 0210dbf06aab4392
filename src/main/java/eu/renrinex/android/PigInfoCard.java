/*
 * Fills a pig's passport card with tag number, type icon, pen, two status lines and current
 * weight, and sets its layout for narrow or wide screens. initialize and showInfo both use the
 * same 480dp width test. The pen and attribute views that showInfo writes into are therefore the
 * ones that initialize made visible. Both methods accept either the card itself or a view that
 * contains it.
 */
package eu.renrinex.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.helper.PigHelper;
import eu.renrinex.android.viewmodel.SowInfoViewModel;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.Obj;

abstract public class PigInfoCard {
    public static void initialize(Context context, View view) {
        // The card is found by its id when a parent view is passed in, so callers may hand over
        // either the card or its container.
        if(view.getId() != R.id.passportCard) {
            view = view.findViewById(R.id.passportCard);
        }

        // At 480dp and up the large pen and attribute views are shown and the narrow row is
        // hidden. For example, a 360dp phone gets the narrow row, while a 600dp tablet gets the
        // _lg views.
        boolean wideScreen = context.getResources().getConfiguration().screenWidthDp >= 480;
        if(!wideScreen) {
            view.findViewById(R.id.narrowScreen_row).setVisibility(View.VISIBLE);
            view.findViewById(R.id.pig_attribute_lg).setVisibility(View.GONE);
            view.findViewById(R.id.pen_lg).setVisibility(View.GONE);

        } else {
            view.findViewById(R.id.narrowScreen_row).setVisibility(View.GONE);
            view.findViewById(R.id.pig_attribute_lg).setVisibility(View.VISIBLE);
            view.findViewById(R.id.pen_lg).setVisibility(View.VISIBLE);
        }
    }

    public static void showInfo(Context context, View view, Pig pig) {
        if(view.getId() != R.id.passportCard) {
            view = view.findViewById(R.id.passportCard);
        }

        TextView tagNumber = view.findViewById(R.id.tag_number);
        TextView penName;
        TextView pigAttribute;
        boolean wideScreen = context.getResources().getConfiguration().screenWidthDp >= 480;
        // Layouts without a narrowScreen_row also take the plain pen and pig_attribute views, even
        // on a wide screen.
        if(!wideScreen || view.findViewById(R.id.narrowScreen_row) == null) {
            penName = view.findViewById(R.id.pen);
            pigAttribute = view.findViewById(R.id.pig_attribute);
        } else {
            penName = view.findViewById(R.id.pen_lg);
            pigAttribute = view.findViewById(R.id.pig_attribute_lg);
        }

        Pen pen = pig.currentPen();

        tagNumber.setText(pig.currentCodeOrEarTag());
        // The pig-type icon goes at the end of the tag number; the other three drawable slots are
        // cleared.
        tagNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, PigHelper.getPigType(pig, true).createIconDrawable(context), null);
        penName.setText(pen == null ? null : pen.name());
        // Breeding sows hand both status lines to SowInfoViewModel. Pigs with heat records show a
        // heat count, and all other pigs show their age plus an optional adoption note.
        if(pig.isBreedingSow()) {
            SowInfoViewModel.showSowStatus((ViewGroup) view, pig, pig.lastInsemination(), pig.currentPen());

        } else if(pig.heats().exists()) {
            TextView status1 = view.findViewById(R.id.status1);
            TextView status2 = view.findViewById(R.id.status2);

            // The in-heat count is both the plural selector and the format argument, so 1 picks
            // the singular string and 3 the plural.
            int registeredHeats = pig.heats().inHeat().count();
            status1.setText(context.getResources().getQuantityString(R.plurals.pig_heatsRegistered, registeredHeats, registeredHeats));
            status1.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(context, FontAwesome.Icon.fire)
                    .setIconSizeDimen(R.dimen.icon_size_sm)
                    .setColorAttr(android.R.attr.textColorSecondary)
                    .build(), null, null, null);
            // status2 is cleared because the card may still hold text from a previously shown pig.
            status2.setText(null);

        } else {
            TextView status1 = view.findViewById(R.id.status1);
            TextView status2 = view.findViewById(R.id.status2);

            status1.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(context, FontAwesome.Icon.calendar)
                    .setIconSizeDimen(R.dimen.icon_size_sm)
                    .setColorAttr(android.R.attr.textColorSecondary)
                    .build(), null, null, null);
            // The hint only shows if status1 still has no text after setPigAge runs.
            status1.setHint(R.string.pig_ageUnknown);
            PigHelper.setPigAge(pig, status1);

            Pig mother = pig.mother();
            // An unweaned pig counts as adopted when it sits in a farrowing pen that holds a sow
            // and its mother's current pen is a different one.
            if(!pig.isWeaned() && mother != null && pen != null && Obj.equals(pen.type(), "farrowing") && !Obj.equals(mother.currentPenId(), pen.id()) && pen.containsSow()) {
                status2.setText(R.string.pig_adopted);
            } else {
                status2.setText(null);
            }
        }

        Weight weight = pig.currentWeight();
        CharSequence weightString = null;
        CharSequence weightHint = null;
        IconDrawable weightCompoundDrawable = new IconDrawable.Builder(context, FontAwesome.Icon.dashboard)
                .setIconSizeDimen(R.dimen.icon_size_sm)
                .setColorAttr(android.R.attr.textColorSecondary)
                .build();
        // Exactly one of text and hint is non-null, so an unknown weight shows the hint and a
        // known weight clears any old hint.
        if(weight == null) {
            weightHint = context.getText(R.string.hint_unknown);
        } else {
            // Imperial formatting is used only when the session unit equals "imperial"; any other
            // value, including null, gives false.
            weightString = weight.formattedWeight(context, Obj.equals(Session.get().unitOfMeasurement(context), "imperial"));
        }
        pigAttribute.setCompoundDrawablesWithIntrinsicBounds(weightCompoundDrawable, null, null, null);
        pigAttribute.setText(weightString);
        pigAttribute.setHint(weightHint);
    }
}
