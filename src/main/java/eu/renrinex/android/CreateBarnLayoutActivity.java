/*
 * Opens the barn layout wizard for customer admins. It hosts a navigation graph and, on a fresh
 * start, gives a shared view model the current location and a new barn. It asks before discarding
 * a layout. Any other role, or a session with no current location, closes the screen at once.
 */
package eu.renrinex.android;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.navigation.Navigation;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

public class CreateBarnLayoutActivity extends BaseActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		setLogoBackground();

		super.onCreate(savedInstanceState);

		String role = Session.get().currentUserRole(this);
		// Only the customer_admin role may continue; any other role, including null, finishes
		// immediately.
		if (!"customer_admin".equals(role)) {
			finish();
			return;
		}

		setTitle(R.string.barnLayout_title_create);
		setContentView(R.layout.navigation_host);
		Navigation.findNavController(this, R.id.navigation_host).setGraph(R.navigation.configure_barn_navigation);

		BarnLayoutWizardViewModel viewModel = getViewModel(BarnLayoutWizardViewModel.class);

		addNavigateAwayCallback(new OnNavigateAwayCallback() {
			@Override
			public boolean isEnabled() {
				// The discard prompt appears only when there is more than one barn or the current
				// barn has more than one room; one barn with one room leaves without asking.
				return (viewModel.getBarns().size() > 1) || ((viewModel.getCurrentBarn() != null) && (viewModel.getCurrentBarn().getRooms().size() > 1));
			}

			@Override
			public void handleNavigateAway(Runnable runnable) {
				LeeODialogBuilder builder = new LeeODialogBuilder(getContext(), R.color.info);
				builder.setMessage(getString(R.string.barnLayout_discardLayout));
				// Yes dismisses the dialog and runs the pending navigation; No only closes the
				// dialog.
				builder.setPositiveButton(R.string.yes, FontAwesome.Icon.trash_o, (dialog, which) -> {
					dialog.dismiss();
					runnable.run();
				});
				builder.setNegativeButton(R.string.no, FontAwesome.Icon.times, null);
				builder.show();
			}
		});

		// Seeded only on a fresh start, so recreating the activity does not create a second barn.
		if (savedInstanceState == null) {
			CustomerLocation location = Session.get().currentLocation(this);
			if (location == null) {
				LeeOToastBuilder.showError(getContext(), R.string.no_current_location, FontAwesome.Icon.exclamation_circle);
				finish();
				return;
			}
			viewModel.setCurrentLocation(location);
			viewModel.createNewBarn();
		}
	}

	@Override
	protected boolean supportsPortraitOrientation() {
		return true;
	}
}
