/*
 * Shows the detail screen for one pen, found by the id in the intent extra. configure looks the
 * pen up, binds a summary layout to a PenViewModel, sets the title and adds the info cards.
 * reloadInfo then refreshes the title and the same view model on later passes. Both paths go
 * through getPen, which caches the entity in a field and reloads it on each later call, so a pen
 * deleted in the meantime makes either path finish the activity.
 */
package eu.renrinex.android.activity;

import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.databinding.PenInfoSummaryBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.facade.HealthFacade;
import eu.renrinex.android.healthregistration.HealthRegistrationApp;
import eu.renrinex.android.infocard.EmptyCollectionInfoCard;
import eu.renrinex.android.infocard.HealthInfoCard;
import eu.renrinex.android.infocard.HistoryInfoCard;
import eu.renrinex.android.infocard.LitterInfoCard;
import eu.renrinex.android.infocard.MotherInfoCard;
import eu.renrinex.android.infocard.NotesInfoCard;
import eu.renrinex.android.infocard.PenOverCapacity;
import eu.renrinex.android.infocard.PigCollectionInfoCard;
import eu.renrinex.android.infocard.PigCollectionWeightInfoCard;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.PenViewModel;

import nl.elvevex.android.shared.database.DbEntityDeletedException;
import nl.elvevex.android.shared.font.FontAwesome;

public class PenInfoActivity extends AbsInfoActivity {
    public long getPenId() {
        return requireLongExtra("nl.leeo.extra.PEN_ID");
    }

    private Pen pen;

    /**
     * Returns null when the id matches no pen or the cached pen has been deleted. Clearing the
     * field on deletion means the next call tries a fresh find instead of reloading a row that is
     * gone.
     */
    private Pen getPen() {
        if (pen == null) {
            pen = Model.pens.find(getPenId());
        } else {
            try {
                pen.reload();
            } catch (DbEntityDeletedException ignored) {
                pen = null;
            }
        }
        return pen;
    }

    @Override
    protected PigSelection getPigSelection() {
        final PigSelection pigSelection = new PigSelection();
        pigSelection.addPenId(getPenId());
        return pigSelection;
    }

    @Override
    protected void configure(@NonNull TextView nameFieldView, @NonNull FrameLayout content) {
        // Runs before the lookup, so the header is configured even on the path that shows an error
        // and finishes.
        configureHeader(FontAwesome.Icon.inbox, R.color.pen_color_900, R.string.no_name);
        final Pen pen = getPen();
        if (pen != null) {
            // A ViewModelProvider scoped to this activity returns the same PenViewModel instance
            // each time, so the entity set here is the one that reloadInfo later refreshes.
            final PenViewModel model = getPenViewModel();
            model.setEntity(pen);
            // Inflated without attaching to content, then attached explicitly by addView below, so
            // the root is added exactly once.
            final PenInfoSummaryBinding binding = PenInfoSummaryBinding.inflate(getLayoutInflater(), content, false);
            binding.setViewModel(model);
            binding.setLifecycleOwner(this);

            content.addView(binding.getRoot());

            showInfo(pen, nameFieldView);
            createCards(pen);
        } else {
            LeeOToastBuilder.showError(getContext(), R.string.location_not_found);
            finish();
        }
    }

    @Override
    protected void reloadInfo(@NonNull TextView nameTextView, @NonNull FrameLayout content) {
        final Pen pen = getPen();
        if (pen != null) {
            showInfo(pen, nameTextView);
            getPenViewModel().reload();
        } else {
            finish();
        }
    }

    private PenViewModel getPenViewModel() {
        return new ViewModelProvider(this).get(PenViewModel.class);
    }

    protected void showInfo(Pen pen, TextView nameFieldView) {
        String name = pen.name();
        // TextUtils.isEmpty treats both null and "" as empty, so a pen whose name is "" or null
        // shows pen.typeLabel(...) as its title instead.
        if (TextUtils.isEmpty(name)) {
            name = pen.typeLabel(getContext());
        }
        nameFieldView.setText(name);
    }

    private void createCards(Pen pen) {
        // Add warning card for empty pigs collection
        addCard(new EmptyCollectionInfoCard(this, pen));
        addCard(new PenOverCapacity(this, pen));

        // A farrowing pen gets mother and litter cards ahead of the collection card, while every
        // other pen type gets only the collection card.
        if (pen.type().equals("farrowing")) {
            addCard(new MotherInfoCard(this, pen));
            addCard(new LitterInfoCard(this, pen));
            addCard(new PigCollectionInfoCard(this, pen));
        } else {
            addCard(new PigCollectionInfoCard(this, pen));
        }
        final HealthRegistrationApp impl = HealthFacade.getExternalImplementation(this, pen.customerLocationId(), pen);
        // The health card is added when no external health registration app is found for this
        // pen's customer location, or when the app found synchronizes data; otherwise the card is
        // left out.
        if (impl == null || impl.synchronizesData()) {
            addCard(new HealthInfoCard(this, pen));
        }
        addCard(new PigCollectionWeightInfoCard(this, pen));
        addCard(new NotesInfoCard(this, pen));
        addCard(new HistoryInfoCard(this, pen));
    }
}
