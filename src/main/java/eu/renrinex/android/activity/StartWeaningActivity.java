/*
 * Chooses the farrowing pen to wean and hands it to the weaning screen. A pen id in the intent is
 * validated and opens the dashboard straight away; otherwise a scan fragment runs. Scanned tags
 * resolve through ScanPigHelper to onPig or onPen, which check the pen and replace the scanner
 * with the dashboard. The pen reaches the dashboard through the activity-scoped PenViewModel, and
 * startWeaning launches WeaningActivity and closes this one.
 */
package eu.renrinex.android.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import eu.renrinex.android.BaseActivity;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.WeaningActivity;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.fragment.ScanTagFragment;
import eu.renrinex.android.fragment.StartWeaningScanFragment;
import eu.renrinex.android.fragment.WeaningDashboardFragment;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.viewmodel.PenViewModel;

public class StartWeaningActivity extends BaseActivity implements ScanTagFragment.Callback, ScanPigHelper.Callback, ScanPigHelper.PenCallback, WeaningDashboardFragment.Callback {
	private final ScanPigHelper scanPigHelper = new ScanPigHelper(this);

	@Override
	protected boolean supportsPortraitOrientation() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.weaning_title);
		setLogoBackground();
		setActionBarHomeEnabled();
		setContentView(R.layout.fragment_activity);

		// A pen that is missing or not a farrowing pen closes the activity before any fragment is
		// added.
		final Long penId = getLongExtra("nl.leeo.extra.PEN_ID");
		if (penId != null) {
			final Pen pen = Model.pens.find(penId);
			if (pen == null) {
				LeeOToastBuilder.showError(getContext(), R.string.location_not_found);
				finish();
				return;
			}
			if (!"farrowing".equals(pen.type())) {
				LeeOToastBuilder.showError(getContext(), R.string.pen_is_not_farrowing_pen);
				finish();
				return;
			}

			loadPenViewModel(pen);
		}

		// After recreation the fragment manager restores the existing fragment, so a fragment is
		// added only when the container is empty.
		if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
			final Fragment fragment;
			if (penId == null) {
				fragment = new StartWeaningScanFragment();
			} else {
				fragment = new WeaningDashboardFragment();
				final Bundle arguments = new Bundle();
				arguments.putLong("nl.leeo.extra.PEN_ID", penId);
				fragment.setArguments(arguments);
			}

			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
		}
	}

	@Override
	public int onTag(ScanTagFragment fragment, String tag, int type) {
		return this.scanPigHelper.onTag(fragment, tag, type);
	}

	@Override
	public int onPig(ScanTagInterface fragment, Pig pig, int tagType) {
		// Weaned pigs are refused unless they are breeding sows. An accepted pig is then checked
		// through the pen it currently occupies.
		if (pig.isWeaned() && !pig.isBreedingSow()) {
			Sounds.play(0);
			LeeOToastBuilder.showError(getContext(), R.string.pig_already_weaned);
			return -1;
		}

		final Pen pen = pig.currentPen();

		if (pen == null) {
			Sounds.play(0);
			LeeOToastBuilder.showError(getContext(), R.string.pig_location_unknown);
			return -1;
		}

		return this.onPen(fragment, pen);
	}

	@Override
	public int onPen(ScanTagInterface fragment, Pen pen) {
		// Checks run in order: farrowing type, not empty, at least one suckling pig. The first
		// failure is toasted and returns -1.
		if (!"farrowing".equals(pen.type())) {
			Sounds.play(0);
			LeeOToastBuilder.showError(getContext(), R.string.pen_is_not_farrowing_pen);
			return -1;
		}

		if (pen.isEmpty()) {
			Sounds.play(0);
			LeeOToastBuilder.showError(getContext(), R.string.pen_is_empty);
			return -1;
		}

		if (!pen.pigs().suckling().exists()) {
			Sounds.play(0);
			LeeOToastBuilder.showError(getContext(), R.string.pen_has_no_unweaned_pigs);
			return -1;
		}

		Sounds.play(1);
		showDashboard(pen);
		return 1;
	}

	private void showDashboard(Pen pen) {
		loadPenViewModel(pen);

		final Fragment fragment = new WeaningDashboardFragment();
		final Bundle bundle = new Bundle();
		bundle.putLong("nl.leeo.extra.PEN_ID", pen.id());
		fragment.setArguments(bundle);

		replaceFragment(R.id.fragment_container, fragment, "Dashboard", FragmentAnimation.HorizontalForward);
	}

	private void loadPenViewModel(Pen pen) {
		final PenViewModel viewModel = new ViewModelProvider(this).get(PenViewModel.class);
		viewModel.setEntity(pen);
	}

	@Override
	public void startWeaning(WeaningDashboardFragment fragment, long penId) {
		final Intent intent = new Intent(getContext(), WeaningActivity.class).putExtra("nl.leeo.extra.PEN_ID", penId);

		// The weight entry type is forwarded only if given. This activity then finishes, so
		// pressing back does not return to it.
		if (getIntent().hasExtra("nl.leeo.extra.WEIGHT_ENTRY_TYPE")) {
			intent.putExtra("nl.leeo.extra.WEIGHT_ENTRY_TYPE", getIntent().getStringExtra("nl.leeo.extra.WEIGHT_ENTRY_TYPE"));
		}
		startActivity(intent);
		finish();
	}
}
