/*
 * Shows a list of pigs and reacts to scanned tags. The intent extras can limit the work to a pig
 * selection, a pen or a pig group. onCreate passes the selection to an activity-scoped
 * PigSelectionViewModel, which reloads on every resume, and createFragment picks a read-only list
 * or a scanning list. When a scanned pig is not in the given pen or group, the activity pauses the
 * reader and asks whether to move or add it. Otherwise it opens the pig's info screen, or shows an
 * error if the pig is outside the selection. Moves are validated, saved locally and queued as Move
 * or Adopt actions.
 */
package eu.renrinex.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import eu.renrinex.android.activity.PigInfoActivity;
import eu.renrinex.android.databinding.PigListActivityBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.fragment.PigListFragment;
import eu.renrinex.android.fragment.PigListScanFragment;
import eu.renrinex.android.helper.PigGroupHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.rfid.RFIDPreferences;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.synchronization.action.v2.Adopt;
import eu.renrinex.android.synchronization.action.v2.Move;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;

public class PigListActivity extends SingleFragmentActivity implements PigListScanFragment.Callback {
    public PigSelection getPigSelection() {
        Bundle bundle = getIntent().getExtras();
        // Returns null when there are no extras or the key is absent, which callers treat as "no
        // selection".
        if(bundle == null || !bundle.containsKey("nl.leeo.extra.PIG_SELECTION")) {
            return null;
        }
        return bundle.getParcelable("nl.leeo.extra.PIG_SELECTION");
    }

    public Long getPenId() {
        Bundle bundle = getIntent().getExtras();
        // A boxed Long lets an absent extra come back as null rather than getLong's default of 0.
        if(bundle == null || !bundle.containsKey("nl.leeo.extra.PEN_ID")) {
            return null;
        }
        return bundle.getLong("nl.leeo.extra.PEN_ID");
    }

    public Long getGroupId() {
        Bundle bundle = getIntent().getExtras();
        if(bundle == null || !bundle.containsKey("nl.leeo.extra.PIG_GROUP_ID")) {
            return null;
        }
        return bundle.getLong("nl.leeo.extra.PIG_GROUP_ID");
    }

