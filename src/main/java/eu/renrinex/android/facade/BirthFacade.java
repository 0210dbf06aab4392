/*
 * Holds static checks and navigation for the breeding cycle of a sow. Each validate method returns
 * null when the action is allowed. Otherwise it returns a short code when called with a null
 * Context, or a localized message when given one; the isEnabled wrappers pass null and test that
 * result. startBirth chooses between opening BirthActivity and creating a new insemination,
 * possibly after a warning dialog. It reports the outcome through a Callback, and
 * createInsemination pre-fills a likely insemination date.
 */
package eu.renrinex.android.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import eu.renrinex.android.InseminationActivity;
import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.activity.BirthActivity;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;

import java.util.Calendar;
import java.util.Date;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Obj;

public abstract class BirthFacade {

	/**
	 * Enabled exactly when the validator, run without a Context, returns null.
	 */
	public static boolean isInseminationEnabled(Pig pig) {
		return validateInseminationForPig(null, pig) == null;
	}

	/**
	 * The checks run in order: missing pig, male, dead. After that the rule depends on how many
	 * pens exist. With more than one pen, the sow's current pen decides. With one pen or none, the
	 * offspring of her last insemination decide.
	 */
	public static CharSequence validateInseminationForPig(Context context, Pig pig) {
		if (pig == null) {
			return context == null ? "null" : context.getText(R.string.pig_not_found);
		} else if (pig.isMale()) {
			return context == null ? "male" : context.getText(R.string.pig_is_male);
		} else if (pig.isDead()) {
			return context == null ? "dead" : context.getText(R.string.pig_is_dead);
		} else if (Model.pens.count() > 1) {
			final Pen pen = pig.currentPen();
			if (pen == null) {
				return context == null ? "unknownPen" : context.getString(R.string.pig_location_unknown);
			} else if (Obj.equals(pen.type(), "farrowing") && pen.pigs().where(new Filter("isWeaned").is(false)).exists()) {
				return context == null ? "unweanedPigs" : context.getText(R.string.pig_has_unweaned_pigs);
			}
		} else {
			final Insemination lastInsemination = pig.lastInsemination();
			// These are two separate queries. Some living offspring must be unweaned, and some
			// offspring must be born within the last 28 days, but they need not be the same pigs.
			if (lastInsemination != null
				&& lastInsemination.offspring().alive().where(new Filter("isWeaned").is(false)).exists()
				&& lastInsemination.offspring().where(new Filter("bornOn").afterUtcDate(DateHelper.ago(28, Calendar.DAY_OF_YEAR))).exists()) {
				return context == null ? "unweanedPigs" : context.getText(R.string.pig_has_unweaned_pigs);
			}
		}
		return null;
	}

	public static boolean isBirthEnabled(Pig pig) {
		final CharSequence validate = validateBirthForPig(null, pig);
		// A "wrongPen" result still counts as enabled. The == comparison matches because, with a
		// null Context, the validator returns that same interned string literal.
		return validate == null || validate == "wrongPen";
	}

	public static CharSequence validateBirthForPig(Context context, Pig pig) {
		if (pig == null) {
			return context == null ? "null" : context.getText(R.string.pig_not_found);
		} else if (pig.isMale()) {
			return context == null ? "male" : context.getText(R.string.pig_is_male);
		} else if (pig.isDead()) {
			return context == null ? "dead" : context.getText(R.string.pig_is_dead);
		} else if (!pig.isWeaned()) {
			return context == null ? "unweaned" : context.getText(R.string.pig_not_weaned);
		} else {
			final Pen pen = pig.currentPen();
			// A missing pen always fails. A non-farrowing pen fails only when more than one pen
			// exists, so on a single-pen farm any pen type passes.
			if (pen == null || (Model.pens.count() > 1 && !Obj.equals(pen.type(), "farrowing"))) {
				return context == null ? "wrongPen" : context.getText(R.string.pig_is_not_in_farrowing_pen);
			}

			if (Obj.equals(pen.type(), "farrowing")) {
				// One weaned pig in the pen is tolerated. Example: three weaned pigs give
				// weanedCount 3, so the message asks to remove 3 - 1 = 2.
				final int weanedCount = pen.pigs().where("isWeaned=?", true).count();
				if (weanedCount > 1) {
					return context == null ? "weanedPigsInPen" : context.getResources().getQuantityString(R.plurals.birth_first_remove_weaned_pigs, weanedCount - 1, weanedCount - 1);
				}
			}

			final Insemination lastInsemination = pig.lastInsemination();
			if (lastInsemination != null && lastInsemination.hasProducedOffspring()) {
				final Date litterBornOn = lastInsemination.litterBornOn();
				// A litter born between 70 and 21 days ago means a birth is already registered.
				// Litters from the last 21 days, or older than 70 days, pass this check.
				if (litterBornOn.after(DateHelper.ago(70, Calendar.DAY_OF_YEAR)) && litterBornOn.before(DateHelper.ago(21, Calendar.DAY_OF_YEAR))) {
					return context == null ? "tooOld" : context.getText(R.string.birth_already_registered);
				}
			}
			// Only an explicit false blocks. A successful value of null (not yet known) lets the
			// birth go ahead.
			if (lastInsemination != null && Obj.equals(lastInsemination.successful(), false)) {
				return context == null ? "notPregnant" : context.getText(R.string.sow_insemination_unsuccessful);
			}
		}
		return null;
	}

