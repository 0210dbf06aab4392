/*
 * Runs the shared numericality checks on a weight attribute of a database entity, but shows
 * numbers in messages through Weight.formatWeight, in metric or imperial units.
 */
package eu.renrinex.android.validator;

import android.content.Context;

import eu.renrinex.android.Session;
import eu.renrinex.android.entity.Weight;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.validators.NumericalityValidator;
import nl.elvevex.android.shared.util.Obj;

public class WeightValidator extends NumericalityValidator {
	private final Context mContext;
	private final boolean mImperial;

	public WeightValidator(Context context, DbEntity object, String attribute) {
		super(object, attribute);
		mContext = context;
		// The unit is read from the session once, when the validator is built, so a later change
		// of unit does not affect this instance.
		mImperial = Obj.equals(Session.get().unitOfMeasurement(context), "imperial");
	}

	@Override
	protected CharSequence formatValue(Number value) {
		// intValue truncates any fraction before formatting, so 72.9 is shown as 72.
		return Weight.formatWeight(mContext, value.intValue(), mImperial);
	}
}
