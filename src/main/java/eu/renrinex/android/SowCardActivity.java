package eu.renrinex.android;

import android.os.Bundle;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.SowCardViewModel;

/**
 * The card of the sow in PIG_ID: her cycles page by page, then the details of one part of a
 * cycle (sow card navigation graph).
 */
public class SowCardActivity extends NavigationHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        super.onCreate(savedInstanceState);
        setLogoBackground();

        // If the sow was deleted after the screen was opened, the screen closes with an error
        // instead of showing an empty card.
        final Pig sow = Model.pigs.find(requireLongExtra("nl.leeo.extra.PIG_ID"));
        if (sow == null) {
            LeeOToastBuilder.showError(this, R.string.pig_not_found);
            finish();
            return;
        }
        setTitle(sow.currentCodeOrEarTag());

        final SowCardViewModel viewModel = getViewModel(SowCardViewModel.class);
        // The view model outlives recreation and keeps the chosen cycle, so then it is only
        // re-read.
        if (viewModel.getSow().getValue() == null) {
            viewModel.setEntity(sow);
        } else {
            viewModel.reload();
        }
        // This comes after the view model is filled. When the sow is missing, the early return
        // means no content view is set at all.
        setDefaultContentView();
    }

    @Override
    protected int getNavigationGraphId() {
        return R.navigation.sow_card_navigation;
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
