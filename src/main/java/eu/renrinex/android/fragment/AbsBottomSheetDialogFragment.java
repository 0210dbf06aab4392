/*
 * Shows a bottom sheet dialog whose NavigationView menu, marked item and click handling come from
 * subclasses. onCreateDialog inflates the binding, lets the subclass fill and mark the menu, and
 * wires taps so that a checkbox action view flips, onClickItem runs with the binding and the sheet
 * closes. onStart then opens the sheet fully, using the behavior captured while the dialog was
 * built.
 */
package eu.renrinex.android.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.navigation.NavigationView;

import eu.renrinex.android.databinding.BottomSheetBinding;

abstract class AbsBottomSheetDialogFragment extends BottomSheetDialogFragment {
    /**
     * Set in onCreateDialog; until then it and getBinding are null.
     */
    private BottomSheetBinding binding;
    /**
     * Captured in onCreateDialog and used in onStart, which the dialog lifecycle runs after the
     * dialog has been created.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    public BottomSheetBinding getBinding() {
        return binding;
    }

    /**
     * A zero id from getItemId means no menu item matches the group, and the current check is left
     * as it is.
     */
    void checkItem(BottomSheetBinding binding, String group) {
        int id = getItemId(group);
        if (id != 0) {
            binding.bottomDrawer.setCheckedItem(id);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext());

        BottomSheetBinding.inflate(LayoutInflater.from(getContext()));

        binding = BottomSheetBinding.inflate(LayoutInflater.from(getContext()));

        inflateMenu(binding.bottomDrawer);

        showSelectedItem(binding);

        binding.bottomDrawer.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                                                                   @Override
                                                                   public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                                                                       // The checkbox flips before onClickItem runs, so the
                                                                       // subclass reads the new checked state.
                                                                       if (item.getActionView() instanceof CheckBox) {
                                                                           ((CheckBox) item.getActionView()).setChecked(!((CheckBox) item.getActionView()).isChecked());
                                                                       }
                                                                       onClickItem(item, binding);
                                                                       // Every handled tap closes the sheet; returning true
                                                                       // lets the tap mark the item as selected.
                                                                       dismiss();
                                                                       return true;
                                                                   }
                                                               }
        );
        dialog.setContentView(binding.getRoot());
        // The root only gains a parent once setContentView has run, so this line has to follow it.
        bottomSheetBehavior = BottomSheetBehavior.from((View) binding.getRoot().getParent());
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opens the sheet fully each time the dialog starts, instead of at its peek height.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    protected abstract void onClickItem(MenuItem item, BottomSheetBinding binding);

    protected abstract void inflateMenu(NavigationView navigationView);

    abstract int getItemId(String editViewText);

    abstract void showSelectedItem(BottomSheetBinding binding);
}
