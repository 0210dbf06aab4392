/*
 * Drives a neuter toggle inside a host fragment and records neuter events for a pig. onViewCreated
 * wires the toggle and a tap area and keeps the toggle's icon in step with its checked state.
 * tryNeuter reads that toggle and checks the pig's neuter state and any unconfirmed neuter API
 * action for it. It then rejects the request, ignores it, asks for confirmation, or stamps the pig
 * and creates or updates the action. When the host is a scan-tag fragment, the RFID reader is
 * paused and restarted around errors, dialogs and results, and the host activity's Callback is
 * told after each recorded neuter.
 */
package eu.renrinex.android.module;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.fragment.AbsScanTagFragment;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.rfid.RFIDPreferences;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.synchronization.action.v2.NeuterPig;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.font.Roboto;
import nl.elvevex.android.shared.graphics.drawable.BadgeDrawable;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;
import org.json.JSONObject;

public class NeuterModule
{
	/**
	 * Host fragment; its activity supplies both the context and the Callback, so this module is
	 * only usable while the fragment is attached.
	 */
	private final Fragment mFragment;

	public NeuterModule(final Fragment fragment) {
		mFragment = fragment;
	}

	private Context getContext() {
		return mFragment.getActivity();
	}

	/**
	 * Unchecked cast: the host activity must implement Callback, or this throws
	 * ClassCastException.
	 */
	private Callback getCallback() {
		return (Callback) mFragment.getActivity();
	}

	private boolean isInScanFragment() {
		return (mFragment instanceof AbsScanTagFragment);
	}

