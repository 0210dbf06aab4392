/*
 * Flags a living, weaned pig that is not yet a breeding pig as a breeding pig, optionally moving
 * it into a chosen pen in the same step. filterEligiblePigs preselects weaned non-breeding pigs.
 * perform runs validate, sets the flag, resolves the target pen, checks the move with Validator
 * and saves the pig. Only on success does it send markAsBreedingPig with the old and new pens.
 * Configuration runs through a navigation graph rather than a single fragment.
 */
package eu.renrinex.android.performable_action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.Validator;
import eu.renrinex.android.databinding.ActionSummaryMarkBreedingPigsBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.performable_action.data.MarkAsBreedingPigData;
import eu.renrinex.android.performable_action.data.PerformableActionData;
import eu.renrinex.android.performable_action.error.AbsErrorFactory;
import eu.renrinex.android.performable_action.error.Error;
import eu.renrinex.android.performable_action.error.StandardErrors;
import eu.renrinex.android.synchronization.ApiActions;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.util.DateHelper;

public class MarkAsBreedingPigAction implements PerformableAction<MarkAsBreedingPigData> {
	@Override
	public String getType() { return "markAsBreedingPig"; }

	@Override
	public CharSequence getTitle(final Context context) { return context.getText(R.string.markAsBreedingPig_title); }

	@Override
	public Error validate(final Context context, final DbEntity entity, final MarkAsBreedingPigData data) {
		if (entity instanceof Pig) {
			final Pig pig = (Pig) entity;
			if (pig.isDead()) {
				return StandardErrors.PIG_IS_DEAD;
			} else if (!pig.isWeaned()) {
				return ErrorFactory.PIG_NOT_WEANED;
			} else if (pig.isBreedingPig()) {
				return StandardErrors.ALREADY_REGISTERED;
			}
			return null;
		} else {
			return StandardErrors.CLASS_CAST_ERROR;
		}
	}

	@Override
	public Error perform(final Context context, final DbEntity entity, final MarkAsBreedingPigData data) {
		// validate also rejects non-Pig entities, so the cast below only runs for a Pig.
		final Error error = this.validate(context, entity, data);
		if (error != null) {
			return error;
		}

		final Pig pig = (Pig) entity;
		// The flag is set in memory before the move check; an invalid move returns before trySave,
		// so nothing is saved.
		pig.breedingPig(true);
		final Long moveToPenId = data.moveToPenId().get();
		final Pen moveToPen = moveToPenId == null ? null : Model.pens.find(moveToPenId);
		// The previous pen is read only when a target pen exists and before the pen ids change;
		// with no move, both pens passed to the API are null.
		final Pen movedFromPen = moveToPen == null ? null : pig.currentPen();

		if (moveToPen != null) {
			if (Validator.validateMove(pig, moveToPen).isValid()) {
				// Location and pen change together, with the location taken from the target pen's
				// customerLocationId.
				pig.currentLocationId(moveToPen.customerLocationId());
				pig.currentPenId(moveToPenId);
			} else {
				return ErrorFactory.PIG_MOVE_INVALID;
			}
		}

		final ValidationErrors errors = pig.trySave();
		if (errors == null) {
			// The API call records the current moment and runs only after the local save
			// succeeded.
			ApiActions.markAsBreedingPig(context, pig, DateHelper.now(), movedFromPen, moveToPen);
		} else {
			return StandardErrors.ENTITY_VALIDATION_ERROR;
		}

		return null;
	}

	@Override
	public ErrorFactory getErrorFactory() { return new ErrorFactory(); }

	@Override
	public boolean isGroupAction(final MarkAsBreedingPigData data) { return true; }

	@Override
	public PigModel filterEligiblePigs(final PigModel pigModel, final MarkAsBreedingPigData data) {
		// Matches the weaned and breeding checks in validate; dead pigs are still caught per pig.
		return new PigModel(pigModel.weaned().where(new Filter("pigs", "breedingPig").is(false)));
	}

	@Override
	public String getEntityType(final PigSelection selection, final MarkAsBreedingPigData data) {
		return "Pig";
	}

	@Override
	public int getConfigurationNavigationGraph() {
		// Supplies a navigation graph for configuration in place of the single fragment that other
		// actions create.
		return R.navigation.mark_as_breeding_pig_navigation;
	}

	@Override
	public View inflateSummaryCard(final LayoutInflater layoutInflater, final ViewGroup parent, final MarkAsBreedingPigData data) {
		final ActionSummaryMarkBreedingPigsBinding markAsBreedingPigsSummary = ActionSummaryMarkBreedingPigsBinding.inflate(layoutInflater, parent, false);
		markAsBreedingPigsSummary.setData(data);
		return markAsBreedingPigsSummary.getRoot();
	}

	@Override
	public MarkAsBreedingPigData buildData() {
		return new MarkAsBreedingPigData();
	}

	public static class Factory implements PerformableAction.Factory {
		@Override
		public String getType() {
			return "markAsBreedingPig";
		}

		@Override
		public PerformableAction createAction() {
			return new MarkAsBreedingPigAction();
		}

		@Override
		public PerformableActionData createData() { return new MarkAsBreedingPigData(); }
	}

	/**
	 * Defines PIG_NOT_WEANED with code 1 and PIG_MOVE_INVALID with code 2 and registers both in
	 * buildCustomErrors.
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

		static final Error PIG_MOVE_INVALID = new Error() {
			@Override
			public byte getErrorCode() { return 2; }

			@Override
			public CharSequence toText(final Context context) {
				return context.getText(R.string.pig_move_invalid);
			}
		};


		@Override
		protected void buildCustomErrors() {
			addCustomError(PIG_NOT_WEANED);
			addCustomError(PIG_MOVE_INVALID);
		}
	}
}
