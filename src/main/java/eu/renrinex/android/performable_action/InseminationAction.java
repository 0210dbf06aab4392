/*
 * Records an insemination for one sow as a step of a group pig action. filterEligiblePigs narrows
 * the selection to weaned females. validate rejects dead, male or unweaned pigs. perform reruns
 * those checks, checks the date and builds an Insemination from the configuration data through an
 * artificial or a natural branch, looking up the breed from the boar or semen source. Only after a
 * successful local save does it queue the API call and update the sow card, so a failed save
 * leaves nothing to sync.
 */
package eu.renrinex.android.performable_action;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.databinding.ActionSummaryInseminationBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.fragment.PerformInseminationFragment;
import eu.renrinex.android.helper.SowCardHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.performable_action.data.InseminationData;
import eu.renrinex.android.performable_action.data.PerformableActionData;
import eu.renrinex.android.performable_action.error.AbsErrorFactory;
import eu.renrinex.android.performable_action.error.Error;
import eu.renrinex.android.performable_action.error.StandardErrors;
import eu.renrinex.android.synchronization.ApiActions;

import java.util.Date;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.database.ValidationException;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.ErrorReporting;

public class InseminationAction implements PerformableAction<InseminationData> {
	@Override
	public String getType() {
		return "insemination";
	}

	@Override
	public CharSequence getTitle(final Context context) {
		return context.getText(R.string.insemination_title);
	}

	@Override
	public Error validate(final Context context, final DbEntity entity, final InseminationData data) {
		if (entity instanceof Pig) {
			final Pig pig = (Pig) entity;
			if (pig.isDead()) {
				return StandardErrors.PIG_IS_DEAD;
			} else if (pig.isMale()) {
				return StandardErrors.PIG_IS_MALE;
			} else if (!pig.isWeaned()) {
				return ErrorFactory.PIG_NOT_WEANED;
			}
			return null;
		} else {
			Log.e("insemination", "entity is not an instance of Pig (actual: " + entity.getClass().getName() + ")");
			return StandardErrors.CLASS_CAST_ERROR;
		}
	}

	@Override
	public Error perform(final Context context, final DbEntity entity, final InseminationData data) {
		// Returns the same error as validate would for a non-Pig, but without the log entry that
		// validate writes.
		if (!(entity instanceof Pig)) {
			return StandardErrors.CLASS_CAST_ERROR;
		}

		final Error error = this.validate(context, entity, data);
		if (error != null) {
			return error;
		}

		final Date inseminatedOn = data.getInseminatedOn().get();
		// The date must be set and must not be after DateHelper.today(); because after is strict,
		// a date equal to today passes.
		if (inseminatedOn == null || inseminatedOn.after(DateHelper.today())) {
			return StandardErrors.ENTITY_VALIDATION_ERROR;
		}

		// Fields are filled before the type is checked, but every early return below comes before
		// trySave, so an unsaved Insemination is simply dropped.
		final Insemination insemination = new Insemination();
		insemination.sowId(entity.id());
		insemination.inseminatedOn(inseminatedOn);
		final String type = data.getType().get();
		if (type == null) {
			return StandardErrors.ENTITY_VALIDATION_ERROR;
		} else if (type.equals("artificial")) {
			insemination.type("artificial");
			insemination.boarId(null);

			final Long boarEjaculateId = data.getBoarEjaculateId().get();
			// A chosen ejaculate takes precedence over a chosen AI boar, and only one of the two
			// ids is kept.
			if (boarEjaculateId != null) {
				insemination.boarEjaculateId(boarEjaculateId);
				insemination.aiBoarId(null);
				// The breed comes from the AI boar that the ejaculate's aiBoarId points to, read
				// through a join on the ejaculate id.
				insemination.breedId(Model.boarEjaculates.innerJoin("aiBoars", "_id", "boarEjaculates", "aiBoarId")
						.where(new Filter("boarEjaculates", "_id").is(boarEjaculateId))
						.scalarLong("aiBoars", "breedId")
					);
			} else {
				final Long aiBoarId = data.getAiBoarId().get();
				insemination.aiBoarId(aiBoarId);
				insemination.boarEjaculateId(null);
				if (aiBoarId != null) {
					insemination.breedId(Model.aiBoars.where(new Filter("aiBoars", "_id").is(aiBoarId))
							.scalarLong("aiBoars", "breedId"));
				} else {
					// With neither an ejaculate nor an AI boar, the breed falls back to the semen
					// breed chosen in the data.
					insemination.breedId(data.getSemenBreedId().get());
				}
			}
			// The barcode is stored on every artificial sub-branch and is cleared on the natural
			// branch.
			insemination.semenBarcode(data.getSemenBarcode().get());
		} else if (type.equals("natural")) {
			// Natural insemination clears all artificial fields and takes the breed from the
			// boar's own pig row.
			insemination.type("natural");
			insemination.semenBarcode(null);
			insemination.boarEjaculateId(null);
			insemination.aiBoarId(null);

			final Long boarId = data.getBoarId().get();
			insemination.boarId(boarId);
			insemination.breedId(Model.pigs.where(new Filter("pigs", "_id").is(boarId))
					.scalarLong("pigs", "breedId"));
		} else {
			// Any type other than artificial or natural is reported and aborts before anything is
			// saved.
			ErrorReporting.logException(new IllegalStateException("Insemination type not implemented: " + type).fillInStackTrace(), true);
			return StandardErrors.GENERIC_ERROR;
		}

		// trySave returns null on success; the API call and sow card update run only after that.
		final ValidationErrors errors = insemination.trySave();
		if (errors != null) {
			Log.e("insemination", "Saving insemination failed", new ValidationException(errors).fillInStackTrace());
			return StandardErrors.ENTITY_VALIDATION_ERROR;
		}

		ApiActions.createInsemination(context, insemination, true);
		SowCardHelper.addInsemination(insemination);

		return null;
	}

