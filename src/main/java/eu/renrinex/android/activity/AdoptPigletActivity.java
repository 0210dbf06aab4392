/*
 * Lets the user move one or more piglets, whose ids come from the intent, to a foster sow or into
 * a pen. A radio group switches between a tag-scanning fragment and a pen list fragment, and the
 * mode last used is stored in default shared preferences. Scanned tags go through ScanPigHelper
 * back into onPig or onPen, while pens picked from the list go to onPenSelected. A pen that holds
 * a breeding female leads to an adoption to her, and an empty pen leads to a move without a sow.
 * Each path may first show a confirmation dialog, then writes the change, starts synchronization,
 * sets an OK result with the target ids and finishes.
 */
package eu.renrinex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import eu.renrinex.android.AppConfiguration;
import eu.renrinex.android.BaseActivity;
import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.Session;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.databinding.AdoptionActivityBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.fragment.PenListFragment;
import eu.renrinex.android.fragment.ScanTagFragment;
import eu.renrinex.android.helper.PigHelper;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.helper.SowCardHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.viewmodel.PenTypeFilterViewModel;
import eu.renrinex.android.viewmodel.PigInfoViewModel;

import java.text.NumberFormat;
import java.util.Arrays;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.Obj;

public class AdoptPigletActivity extends BaseActivity implements ScanTagFragment.Callback, ScanPigHelper.Callback, ScanPigHelper.PenCallback, PenListFragment.Callback {

    /**
     * Receives every tag the scan fragment reports through onTag, and is built with this activity
     * as its callback target.
     */
    private final ScanPigHelper scanPigHelper = new ScanPigHelper(this);
    /**
     * True only when the activity is created without saved state, so the warning in onResume
     * appears once and not again after recreation.
     */
    private boolean showMultipleAdoptionsWarning;

    /**
     * 0 means scanning a sow, saved by onPig after an accepted sow, and 1 means choosing a pen,
     * saved by onPenSelected. The value is 0 until one of them has been saved.
     */
    private int getDefaultAdoptionType() {
        return PreferenceManager.getDefaultSharedPreferences(this).getInt("AdoptionActivity:AdoptionType", 0);
    }

