/*
 * Orders RFID readers so that the most recently connected come first, with ties broken by name in
 * ascending order. A null reader, or one without a last-connected date, counts as connected at
 * epoch zero and so sorts after readers that have a date. Names come from the configured name,
 * then the user-defined name, then an empty string. The Object overload casts both arguments, so
 * any element that is not a reader throws ClassCastException.
 */
package eu.renrinex.android.rfid;

import android.content.Context;

import java.util.Comparator;
import java.util.Date;

import nl.elvevex.android.shared.util.Str;

public class LastConnectedComparator implements Comparator<Object> {
    final Context context;

    @Override
    public int compare(Object lhs, Object rhs) {
        return compare((RFIDReader) lhs, (RFIDReader) rhs);
    }

    public LastConnectedComparator(final Context context) {
        this.context = context;
    }

    public int compare(final RFIDReader lhs, final RFIDReader rhs) {
        // The rhs date is compared against the lhs date to get descending order, so a reader
        // connected later returns a negative result and comes first.
        int result = getComparableDate(rhs).compareTo(getComparableDate(lhs));
        if (result != 0) {
            return result;
        }
        String lhsName = getName(lhs);
        String rhsName = getName(rhs);
        return lhsName.compareTo(rhsName);
    }

    private Date getComparableDate(final RFIDReader reader) {
        if (reader == null || reader.getConfiguration().getLastConnected() == null) {
            return new Date(0);
        }
        return reader.getConfiguration().getLastConnected();
    }

    private String getName(final RFIDReader reader) {
        if (reader != null) {
            final String name = reader.getConfiguration().getName();
            if (!Str.isBlank(name)) {
                return name;
            }
            final CharSequence userName = reader.getUserDefinedName(context);
            if (userName != null) {
                return userName.toString();
            }
        }
        return "";
    }
}
