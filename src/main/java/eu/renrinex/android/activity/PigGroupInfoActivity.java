/*
 * Shows the detail screen for one pig group, found by the id in the intent extra. The layout
 * mirrors the pen screen: configure looks the group up, binds a summary layout to a
 * PigGroupViewModel, sets the title to the group name and adds the info cards. reloadInfo later
 * refreshes the title and the view model. getPigGroup caches the entity and reloads it on each
 * later call, and returns null once the group is deleted, which makes either path finish the
 * activity.
 */
package eu.renrinex.android.activity;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.databinding.PigGroupInfoSummaryBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.facade.HealthFacade;
import eu.renrinex.android.healthregistration.HealthRegistrationApp;
import eu.renrinex.android.infocard.EmptyCollectionInfoCard;
import eu.renrinex.android.infocard.HealthInfoCard;
import eu.renrinex.android.infocard.HistoryInfoCard;
import eu.renrinex.android.infocard.NotesInfoCard;
import eu.renrinex.android.infocard.PigCollectionInfoCard;
import eu.renrinex.android.infocard.PigCollectionWeightInfoCard;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.PigGroupViewModel;

import nl.elvevex.android.shared.database.DbEntityDeletedException;
import nl.elvevex.android.shared.font.FontAwesome;

public class PigGroupInfoActivity extends AbsInfoActivity {
    public long getPigGroupId() {
        return requireLongExtra("nl.leeo.extra.PIG_GROUP_ID");
    }

    private PigGroup pigGroup;

    /**
     * The first call finds the group by id. Later calls reload the cached instance, and a
     * DbEntityDeletedException clears the field so the caller receives null.
     */
    private PigGroup getPigGroup() {
        if (pigGroup == null) {
            pigGroup = Model.pigGroups.find(getPigGroupId());
        } else {
            try {
                pigGroup.reload();
            } catch (DbEntityDeletedException ignored) {
                pigGroup = null;
            }
        }
        return pigGroup;
    }

    @Override
    protected PigSelection getPigSelection() {
        PigSelection pigSelection = new PigSelection();
        pigSelection.addGroupId(getPigGroupId());
        return pigSelection;
    }

    @Override
    protected void configure(@NonNull TextView nameFieldView, @NonNull FrameLayout content) {
        // Set before the lookup, so the header is in place even when the group is missing and the
        // activity finishes.
        configureHeader(FontAwesome.Icon.th_large, R.color.pigGroup_color_900, R.string.no_name);
        PigGroup pigGroup = getPigGroup();
        if (pigGroup != null) {
            final PigGroupViewModel model = getPigGroupViewModel();
            // The field is the same object as the local here, because getPigGroup stores its
            // result in the field before returning it.
            model.setEntity(this.pigGroup);
            final PigGroupInfoSummaryBinding binding = PigGroupInfoSummaryBinding.inflate(getLayoutInflater(), content, false);
            binding.setViewModel(model);
            binding.setLifecycleOwner(this);

            content.addView(binding.getRoot());

            showInfo(pigGroup, nameFieldView);
            createCards(pigGroup);
        } else {
            LeeOToastBuilder.showError(getContext(), R.string.pig_group_not_found);
            finish();
        }
    }

    @Override
    protected void reloadInfo(@NonNull TextView nameTextView, @NonNull FrameLayout content) {
        final PigGroup pigGroup = getPigGroup();
        if (pigGroup != null) {
            showInfo(pigGroup, nameTextView);
            getPigGroupViewModel().reload();
        } else {
            finish();
        }
    }

    protected void showInfo(PigGroup pigGroup, TextView nameFieldView) {
        // There is no fallback: the group name is shown as returned, even when it is empty or
        // null.
        nameFieldView.setText(pigGroup.name());
    }

    private PigGroupViewModel getPigGroupViewModel() {
        return new ViewModelProvider(this).get(PigGroupViewModel.class);
    }

    private void createCards(PigGroup pigGroup) {
        // Add warning card for empty pigs collection
        addCard(new EmptyCollectionInfoCard(this, pigGroup));
        addCard(new PigCollectionInfoCard(this, pigGroup));
        // Unlike on the pen screen, the external health app is looked up from the group alone,
        // without a customer location id.
        final HealthRegistrationApp impl = HealthFacade.getExternalImplementation(this, pigGroup);
        // The health card is shown when there is no external health app or when that app
        // synchronizes data.
        if (impl == null || impl.synchronizesData()) {
            addCard(new HealthInfoCard(this, pigGroup));
        }
        addCard(new PigCollectionWeightInfoCard(this, pigGroup));
        addCard(new NotesInfoCard(this, pigGroup));
        addCard(new HistoryInfoCard(this, pigGroup));
    }
}
