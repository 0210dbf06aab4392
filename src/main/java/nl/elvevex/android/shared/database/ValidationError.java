/*
 * Holds one validation failure (an attribute key, an error id and optional template options) and
 * turns it into localized text through a DbEntityLocalization. getAttributeName and getMessage
 * each look up text, and getFullMessage combines the two. Without a localization every text getter
 * returns null, and a null Context is rejected with IllegalArgumentException.
 */
package nl.elvevex.android.shared.database;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

public class ValidationError
{
    private final DbEntityLocalization mLocalization;

    private final String mAttribute;
    private final String mError;
    private final CharSequence[] mOptions;

    public ValidationError(DbEntityLocalization localization, String attribute, String errorId, @Nullable CharSequence... options)
    {
        mLocalization = localization;
        mAttribute = attribute;
        mError = errorId;
        mOptions = options;
    }

    /**
     * Shares the original's localization and options array by reference.
     */
    protected ValidationError(ValidationError original)
    {
        mLocalization = original.mLocalization;
        mAttribute = original.mAttribute;
        mError = original.mError;
        mOptions = original.mOptions;
    }

    public String getAttribute()
    {
        return mAttribute;
    }

    public CharSequence getAttributeName(Context ctx)
    {
        if (ctx == null) {
            throw new IllegalArgumentException("Context must be present");
        }

        CharSequence result = null;

        if (mLocalization != null) {
            result = mLocalization.getAttribute(ctx, mAttribute);
        }

        return result;
    }

    public CharSequence getMessage(Context ctx)
    {
        if (ctx == null) {
            throw new IllegalArgumentException("Context must be present");
        }

        CharSequence result = null;

        if (mLocalization != null) {
            result = mLocalization.getError(ctx, mAttribute, mError);

            // Options fill the ^1, ^2, … placeholders of the localized error through
            // TextUtils.expandTemplate; with no options the text is returned unexpanded.
            if (mOptions != null && mOptions.length > 0) {
                result = TextUtils.expandTemplate(result, mOptions);
            }
        }

        return result;
    }

    public CharSequence getFullMessage(Context ctx)
    {
        if (ctx == null) {
            throw new IllegalArgumentException("Context must be present");
        }

        CharSequence result = null;

        if (mLocalization != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder();

            CharSequence attributeName = getAttributeName(ctx);
            CharSequence message = getMessage(ctx);

            // When the message contains "%{attr}", the attribute name is substituted there and the
            // result returned at once; otherwise the name is placed in front. E.g. "Email" with
            // "is required" gives "Email is required". With no attribute name, only the message
            // remains.
            if (attributeName != null) {
                if (TextUtils.indexOf(message, "%{attr}") >= 0) {
                    return TextUtils.replace(message, new String[] { "%{attr}" }, new CharSequence[] { attributeName });
                }
                else {
                    builder.append(attributeName).append(" ");
                }
            }

            builder.append(getMessage(ctx));

            result = builder;
        }

        return result;
    }
}
