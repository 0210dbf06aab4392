/*
 * Shows the latest insemination of the sow given by the PIG_ID argument and lets the user mark it
 * as pregnant or not pregnant. save writes the choice to the insemination and either queues a new
 * UpdateInseminationPregnancy API action or updates the existing one. An earlier choice can be
 * changed or undone only while its API action is still "unconfirmed"; otherwise save leaves it
 * alone. The hosting activity is told through Callback when a choice is made or reverted. An
 * insemination that already has offspring is shown as successful, and its buttons are disabled.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.Session;
import eu.renrinex.android.databinding.FragmentPregnancyCheckBinding;
import eu.renrinex.android.databinding.PartialPregnancyCheckBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.facade.BirthFacade;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.action.v2.UpdateInseminationPregnancy;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Obj;

public class OldPregnancyCheckFragment extends BaseFragment
{
	/**
	 * Points at the nested partial layout from onCreateView. isChoiceMade treats null as no choice
	 * made.
	 */
	PartialPregnancyCheckBinding binding;

	public interface Callback
	{
		void onPregnancyChecked(OldPregnancyCheckFragment fragment);
		void onChangesReverted(OldPregnancyCheckFragment fragment);
	}

	public Pig getSow()
	{
		// The sow is looked up again on every call, so callers see the current stored data, or
		// null if no pig matches.
		final long sowId = requireLongArgument("nl.leeo.extra.PIG_ID");
		return Model.pigs.find(sowId);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		final FragmentPregnancyCheckBinding legacyBinding = FragmentPregnancyCheckBinding.inflate(inflater, container, false);
		Pig sow = getSow();
		if (sow != null)
			legacyBinding.tagNumber.setText(sow.currentCodeOrEarTag());
		binding = legacyBinding.pregnancyCheck;
		return legacyBinding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Every change of the selection notifies the host.
		binding.pregnancyCheck.addOnButtonCheckedListener((group, checkedId, isChecked) ->
			onPregnancyChecked()
		);

		Pig sow = getSow();
		if (sow == null)
			return;
		binding.parityHeader.setText(String.valueOf(sow.currentParity()));
		binding.instruction.setVisibility(View.GONE);
		Insemination insemination = sow.lastInsemination();
		if (insemination == null)
		{
			binding.inseminatedOn.setHint(R.string.hint_never);
			binding.inseminationFailures.setText(R.string.pig_is_not_inseminated);
			binding.inseminationAlreadyChecked.setVisibility(View.GONE);
			binding.undo.setVisibility(View.GONE);
		}
		else
		{
			if (insemination.inseminatedOn() != null)
			{
				// A day count of 0 or 1 gets fixed wording; any other count uses the plural string
				// with that count.
				final int days = DateHelper.daysBetween(insemination.inseminatedOn(), DateHelper.now());
				if (days == 0)
					binding.inseminatedOn.setText(R.string.elvevexShared_dateFormatter_today);
				else if (days == 1)
					binding.inseminatedOn.setText(R.string.elvevexShared_dateFormatter_yesterday);
				else
					binding.inseminatedOn.setText(getResources().getQuantityString(R.plurals.n_daysAgo, days, days));
				// From 114 days after insemination, the date is shown in the danger color.
				if (days >= 114 && getContext() != null)
					binding.inseminatedOn.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.danger));
			}
			// Failures are counted relative to this insemination.
			final int failures = BirthFacade.countUnsuccessfulInseminations(sow, insemination);
			if (failures > 0)
				binding.inseminationFailures.setText(getResources().getQuantityString(R.plurals.pregnancy_check_inseminationFailures, failures, failures));
			else
				binding.inseminationFailures.setVisibility(View.GONE);

			// Offspring implies success. The flag is set in memory only and is not saved here.
			if (insemination.successful() == null &&
				(insemination.hasProducedOffspring() || insemination.offspring().exists())
			)
			{
				// treat as successful by default
				insemination.successful(true);
				// and do not offer the choice to the user
				for (int i = 0; i < binding.pregnancyCheck.getChildCount(); i++)
				{
					// Each button in the group is disabled, so the inferred result cannot be
					// changed.
					binding.pregnancyCheck.getChildAt(i).setEnabled(false);
				}
			}

			if (insemination.successful() == null)
			{
				binding.inseminationAlreadyChecked.setVisibility(View.GONE);
				binding.undo.setVisibility(View.GONE);
			}
			else
			{
				binding.inseminationAlreadyChecked.setVisibility(View.VISIBLE);
				if (insemination.successful())
					binding.pregnancyCheck.check(R.id.pregnant);
				else
					binding.pregnancyCheck.check(R.id.not_pregnant);
				// Undo is offered only while the pregnancy action is still unconfirmed.
				if (isUnconfirmedAction(insemination))
				{
					binding.undo.setVisibility(View.VISIBLE);
					binding.undo.setOnClickListener(v -> revertChanges());
				}
				else
				{
					binding.undo.setVisibility(View.GONE);
				}

				// even if we're changing the status on a previous choice, notify the container
				onPregnancyChecked();
			}
		}
	}

	public boolean isUnconfirmedAction(Insemination insemination)
	{
		return isUnconfirmedAction(getApiAction(insemination));
	}

	public boolean isUnconfirmedAction(@Nullable ApiAction apiAction)
	{
		// A null action counts as not unconfirmed.
		return (apiAction != null && Obj.equals(apiAction.status(), "unconfirmed"));
	}

	public ApiAction getApiAction(Insemination insemination)
	{
		// Returns the first pregnancy-update action related to this insemination, or null if there
		// is none.
		return Model.apiActions.readFirst(
			Model.apiActions.forRelation(insemination).where(
				new Filter("apiActions", "type").is("leeo/v2/updateInseminationPregnancy")
			)
		);
	}

	public boolean isChoiceMade()
	{
		if (binding == null)
			return false;
		// NO_ID means no button is selected.
		return binding.pregnancyCheck.getCheckedButtonId() != View.NO_ID;
	}

	/**
	 * Returns false when there is nothing to save: no view, no sow, no insemination, a result
	 * already set without an unconfirmed action, or no button selected. Otherwise it returns true.
	 * The API action is queued or updated only when saveChanges succeeds.
	 */
	public boolean save(boolean isOffline)
	{
		if (getView() == null)
			return false;

		final Pig sow = getSow();
		if (sow == null)
			return false;

		final Insemination insemination = sow.lastInsemination();
		if (insemination == null)
			return false;

		ApiAction apiAction = null;
		// An existing result can be edited only through its unconfirmed action, which is then
		// updated rather than queued again.
		if (insemination.successful() != null)
		{
			apiAction = getApiAction(insemination);
			// the status is set, but there's no unconfirmed action. Ignore
			if (!isUnconfirmedAction(apiAction))
				return false;
		}

		final int checkedButtonId = binding.pregnancyCheck.getCheckedButtonId();
		if (checkedButtonId == R.id.pregnant)
			insemination.successful(true);
		else if (checkedButtonId == R.id.not_pregnant)
			insemination.successful(false);
		else
			return false;

		if (insemination.saveChanges())
		{
			// A first result queues a new action with the current session token; an edited result
			// rewrites the existing action.
			if (apiAction == null)
				UpdateInseminationPregnancy.queue(Session.get().currentToken(requireContext()), insemination, isOffline);
			else
				UpdateInseminationPregnancy.update(apiAction, insemination, isOffline);
		}
		return true;
	}

	private void revertChanges()
	{
		Pig sow = getSow();
		if (sow == null)
			return;
		Insemination insemination = sow.lastInsemination();
		if (insemination == null)
			return;
		ApiAction apiAction = getApiAction(insemination);
		if (isUnconfirmedAction(apiAction))
		{
			// Clears the result and deletes the action, so the next save queues a new action.
			insemination.successful(null).saveChanges();
			apiAction.delete();
			FragmentActivity activity = getActivity();
			if (activity != null)
				((Callback) activity).onChangesReverted(this);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// With no sow there is nothing to check, so the host is notified on every resume as if a
		// check had been made.
		if (getSow() == null)
			onPregnancyChecked();
	}

	private void onPregnancyChecked()
	{
		FragmentActivity activity = getActivity();
		// A host that is not a Callback is skipped without notice.
		if (activity != null && activity instanceof Callback)
			((Callback) activity).onPregnancyChecked(this);
	}
}