	/**
	 * Lets the caller decide how the birth or insemination screen is opened, and lets it react
	 * when the user cancels a warning dialog.
	 */
	public interface Callback {

		void onStartBirth(Pig sow, Insemination insemination, Intent intent);

		void onCreateInsemination(Pig preferredSow, Intent intent);

		void onCanceled();
	}

	@SuppressWarnings("WeakerAccess")
	public static class DefaultCallback implements Callback {

		private final Activity mFrom;
		private final int mRequestCodeForInsemination;

		public DefaultCallback(Activity from, int requestCodeForInsemination) {
			mFrom = from;
			mRequestCodeForInsemination = requestCodeForInsemination;
		}

		@Override
		public void onStartBirth(Pig sow, Insemination insemination, Intent intent) {
			mFrom.startActivity(intent);
		}

		@Override
		public void onCreateInsemination(Pig preferredSow, Intent intent) {
			mFrom.startActivityForResult(intent, mRequestCodeForInsemination);
		}

		@Override
		public void onCanceled() {}
	}

	public static void startBirth(final Activity from, Pig sow, Insemination insemination, final int requestCodeForInsemination) {
		startBirth(from, sow, insemination, new DefaultCallback(from, requestCodeForInsemination));
	}

	/**
	 * A new insemination is asked for when there is no insemination, its litter was born more than
	 * 56 days ago, or any of its offspring are weaned. Otherwise an intent to BirthActivity
	 * carrying the insemination id is built.
	 */
	public static void startBirth(final Activity from, Pig sow, Insemination insemination, Callback callback) {
		if (insemination == null ||
			insemination.hasProducedOffspring() && insemination.litterBornOn().before(DateHelper.ago(56, Calendar.DAY_OF_YEAR))) {
			createInsemination(from, callback, sow);
			return;
		} else if (insemination.hasProducedOffspring() && insemination.offspring().where(new Filter("isWeaned").is(true)).exists()) {
			createInsemination(from, callback, sow);
			return;
		} else {
			final Intent intent = new Intent(from,
				BirthActivity.class).putExtra("nl.leeo.extra.INSEMINATION_ID",
				insemination.id()
			);

			// With offspring already recorded, the birth screen opens directly. Only a birth not
			// yet registered goes through the interval check below.
			if (insemination.hasProducedOffspring()) {
				callback.onStartBirth(sow, insemination, intent);
			} else {
				// Duration in whole weeks (604800000 ms per week)
				final int daysSinceInsemination = (int) DateHelper.getDuration(
					insemination.inseminatedOn(),
					DateHelper.today(), 604800000L
				);

				// The result is split three ways. A value of 10 gives the "too recent" dialog, 20
				// gives the "too old" dialog with an add option, and 16 starts the birth at once.
				if (daysSinceInsemination < 14) {
					new LeeODialogBuilder(from, R.color.warning)
						.setTitle(R.string.insemination_title)
						.setMessage(
							from.getString(R.string.insemination_too_recent_warning, daysSinceInsemination)
						)
						.setNegativeButton(R.string.cancel, null, (dialog, which) -> {
							// cancel() rather than dismiss() makes the OnCancelListener run, so
							// the callback hears onCanceled. The confirming buttons dismiss, so
							// that listener does not run for them.
							dialog.cancel();
						})
						.setPositiveButton(R.string.yes, null, (dialog, which) -> {
							callback.onStartBirth(sow, insemination, intent);
							dialog.dismiss();
						}).setOnCancelListener(dialog -> {
							callback.onCanceled();
						}).show();
					return;
				}
				else if (daysSinceInsemination >= 19) {
					new LeeODialogBuilder(from, R.color.warning)
						.setTitle(R.string.insemination_title)
						.setMessage(
							from.getString(R.string.insemination_too_old_warning, daysSinceInsemination)
						).setNegativeButton(R.string.cancel, null, (dialog, which) -> {
							dialog.cancel();
						})
						.setNeutralButton(R.string.insemination_warning_use, R.color.warning, null, (dialog, which) -> {
							callback.onStartBirth(sow, insemination, intent);
							dialog.dismiss();
						})
						.setPositiveButton(R.string.add, R.color.primary, FontAwesome.Icon.plus, (dialog, which) -> {
							createInsemination(from, callback, sow);
							dialog.dismiss();
						}).setOnCancelListener(dialog -> {
							callback.onCanceled();
						}).show();
					return;
				}
				else {
					callback.onStartBirth(sow, insemination, intent);
					return;
				}
			}
		}
	}

