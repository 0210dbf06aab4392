/*
 * Neuters pigs fully or partially by stamping neuteredAt or partiallyNeuteredAt with the current
 * time. The options in NeuterData (fullNeuter, ignoreFemales, neuterPartials) shape both the
 * eligible-pig filter and the per-pig work in perform. perform saves and syncs a pig only when it
 * set a timestamp, so repeating the action on an already handled pig does nothing. validate only
 * rejects pigs that are already fully neutered.
 */
package eu.renrinex.android.performable_action;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.databinding.ActionSummaryNeuterBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.fragment.PerformNeuterFragment;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.performable_action.data.NeuterData;
import eu.renrinex.android.performable_action.data.PerformableActionData;
import eu.renrinex.android.performable_action.error.AbsErrorFactory;
import eu.renrinex.android.performable_action.error.Error;
import eu.renrinex.android.performable_action.error.StandardErrors;
import eu.renrinex.android.synchronization.ApiActions;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.database.ValidationException;
import nl.elvevex.android.shared.util.DateHelper;

public class NeuterAction implements PerformableAction<NeuterData> {
	@Override
	public String getType() {
		return "neuter";
	}

	@Override
	public CharSequence getTitle(final Context context) {
		return context.getText(R.string.neuter_title);
	}

	@Override
	public PigModel filterEligiblePigs(PigModel pigModel, final NeuterData data) {
		// Null data, ignoreFemales, or a partial neuter restrict the selection to males. For
		// example, fullNeuter true with ignoreFemales false keeps both sexes, filtered only on
		// neuteredAt being null.
		if (data == null || data.getIgnoreFemales().get() || !data.getFullNeuter().get())
			pigModel = pigModel.males();
		Queryable where = pigModel;
		// A partial neuter also drops pigs already partially neutered; every path drops pigs with
		// neuteredAt set.
		if (data != null && !data.getFullNeuter().get())
			where = pigModel.where(new Filter("pigs", "partiallyNeuteredAt").is(null));
		where = where.where(new Filter("pigs", "neuteredAt").is(null));
		return new PigModel(where);
	}

	@Override
	public Error perform(final Context context, final DbEntity entity, final NeuterData data) {
		if (entity instanceof Pig) {
			// Unlike filterEligiblePigs, perform needs non-null data because it reads the options
			// directly.
			final boolean fullNeuter = data.getFullNeuter().get();
			final Pig pig = (Pig) entity;
			// Females are skipped with no error and no change when ignoreFemales is set.
			if (data.getIgnoreFemales().get() && pig.isFemale()) {
				return null;
			}
			if (fullNeuter) {
				// A pig already partially neutered gets neuteredAt only when neuterPartials is
				// true. With neuterPartials false it is left unchanged and not saved.
				if (pig.neuteredAt() == null && (data.getNeuterPartials().get() || pig.partiallyNeuteredAt() == null)) {
					pig.neuteredAt(DateHelper.now());
				}
			} else {
				// A partial neuter on a female is an error rather than a skip.
				if (pig.isFemale()) {
					return ErrorFactory.FEMALE_CANNOT_PARTIAL_NEUTER;
				}
				if (pig.partiallyNeuteredAt() == null)
					pig.partiallyNeuteredAt(DateHelper.now());
			}
			// isChanged is false when no timestamp was set above, so unchanged pigs cause neither
			// a save nor an API call.
			if (pig.isChanged()) {
				final ValidationErrors errors = pig.trySave();
				if (errors != null) {
					Log.e("neuter", "Saving pig failed", new ValidationException(errors).fillInStackTrace());
					return StandardErrors.ENTITY_VALIDATION_ERROR;
				}
				// Sync is queued only after the local save succeeded.
				ApiActions.neuterPig(context, pig, true);
			}
			return null;
		} else {
			return StandardErrors.CLASS_CAST_ERROR;
		}
	}

	@Override
	public boolean isGroupAction(final NeuterData data) { return true; }

	@Override
	public ErrorFactory getErrorFactory() { return new ErrorFactory(); }

	@Override
	public PerformNeuterFragment createConfigurationFragment() {
		return new PerformNeuterFragment();
	}

	@Override
	public View inflateSummaryCard(final LayoutInflater layoutInflater, final ViewGroup parent, final NeuterData data) {
		final ActionSummaryNeuterBinding neuterSummary = ActionSummaryNeuterBinding.inflate(layoutInflater, parent, false);
		neuterSummary.setData(data);
		return neuterSummary.getRoot();
	}

	@Override
	public NeuterData buildData() {
		return new NeuterData();
	}

	@Override
	public Error validate(final Context context, final DbEntity entity, final NeuterData data) {
		if (entity instanceof Pig) {
			// Sex and partial state are not checked here; perform handles them.
			if (((Pig) entity).isFullyNeutered())
				return ErrorFactory.ALREADY_FULLY_NEUTERED;
			else
				return null;
		} else {
			return StandardErrors.CLASS_CAST_ERROR;
		}
	}

	@Override
	public String getEntityType(PigSelection selection, NeuterData data) {
		return "Pig";
	}

	public static class Factory implements PerformableAction.Factory {
		@Override
		public String getType() {
			return "neuter";
		}

		@Override
		public PerformableAction createAction() {
			return new NeuterAction();
		}

		@Override
		public PerformableActionData createData() { return new NeuterData(); }
	}

	/**
	 * Defines FEMALE_CANNOT_PARTIAL_NEUTER with code 0x01 and ALREADY_FULLY_NEUTERED with code
	 * 0x02 and registers both in buildCustomErrors.
	 */
	public static class ErrorFactory extends AbsErrorFactory {
		static final Error FEMALE_CANNOT_PARTIAL_NEUTER = new Error() {
			@Override
			public byte getErrorCode() { return 0x01; }

			@Override
			public CharSequence toText(final Context context) {
				return context.getString(R.string.neuter_error_partial_neuter_female);
			}
		};

		static final Error ALREADY_FULLY_NEUTERED = new Error() {
			@Override
			public byte getErrorCode() { return 0x02; }

			@Override
			public CharSequence toText(final Context context) {
				return context.getString(R.string.neuter_error_already_full_neuter);
			}
		};

		@Override
		protected void buildCustomErrors() {
			addCustomError(FEMALE_CANNOT_PARTIAL_NEUTER);
			addCustomError(ALREADY_FULLY_NEUTERED);
		}
	}
}
