/*
 * Offers three choices for a pig: move, remove or skip. When getData returns CullData, each choice
 * writes the removeFromFarm and pen flags into it and goes on by navigation or onValidated.
 * Without data, the host activity is told through Callback, and a move first runs MovePigActivity
 * for a result.
 */
package eu.renrinex.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.MovePigActivity;
import eu.renrinex.android.databinding.FragmentMoveOrRemoveBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.performable_action.data.CullData;

import nl.elvevex.android.shared.font.FontAwesome;

public class MoveOrRemoveFragment extends PerformableActionConfigurationBaseFragment {

    private long getPigId() {
        return requireLongArgument("nl.leeo.extra.PIG_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentMoveOrRemoveBinding binding = FragmentMoveOrRemoveBinding.inflate(inflater, container, false);
        binding.move.setOnClickListener(view -> movePig());
        binding.remove.setOnClickListener(view -> removePig());
        binding.skip.setOnClickListener(view -> onSkip());
        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 400 matches movePig; only an OK result is forwarded, and a missing pen id
        // becomes 0.
        if (requestCode == 400 && resultCode == Activity.RESULT_OK) {
            ((Callback) getActivity()).onMovePig(this, data.getLongExtra("nl.leeo.extra.PEN_ID", 0L));
        }
    }

    private void movePig() {
        CullData data = (CullData) getData();
        if (data != null) {
            data.getRemoveFromFarm().set(false);
            NavHostFragment.findNavController(this).navigate(MoveOrRemoveFragmentDirections.moveToPen());
        } else {
            // The pig id and APPLY_CHANGES false go to MovePigActivity; the chosen pen comes back
            // through onActivityResult.
            startActivityForResult(
                    new Intent(getContext(), MovePigActivity.class)
                            .putExtra("nl.leeo.extra.PIG_ID", getPigId())
                            .putExtra("nl.leeo.extra.APPLY_CHANGES", false),
                    400
            );
        }
    }

    private void removePig() {
        CullData data = (CullData) getData();
        // Asks for confirmation when there is no cull data or only one pig is selected; a
        // multi-pig cull selection is marked for removal directly.
        if (data == null || getPigSelection().getModel().count() == 1) {
            confirmRemovePig();
        } else {
            onRemovePig();
        }
    }

    private void confirmRemovePig() {
        new LeeODialogBuilder(getContext(), R.color.primary)
                .setTitle(R.string.pig_conflict_archive_pig)
                .setMessage(R.string.remove_pig_confirmation)
                .setNegativeButton(R.string.cancel, null, null)
                .setPositiveButton(R.string.remove_pig, FontAwesome.Icon.trash, (di, which) -> {
                    di.dismiss();
                    onRemovePig();
                })
                .show();
    }

    /**
     * Clears the pen id so a removal never also carries a move target.
     */
    private void onRemovePig() {
        CullData data = (CullData) getData();
        if (data != null) {
            data.getRemoveFromFarm().set(true);
            data.getMoveToPenId().set(null);
            onValidated(true);
        } else if (getActivity() != null) {
            ((Callback) requireActivity()).onRemovePig(this);
        }
    }

    /**
     * Skipping clears both the removal flag and the pen id before moving on.
     */
    private void onSkip() {
        CullData data = (CullData) getData();
        if (data != null) {
            data.getRemoveFromFarm().set(false);
            data.getMoveToPenId().set(null);
            onValidated(true);
        } else {
            ((Callback) getActivity()).onSkip(this);
        }
    }

    @Override
    protected void validate() {
    }

    /**
     * The host activity implements this when the fragment runs without cull data.
     */
    public interface Callback {
        void onMovePig(MoveOrRemoveFragment fragment, long penId);
        void onRemovePig(MoveOrRemoveFragment fragment);
        void onSkip(MoveOrRemoveFragment fragment);
    }

}
