/*
 * Screen listing diseases, with two modes chosen by whether it was started for a result. Started
 * for a result, it offers multiple selection, shows a running summary of the chosen diseases, and
 * returns their ids when Done is tapped. Started directly for a pig, it shows the pig's info bar.
 * Tapping a disease there opens that disease's active treatment, or asks to register the disease
 * and then choose a treatment. DiseaseListFragment does the listing and reports taps and selection
 * back here.
 */
package eu.renrinex.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.selection.SelectionTracker;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Disease;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigDisease;
import eu.renrinex.android.entity.PigTreatment;
import eu.renrinex.android.facade.HealthFacade;
import eu.renrinex.android.fragment.DiseaseListFragment;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Select;

public class DiseaseListActivity extends BaseActivity implements DiseaseListFragment.Callback {
	private Long getPigId() {
		return getLongExtra("nl.leeo.extra.PIG_ID");
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		setActionBarHomeEnabled();
		super.onCreate(savedInstanceState);

		// A calling activity exists only when this screen was started for a result, so that check
		// picks selection mode throughout the class.
		if (getCallingActivity() == null) {
			setTitle(R.string.disease_list_title);
		} else {
			setTitle(R.string.select_disease_title);
		}

		if (getCallingActivity() == null) {
			setContentView(R.layout.fragment_activity_with_info_bar_stub);
			final ViewStub viewStub = (ViewStub) findViewById(R.id.info_bar);
			viewStub.setLayoutResource(R.layout.pig_info_bar);
			PigInfoBar.initialize(this, viewStub.inflate());
		} else {
			setContentView(R.layout.fragment_activity_with_confirmation_bar);
			findViewById(R.id.done)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							onConfirmed();
						}
					});
		}

		// The fragment is added only when the container is empty, because after recreation the
		// fragment manager restores the old one and a second add would stack a duplicate.
		if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
			final Bundle args = new Bundle();
			if (getPigId() != null) {
				args.putLong("nl.leeo.extra.PIG_ID", getPigId());
			}

			if (getCallingActivity() != null) {
				args.putInt("nl.leeo.extra.CHOICE_MODE", ListView.CHOICE_MODE_MULTIPLE);
				final long[] diseaseIds = getIntent().getLongArrayExtra("nl.leeo.extra.DISEASE_IDS");
				if (diseaseIds != null) {
					args.putLongArray("nl.leeo.extra.DISEASE_IDS", diseaseIds);
				}
			}

			final DiseaseListFragment fragment = new DiseaseListFragment();
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, fragment)
					.commit();
		}

		// The selection tracker exists only once the fragment's view is created, so the observer
		// is attached from this callback; passing false limits it to this manager's own fragments,
		// not nested ones.
		getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
			@Override
			public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
				if (f instanceof DiseaseListFragment) {
					final SelectionTracker tracker = ((DiseaseListFragment) f).getTracker();
					if (tracker != null) {
						tracker.addObserver(new SelectionTracker.SelectionObserver() {
							@Override
							public void onSelectionChanged() {
								showSelectedItems();
								super.onSelectionChanged();
							}
						});
					}
				}
			}
		}, false);
	}

	/**
	 * If no fragment is present the screen stays open and no result is set.
	 */
	private void onConfirmed() {
		final DiseaseListFragment fragment = (DiseaseListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		if (fragment != null) {
			setResult(RESULT_OK, new Intent()
					.putExtra("nl.leeo.extra.DISEASE_IDS", fragment.getSelectedIds()));
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// With a pig id the pig must exist and be alive; otherwise an error toast is shown and the
		// screen closes before the info bar is filled.
		if (getIntent().hasExtra("nl.leeo.extra.PIG_ID")) {
			final Pig pig = Model.pigs.find(getIntent().getLongExtra("nl.leeo.extra.PIG_ID", 0));
			if (pig == null) {
				LeeOToastBuilder.showError(this, R.string.pig_not_found);
				finish();
				return;
			}

			if (pig.isDead()) {
				LeeOToastBuilder.showError(this, R.string.pig_is_dead);
				finish();
				return;
			}

			PigInfoBar.showInfo(this, findViewById(R.id.pig_info_bar), pig);
		} else if (getCallingActivity() != null) {
			showSelectedItems();
		}
	}

	private void showSelectedItems() {
		final DiseaseListFragment fragment = (DiseaseListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		// Selection is required unless the caller passes false explicitly.
		final boolean selectionRequired = getIntent().getBooleanExtra("nl.leeo.extra.SELECTION_REQUIRED", true);
		final TextView confirmationTextView = (TextView) findViewById(R.id.confirmation_text);
		final long[] ids = fragment != null ? fragment.getSelectedIds() : new long[0];
		final int idsLength = ids.length;
		// For zero ids it shows a prompt or a "none" hint. One or two ids show their translated
		// names sorted and joined, for example "Cough, Fever". Three or more show a plural count,
		// such as "3 diseases selected".
		if (idsLength == 0) {
			confirmationTextView.setText(selectionRequired ? R.string.select_diseases : R.string.hint_none);
		} else if (idsLength < 3) {
			confirmationTextView.setText(TextUtils.join(", ",
					new Select()
							.from(Model.diseases.includeTranslatedName(), "diseases")
							.where(new Filter("_id").in(ids))
							.order("disease_name_translation", Order.Ascending)
							.pluck("disease_name_translation")
			));
		} else {
			confirmationTextView.setText(getResources().getQuantityString(R.plurals.diseases_selected_format, idsLength, idsLength));
		}
		// Done stays disabled while a required selection is empty.
		findViewById(R.id.done).setEnabled(selectionRequired == false || idsLength > 0);
	}

	@Override
	public void onDiseaseSelected(DiseaseListFragment fragment, final long diseaseId) {
		// Without a pig id, taps do nothing here; selection mode relies on the tracker instead.
		if (getPigId() == null) {
			return;
		}

		final Pig pig = Model.pigs.find(getPigId());
		// Only an active record of the same disease for this pig counts. If one exists, its active
		// treatment is opened, or a treatment is chosen when it has none, and no new record is
		// made.
		final PigDisease pigDisease = Model.pigDiseases.readFirst(pig.diseases().active()
				.where(new Filter("diseaseId").is(diseaseId)));
		if (pigDisease != null) {
			final PigTreatment pigTreatment = Model.pigTreatments.readFirst(pigDisease.treatments().active());
			if (pigTreatment != null) {
				HealthFacade.openPigTreatment(this, pigTreatment);
			} else {
				HealthFacade.selectTreatment(this, pigDisease);
			}
			return;
		}

		// Confirm new registration
		final Disease disease = Model.diseases.find(diseaseId);
		// A new disease record is created only after the user confirms with the positive button;
		// cancelling leaves nothing changed.
		new LeeODialogBuilder(this, R.color.primary)
				.setTitle(disease.translatedName())
				.setMessage(R.string.disease_register_confirm)
				.setNegativeButton(R.string.cancel, null, null)
				.setPositiveButton(R.string.yes, null, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						registerDisease(pig, disease);
					}
				})
				.show();
	}

	/**
	 * The record is saved locally first, then queued for the server with synchronization started,
	 * and the user then goes on to pick a treatment for it.
	 */
	private void registerDisease(final Pig pig, final Disease disease) {
		final PigDisease pigDisease = new PigDisease();
		pigDisease.pigId(pig.id());
		pigDisease.diseaseId(disease.id());
		pigDisease.save();
		ApiActions.createDisease(getContext(), pigDisease);
		startSynchronization();

		HealthFacade.selectTreatment(this, pigDisease);
	}

	@Override
	protected boolean supportsPortraitOrientation() {
		return true;
	}
}
