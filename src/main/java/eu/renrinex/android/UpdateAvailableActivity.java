package eu.renrinex.android;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import eu.renrinex.android.databinding.AppUpdateCardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.AppUpdateViewModel;

/**
 * The update card on its own, for an update the user asked for or was notified of; tapping it
 * starts, or completes, the update.
 */
public class UpdateAvailableActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        super.onCreate(savedInstanceState);
        setTitle(R.string.update_app);
        setLogoBackground();

        final AppUpdateViewModel viewModel = getViewModel(AppUpdateViewModel.class);
        // Asked for explicitly, so the update is offered without the usual delay.
        viewModel.setDelayNotification(false);
        // The action is started with request code 1003, so its outcome comes back to
        // onActivityResult below. An event without content is skipped.
        viewModel.getAppUpdateActionEvent().observe(this, event -> {
            final AppUpdateViewModel.AppUpdateAction action = (AppUpdateViewModel.AppUpdateAction) ((Event) event).getContent();
            if (action != null) {
                action.perform(this, 1003);
            }
        });

        // The lifecycle owner lets the card's LiveData bindings update while the activity is
        // shown.
        final AppUpdateCardBinding binding = setContentDataBinding(R.layout.app_update_card);
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled and failed updates get a toast. Any other result, including RESULT_OK, shows
        // nothing.
        if (requestCode == 1003) {
            // 1 means the update failed.
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getBaseContext(), R.string.appUpdate_toast_cancelled, Toast.LENGTH_SHORT).show();
            } else if (resultCode == 1) {
                Toast.makeText(getBaseContext(), R.string.appUpdate_toast_failed, Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
