/*
 * Collects validation errors keyed by attribute and creates each ValidationError with the shared
 * localization.
 */
package nl.elvevex.android.shared.database;

import androidx.annotation.Nullable;

import java.util.HashMap;

import nl.elvevex.android.shared.util.Obj;

public class ValidationErrors extends HashMap<String, ValidationError>
{
    private DbEntityLocalization mLocalization;

    public ValidationErrors(DbEntityLocalization localization)
    {
        mLocalization = localization;
    }

    public boolean arePresent() {
        return !isEmpty();
    }

    public void add(String attribute, String errorId, @Nullable CharSequence... options)
    {
        // Errors on the entity as a whole carry no attribute, but keep their key
        String errorAttribute = attribute;
        if (Obj.equals(attribute, "_entity_base")) {
            errorAttribute = null;
        }

        // A second error for the same attribute replaces the first.
        put(attribute, new ValidationError(mLocalization, errorAttribute, errorId, options));
    }

    /**
     * Returns null when empty; otherwise whichever entry HashMap iteration reaches first, which
     * need not be the first one added.
     */
    public ValidationError first()
    {
        if (size() == 0) {
            return null;
        }
        else {
            return values().iterator().next();
        }
    }
}
