/*
 * Both lookups ignore the name and always return the default, null for the one-argument form.
 */
package eu.renrinex.android;

public abstract class DeveloperConfig {
	public static String getString(final String name) {
		return getString(name, null);
	}

	public static String getString(final String name,
								   final String defaultValue) {
		return defaultValue;
	}
}