	private static void createInsemination(Activity from, Callback callback, Pig sow) {
		// Only for a sow with a known pen, this finds insemination dates in the 108–120-day-ago
		// window at the same customer location (joined pigs→pens→rooms→barns). It groups them by
		// date and keeps the most frequent. Example: five sows inseminated 115 days ago and two at
		// 110 days gives the 115-day date.
		Date lastInseminationDate = sow.currentPen() == null ? null : Model.inseminations
			.innerJoin("pigs", "_id", "inseminations", "sowId")
			.innerJoin("pens", "_id", "pigs", "penId")
			.innerJoin("rooms", "_id", "pens", "roomId")
			.innerJoin("barns", "_id", "rooms", "barnId")
			.where(new Filter("inseminatedOn").betweenUtcDate(DateHelper.ago(108, Calendar.DAY_OF_YEAR), DateHelper.ago(120, Calendar.DAY_OF_YEAR)))
			.where(new Filter("barns", "customer_location_id").is(sow.currentPen().room().barn().customerLocationId()))
			.groupBy("inseminatedOn")
			.order("COUNT(*)", Order.Descending)
			.scalarDate("inseminatedOn");

		// Null here means the sow has no pen or no insemination matched. The default of 114 days
		// ago is then used.
		if (lastInseminationDate == null) {
			lastInseminationDate = DateHelper.ago(114, Calendar.DAY_OF_YEAR);
		}

		final Intent intent = new Intent(from, InseminationActivity.class)
			.putExtra("nl.leeo.extra.PIG_ID", sow.id());

		// The date is passed as epoch milliseconds under the DATE extra.
		intent.putExtra("nl.leeo.extra.DATE", lastInseminationDate.getTime());

		callback.onCreateInsemination(sow, intent);
	}

	/**
	 * Only for living sows whose last dated insemination is not yet confirmed successful and
	 * happened within the last 14 weeks.
	 */
	public static boolean isPregnancyCheckEnabled(Pig sow) {
		final Insemination lastInsemination = sow.lastInsemination();
		// The inseminatedOn null test comes before after(), which would otherwise throw on a
		// missing date.
		return !sow.isDead() &&
			lastInsemination != null &&
			(lastInsemination.successful() == null || !lastInsemination.successful()) &&
			lastInsemination.inseminatedOn() != null && lastInsemination.inseminatedOn().after(DateHelper.ago(14, Calendar.WEEK_OF_YEAR));
	}

	/**
	 * Finds the anchor: the most recent dated insemination that was successful or has pigs linked
	 * through inseminationId. It then counts the sow's inseminations after that date. Example:
	 * anchor on day 0, inseminations on days 20 and 41, and a given insemination on day 50 make a
	 * cutoff of day 47, so the count is 2.
	 */
	public static int countUnsuccessfulInseminations(Pig sow, Insemination insemination) {
		Queryable unsuccessfulInseminationsQuery = sow.inseminations()
			.select("inseminations", false, "*")
			.leftJoin("pigs", "inseminationId", "inseminations", "_id")
			.where(new Filter("inseminatedOn").not().isNull())
			.whereAny(
				new Filter("inseminations", "successful").is(true),
				new Filter("pigs", "_id").not().isNull()
			);

		// Excluding the given insemination stops it from becoming its own anchor when it is
		// successful or already has offspring.
		if (insemination != null) {
			unsuccessfulInseminationsQuery = unsuccessfulInseminationsQuery.where(new Filter("inseminations", "_id").not().is(insemination.id()));
		}

		final Date lastUnsuccessfulInseminationDate = unsuccessfulInseminationsQuery
			.order("inseminations", "inseminatedOn", Order.Descending)
			.scalarDate("inseminations", "inseminatedOn");

		Queryable notWithinLastThreeDaysQuery = sow.inseminations();
		// When an insemination is given, only inseminations more than three days before it are
		// counted, which also leaves the given one out.
		if (insemination != null) {
			notWithinLastThreeDaysQuery = notWithinLastThreeDaysQuery.where(new Filter("inseminatedOn").beforeUtcDate(DateHelper.addDays(insemination.inseminatedOn(), -3)));
		}
		// With no anchor found, every insemination of the sow counts, limited only by the
		// three-day cutoff.
		if (lastUnsuccessfulInseminationDate != null) {
			notWithinLastThreeDaysQuery = notWithinLastThreeDaysQuery.where(new Filter("inseminatedOn").afterUtcDate(lastUnsuccessfulInseminationDate));
		}

		return notWithinLastThreeDaysQuery.count();
	}
}