	@Override
	public ErrorFactory getErrorFactory() { return new ErrorFactory(); }

	@Override
	public boolean isGroupAction(final InseminationData data) { return true; }

	@Override
	public PigModel filterEligiblePigs(final PigModel pigModel, final InseminationData data) {
		// Mirrors the male and weaned checks in validate; dead pigs are still rejected per pig by
		// validate.
		return new PigModel(pigModel.where(new Filter("sex").is("female")
				.and(new Filter("isWeaned").is(true))));
	}

	@Override
	public String getEntityType(final PigSelection selection, final InseminationData data) {
		return "Pig";
	}

	@Override
	public PerformInseminationFragment createConfigurationFragment() {
		return new PerformInseminationFragment();
	}

	@Override
	public View inflateSummaryCard(final LayoutInflater layoutInflater, final ViewGroup parent, final InseminationData data) {
		// Inflated with attachToParent false, so the caller adds the returned root to its parent.
		final ActionSummaryInseminationBinding inseminationSummary = ActionSummaryInseminationBinding.inflate(layoutInflater, parent, false);
		inseminationSummary.setData(data);
		return inseminationSummary.getRoot();
	}

	@Override
	public InseminationData buildData() {
		return new InseminationData();
	}

	/**
	 * Its type string must match getType of the action, and createData yields the same fresh data
	 * type as buildData.
	 */
	public static class Factory implements PerformableAction.Factory {
		@Override
		public String getType() {
			return "insemination";
		}

		@Override
		public PerformableAction createAction() {
			return new InseminationAction();
		}

		@Override
		public PerformableActionData createData() { return new InseminationData(); }
	}

	/**
	 * Holds the action-specific PIG_NOT_WEANED error with code 1; buildCustomErrors registers it
	 * on each new factory that getErrorFactory returns.
	 */
	private final static class ErrorFactory extends AbsErrorFactory {
		static final Error PIG_NOT_WEANED = new Error() {
			@Override
			public byte getErrorCode() { return 1; }

			@Override
			public CharSequence toText(final Context context) {
				return context.getText(R.string.pig_not_weaned);
			}
		};

		@Override
		protected void buildCustomErrors() {
			addCustomError(PIG_NOT_WEANED);
		}
	}
}
