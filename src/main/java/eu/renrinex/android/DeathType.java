/*
 * Checks whether a death type string is one of four accepted values; anything else, case included,
 * is invalid.
 */
package eu.renrinex.android;

import androidx.annotation.NonNull;

public abstract class DeathType {

	public static boolean isValid(@NonNull final String type) {
		switch (type) {
			case "automatic":
			case "slaughter":
			case "disease":
			case "other":
				return true;
			default:
				return false;
		}
	}

	public static boolean isInvalid(final String type) {
		return !isValid(type);
	}
}
