/*
 * Stores one weighing of a pig and formats weights for display. Values are handled as grams:
 * formatWeight renders them as grams, kilograms or pounds. validate adds a numericality check on
 * weight to the base errors. pig() resolves the owning Pig from the stored pigId, and pigId is
 * declared as a reference to Pig._id with Dependent.Delete.
 */
package eu.renrinex.android.entity;

import android.content.Context;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.model.Model;

import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;
import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.database.validators.NumericalityValidator;

public class Weight extends SyncEntity {

	@Override
	protected void configureAttributes(HashMap attrs) {
		super.configureAttributes(attrs);

		// pigId must be non-null and is declared as a reference to Pig's _id column with the
		// Dependent.Delete mode.
		attrs.put("pigId", new AttributeDefinition(AttributeType.Long).notNull().references(new Pig(), "_id", Dependent.Delete));
		attrs.put("weight", new AttributeDefinition(AttributeType.Integer).notNull());
		attrs.put("type", new AttributeDefinition(AttributeType.String, 20).notNull().index());
		attrs.put("weighedOn", new AttributeDefinition(AttributeType.Date).notNull().index());
		attrs.put("createdAt", new AttributeDefinition(AttributeType.DateTime).notNull().index());
		attrs.put("entryType", new AttributeDefinition(AttributeType.String));
	}

	/**
	 * Uses a threshold of 10000, so weights under 10000 g in absolute value are shown in grams and
	 * larger ones in kilograms.
	 */
	public static CharSequence formatWeight(Context context, Integer weight, boolean pounds) {
		return formatWeight(context, weight, pounds, 10000);
	}

	/**
	 * A null weight gives null. Otherwise the pounds flag wins over the threshold. Example: 12500
	 * with pounds false is not below 10000, so it is formatted as 12500 / 1000.0 = 12.5 kilograms.
	 * The same 1000 g with pounds true gives 1000 / 453.59237 ≈ 2.2046, shown as "2.2".
	 */
	public static CharSequence formatWeight(Context context, Integer weight, boolean pounds, int threshold) {
		if (weight == null) {
			return null;
		}

		// The default-locale instance decides the decimal separator. Capping fraction digits at 2
		// rounds the pound and kilogram values.
		final NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(2);

		if (pounds) {
			return context.getString(R.string.pounds_format, numberFormat.format(1.0 * weight / 453.59237));
		} else if (Math.abs(weight) < threshold) {
			return context.getString(R.string.grams_format, numberFormat.format(weight));
		} else {
			return context.getString(R.string.kilograms_format, numberFormat.format(weight / 1000.0));
		}
	}

	@Override
	public ValidationErrors validate() {
		ValidationErrors errors = super.validate();
		// Appends the weight check, with bound 0, into the errors already collected by
		// super.validate, so base validation errors are kept in the result.
		new NumericalityValidator(this, "weight").largerThan(0L).validate(errors);
		return errors;
	}

	public long pigId() {
		return getLong("pigId");
	}

	public Weight pigId(long pigId) {
		set("pigId", pigId);
		return this;
	}

	/**
	 * Looks up the Pig through Model.pigs using the stored pigId.
	 */
	public Pig pig() {
		return Model.pigs.find(pigId());
	}

	public int weight() {
		return getInteger("weight");
	}

	public Weight weight(int weight) {
		set("weight", weight);
		return this;
	}

	/**
	 * Always uses the default 10000 threshold of the three-argument formatWeight.
	 */
	public CharSequence formattedWeight(Context context, boolean pounds) {
		return formatWeight(context, weight(), pounds);
	}

	public String type() {
		return getString("type");
	}

	public Weight type(String type) {
		set("type", type);
		return this;
	}

	public Date weighedOn() {
		return getDate("weighedOn");
	}

	public Weight weighedOn(Date weighedOn) {
		set("weighedOn", weighedOn);
		return this;
	}

	public Date createdAt() {
		return getDate("createdAt");
	}

	public Weight createdAt(Date createdAt) {
		set("createdAt", createdAt);
		return this;
	}

	public String entryType() {
		return getString("entryType");
	}

	public Weight entryType(String entryType) {
		set("entryType", entryType);
		return this;
	}

	@Override
	public String entityType() {
		return "Weight";
	}

	@Override
	public String table() {
		return "weights";
	}
}
