/*
 * Carries the failed ValidationErrors; its message lists their keys, e.g. "Validation failed for
 * fields: name, email".
 */
package nl.elvevex.android.shared.database;

import android.text.TextUtils;

public class ValidationException extends IllegalStateException
{
    private final ValidationErrors mErrors;

    public ValidationException(ValidationErrors errors)
    {
        super("Validation failed for fields: " + TextUtils.join(", ", errors.keySet()));
        mErrors = errors;
    }
}
