package eu.renrinex.android;

import android.content.Context;

import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.util.Arr;

/**
 * Static helpers only; being abstract, it is never instantiated.
 */
public abstract class PenType {

    /**
     * Every pen (and room) type, in the order the barn layout wizard offers them.
     */
    public static final String[] ALL = { "breeding", "gestation", "farrowing", "nursery", "finisher" };

    /**
     * Keep ALL and labelResId in step: a type added to only one of them is either invalid or has
     * no label.
     */
    public static boolean isInvalid(@Nullable final String type) {
        return !Arr.contains(ALL, type);
    }

    /**
     * Returns null for an unknown type, so callers can tell it apart from a label.
     */
    @Nullable
    public static String getLabel(Context context, @Nullable final String type) {
        final int resId = labelResId(type, false);
        return resId == 0 ? null : context.getString(resId);
    }

    /**
     * The short form used when room names are generated with abbreviated types, e.g. "Fa".
     */
    @Nullable
    public static String getAbbreviation(Context context, @Nullable final String type) {
        final int resId = labelResId(type, true);
        return resId == 0 ? null : context.getString(resId);
    }

    /**
     * Returns 0 for a null or unknown type. Android never assigns 0 as a resource id, so 0
     * reliably means no label.
     */
    private static int labelResId(@Nullable final String type, final boolean abbreviated) {
        if (type == null) {
            return 0;
        }
        // The null check must come first, because a switch on a null String throws
        // NullPointerException.
        switch (type) {
            case "breeding":
                return abbreviated ? R.string.pen_type_breeding_short : R.string.pen_type_breeding;
            case "gestation":
                return abbreviated ? R.string.pen_type_gestation_short : R.string.pen_type_gestation;
            case "farrowing":
                return abbreviated ? R.string.pen_type_farrowing_short : R.string.pen_type_farrowing;
            case "nursery":
                return abbreviated ? R.string.pen_type_nursery_short : R.string.pen_type_nursery;
            case "finisher":
                return abbreviated ? R.string.pen_type_finisher_short : R.string.pen_type_finisher;
            default:
                return 0;
        }
    }
}
