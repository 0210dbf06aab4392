/*
 * Looks up display texts for one entity type in the app's Android resources, using keys made of
 * "dbEntity" followed by the given parts, each preceded by an underscore. When no resource
 * matches, or the context is null, it falls back to a sentence built from the raw name through
 * Str.toSentence. Names try a plurals resource first and then a string resource. Errors try the
 * most specific key first, then broader keys.
 */
package nl.elvevex.android.shared.database;

import android.content.Context;
import android.content.res.Resources;

import nl.elvevex.android.shared.util.Str;

public class DbEntityLocalization {

    private final String mEntityType;

    /**
     * The type is fixed here and prefixes every resource key.
     */
    public DbEntityLocalization(String entityType) {
        if (entityType == null) {
            throw new IllegalArgumentException("EntityType must be present");
        }
        mEntityType = entityType;
    }

    public CharSequence getName(Context context) {
        return getName(context, 1);
    }

    public CharSequence getName(Context context, int quantity) {
        // Example: entityType "user" looks up the plurals resource dbEntity_user with the given
        // quantity, then a string resource with the same name.
        CharSequence text = getResourcePlural(context, quantity, mEntityType);
        if (text == null) {
            text = toSentence(mEntityType, true);
        }
        return text;
    }

    public CharSequence getAttribute(Context context, String attribute) {
        CharSequence text = getResourceText(context, mEntityType, attribute);
        // A null attribute with no resource returns null, since there is nothing to build a
        // sentence from.
        if (text == null && attribute != null) {
            text = toSentence(attribute, true);
        }
        return text;
    }

    public CharSequence getError(Context context, String attribute, String error) {
        if (error == null) {
            throw new IllegalArgumentException("Error must be present");
        }
        CharSequence text = null;
        // Keys are tried in order: dbEntity_<type>_errors_<attribute>_<error>, then
        // dbEntity_<type>_errors_<error>, then dbEntity_errors_<error>. Only if all of them are
        // missing does it build a sentence from the error name.
        if (attribute != null) {
            text = getResourceText(context, mEntityType, "errors", attribute, error);
        }
        if (text == null) {
            text = getResourceText(context, mEntityType, "errors", error);
            if (text == null) {
                text = getResourceText(context, "errors", error);
            }
        }
        if (text == null) {
            text = toSentence(error, false);
        }
        return text;
    }

    private CharSequence getResourceText(Context context, String... split) {
        if (context == null) return null;
        // getIdentifier returns 0 when no resource has that name and type.
        int id = context.getResources().getIdentifier(getResourceKey(split), "string", context.getPackageName());
        if (id != 0) {
            return context.getText(id);
        }
        return null;
    }

    private CharSequence getResourcePlural(Context context, int quantity, String... split) {
        if (context == null) return null;
        int id;
        Resources r = context.getResources();
        String packageName = context.getPackageName();
        String key = getResourceKey(split);
        // A plurals resource takes precedence over a string resource with the same key.
        if ((id = r.getIdentifier(key, "plurals", packageName)) != 0) {
            return context.getResources().getQuantityText(id, quantity);
        }
        if ((id = r.getIdentifier(key, "string", packageName)) != 0) {
            return context.getResources().getText(id);
        }
        return null;
    }

    private String getResourceKey(String... split) {
        StringBuilder key = new StringBuilder(255);
        key.append("dbEntity");
        for (String s : split) {
            key.append("_");
            key.append(s);
        }
        return key.toString();
    }

    private String toSentence(String scope, boolean singular) {
        // The initial capacity is only a sizing guess; Str.toSentence appends the result to the
        // builder.
        StringBuilder description = new StringBuilder(scope.length() * 2);
        Str.toSentence(scope, description, singular);
        return description.toString();
    }

}
