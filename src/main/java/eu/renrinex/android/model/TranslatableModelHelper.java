/*
 * Ranks translation rows by how well their locale column matches a locale. An exact
 * language-country code comes first, then the bare language, then English unless the language is
 * already English, then all other rows by locale text. One method builds an unexecuted subquery
 * for the device's default locale; the other orders a given model for an explicit locale and reads
 * its first row.
 */
package eu.renrinex.android.model;

import java.util.Locale;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.Obj;

abstract class TranslatableModelHelper {

    public static Queryable selectTranslation(final String table, final String column) {
        Locale locale = Locale.getDefault();
        // For a default locale of nl_NL, localeCode is "nl-NL" and language is "nl"; a locale with
        // no country gives "nl-".
        String localeCode = locale.getLanguage() + "-" + locale.getCountry();
        String language = locale.getLanguage();
        String orderBy = "CASE WHEN " + table + ".locale='" + localeCode + "' THEN 0 WHEN " + table + ".locale='" + language + "' THEN 1";
        // For English, rank 1 already matches "en", so the extra branch is skipped.
        if (!Obj.equals(language, "en")) {
            orderBy += " WHEN locale='en' THEN 2";
        }
        // ELSE returns the locale text itself, which relies on text sorting after the integer
        // ranks, as it does in SQLite.
        orderBy += " ELSE " + table + ".locale END";

        return new Select(table, true, column).from(table).order(orderBy, Order.Ascending);
    }

    public static DbEntity selectTranslation(final DbModel model, final Locale displayLocale) {
        String localeCode = displayLocale.getLanguage() + "-" + displayLocale.getCountry();
        String language = displayLocale.getLanguage();

        String table = model.getTable();
        String orderBy = "CASE WHEN " + table + ".locale='" + localeCode + "' THEN 0 WHEN " + table + ".locale='" + language + "' THEN 1";
        if (!Obj.equals(language, "en")) {
            orderBy += " WHEN locale='en' THEN 2";
        }
        orderBy += " ELSE " + table + ".locale END";

        // readFirst takes the top-ranked row, so the exact locale wins over the bare language,
        // which wins over English.
        return model.readFirst(model.order(orderBy, Order.Ascending));
    }

}
