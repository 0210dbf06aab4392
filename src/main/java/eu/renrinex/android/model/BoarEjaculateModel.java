/*
 * Query model over boarEjaculates that produces BoarEjaculate entities. It looks up ejaculates by
 * barcode after stripping a trailing check digit, and filters for ejaculates still usable by
 * expiry or collection date.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.BoarEjaculate;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.DateHelper;

@SuppressWarnings("unused")
public class BoarEjaculateModel extends DbModel<BoarEjaculate, BoarEjaculateModel> {
    /**
     * Six to eight digits, a hyphen and one digit. Group 1 captures the digits before the hyphen.
     */
    private static final Pattern TN_EJACULATE_BARCODE = Pattern.compile("^([0-9]{6,8})-[0-9]$");

    protected BoarEjaculateModel() {
        super(new Select().from("boarEjaculates"));
    }

    public BoarEjaculateModel(final Queryable queryable) {
        super(ensureTable(queryable, "boarEjaculates"));
    }

    public BoarEjaculate createNew() {
        return new BoarEjaculate();
    }

    public BoarEjaculateModel forBarcode(final String barcode) {
        // The code column is compared with the barcode after its control number is removed.
        return new BoarEjaculateModel(this.where(
            new Filter("boarEjaculates", "code").is(this.removeControlNumber(barcode))
        ));
    }

    private String removeControlNumber(final String barcode) {
        final Matcher matcher = TN_EJACULATE_BARCODE.matcher(barcode);
        // "1234567-8" becomes "1234567", while "12345-6" has only five leading digits and is kept
        // whole. A null barcode throws in Pattern.matcher.
        return matcher.matches() ? matcher.group(1) : barcode;
    }

    public BoarEjaculateModel fresh() {
        // Three alternatives, any of which qualifies. The first is an expiresOn date after
        // yesterday's UTC date. The second is no expiry but a collectedOn after the point
        // DateHelper.ago returns for 14 in Calendar.DAY_OF_WEEK. The third is neither date being
        // set.
        return new BoarEjaculateModel(
            this.whereAny(
                new Filter("boarEjaculates", "expiresOn")
                    .not().isNull()
                    .and(new Filter("boarEjaculates", "expiresOn").afterUtcDate(DateHelper.yesterday())),
                new Filter("boarEjaculates", "expiresOn")
                    .isNull()
                    .and(new Filter("boarEjaculates", "collectedOn").afterUtcDate(DateHelper.ago(14, Calendar.DAY_OF_WEEK))),
                new Filter("boarEjaculates", "expiresOn")
                    .isNull()
                    .and(new Filter("boarEjaculates", "collectedOn").isNull())
            )
        );
    }
}
