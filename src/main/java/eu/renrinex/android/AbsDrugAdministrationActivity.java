/*
 * Base screen for recording one drug administration. onCreate first checks the optional treatment
 * step from the intent and takes the title from its treatment. It then puts a
 * PerformDrugAdministrationFragment into the fragment container. Each time the container's
 * fragment changes (first attach, restore or back stack change), the side bar's OK button is
 * rewired to read save and call saveDrugAdministration. Saving reads the administration from the
 * fragment, stamps the treatment step id on it and hands it to the subclass's onAdminister. The
 * static createDrugAdministration then persists the administration with any linked pig treatment
 * and queues the matching ApiActions calls.
 */
package eu.renrinex.android;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Drug;
import eu.renrinex.android.entity.DrugAdministration;
import eu.renrinex.android.entity.PigDisease;
import eu.renrinex.android.entity.PigTreatment;
import eu.renrinex.android.entity.Treatment;
import eu.renrinex.android.entity.TreatmentStep;
import eu.renrinex.android.fragment.PerformDrugAdministrationFragment;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;

import java.text.NumberFormat;

import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.util.Str;

abstract class AbsDrugAdministrationActivity extends BaseActivity implements PerformDrugAdministrationFragment.Callback, FragmentManager.OnBackStackChangedListener {
	
	/**
	 * Static method to create and synchronize a DrugAdministration record.
	 * 
	 * @param context The context.
	 * @param drugAdministration The drugAdministration to save.
	 * @param pigTreatment The pigTreatment to save (may be null).
	 * @return Returns true iff the administration was created.
	 */
	protected static boolean createDrugAdministration(Context context, DrugAdministration drugAdministration, PigTreatment pigTreatment) {
		// The stored id, sync version, creation time and sync id are cleared before the save
		// below, so none of them is carried over from the passed object.
		drugAdministration.clear("_id", "syncVersion", "createdAt");
		drugAdministration.syncId(null);
		if (pigTreatment != null) {
			// A new treatment is saved first because its id is needed for pigTreatmentId below. If
			// its validation fails, the method returns false before the administration is touched
			// and shows only the first error.
			if (pigTreatment.isNew()) {
				pigTreatment.syncId(null);
				final ValidationErrors treatmentErrors = pigTreatment.trySave();
				if (treatmentErrors != null) {
					LeeOToastBuilder.showError(context, treatmentErrors.first().getFullMessage(context), 2000, null);
					return false;
				} else {
					ApiActions.createTreatment(context, pigTreatment);
				}
			} else if (pigTreatment.isChanged()) {
				pigTreatment.save();
			}
			drugAdministration.pigTreatmentId(pigTreatment.id());
		} else {
			drugAdministration.pigTreatmentId(null);
		}
		// Returning false here can leave a new pig treatment already saved and queued by the
		// branch above.
		final ValidationErrors errors = drugAdministration.trySave();
		if (errors != null) {
			LeeOToastBuilder.showError(context, errors.first().getFullMessage(context), 2000, null);
			return false;
		} else {
			ApiActions.createDrugAdministration(context, drugAdministration);
			// Finishing is checked only after the administration is saved, so a treatment
			// completed by this dose is finished. Its disease, if still open, gets the treatment's
			// finish time and is finished as well.
			if ((pigTreatment != null) && pigTreatment.isFinished()) {
				ApiActions.finishTreatment(context, pigTreatment);
				final PigDisease disease = pigTreatment.pigDisease();
				if ((disease != null) && !disease.isFinished()) {
					disease.updateAttribute("finishedAt", pigTreatment.finishedAt());
					ApiActions.finishDisease(context, disease);
				}
			}
			return true;
		}
	}
	
	/**
	 * Subclass hook that receives the administration after the treatment step id has been set on
	 * it; saving it is up to the subclass.
	 */
	protected abstract void onAdminister(DrugAdministration administration);
	
	/**
	 * A null step id lets the screen work without a step; in that case the drug stays editable.
	 */
	protected Long getTreatmentStepId() {
		return getLongExtra("nl.leeo.extra.TREATMENT_STEP_ID");
	}
	
