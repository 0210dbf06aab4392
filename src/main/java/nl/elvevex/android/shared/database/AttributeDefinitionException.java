/*
 * Unchecked exception carrying a message plus the related attribute name; only this package
 * constructs it.
 */
package nl.elvevex.android.shared.database;

public class AttributeDefinitionException extends RuntimeException
{
	private final String mAttributeName;

	AttributeDefinitionException(String name, String message)
	{
		super(message);
		mAttributeName = name;
	}
}
