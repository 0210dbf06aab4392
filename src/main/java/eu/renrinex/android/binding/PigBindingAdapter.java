/*
 * Data-binding adapters that render pig data into text and image views: pig type name and icon,
 * death cause, code or age, age ranges, sow and sick indicators, quantities, an adoption marker
 * and parent info. Most adapters clear or hide the view on null input. The two compound-drawable
 * adapters read the current drawables first and replace only their own slot, the pig type icon on
 * the left and the adoption icon on the right, so both can coexist on one TextView. Icons are
 * built from FontAwesome glyphs through IconDrawable.Builder.
 */
package eu.renrinex.android.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.DeathCause;
import eu.renrinex.android.entity.Disease;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.helper.PigHelper;

import java.util.Locale;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public abstract class PigBindingAdapter {
    @BindingAdapter(value = { "pigType", "iconSizeDimen" }, requireAll = false)
    public static void setPigType(TextView view, PigHelper.PigType pigType, Float iconSize) {
        // getCompoundDrawables returns left, top, right, bottom; only index 0 is changed so the
        // other three slots survive.
        Drawable[] iconDrawables = view.getCompoundDrawables();
        if (pigType == null) {
            view.setText(null);
            iconDrawables[0] = null;
        } else {
            view.setText(pigType.getName(view.getContext()));

            Drawable d;
            // iconSize is nullable because requireAll is false; without it the type's own default
            // size is used.
            if (iconSize != null) {
                d = pigType.createIconDrawable(view.getContext(), iconSize);
            } else {
                d = pigType.createIconDrawable(view.getContext());
            }
            // setCompoundDrawables does not size drawables itself, so the icon's bounds are set to
            // its intrinsic size first.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

            iconDrawables[0] = d;
        }
        view.setCompoundDrawables(iconDrawables[0], iconDrawables[1], iconDrawables[2], iconDrawables[3]);
    }

    @BindingAdapter(value = { "pigType", "iconSizeDimen" }, requireAll = false)
    public static void setPigTypeIcon(ImageView view, PigHelper.PigType pigType, Float iconSize) {
        if (pigType == null) {
            // The content description is cleared along with the image so no stale type name is
            // announced.
            view.setContentDescription(null);
            view.setImageDrawable(null);
        } else {
            view.setContentDescription(pigType.getName(view.getContext()));

            Drawable d;
            if (iconSize != null) {
                d = pigType.createIconDrawable(view.getContext(), iconSize);
            } else {
                d = pigType.createIconDrawable(view.getContext());
            }
            view.setImageDrawable(d);
        }
    }

    @BindingAdapter(value = { "pig", "largeIcon", "iconSizeDimen" }, requireAll = false)
    public static void setPigTypeIcon(ImageView view, Pig pig, Boolean large, Float iconSize) {
        if (pig == null) {
            setPigTypeIcon(view, null, null);
        } else {
            // An unbound largeIcon defaults to true; a null pig passes a null type, which clears
            // the image.
            setPigTypeIcon(view, PigHelper.getPigType(pig, large == null ? true : large), iconSize);
        }
    }

    @BindingAdapter("pigDeathCause")
    public static void setPigDeathCause(TextView view, Pig pig) {
        // A null pig leaves the existing text untouched, unlike most adapters here, which clear
        // it.
        if (pig == null) {
            return;
        }

        // Slaughter and automatic map to fixed strings, disease shows the disease name, and any
        // other death type shows the death cause; a missing disease or cause clears the text.
        if (Obj.equals(pig.deathType(), "slaughter")) {
            view.setText(R.string.deathType_slaughtered);
        } else if (Obj.equals(pig.deathType(), "automatic")) {
            view.setText(R.string.deathType_automatic);
        } else if (Obj.equals(pig.deathType(), "disease")) {
            Disease disease = pig.deathDisease();
            view.setText(disease == null ? null : disease.translatedName());
        } else {
            DeathCause deathCause = pig.deathCause();
            view.setText(deathCause == null ? null : deathCause.translatedName());
        }
    }

    @BindingAdapter("pigCodeOrAge")
    public static void setCodeOrAge(TextView view, Pig pig) {
        if (pig == null) {
            view.setText(null);
        } else if (Str.isBlank(pig.currentCode())) {
            setAge(view, pig);
        } else {
            view.setText(pig.currentCode());
        }
    }

    @BindingAdapter("pig")
    public static void setAge(TextView view, Pig pig) {
        if (pig == null) {
            view.setText(null);
        } else {
            // PigHelper.setPigAge writes the formatted age straight into the view.
            PigHelper.setPigAge(pig, view);
        }
    }

    @BindingAdapter({ "lowAge", "highAge" })
    public static void lowHighAgeFormatter(TextView view, Integer lowAge, Integer highAge) {
        // Only a high age shows that value as days, only a low age or equal ages show one value as
        // days, e.g. 12 and 12 give the plural for 12, while 10 and 14 use the low-high format
        // with both.
        if (lowAge == null && highAge == null) {
            view.setText(null);
        } else if (lowAge == null) {
            view.setText(view.getResources().getQuantityString(R.plurals.days, highAge, highAge));
        } else if (highAge == null || Obj.equals(highAge, lowAge)) {
            view.setText(view.getResources().getQuantityString(R.plurals.days, lowAge, lowAge));
        } else {
            view.setText(view.getContext().getResources().getString(R.string.low_high_pig_age_format, lowAge, highAge));
        }
    }

    @SuppressWarnings("deprecation")
    @BindingAdapter(value = {"pig", "every"}, requireAll = false)
    public static void sowSickHolder(TextView view, Pig pig, boolean every) {
        if (pig == null) {
            view.setVisibility(View.INVISIBLE);
        } else if (every) {
            view.setVisibility(View.VISIBLE);
            view.setText(view.getResources().getString(R.string.sick_label));

            final IconDrawable sickIcon = new IconDrawable.Builder(view.getContext(), FontAwesome.Icon.medkit)
                    .setColor(view.getResources().getColor(R.color.red_900))
                    .setIconSizeDimen(R.dimen.icon_size_sm)
                    .build();
            // The WithIntrinsicBounds variant sizes the icon itself, and it replaces all four
            // drawable slots.
            view.setCompoundDrawablesWithIntrinsicBounds(sickIcon, null, null, null);
        } else if (pig.isBreedingSow()) {
            view.setVisibility(View.VISIBLE);
            // Quantity 1 selects the singular form of the breeding-female label.
            view.setText(view.getResources().getQuantityText(R.plurals.pigType_breeding_female, 1));

            final IconDrawable sowIcon = new IconDrawable.Builder(view.getContext(), FontAwesome.Icon.circle)
                    .setColor(view.getResources().getColor(R.color.sow_indicator))
                    .setIconSizeDimen(R.dimen.icon_size_sm)
                    .build();
            view.setCompoundDrawablesWithIntrinsicBounds(sowIcon, null, null, null);
        } else {
            // INVISIBLE rather than GONE keeps the view's space so rows stay aligned.
            view.setVisibility(View.INVISIBLE);
        }
    }

    @BindingAdapter(value = {"quantity", "showZero"}, requireAll = false)
    public static void showSowQuantity(TextView view, Integer quantity, boolean showZero) {
        // showZero is false when unbound, so a zero count hides the view by default; e.g. quantity
        // 3 shows "3 " followed by the plural form for 3.
        if (quantity == null || (quantity == 0 && !showZero)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(String.format(Locale.getDefault(), "%1$d %2$s", quantity,
                view.getResources().getQuantityString(R.plurals.pigType_breeding_female, quantity)));
        }
    }

    @BindingAdapter("sickQuantity")
    public static void showSickQuantity(TextView view, Integer sickQuantity) {
        // A null or zero sick count hides the view.
        if (sickQuantity == null || sickQuantity == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(view.getResources().getQuantityString(R.plurals.groupedPigs_sickCount, sickQuantity, sickQuantity));
        }
    }

    @BindingAdapter("pigAdopted")
    public static void setPigAdoptionIcon(TextView v, boolean isAdopted) {
        Drawable[] iconDrawables = v.getCompoundDrawables();
        if (isAdopted) {
            // The icon is built only when the right slot is empty, so rebinding an adopted pig
            // keeps the existing drawable rather than creating a new one.
            if (iconDrawables[2] == null) {
                final IconDrawable icon = new IconDrawable.Builder(v.getContext(), FontAwesome.Icon.arrow_circle_down)
                    .setColorResource(R.color.secondaryNormal)
                    .build();
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                iconDrawables[2] = icon;
            }
        } else {
            // Not adopted clears the right slot, whatever drawable it held.
            iconDrawables[2] = null;
        }
        v.setCompoundDrawables(iconDrawables[0], iconDrawables[1], iconDrawables[2], iconDrawables[3]);
    }

    @BindingAdapter("parent")
    public static void showParentInfo(TextView textView, Pig pig) {
        if (pig == null) {
            // A null parent clears the text and shows the unknown hint instead.
            textView.setText(null);
            textView.setHint(R.string.hint_unknown);
            return;
        }

        // A new pig lacking any one of earTag, code or breedRegistryCode shows a placeholder
        // instead of a code: buttons get a tap-to-view prompt, other text views a different
        // message.
        if (pig.isNew() && (!pig.hasAttribute("earTag") || !pig.hasAttribute("code") || !pig.hasAttribute("breedRegistryCode"))) {
            if (textView instanceof Button) {
                textView.setText(R.string.tap_to_view);
            } else {
                textView.setText(R.string.pig_notOnDevice);
            }
        } else {
            textView.setText(pig.shortCodeOrEarTag());
            // The hint appears only when shortCodeOrEarTag gives empty text.
            textView.setHint(R.string.pig_noEarTagOrCode);
        }
    }
}