	protected Fragment getCurrentFragment() {
		return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setActionBarHomeEnabled();
		
		super.onCreate(savedInstanceState);
		
		setTitle(R.string.administer_drugs);
		setContentView(R.layout.administer_drugs_activity);
		
		// A step that cannot be found, or has no treatment, ends the activity with an error before
		// any fragment is added.
		if (getTreatmentStepId() != null) {
			final TreatmentStep step = Model.treatmentSteps.find(getTreatmentStepId());
			if (step == null) {
				LeeOToastBuilder.showError(getContext(), R.string.treatment_not_found);
				finish();
				return;
			}
			final Treatment treatment = step.treatment();
			if (treatment == null) {
					LeeOToastBuilder.showError(getContext(), R.string.treatment_not_found);
					finish();
					return;
			}
			final String name = treatment.translatedName();
			// A blank translated name keeps the default administer_drugs title.
			if (!Str.isBlank(name)) {
				setTitle(name);
			}
		}
		
		getSupportFragmentManager().addOnBackStackChangedListener(this);
		final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		// No fragment means a fresh start. Otherwise the framework restored the fragment, and only
		// the side bar needs rewiring.
		if (fragment == null) {
			showDrugAdministrationFragment();
		} else {
			onCurrentFragmentChanged(fragment);
		}
	}
	
	/**
	 * Called to show the PerformDrugAdministrationFragment.
	 */
	protected void showDrugAdministrationFragment() {
		Long treatmentStepId = getTreatmentStepId();
		TreatmentStep treatmentStep = treatmentStepId == null ? null : Model.treatmentSteps.find(treatmentStepId);
		
		PerformDrugAdministrationFragment fragment = new PerformDrugAdministrationFragment();
		fragment.setArguments(getDrugAdministrationFragmentArguments(treatmentStep));
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
	}
	
