/*
 * Unchecked exception whose message quotes the unavailable attribute's name, which is also kept in
 * a field.
 */
package nl.elvevex.android.shared.database;

public class AttributeNotAvailableException extends RuntimeException
{
	private final String mAttributeName;

	AttributeNotAvailableException(String attributeName)
	{
		super("Attribute '" + attributeName + "' is not available");
		mAttributeName = attributeName;
	}
}
