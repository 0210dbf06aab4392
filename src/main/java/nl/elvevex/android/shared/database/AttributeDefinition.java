/*
 * Describes one attribute: its type and length are fixed at construction, while the not-null,
 * unique and index flags, the default value and the relation are set afterwards through calls that
 * each return this same instance, so they chain. The flags can only be switched on, never back
 * off, and collation is only read in this class.
 */
package nl.elvevex.android.shared.database;

public class AttributeDefinition
{
	private final AttributeType type;
	private final int length;
	private boolean notNull;
	private boolean unique;
	private boolean index;
	private Object defaultValue;
	private String collation;

	private RelationDefinition relation;

	public AttributeType getType()
	{
		return this.type;
	}

	public int getLength()
	{
		return this.length;
	}

	public boolean isNotNull()
	{
		return this.notNull;
	}

	public boolean isUnique()
	{
		return this.unique;
	}

	public boolean isIndexed()
	{
		return this.index;
	}

	public Object getDefaultValue()
	{
		return this.defaultValue;
	}

	public String getCollation()
	{
		return this.collation;
	}

	public RelationDefinition getRelation()
	{
		return this.relation;
	}

	public AttributeDefinition(AttributeType type, int length)
	{
		this.type = type;
		this.length = length;
	}

	public AttributeDefinition(AttributeType type)
	{
		this.type = type;
		// A length of -1 marks that no length was given.
		this.length = -1;
	}

	public AttributeDefinition notNull()
	{
		this.notNull = true;
		return this;
	}

	public AttributeDefinition unique()
	{
		this.unique = true;
		return this;
	}

	public AttributeDefinition index()
	{
		this.index = true;
		return this;
	}

	public AttributeDefinition setDefault(Object value)
	{
		this.defaultValue = value;
		return this;
	}

	public AttributeDefinition references(DbEntity entity, String dependentAs, Dependent direction)
	{
		// Resolves the entity to its table name and delegates.
		return this.references(entity.table(), dependentAs, direction);
	}

	public AttributeDefinition references(String table, String dependentAs, Dependent direction)
	{
		// Each call replaces any relation set earlier.
		this.relation = new RelationDefinition(table, dependentAs, direction);
		return this;
	}
}
