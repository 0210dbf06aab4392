/*
 * Holds one country's format rules for two kinds of government code, location codes and drug
 * codes, read from the governmentCodePatterns table. current resolves the country from the
 * session's current customer location and hands it to forCountry, which loads the first row for
 * that country code. Each GovernmentCode is a view over one group of four columns (name, pattern,
 * example, prefill) on its enclosing row, reading and writing through that row. It compiles the
 * stored regular expression lazily, caches it, and uses it in validate.
 */
package eu.renrinex.android.entity;

import android.content.Context;
import android.database.Cursor;

import eu.renrinex.android.Session;

import java.util.HashMap;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Str;

public class GovernmentCodePattern extends DbEntity {
	private static final Pattern TEXT_INPUT_TYPE_PATTERN = Pattern.compile("[a-z]", Pattern.CASE_INSENSITIVE);

	public static GovernmentCodePattern current(Context context) {
		CustomerLocation location = Session.get().currentLocation(context);
		// With no current location, or a location without a country, no rules apply and the caller
		// gets null.
		if (location == null || location.countryCode() == null) {
			return null;
		} else {
			return forCountry(location.countryCode());
		}
	}

	public static GovernmentCodePattern forCountry(String countryCode) {
		if (countryCode == null) {
			return null;
		}
		DbSession session = DbManager.startSession();
		GovernmentCodePattern entity = null;
		// first() yields a cursor over at most the first matching row; if a country had several
		// rows, only that one is read.
		Cursor c = new Select().from("governmentCodePatterns").where(new Filter("countryCode").is(countryCode)).first(session);
		try {
			// moveToNext both positions the cursor on the row and reports whether one exists, so a
			// country with no row returns null.
			if (c.moveToNext()) {
				entity = new GovernmentCodePattern();
				entity.readCursor(c);
			}
		} finally {
			c.close();
			session.close();
		}
		return entity;
	}

	protected void configureAttributes(HashMap attributes) {
		// The country code column is limited to two characters.
		attributes.put("countryCode", new AttributeDefinition(AttributeType.String, 2).notNull());
		attributes.put("locationCodeName", new AttributeDefinition(AttributeType.String, 255));
		attributes.put("locationCodePattern", new AttributeDefinition(AttributeType.String, 255));
		attributes.put("locationCodeExample", new AttributeDefinition(AttributeType.String, 255));
		attributes.put("locationCodePrefill", new AttributeDefinition(AttributeType.String, 255));
		attributes.put("drugCodeName", new AttributeDefinition(AttributeType.String, 255));
		attributes.put("drugCodePattern", new AttributeDefinition(AttributeType.String, 255));
		attributes.put("drugCodeExample", new AttributeDefinition(AttributeType.String, 255));
		attributes.put("drugCodePrefill", new AttributeDefinition(AttributeType.String, 255));
	}

	public GovernmentCodePattern countryCode(String countryCode) {
		set("countryCode", countryCode);
		return this;
	}

	/**
	 * Each call builds a new view, so a pattern cached by one returned object is not reused by the
	 * next call.
	 */
	public GovernmentCode locationCode() {
		return new GovernmentCode("locationCodeName", "locationCodePattern", "locationCodeExample", "locationCodePrefill");
	}

	public GovernmentCode drugCode() {
		return new GovernmentCode("drugCodeName", "drugCodePattern", "drugCodeExample", "drugCodePrefill");
	}

	public String entityType() {
		return "governmentCodePattern";
	}

	public String table() {
		return "governmentCodePatterns";
	}

	/**
	 * Non-static inner class: getString and set act on the enclosing GovernmentCodePattern, so
	 * edits land in that entity's attributes.
	 */
	public class GovernmentCode {
		private Pattern pattern = null;
		private final String attrName;
		private final String attrPattern;
		private final String attrExample;
		private final String attrPrefill;

		public GovernmentCode(String attrName, String attrPattern, String attrExample, String attrPrefill) {
			this.attrName = attrName;
			this.attrPattern = attrPattern;
			this.attrExample = attrExample;
			this.attrPrefill = attrPrefill;
		}

		public String name() {
			return getString(attrName);
		}

		public void name(String name) {
			set(attrName, name);
		}

		public Pattern pattern() {
			// Cached after the first successful compile; setting a new pattern through
			// pattern(String) clears the cache.
			if (pattern != null) {
				return pattern;
			}
			String patternAsString = getString(attrPattern);
			// An empty or missing pattern means no format rule, reported as null.
			if (Str.isEmpty(patternAsString)) {
				return null;
			}
			try {
				pattern = Pattern.compile(patternAsString);
			} catch (PatternSyntaxException e) {
				ErrorReporting.logException(e, true);
				return null;
			}
			return pattern;
		}

		public void pattern(String pattern) {
			// The cache is cleared before storing the new text, so the next pattern() call
			// recompiles from it.
			this.pattern = null;
			set(attrPattern, pattern);
		}

		public boolean validate(String value) {
			Pattern pattern = pattern();
			// matches() must cover the whole input: with pattern [0-9]{4}, the value 1234 passes
			// and 12345 fails. A missing or unusable pattern accepts every value.
			if (pattern == null || pattern.matcher(value).matches()) {
				return true;
			} else {
				return false;
			}
		}

		public String example() {
			return getString(attrExample);
		}

		public void example(String example) {
			set(attrExample, example);
		}

		public String prefill() {
			return getString(attrPrefill);
		}

		public void prefill(String prefill) {
			set(attrPrefill, prefill);
		}
	}
}
