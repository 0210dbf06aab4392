/*
 * Shows the detail screen for one pig, found by the id in the intent extra. configure binds a
 * summary layout to a PigInfoViewModel and adds the cards. showInfo sets the header, the title
 * text, a pig-type icon and the visibility of the action button on both configure and reload, so
 * all of these follow the pig's current state. getPig caches the entity and reloads it on each
 * later call, and returns null once the pig is deleted, which finishes the activity. The cards
 * chosen depend on sex, parity, weaning, important notes, pen and the multiple-pens setting.
 */
package eu.renrinex.android.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import eu.renrinex.android.AppConfiguration;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.databinding.PigInfoSummaryBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.facade.HealthFacade;
import eu.renrinex.android.healthregistration.HealthRegistrationApp;
import eu.renrinex.android.helper.PigHelper;
import eu.renrinex.android.infocard.DeathInfoCard;
import eu.renrinex.android.infocard.GeneticsInfoCard;
import eu.renrinex.android.infocard.GroupInfoCard;
import eu.renrinex.android.infocard.HealthInfoCard;
import eu.renrinex.android.infocard.HeatInfoCard;
import eu.renrinex.android.infocard.HistoryInfoCard;
import eu.renrinex.android.infocard.MotherInfoCard;
import eu.renrinex.android.infocard.NotesInfoCard;
import eu.renrinex.android.infocard.PenInfoCard;
import eu.renrinex.android.infocard.PigAtOtherLocationCard;
import eu.renrinex.android.infocard.PigCullingInfoCard;
import eu.renrinex.android.infocard.PigPenUnknownInfoCard;
import eu.renrinex.android.infocard.PigWeightInfoCard;
import eu.renrinex.android.infocard.ReproductionInfoCard;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.rfid.RFIDTag;
import eu.renrinex.android.viewmodel.PigInfoViewModel;

import nl.elvevex.android.shared.database.DbEntityDeletedException;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Str;

public class PigInfoActivity extends AbsInfoActivity {
    public long getPigId() {
        return requireLongExtra("nl.leeo.extra.PIG_ID");
    }

    private Pig pig;

    /**
     * Returns null when no pig has this id or the cached pig was deleted. Clearing the field lets
     * the next call retry a fresh find.
     */
    private Pig getPig() {
        if (pig == null) {
            pig = Model.pigs.find(getPigId());
        } else {
            try {
                pig.reload();
            } catch (DbEntityDeletedException ignored) {
                pig = null;
            }
        }
        return pig;
    }

    @Override
    protected PigSelection getPigSelection() {
        PigSelection pigSelection = new PigSelection();
        pigSelection.addPigId(getPigId());
        return pigSelection;
    }

    @Override
    protected void configure(@NonNull TextView nameFieldView, @NonNull FrameLayout content) {
        // No configureHeader call here, because showInfo sets the header icon from whichever
        // identifier it displays.
        Pig pig = getPig();
        if (pig != null) {
            final PigInfoViewModel model = getPigViewModel();
            model.setEntity(pig);
            final PigInfoSummaryBinding binding = PigInfoSummaryBinding.inflate(getLayoutInflater(), content, false);
            binding.setViewModel(model);
            binding.setLifecycleOwner(this);

            content.addView(binding.getRoot());

            showInfo(pig, nameFieldView);
            createCards(pig);
        } else {
            LeeOToastBuilder.showError(getContext(), R.string.pig_not_found);
            finish();
        }
    }

    @Override
    protected void reloadInfo(@NonNull TextView nameTextView, @NonNull FrameLayout content) {
        Pig pig = getPig();
        if (pig != null) {
            showInfo(pig, nameTextView);
            getPigViewModel().reload();
        } else {
            finish();
        }
    }

    private PigInfoViewModel getPigViewModel() {
        return new ViewModelProvider(this).get(PigInfoViewModel.class);
    }

