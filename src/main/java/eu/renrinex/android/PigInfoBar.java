/*
 * Fills a pig info bar inside a parent view with the pig's tag, pen and current weight: initialize
 * sets the pen and weight icons, and showInfo writes the texts for one pig, each looking its views
 * up by id in the given parent.
 */
package eu.renrinex.android;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.helper.PigHelper;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.Obj;

public abstract class PigInfoBar {

    public static void initialize(Context context, View parent) {
        final TextView penInfo = parent.findViewById(R.id.pen_info);
        final TextView pigWeight = parent.findViewById(R.id.pig_weight);

        penInfo.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable(context, FontAwesome.Icon.inbox), null, null, null);

        // Screens narrower than 500 dp hide the weight view; showInfo still fills its text, which
        // stays hidden.
        if (context.getResources().getConfiguration().screenWidthDp < 500) {
            pigWeight.setVisibility(View.GONE);
        } else {
            pigWeight.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable(context, FontAwesome.Icon.tachometer), null, null, null);
        }
    }

    public static void showInfo(@NonNull Context context, @NonNull View parent, @NonNull final Pig pig) {
        final TextView tagNumber = parent.findViewById(R.id.tag_number);
        final TextView penInfo = parent.findViewById(R.id.pen_info);
        final TextView pigWeight = parent.findViewById(R.id.pig_weight);

        tagNumber.setText(pig.currentCodeOrEarTag());
        PigHelper.setPigGender(context, pig, tagNumber,false);

        Pen pen = pig.currentPen();
        if (pen != null) {
            penInfo.setText(pen.fullName(context));
        } else {
            // Empty pen or weight set the text to null, so a view reused for another pig does not
            // keep the old value.
            penInfo.setText(null);
        }

        Weight weight = pig.currentWeight();
        if (weight == null) {
            pigWeight.setText(null);
        } else {
            // Weight uses imperial units only when the session's unit setting equals "imperial";
            // any other value, null included, gives the other format.
            pigWeight.setText(weight.formattedWeight(context, Obj.equals(Session.get().unitOfMeasurement(context), "imperial")));
        }
    }
}
