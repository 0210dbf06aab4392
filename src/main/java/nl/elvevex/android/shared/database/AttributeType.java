/*
 * Value types an AttributeDefinition can be given at construction.
 */
package nl.elvevex.android.shared.database;

public enum AttributeType
{

	String,
	Integer,
	Long,
	Float,
	Double,
	Boolean,
	Date,
	DateTime

}