	/**
	 * Get the Arguments what will be passed to the PerformDrugAdministrationFragment.
	 * 
	 * @param treatmentStep The TreatmentStep (may be null)
	 * 
	 * @return Returns a not-null Bundle
	 */
	protected Bundle getDrugAdministrationFragmentArguments(TreatmentStep treatmentStep) {
		Bundle arguments = new Bundle();
		// ShowOK is always false here. DrugEditable is true only without a step, and DrugId is
		// added only when the step's treatment names a drug.
		arguments.putBoolean("ShowOK", false);
		arguments.putBoolean("DrugEditable", treatmentStep == null);
		Treatment treatment = (treatmentStep == null ? null : treatmentStep.treatment());
		if ((treatment != null) && treatment.drugId() != null) {
			arguments.putLong("DrugId", treatment.drugId());
		}
		return arguments;
	}
	
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// This callback fires for every attached fragment, including the side bar slot, so only
		// the main container triggers the rewiring.
		if (fragment.getId() == R.id.fragment_container) {
			onCurrentFragmentChanged(fragment);
		}
	}
	
	@Override
	public void onBackStackChanged() {
		final Fragment fragment = getCurrentFragment();
		if (fragment.getId() == R.id.fragment_container) {
			onCurrentFragmentChanged(fragment);
		}
	}
	
	protected void onCurrentFragmentChanged(Fragment fragment) {
		View sideBar = findViewById(R.id.side_bar);

		// Layouts without a side bar skip all wiring below.
		if (sideBar == null) {
			return;
		}
		
		if (fragment instanceof PerformDrugAdministrationFragment) {
			sideBar.findViewById(R.id.current_administration).setVisibility(View.GONE);
			sideBar.findViewById(R.id.pig_summary_lg).setVisibility(View.GONE);
			Button okButton = (Button) sideBar.findViewById(R.id.ok);
			// When the side bar has no OK button, the one elsewhere in the activity layout is
			// used.
			if (okButton == null) {
				okButton = (Button) findViewById(R.id.ok);
			}

			okButton.setText(R.string.save);
			// setOnClickListener replaces any earlier listener, so repeated fragment changes never
			// stack save handlers.
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					saveDrugAdministration();
				}
			});
			okButton.setEnabled(true);

			TextView message = (TextView) sideBar.findViewById(R.id.message);
			message.setVisibility(View.VISIBLE);

			if(getTreatmentStepId() != null){
				final TreatmentStep treatmentStep = Model.treatmentSteps.find(getTreatmentStepId());

				// With no step found, the text is null and the no_description hint shows instead.
				message.setText(treatmentStep == null ? null : treatmentStep.translatedDescription());
				message.setHint(R.string.no_description);
			}
		}
	}
	
	/**
	 * Show a Fragment in the SidebarFragment slot.
	 *
	 * @param fragment The fragment to show.
	 */
	protected void showSidebarFragment(Fragment fragment) {
		// Passing null clears the side bar slot instead of replacing its content.
		if (fragment == null) {
			removeSidebarFragment();
		} else {
			getSupportFragmentManager().beginTransaction().replace(R.id.side_bar_fragment, fragment).commit();
		}
	}
	
	/**
	 * Remove a fragment shown in the SidebarFragment slot.
	 */
	protected void removeSidebarFragment() {
		final Fragment sidebarFragment = getSupportFragmentManager().findFragmentById(R.id.side_bar_fragment);
		if (sidebarFragment != null) {
			getSupportFragmentManager().beginTransaction().remove(sidebarFragment).commit();
		}
	}
	
	private void saveDrugAdministration() {
		// The soft keyboard is hidden before the fragment's values are read.
		final View focus = getCurrentFocus();
		if (focus != null) {
			final InputMethodManager manager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
		final Fragment fragment = getCurrentFragment();
		if (fragment instanceof PerformDrugAdministrationFragment) {
			final PerformDrugAdministrationFragment performDrugAdministrationFragment = ((PerformDrugAdministrationFragment) fragment);
			final DrugAdministration drugAdministration = performDrugAdministrationFragment.getDrugAdministration();
			// A null administration from the fragment means nothing is handed on.
			if (drugAdministration != null) {
				onAdminister(performDrugAdministrationFragment, drugAdministration);
			}
		}
	}
	
	@Override
	public final void onAdminister(PerformDrugAdministrationFragment fragment, DrugAdministration drugAdministration) {
		// The step id is written even when it is null, so administrations made without a step
		// carry none.
		drugAdministration.treatmentStepId(getTreatmentStepId());
		onAdminister(drugAdministration);
	}
	
	/**
	 * Update current administration.
	 * 
	 * @param drugAdministration The drugAdministration that is being performed.
	 */
	protected void updateCurrentAdministration(DrugAdministration drugAdministration) {
		final TextView currentAdministration = (TextView) findViewById(R.id.current_administration);
		final Drug drug = drugAdministration.drug();
		final StringBuilder builder = new StringBuilder();
		if (drugAdministration.quantity() != null) {
			final Float quantity = drugAdministration.quantity();
			String unit = (drug == null ? null : drug.unit());
			if (unit == null) {
				int quantityResource = 0;
				// A fractional quantity that truncates to 1 must not use the singular form
				if (quantity.intValue() == 1 && quantity.floatValue() != 1) {
					quantityResource = 2;
				} else {
					quantityResource = quantity.intValue();
				}
				// The count for quantity 1.5 is 2, so a plural form is chosen. For 0.5 the count
				// is 0, and for 3.0 it is 3.
				unit = getResources().getQuantityString(R.plurals.drug_administration_unknown_unit, quantityResource, quantity);
			} else if (unit.equals("milliliter")) {
				unit = getString(R.string.milliliters);
			} else if (unit.equals("milligram")) {
				unit = getString(R.string.milligrams);
			}
			// The number is formatted for the default locale, e.g. quantity 2.5 with unit
			// milliliter gives 2.5, a space, the milliliters string, then the drug name.
			builder.append(NumberFormat.getInstance().format(quantity));
			builder.append(" ");
			builder.append(unit);
		}
		// Without a quantity only the drug name is shown; with neither, the text is empty.
		if (drug != null) {
			if (builder.length() > 0) {
				builder.append(" ");
			}
			builder.append(drug.name());
		}
		currentAdministration.setText(builder.toString());
	}
}
