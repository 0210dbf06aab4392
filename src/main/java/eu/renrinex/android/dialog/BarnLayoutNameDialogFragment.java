/*
 * Edits a barn layout name in a dialog through data binding against an
 * EditBarnLayoutNameViewModel. The view model is taken from the parent fragment's scope, so the
 * parent and the dialog share one instance. The confirm button only dismisses the dialog, and
 * every dismissal, whether by confirm or otherwise, calls emitDismissed on that shared view model.
 */
package eu.renrinex.android.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import eu.renrinex.android.databinding.DialogEditBarnLayoutNameBinding;
import eu.renrinex.android.viewmodel.EditBarnLayoutNameViewModel;

public class BarnLayoutNameDialogFragment extends BaseDialogFragment {

    @Nullable
    public EditBarnLayoutNameViewModel getViewModel() {
        // The view model is scoped to the parent fragment. Without a parent this returns null, the
        // binding gets no view model, and onDismiss skips the notification.
        if (getParentFragment() != null) {
            return new ViewModelProvider(getParentFragment()).get(EditBarnLayoutNameViewModel.class);
        }

        return null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Taps outside the dialog don't close it, so the name can't be thrown away by accident.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        final DialogEditBarnLayoutNameBinding binding = DialogEditBarnLayoutNameBinding.inflate(inflater, container, false);
        // The binding needs a lifecycle owner so it can observe the view model's observable data.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(getViewModel());

        binding.confirm.setOnClickListener(v -> BarnLayoutNameDialogFragment.this.dismiss());

        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        // onDismiss runs for every way the dialog closes, so the parent hears about the dismissal
        // whether or not confirm was pressed.
        super.onDismiss(dialogInterface);

        final EditBarnLayoutNameViewModel viewModel = getViewModel();
        if (viewModel != null) {
            viewModel.emitDismissed();
        }
    }
}
