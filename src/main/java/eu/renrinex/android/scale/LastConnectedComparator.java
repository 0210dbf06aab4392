/*
 * Orders scale readers so the most recently connected come first, breaking ties by name in
 * ascending order; a null reader or one with no last-connected date counts as the epoch, so it
 * sorts after later-dated readers.
 */
package eu.renrinex.android.scale;

import android.content.Context;

import java.util.Comparator;
import java.util.Date;

import nl.elvevex.android.shared.util.Str;

public class LastConnectedComparator implements Comparator<ScaleReader> {

	final Context context;

	public LastConnectedComparator(Context context) {
		this.context = context;
	}

	@Override
	@SuppressWarnings("ConstantConditions")
	public int compare(ScaleReader reader1, ScaleReader reader2) {
		// The readers are swapped here so dates compare in descending order, e.g. a reader
		// connected yesterday sorts before one connected last week.
		final Date date1 = getComparableDate(reader2);
		final Date date2 = getComparableDate(reader1);
		final int comparison = date1.compareTo(date2);
		if (comparison != 0) {
			return comparison;
		}

		final String name1 = getName(reader1);
		final String name2 = getName(reader2);
		return name1.compareTo(name2);
	}

	private Date getComparableDate(ScaleReader reader) {
		if (reader != null && reader.getConfiguration().getLastConnected() != null) {
			return reader.getConfiguration().getLastConnected();
		}
		return new Date(0);
	}

	/**
	 * Falls back from the configured name to the user-defined name, then to an empty string, so
	 * the name comparison never gets null.
	 */
	private String getName(ScaleReader reader) {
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