    private void showInfo(Pig pig, TextView nameFieldView) {
        String name = null;
        FontAwesome.Icon icon;
        // The title comes from the first identifier present: current code (tag icon), then breed
        // registry code (book icon), then ear tag (dot icon). For example, a pig with a blank
        // current code but registry code "R1" shows "R1" with the book icon.
        if (!Str.isBlank(pig.currentCode())) {
            name = pig.currentCode();
            icon = FontAwesome.Icon.tag;
        } else if (!Str.isBlank(pig.breedRegistryCode())) {
            name = pig.breedRegistryCode();
            icon = FontAwesome.Icon.book;
        } else {
            RFIDTag earTag = pig.currentEarTag();
            // When there is no ear tag, name stays null and the title is set to null, while the
            // icon is still the dot.
            if (earTag != null) {
                name = earTag.formatData().toString();
            }
            icon = FontAwesome.Icon.dot_circle_o;
        }
        configureHeader(icon, R.color.genetics_color_900, R.string.pig_noEarTagOrCode);
        nameFieldView.setText(name);

        Drawable pigTypeIcon = PigHelper.getPigType(pig, true).createIconDrawable(this);
        if (pigTypeIcon != null) {
            // setCompoundDrawables uses the drawable's own bounds, so without this call the icon
            // would keep empty bounds and not be drawn.
            pigTypeIcon.setBounds(0, 0, pigTypeIcon.getIntrinsicWidth(), pigTypeIcon.getIntrinsicHeight());
            final Drawable[] drawables = nameFieldView.getCompoundDrawables();
            // The array is ordered left, top, right, bottom. Only the right-hand drawable is
            // replaced with the pig-type icon, and the other three are kept.
            nameFieldView.setCompoundDrawables(drawables[0], drawables[1], pigTypeIcon, drawables[3]);
        }

        // The action button is hidden only for a removed pig whose removedAt is before the moment
        // returned by DateHelper.ago(48, 10). A pig that is not removed, or was removed after that
        // moment, keeps the button visible.
        getBinding().performAction.setVisibility(pig.isRemoved() && pig.removedAt().before(DateHelper.ago(48, 10)) ? View.GONE : View.VISIBLE);
    }

    private void createCards(Pig pig) {
        addCard(new PigPenUnknownInfoCard(this, pig));
        addCard(new PigAtOtherLocationCard(this, pig));
        addCard(new DeathInfoCard(this, pig));
        addCard(new PigCullingInfoCard(this, pig));
        if (pig.isFemale()) {
            // The heat card is added only for a female whose parity is unknown (null) or 0. Every
            // female gets the reproduction card.
            if (pig.currentParity() == null || pig.currentParity() == 0) {
                addCard(new HeatInfoCard(this, pig));
            }
            addCard(new ReproductionInfoCard(this, pig));
        }
        boolean notesInfoCardAdded = false;
        // Important notes move the notes card up near the top. The flag stops a second notes card
        // from being added further down.
        if (pig.notes().important().exists()) {
            addCard(new NotesInfoCard(this, pig));
            notesInfoCardAdded = true;
        }
        addCard(new GeneticsInfoCard(this, pig));
        // The mother card is shown only while the pig is not weaned.
        if (!pig.isWeaned()) {
            addCard(new MotherInfoCard(this, pig));
        }

        HealthRegistrationApp impl;
        // A pig with a current pen looks up the health app by that pen's customer location.
        // Without a pen, the lookup uses the pig alone.
        Pen pen = pig.currentPen();
        if (pen == null) {
            impl = HealthFacade.getExternalImplementation(this, pig);
        } else {
            impl = HealthFacade.getExternalImplementation(this, pen.customerLocationId(), pig);
        }

        if (impl == null || impl.synchronizesData()) {
            addCard(new HealthInfoCard(this, pig));
        }
        addCard(new PigWeightInfoCard(this, pig));
        if (!notesInfoCardAdded) {
            addCard(new NotesInfoCard(this, pig));
        }
        addCard(new HistoryInfoCard(this, pig));
        // A null value is treated like true, so the pen card is left out only when the setting is
        // known to be false.
        Boolean hasMultiplePens = AppConfiguration.hasMultiplePens().getValue();
        if (hasMultiplePens == null || hasMultiplePens) {
            addCard(new PenInfoCard(this, pig));
        }
        addCard(new GroupInfoCard(this, pig));
    }
}
