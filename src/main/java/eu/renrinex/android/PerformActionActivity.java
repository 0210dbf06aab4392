package eu.renrinex.android;

import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.PerformableActionListViewModel;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;
import eu.renrinex.android.viewmodel.summary.PerformActionCollectionViewModel;

/**
 * The hub of actions that can be performed (perform_action_navigation2 in main_fragment): the list
 * of actions for the pigs at hand, then choosing pigs, configuring and performing the action.
 * The pigs come from PIG_SELECTION, PIG_ID, PEN_ID or PIG_GROUP_ID and stay fixed; ACTION starts that action at once and
 * makes it the only one, so the screen closes with RESULT_OK once it has been performed; PRIORITIZE
 * names the category listed first.
 */
public class PerformActionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        super.onCreate(savedInstanceState);
        setTitle(R.string.perform_action);
        setLogoBackground();

        // The view models outlive a recreation, so the extras are applied on the first start only.
        if (savedInstanceState == null) {
            PigSelection selection = null;
            // The first extra present wins, in this order; the others are ignored.
            if (getIntent().hasExtra("nl.leeo.extra.PIG_SELECTION")) {
                selection = getIntent().getParcelableExtra("nl.leeo.extra.PIG_SELECTION");
            } else if (getIntent().hasExtra("nl.leeo.extra.PIG_ID")) {
                selection = PigSelection.ofPigs(getLongExtra("nl.leeo.extra.PIG_ID"));
            } else if (getIntent().hasExtra("nl.leeo.extra.PEN_ID")) {
                selection = PigSelection.ofPens(getLongExtra("nl.leeo.extra.PEN_ID"));
            } else if (getIntent().hasExtra("nl.leeo.extra.PIG_GROUP_ID")) {
                selection = PigSelection.ofPigGroups(getLongExtra("nl.leeo.extra.PIG_GROUP_ID"));
            }
            // With none of them, the selection is not fixed and the pigs are chosen in the hub.
            if (selection != null) {
                final PigSelectionViewModel selectionViewModel = getViewModel(PigSelectionViewModel.class);
                selectionViewModel.setPigSelection(selection);
                selectionViewModel.setFixed(true);
                // Started for one pig, the summary card shows that pig instead of the counts.
                getViewModel(PerformActionCollectionViewModel.class).setShowDistinctPig(selection.getModel().count() == 1);
            }

            // Without PRIORITIZE nothing matches and the categories keep their own order.
            final String prioritize = getStringExtra("nl.leeo.extra.PRIORITIZE");
            for (PerformableActionListViewModel.CategoryInfo category : getViewModel(PerformableActionListViewModel.class).getCategories()) {
                if (category.getType().equals(prioritize)) {
                    category.setPriority(0);
                }
            }
        }

        setContentDataBinding(R.layout.activity_perform_action);
        // The summary card reads the action only when it is created; each step of the chosen action
        // is a destination of the host, so the card's model takes the action there.
        ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.main_fragment)).getNavController()
                .addOnDestinationChangedListener((controller, destination, arguments) -> {
                    // The view models are read on each change, so the card always follows the
                    // action being performed.
                    final PerformableActionViewModel actionViewModel = getViewModel(PerformableActionViewModel.class);
                    getViewModel(PerformActionCollectionViewModel.class).setAction(actionViewModel.getAction(), actionViewModel.getData());
                });

        final String action = getStringExtra("nl.leeo.extra.ACTION");
        if (savedInstanceState == null && action != null) {
            // Set before the list screen is shown, so performing the action closes the screen.
            getViewModel(PerformableActionViewModel.class).setSingleAction(true);
            // Navigating needs the action list shown in the host, which is the case once resumed.
            executeOnPostResume(() -> startAction(action));
        }
    }

    private void startAction(String type) {
        // Null when no pigs were given; it is passed on as is.
        final PigSelection selection = getViewModel(PigSelectionViewModel.class).getPigSelection().getValue();
        for (PerformableActionListViewModel.CategoryInfo category : getViewModel(PerformableActionListViewModel.class).getCategories()) {
            for (Object item : category.getActions()) {
                final PerformableActionListViewModel.ActionInfo actionInfo = (PerformableActionListViewModel.ActionInfo) item;
                // The first action of that type is started, and the search then stops. An unknown
                // type does nothing and shows no error.
                if (actionInfo.getType().equals(type)) {
                    // Start reports false when the action does not accept these pigs.
                    if (!actionInfo.start(this, selection)) {
                        LeeOToastBuilder.showError(this, getText(R.string.performAction_errorInvalidSelection), 2000, null);
                    }
                    return;
                }
            }
        }
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