    private void setDefaultAdoptionType(int type) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("AdoptionActivity:AdoptionType", type).apply();
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }

    /**
     * @return the ids of the pigs to adopt
     */
    protected long[] getPigIds() {
        // The array extra wins, and a lone PIG_ID is wrapped in a one-element array. The ids are
        // read again from the intent on every call, so later steps always see the same piglets.
        long[] ids = getIntent().getLongArrayExtra("nl.leeo.extra.PIG_IDS");
        if (ids == null) {
            if (getIntent().hasExtra("nl.leeo.extra.PIG_ID")) {
                ids = new long[] {getIntent().getLongExtra("nl.leeo.extra.PIG_ID", 0)};
            } else {
                throw new ExtraRequiredException(false, "nl.leeo.extra.PIG_IDS", "nl.leeo.extra.PIG_ID");
            }
        }
        return ids;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarHomeEnabled();
        setTitle(R.string.adoption_title);

        AdoptionActivityBinding bnd = setContentDataBinding(R.layout.adoption_activity);

        // The pig info panel is bound only for a single piglet, and onResume fills in its entity.
        if (getPigIds().length == 1) {
            bnd.setPigInfo(new ViewModelProvider(this).get(PigInfoViewModel.class));
        }

        showMultipleAdoptionsWarning = savedInstanceState == null;

        // With fewer than two farrowing pens, choosing a pen is hidden, and a checked pen option
        // falls back to sow scanning.
        if (Model.pens.withType("farrowing").count() < 2) {
            bnd.pen.setVisibility(View.GONE);
            if (bnd.pen.isChecked()) {
                bnd.sow.setChecked(true);
            }
        }

        bnd.adoptionType.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.sow) {
                showScanTagFragment();
            } else if (checkedId == R.id.pen) {
                showPenListFragment();
            }

        });

        new ViewModelProvider(this).get(PenTypeFilterViewModel.class).setSelectedType("farrowing");

        // A fragment is added only when the container is empty, because after recreation the
        // fragment manager restores the previous one. The saved pen mode is used only while the
        // pen option is visible.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            if (getDefaultAdoptionType() == 1 && bnd.pen.getVisibility() != View.GONE) {
                showPenListFragment();
                bnd.pen.setChecked(true);
            } else {
                showScanTagFragment();
                bnd.sow.setChecked(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        long[] ids = getPigIds();
        if (ids.length == 1) {
            Pig pig = Model.pigs.find(ids[0]);

            // The pig is looked up again on every resume, and if it is gone an error is shown and
            // the screen closes.
            if (pig == null) {
                LeeOToastBuilder.showError(this, R.string.pig_not_found);
                finish();
                return;
            }

            new ViewModelProvider(this).get(PigInfoViewModel.class).setEntity(pig);

            if (showMultipleAdoptionsWarning) {
                showMultipleAdoptionsWarning = false;

                Pen currentPen = pig.currentPen();

                // The warning is shown for an unweaned piglet whose recorded mother is not among
                // the pigs of its current pen. For example, a piglet with motherId 12 in a pen
                // without pig 12 triggers it. Cancel closes the screen, and "move anyway" only
                // dismisses the dialog.
                if (!pig.isWeaned() &&
                    pig.motherId() != null &&
                    currentPen != null &&
                    !currentPen.pigs().where(new Filter[] {new Filter("pigs", "_id").is(pig.motherId())}).exists()) {
                    new LeeODialogBuilder(getContext(), R.color.warning)
                        .setTitle(R.string.warning)
                        .setMessage(R.string.warning_adopt_pig_multiple_times)
                        .setNegativeButton(R.string.cancel, null, (di, which) -> {
                            di.dismiss();
                            finish();
                        })
                        .setPositiveButton(R.string.move_anyway, null, null)
                        .show();

                }
            }

        }
    }

    private void showScanTagFragment() {
        Bundle args = new Bundle();
        args.putInt("readTagText", R.string.scanFragment_scanSowOrPen);

        ScanTagFragment fragment = new ScanTagFragment();
        fragment.setArguments(args);
        replaceFragment(R.id.fragment_container, fragment, FragmentAnimation.TopToBottom);
    }

    private void showPenListFragment() {
        Bundle args = new Bundle();
        args.putBoolean("nl.leeo.extra.ADOPTION", true);
        // The location id is passed only when the session has a current location.
        DbEntity currentLocation = Session.get().currentLocation(getContext());
        if (currentLocation != null) {
            args.putLong("nl.leeo.extra.LOCATION_ID", currentLocation.id());
        }

        PenListFragment fragment = new PenListFragment();

        // The distinct pens of all the piglets are collected. Only when they share one known pen
        // is that pen disabled in the list: piglets all in pen 7 give [7], which is disabled,
        // while piglets in pens 7 and 8 disable nothing.
        Long[] penIds = new Select().from("pigs").where(new Filter("_id").in(getPigIds())).pluckLong("DISTINCT penId");
        if (penIds.length == 1 && penIds[0] != null) {
            fragment.setDisabledIds(Arrays.asList(penIds));
        }

        fragment.setArguments(args);

        replaceFragment(R.id.fragment_container, fragment, BaseActivity.FragmentAnimation.BottomToTop);
    }

    @Override
    public int onTag(ScanTagFragment fragment, String tag, int type) {
        return scanPigHelper.onTag(fragment, tag, type);
    }

    @Override
    public int onPig(ScanTagInterface fragment, Pig pig, int tagType) {
        // Returns 0 to ignore a scan of one of the piglets themselves, -1 for a rejected sow, and
        // 1 when the sow is accepted. Each rejection plays sound 0 and shows a toast whose
        // dismissal restarts the reader.
        if (Arr.contains(getPigIds(), pig.id())) {
            return 0;
        }

        if (!pig.isFemale()) {
            Sounds.play(0);
            LeeOToastBuilder.showError(getContext(), R.string.pig_is_male, 2000, dialog -> fragment.startReader());
            return -1;
        }

        if (!pig.isBreedingSow()) {
            Sounds.play(0);
            LeeOToastBuilder.showError(getContext(), R.string.pig_is_not_inseminated, 2000, dialog -> fragment.startReader());
            return -1;
        }

        Pen currentPen = pig.currentPen();

        // The farrowing pen check applies only when the farm has any farrowing pen. In that case a
        // sow with no current pen is also rejected.
        if (Model.pens.where(new Filter[] {new Filter("type").is("farrowing")}).exists() && (currentPen == null || !Obj.equals(currentPen.type(), "farrowing"))) {
            Sounds.play(0);
            LeeOToastBuilder.showError(getContext(), R.string.pig_is_not_in_farrowing_pen, 2000, d -> fragment.startReader());
            return -1;
        }

        Sounds.play(1);
        registerAdoption(currentPen, pig, false);
        setDefaultAdoptionType(0);

        return 1;
    }

    @Override
    public int onPen(ScanTagInterface fragment, Pen pen) {
        // A pen that is not a farrowing pen is refused only when farrowing pens exist at all.
        if (!Obj.equals(pen.type(), "farrowing") && Model.pens.where(new Filter[] {new Filter("type").is("farrowing")}).exists()) {
            Sounds.play(0);
            LeeOToastBuilder.showError(getContext(), R.string.pen_is_not_farrowing_pen, 2000, di -> fragment.startReader());
            return -1;
        }
        Sounds.play(1);
        onPenSelected(pen);
        return 1;
    }

    @Override
    public void onPenSelected(PenListFragment fragment, long id) {
        onPenSelected(Model.pens.find(id));
    }

    @Override
    public void onPenScanned(PenListFragment fragment, long id) {
        // The piglets' own pen is disabled in the list, so a scan of it is ignored without any
        // sound.
        if (fragment.getDisabledIds().contains(id)) {
            return;
        }
        Sounds.play(1);
        onPenSelected(Model.pens.find(id));
    }

    /**
     * The first breeding female found in the pen becomes the foster sow. If there is none, the pen
     * is reloaded and the piglets are offered a move there without a sow. Mode 1 is saved even if
     * the following dialog is declined.
     */
    public void onPenSelected(Pen pen) {
        if (pen == null) {
            return;
        }

        Pig sow = pen.pigs().breeding().females().first();
        if (sow != null) {
            registerAdoption(pen, sow, false);
        } else {
            pen.reload();

            move(pen, false);
        }
        setDefaultAdoptionType(1);
    }

    private void registerAdoption(@Nullable Pen pen, Pig sow, boolean alreadyConfirmed) {
        // With confirmations off, the first call acts at once and a success toast stands in for
        // the dialog. With confirmations on, the first call opens confirmAdoption, and its Yes
        // button calls back with alreadyConfirmed true.
        boolean showConfirmationDialog = Preferences.areConfirmationsEnabled(this);

        if (alreadyConfirmed || !showConfirmationDialog) {
            long[] ids = getPigIds();
            SowCardHelper.onPigletsAdopted(ids, sow);
            PigHelper.adopt(getContext(), ids, sow);
            startSynchronization();

            if (!showConfirmationDialog) {
                LeeOToastBuilder.showSuccess(this, R.string.adopted_confirmation, FontAwesome.Icon.check_circle_o, false);
            }

            // The result carries the sow id and her pen id as read after the adoption has been
            // written.
            setResult(RESULT_OK, new Intent().putExtra("nl.leeo.extra.PIG_ID", sow.id()).putExtra("nl.leeo.extra.PEN_ID", sow.currentPenId()));
            finish();
        } else {
            confirmAdoption(pen, sow);
        }
    }

    private void confirmAdoption(Pen pen, Pig sow) {
        int nrOfPiglets = getPigIds().length;

        // A null value, meaning the pen setting is not yet known, counts as multiple pens. The pen
        // name is mentioned only when a pen is known, and onPig passes the sow's current pen,
        // which may be null.
        Boolean hasMultiplePens = AppConfiguration.hasMultiplePens().getValue();
        CharSequence message;
        if (pen != null && (hasMultiplePens == null || hasMultiplePens)) {
            // The plural form follows nrOfPiglets. %1$s is the count formatted for the locale,
            // %2$s is the sow's short code or ear tag, and %3$s is the pen name.
            message = TextUtils.replace(getResources().getQuantityText(R.plurals.adoption_penAndSow_confirmation, nrOfPiglets), new String[] {"%1$s", "%2$s", "%3$s"}, new CharSequence[] {NumberFormat.getInstance().format(nrOfPiglets), sow.shortCodeOrEarTag(), pen.name()});
        } else {
            message = TextUtils.replace(getResources().getQuantityText(R.plurals.adoption_sow_confirmation, nrOfPiglets), new String[] {"%1$s", "%2$s"}, new CharSequence[] {NumberFormat.getInstance().format(nrOfPiglets), sow.shortCodeOrEarTag()});
        }
        LeeODialogBuilder builder = new LeeODialogBuilder(this, R.color.success);
        builder.setMessage(message);
        // Both No and back cancel the dialog. The scanner is then restarted so another tag can be
        // read, and the pen list needs no reset.
        builder.getDialog().setOnCancelListener(dialog -> {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment instanceof ScanTagFragment) {
                ((ScanTagFragment) fragment).startReader();
            }
        });
        builder.setNegativeButton(R.string.no, FontAwesome.Icon.times, ((dialog, which) -> {
            dialog.cancel();
        }));
        builder.setPositiveButton(R.string.yes, FontAwesome.Icon.check, (dialog, which) -> {
            dialog.dismiss();
            registerAdoption(pen, sow, true);
        });
        builder.show();
    }

    /**
     * Follows the same pattern as registerAdoption, except that the dialog is always shown first
     * and the result carries only the target pen id.
     */
    private void move(Pen toPen, boolean alreadyConfirmed) {
        if (alreadyConfirmed) {
            PigHelper.move(this, getPigIds(), toPen);
            startSynchronization();

            setResult(RESULT_OK, new Intent().putExtra("nl.leeo.extra.PEN_ID", toPen.id()));
            finish();
        } else {
            confirmMove(toPen);
        }
    }

    private void confirmMove(Pen toPen) {
        LeeODialogBuilder builder = new LeeODialogBuilder(this, R.color.danger);
        builder.setMessage(getString(R.string.rear_without_sow_confirmation, toPen.name()));
        builder.getDialog().setOnCancelListener(dialog -> {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment instanceof ScanTagFragment) {
                ((ScanTagFragment) fragment).startReader();
            }
        });
        builder.setNegativeButton(R.string.no, FontAwesome.Icon.times, ((dialog, which) -> {
            dialog.cancel();
        }));
        builder.setPositiveButton(R.string.yes, R.color.primary, FontAwesome.Icon.check, (dialog, which) -> {
            dialog.dismiss();
            move(toPen, true);
        });
        builder.show();
    }

}