    private PigSelectionViewModel getViewModel() {
        // A ViewModelProvider scoped to this activity returns the same instance on every call, so
        // the many getViewModel calls all share one model.
        return new ViewModelProvider(this).get(PigSelectionViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarHomeEnabled();

        PigSelectionViewModel viewModel = getViewModel();
        // The selection is set before the binding attaches the view model, so the first bind
        // already sees it.
        viewModel.setPigSelection(getPigSelection());

        PigListActivityBinding binding = setContentDataBinding(R.layout.pig_list_activity);
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        // The confirmation bar is hidden only in layouts that include one.
        if(binding.getRoot().findViewById(R.id.confirmation_bar) != null) {
            binding.getRoot().findViewById(R.id.confirmation_bar).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means the list reflects changes made on other screens when the
        // user returns.
        getViewModel().reload();
    }

    @Override
    protected PigListFragment createFragment() {
        Bundle params = new Bundle();
        params.putParcelable("nl.leeo.extra.PIG_SELECTION", getPigSelection());

        // The adoption flag is copied only when present, so the fragment can tell "not given"
        // apart from false.
        if(getIntent().hasExtra("nl.leeo.extra.SHOW_ADOPTION")) {
            params.putBoolean("nl.leeo.extra.SHOW_ADOPTION", getIntent().getBooleanExtra("nl.leeo.extra.SHOW_ADOPTION", false));
        }

        PigListFragment fragment;
        // READ_ONLY defaults to false, which makes the scanning fragment the default choice.
        boolean readOnly = getIntent().getBooleanExtra("nl.leeo.extra.READ_ONLY", false);
        if(readOnly) {
            fragment = new PigListFragment();
        } else {
            fragment = new PigListScanFragment();
        }
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    public void onPigSelected(PigListFragment fragment, long pigId) {
        Intent intent = new Intent(this, PigInfoActivity.class);
        intent.putExtra("nl.leeo.extra.PIG_ID", pigId);
        startActivity(intent);
    }

    @Override
    public void onPigScanned(PigListScanFragment fragment, Pig pig, int tagType) {
        // The pen check runs before the group check. When both extras are set, a pig outside the
        // pen gets the move prompt and never reaches the group check.
        if(getPenId() != null && !pig.currentPenId().equals(getPenId())) {
            if(fragment != null) {
                fragment.pauseReader();
            }
            Sounds.play(3);

            new LeeODialogBuilder(getContext(), R.color.info)
                    .setMessage(getString(R.string.pens_move_missing_pig_prompt, pig.currentPen().name()))
                    .setTitle(R.string.move_title)
                    .setOnCancelListener(dialog -> {
                        if(fragment != null) {
                            fragment.startReader();
                        }
                    })
                    .setPositiveButton(android.R.string.yes, null, (dialog, which) -> {
                        // After the move the list is reloaded and the reader stays paused for the
                        // medium delay. dismiss does not fire the cancel listener, so the reader
                        // is not restarted at once.
                        moveToCurrentPen(pig, fragment);
                        ((PigListFragment) ensureFragment()).reloadList();
                        if(fragment != null) {
                            fragment.pauseReader(RFIDPreferences.getMediumDelay(getContext()));
                        }
                        dialog.dismiss();
                    })
                    .setNegativeButton(android.R.string.no, null, (dialog, which) -> {
                        // cancel, unlike dismiss, fires the cancel listener above, which restarts
                        // the reader.
                        dialog.cancel();
                    })
                    .show();

        } else if(getGroupId() != null && !Model.pigGroups.find(getGroupId()).pigs().containsPig(pig.id())) {
            if(fragment != null) {
                fragment.pauseReader();
            }
            Sounds.play(3);

            new LeeODialogBuilder(getContext(), R.color.info)
                    .setMessage(R.string.pig_group_add_missing_pig_prompt)
                    .setTitle(R.string.pig_group_title)
                    .setOnCancelListener(dialog -> {
                        if(fragment != null) {
                            fragment.startReader();
                        }
                    })
                    .setPositiveButton(android.R.string.yes, null, (dialog, which) -> {
                        // The group is changed locally first, and the updated group entity is then
                        // queued for the API before the list reloads.
                        PigGroupHelper.addPigToGroup(getGroupId(), pig.id());
                        ApiActions.updatePigGroup(getContext(), Model.pigGroups.find(getGroupId()), true);
                        ((PigListFragment) ensureFragment()).reloadList();
                        if(fragment != null) {
                            fragment.pauseReader(RFIDPreferences.getMediumDelay(getContext()));
                        }
                        dialog.dismiss();
                    })
                    .setNegativeButton(android.R.string.no, null, (dialog, which) -> {
                        dialog.cancel();
                    })
                    .show();

        } else {
            // Show pig-info when no pig-selection is loaded, or pig is in pig-selection.
            PigSelection pigSelection = getPigSelection();
            // Without a selection any scanned pig may be opened; with one, only pigs it contains.
            if(pigSelection == null || pigSelection.contains(pig)) {
                Intent intent = new Intent(this, PigInfoActivity.class);
                intent.putExtra("nl.leeo.extra.PIG_ID", pig.id());
                startActivity(intent);

            } else {
                // Otherwise, show error message.
                if(fragment != null) {
                    fragment.pauseReader();
                }
                Sounds.play(0);

                // The error shows for 2000 ms, and the reader restarts from the dismiss callback.
                LeeOToastBuilder.showError(getContext(), R.string.pig_tag_number_not_in_list, 2000, (dialog) -> {
                    if(fragment != null) {
                        fragment.startReader();
                    }
                });
            }
        }
    }

    /**
     * Validation has three outcomes. An invalid move shows an error and restarts the reader
     * afterwards. A warning asks for confirmation: accepting moves the pig, cancelling restarts
     * the reader. Otherwise the pig moves at once.
     */
    protected void moveToCurrentPen(Pig pig, PigListScanFragment fragment) {
        Pen pen = Model.pens.find(getPenId());

        Validator.ValidationResult result = Validator.validateMove(pig, pen);

        if (!result.isValid()) {
            Sounds.play(0);
            fragment.pauseReader();
            result.showError(this, (dialog) -> fragment.startReader());

            return;

        } else if (result.hasWarning()) {
            Sounds.play(0);
            fragment.pauseReader();

            result.showWarning(this,
                    (dialog, which) -> {
                        dialog.dismiss();
                        // Accepting the warning moves the pig without restarting the reader.
                        movePig(pig, pen);
                    }, (dialog) -> fragment.startReader()
            );

            return;
        }

        movePig(pig, pen);
    }

    private void movePig(Pig pig, Pen pen) {
        // The previous pen is read before the pig is saved, because the queued action needs the
        // source pen.
        Pen previousPen = pig.currentPen();

        pig
            .currentLocationId(pen.customerLocationId())
            .currentPenId(pen.id())
            .save();

        addToApiAction(pig, previousPen, pen);
    }

    private void addToApiAction(Pig pig, Pen currentPen, Pen newPen) {
        ApiToken token = Session.get().currentToken(getContext());

        // An unweaned pig moved into a farrowing pen that holds a sow is queued as an adoption by
        // that pen's first breeding female. Every other move is queued as a plain Move from the
        // old pen to the new one.
        if (!pig.isWeaned() && newPen.type().equals("farrowing") && newPen.containsSow()) {
            Adopt.queue(token, newPen.pigs().breeding().females().first(), new long[]{pig.id()}, currentPen);

        } else {
            Move.queue(token, new long[]{pig.id()}, currentPen, newPen);
        }
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