	public void onViewCreated(final View view, final Bundle savedState) {
		((TextView) view.findViewById(R.id.neuter_instruction)).setTypeface(Roboto.thin());
		final ToggleButton neuterToggle = (ToggleButton) view.findViewById(R.id.neuter_switch);
		// Set once up front, because the listener below only fires on later changes.
		setNeuterIcon(neuterToggle, neuterToggle.isChecked());
		neuterToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(final CompoundButton toggleButton, final boolean neutered) {
				setNeuterIcon(toggleButton, neutered);
			}

		});
		view.findViewById(R.id.tap_area).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View view) {
				// The larger tap area flips the toggle only while it is enabled, so a disabled
				// toggle cannot be changed this way.
				if (neuterToggle.isEnabled()) {
					neuterToggle.toggle();
				}
			}
		});
	}

	/**
	 * Builds the neuter icon; when unchecked, a warning-coloured badge is layered over it.
	 */
	private void setNeuterIcon(final CompoundButton toggleButton, final boolean neutered) {
		Drawable drawable = new IconDrawable.Builder(getContext(), FontAwesome.Icon.neuter).setIconSizeDimen(R.dimen.icon_size_md).setColorResource(R.color.primary).build();
		if (!neutered) {
			BadgeDrawable badgeDrawable = new BadgeDrawable(getContext(), "\u00BD");
			badgeDrawable.setColor(getContext().getResources().getColor(R.color.warning));
			badgeDrawable.setTextColor(getContext().getResources().getColor(R.color.button_text_dark));
			LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] { drawable, badgeDrawable });
			// Left and bottom insets push the badge into the top-right corner: with a 48x48 icon
			// and a 16x16 badge, both insets are 32, so the badge covers x 32..48 and y 0..16.
			layerDrawable.setLayerInset(1,
					layerDrawable.getIntrinsicWidth() - badgeDrawable.getIntrinsicWidth(),
					0,
					0,
					layerDrawable.getIntrinsicHeight() - badgeDrawable.getIntrinsicHeight()
					);
			drawable = layerDrawable;
		}
		toggleButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	/**
	 * Returns -1 when a partial neuter is rejected, 2 when the pig is already neutered the chosen
	 * way, and 1 otherwise, including when only a confirmation dialog was opened. Throws if the
	 * fragment has no view.
	 */
	public int tryNeuter(final Pig pig) {
		View view = mFragment.getView();
		if (view == null) {
			throw new IllegalStateException("View not available");
		}

		final boolean fullNeuter = ((ToggleButton) view.findViewById(R.id.neuter_switch)).isChecked();
		// With an unconfirmed neuter action present, that action is edited in place instead of a
		// new one being created.
		final boolean hasUnconfirmedAction = unconfirmedActionQuery(pig).exists();

		// Reject invalid partial neuters
		if (!fullNeuter) {
			// A full neuter whose action is still unconfirmed may still become partial, so only a
			// confirmed full neuter is rejected here.
			if (pig.isFullyNeutered() && !hasUnconfirmedAction) {
				error(R.string.neuter_error_already_full_neuter);
				return -1;
			}
			if (pig.isFemale()) {
				error(R.string.neuter_error_partial_neuter_female);
				return -1;
			}
			// Unlike the first check, this rejects even when an unconfirmed action exists, if the
			// pig was partially neutered before its full neuter.
			if (pig.isFullyNeutered() && pig.wasEverPartiallyNeutered()) {
				error(R.string.neuter_error_partial_neuter_confirmed);
				return -1;
			}
		}

		// Already neutered this way: nothing to do
		if (((fullNeuter && pig.isFullyNeutered()) || (!fullNeuter && pig.isCurrentlyPartiallyNeutered()))) {
			if (isInScanFragment()) {
				Sounds.play(2);
				((AbsScanTagFragment) mFragment).pauseReader(RFIDPreferences.getShortDelay(mFragment.getContext()));
			}
			return 2;
		}
		else if (hasUnconfirmedAction && !fullNeuter && pig.isFullyNeutered()) {
			Sounds.play(3);
			// Nothing is recorded yet; the change waits for the user's answer in the dialog.
			confirmPartialNeuter(pig);
		}
		else {
			if (isInScanFragment()) {
				Sounds.play(1);
				((AbsScanTagFragment) mFragment).pauseReader(RFIDPreferences.getMediumDelay(mFragment.getContext()));
			}
			//Properly reset neuter state
			if (hasUnconfirmedAction) {
				// Clears the other kind's date so the pig carries only the chosen kind. Example:
				// an unconfirmed partial neuter with the toggle checked clears the partial date,
				// and neuter() then sets the full date.
				if (fullNeuter) {
					pig.partiallyNeuteredAt(null);
				}
				else {
					pig.neuteredAt(null);
				}
			}
			neuter(pig, fullNeuter, !hasUnconfirmedAction, getCallback());
		}
		return 1;
	}

	/**
	 * Stamps the chosen kind with the current time and saves the pig. It then creates a new neuter
	 * API action, or updates the first unconfirmed one, before notifying the callback.
	 */
	private void neuter(final Pig pig, final boolean fullNeuter, boolean createNew, final Callback callback) {
		if (fullNeuter) {
			pig.neuteredAt(DateHelper.now());
		}
		else {
			pig.partiallyNeuteredAt(DateHelper.now());
		}
		pig.save();
		if (createNew) {
			ApiActions.neuterPig(mFragment.getActivity(), pig, false);
		}
		else {
			NeuterPig.update(getAction(unconfirmedActionQuery(pig)), pig);
		}
		callback.onPigNeutered();
	}

	/**
	 * Matches this pig's neuter API actions whose status is unconfirmed; used both as an existence
	 * check and to fetch the action to update.
	 */
	public Queryable unconfirmedActionQuery(final Pig pig) {
		return Model.apiActions.forRelation(pig).where(
				new Filter("apiActions", "type").is("leeo/v2/neuterPig"),
				new Filter("status").is("unconfirmed")
				);
	}

	/**
	 * Asks before turning an unconfirmed full neuter into a partial one. The dialog cannot be
	 * cancelled, so only the buttons close it: yes clears the full date and updates the existing
	 * action, no leaves the pig untouched.
	 */
	private void confirmPartialNeuter(final Pig pig) {
		if (isInScanFragment()) {
			((AbsScanTagFragment) mFragment).pauseReader();
			Sounds.play(3);
		}
		final Callback callback = getCallback();
		final LeeODialogBuilder dialogBuilder = new LeeODialogBuilder(getContext(), R.color.warning);
		dialogBuilder.setMessage(getContext().getString(R.string.neuter_warn_full_to_partial));
		dialogBuilder.setNegativeButton(R.string.no, FontAwesome.Icon.times, null);
		dialogBuilder.setPositiveButton(R.string.yes, FontAwesome.Icon.check, (d, w) -> {
			d.dismiss();
			pig.neuteredAt(null);
			neuter(pig, false, false, callback);
		});
		if (isInScanFragment()) {
			// Restarts the reader paused above, whichever button closes the dialog.
			dialogBuilder.setOnDismissListener(dialog -> ((AbsScanTagFragment) mFragment).startReader());
		}
		dialogBuilder.getDialog().setCancelable(false);
		dialogBuilder.show();
	}

	/**
	 * Shows an error toast; in a scan fragment the reader is paused first and started again from
	 * the toast's dismiss callback.
	 */
	private void error(final int resId) {
		if (isInScanFragment()) {
			((AbsScanTagFragment) mFragment).pauseReader();
			Sounds.play(0);
		}
		LeeOToastBuilder.showError(getContext(), resId, 2000, dialog -> {
			if (isInScanFragment()) {
				((AbsScanTagFragment) mFragment).startReader();
			}
		}).show();
	}

	/**
	 * Reads the first matching row into an ApiAction within its own session, closing the session
	 * afterwards; returns null when no row matches.
	 */
	private ApiAction getAction(final Queryable query) {
		final DbSession session = DbManager.startSession();
		ApiAction action = null;
		Cursor cursor = query.first(session);
		if (cursor.moveToFirst()) {
			action = new ApiAction();
			action.readCursor(cursor);
		}
		session.close();
		return action;
	}

	/**
	 * Reverts a neuter only while its action is unconfirmed. It clears the neuter date, also
	 * clears the partial date when the action data says the neuter was not full, saves the pig and
	 * deletes the action. Otherwise it shows an error toast and changes nothing.
	 */
	public void undo(final Pig pig) {
		ApiAction action = Model.apiActions.findForRelation("leeo/v2/neuterPig", pig);
		if (Obj.equals(action.status(), "unconfirmed")) {
			try {
				final JSONObject data = action.data().getJSONObject("pig");
				pig.neuteredAt(null);
				if (!data.getBoolean("full_neuter")) {
					pig.partiallyNeuteredAt(null);
				}
				pig.save();
				action.delete();
			}
			catch (JSONException e) {
				throw new RuntimeException("Could not parse action data", e);
			}
		}
		else {
			LeeOToastBuilder.showError(getContext(), R.string.editApiAction_error_sent);
		}

	}

	public interface Callback {
		public void onPigNeutered();
	}
}
