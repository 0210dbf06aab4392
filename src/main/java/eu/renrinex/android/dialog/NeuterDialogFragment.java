/*
 * Shows one pig, given by ID in the arguments, with a switch for its neutering state and cancel,
 * undo and confirm buttons. The switch is locked in certain states, with an instruction text
 * saying why. Confirm calls the NeuterModule's tryNeuter, and undo calls its undo. Both then close
 * the dialog. The host activity must implement Callback, because the casts throw
 * ClassCastException otherwise. It receives info requests, undo notices and a notice on every
 * dismissal.
 */
package eu.renrinex.android.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.module.NeuterModule;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;

public class NeuterDialogFragment extends BaseDialogFragment {

	/**
	 * onDismiss runs after every dismissal, including those that follow undo and confirm. So after
	 * an undo the activity gets onUndone and then onDismiss.
	 */
	public interface Callback {
		void onShowInfo(NeuterDialogFragment fragment, Pig pig);
		void onUndone(NeuterDialogFragment fragment, Pig pig);
		void onDismiss(NeuterDialogFragment fragment);
	}

	/**
	 * Created during fragment construction with this fragment. onViewCreated passes the view on to
	 * it later.
	 */
	private NeuterModule mModule = createModule();

	private NeuterModule createModule() {
		return new NeuterModule(this);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		final Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_neuter, container, false);

		final Bundle arguments = getArguments();
		// The pig ID argument is required, and without it the view cannot be built.
		if (arguments == null || !arguments.containsKey("nl.leeo.extra.PIG_ID")) {
			throw new IllegalStateException("Can not display fragment without pig");
		}

		final Pig pig = Model.pigs.find(arguments.getLong("nl.leeo.extra.PIG_ID"));

		final CompoundButton neuterSwitch = (CompoundButton) view.findViewById(R.id.neuter_switch);
		// The switch starts checked exactly when the pig has a neutering date.
		neuterSwitch.setChecked(pig.neuteredAt() != null);

		// These checks lock the switch in order of priority, and only the first match sets the
		// instruction text: female, then a neutering with no unconfirmed action left (already sent), then a full
		// neuter after an earlier partial one.
		if (pig.isFemale()) {
			neuterSwitch.setEnabled(false);
			((TextView)view.findViewById(R.id.neuter_instruction)).setText(R.string.neuter_error_partial_neuter_female);
		} else if (pig.neuteredAt() != null && !mModule.unconfirmedActionQuery(pig).exists()) {
			neuterSwitch.setEnabled(false);
			((TextView)view.findViewById(R.id.neuter_instruction)).setText(R.string.editApiAction_error_sent);
		} else if (pig.isFullyNeutered() && pig.wasEverPartiallyNeutered()) {
			neuterSwitch.setEnabled(false);
			((TextView)view.findViewById(R.id.neuter_instruction)).setText(R.string.neuter_error_partial_neuter_confirmed);
		}

		final TextView title = (TextView) view.findViewById(android.R.id.title);
		title.setText(pig.currentCodeOrEarTag());
		// Tapping the title asks the host activity to show information about this pig.
		title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showInfo(pig);
			}
		});
		title.setCompoundDrawablesWithIntrinsicBounds(
				new IconDrawable.Builder(getActivity(), FontAwesome.Icon.dot_circle_o).setColor(title.getTextColors()).setIconSizeDimen(R.dimen.icon_size_sm).build(), null, null, null
		);

		final View buttons = view.findViewById(R.id.neuter_button_bar);
		final Button cancelButton = (Button) buttons.findViewById(R.id.cancel);
		final Button undoButton = (Button) buttons.findViewById(R.id.undo);
		final Button actionButton = (Button) buttons.findViewById(R.id.action);

		cancelButton.setCompoundDrawablesWithIntrinsicBounds(
				new IconDrawable.Builder(getActivity(), FontAwesome.Icon.times).setColor(cancelButton.getTextColors()).build(), null, null, null
		);
		undoButton.setCompoundDrawablesWithIntrinsicBounds(
				new IconDrawable.Builder(getActivity(), FontAwesome.Icon.undo).setColor(undoButton.getTextColors()).build(), null, null, null
		);
		actionButton.setCompoundDrawablesWithIntrinsicBounds(
				new IconDrawable.Builder(getActivity(), FontAwesome.Icon.check).setColor(actionButton.getTextColors()).build(), null, null, null
		);

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		undoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				undo(pig);
			}
		});

		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm closes the dialog straight after trying to neuter, so the outcome is not
				// shown here.
				mModule.tryNeuter(pig);
				dismiss();
			}
		});

		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The module gets the view only after the superclass has handled it.
		mModule.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		super.onDismiss(dialog);

		// getActivity returns null once the fragment is detached. The callback is then skipped,
		// not failed.
		FragmentActivity parentActivity = getActivity();
		if (parentActivity != null) {
			((Callback) parentActivity).onDismiss(this);
		}
	}


	private void showInfo(Pig pig) {
		FragmentActivity parentActivity = getActivity();
		if (parentActivity != null) {
			((Callback) parentActivity).onShowInfo(this, pig);
		}
	}

	/**
	 * Order matters: the module undoes first, then the activity is told, then the dialog closes.
	 * Closing leads to a further onDismiss callback.
	 */
	private void undo(Pig pig) {
		mModule.undo(pig);
		FragmentActivity parentActivity = getActivity();
		if (parentActivity != null) {
			((Callback) parentActivity).onUndone(this, pig);
		}
		dismiss();
	}

}
