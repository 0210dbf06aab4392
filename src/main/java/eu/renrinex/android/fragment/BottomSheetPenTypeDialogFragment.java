/*
 * Shows a bottom sheet menu for choosing the pen type filter held in the activity-scoped
 * PenTypeFilterViewModel. From onCreate to onDestroy it observes the list of available types and
 * hides menu items for types that are not in it. The "all pens" entry is shown only when more than
 * one type is available. A click maps the menu id to a type string, or to null for all pens, and
 * stores it in the view model; getItemId does the reverse mapping, which the base class uses to
 * check the current selection.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableList;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.navigation.NavigationView;

import eu.renrinex.android.PenType;
import eu.renrinex.android.SimpleListObserver;
import eu.renrinex.android.databinding.BottomSheetBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.PenTypeFilterViewModel;

import java.util.Collection;

public class BottomSheetPenTypeDialogFragment extends AbsBottomSheetDialogFragment {
    /**
     * Kept in a final field so the same instance can be removed in onDestroy; a new instance would
     * not match the registered one.
     */
    private final OnAvailableTypesChangedCallback onAvailableTypesChanged = new OnAvailableTypesChangedCallback();

    protected PenTypeFilterViewModel getTypeFilterViewModel() {
        // Scoped to the activity, so the selected type and available types are shared with other
        // fragments of that activity.
        return new ViewModelProvider(requireActivity()).get(PenTypeFilterViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTypeFilterViewModel().getAvailableTypes().addOnListChangedCallback(onAvailableTypesChanged);
    }

    @Override
    public void onDestroy() {
        getTypeFilterViewModel().getAvailableTypes().removeOnListChangedCallback(onAvailableTypesChanged);
        super.onDestroy();
    }

    @Override
    protected void inflateMenu(@NonNull NavigationView navigationView) {
        navigationView.inflateMenu(R.menu.pen_types_group);
        // Visibility is refreshed right after inflation because the menu items do not exist before
        // it.
        refreshVisibility(getTypeFilterViewModel().getAvailableTypes());
    }

    @Override
    void showSelectedItem(@NonNull BottomSheetBinding binding) {
        String currentType = getTypeFilterViewModel().getSelectedType().getValue();
        checkItem(binding, currentType);
    }

    private void refreshVisibility(Collection<String> availableTypes) {
        if (availableTypes == null) {
            return;
        }

        // Example: availableTypes = ["nursery"] gives size 1, so "all pens" is hidden, nursery
        // stays visible and every other type in PenType.ALL is hidden.
        setPenTypeVisibility(null, availableTypes.size() > 1);
        for (String penType : PenType.ALL) {
            setPenTypeVisibility(penType, availableTypes.contains(penType));
        }
    }

    private void setPenTypeVisibility(String penType, boolean visible) {
        BottomSheetBinding binding = getBinding();
        int id = getItemId(penType);
        // getItemId returns 0 for a type with no menu entry, and the binding is null when no view
        // exists; either case is skipped.
        if (id != 0 && binding != null) {
            binding.bottomDrawer.getMenu().findItem(id).setVisible(visible);
        }
    }

    @Override
    protected void onClickItem(MenuItem item, @NonNull BottomSheetBinding binding) {
        // Stays null for "all pens" and for any id not listed, and null means no filter in the
        // view model.
        String type = null;
        switch (item.getItemId()) {
            case R.id.nursery_pens:
                type = "nursery";
                break;
            case R.id.farrowing_pens:
                type = "farrowing";
                break;
            case R.id.finisher_pens:
                type = "finisher";
                break;
            case R.id.breeding_pens:
                type = "breeding";
                break;
            case R.id.gestation_pens:
                type = "gestation";
                break;
            case R.id.all_pens:
                break;
        }

        getTypeFilterViewModel().setSelectedType(type);
    }

    @IdRes
    @Override
    public int getItemId(String type) {
        // Null is the "all pens" selection, matching what onClickItem stores for that item.
        if (type == null) {
            return R.id.all_pens;
        }

        switch (type) {
            case "nursery":
                return R.id.nursery_pens;
            case "farrowing":
                return R.id.farrowing_pens;
            case "finisher":
                return R.id.finisher_pens;
            case "breeding":
                return R.id.breeding_pens;
            case "gestation":
                return R.id.gestation_pens;
            // Zero tells callers there is no menu item for this type.
            default:
                return 0;
        }
    }

    /**
     * Called on every list change; it passes the whole list again rather than the changed range.
     */
    private class OnAvailableTypesChangedCallback extends SimpleListObserver {
        @Override
        public void onChanged(ObservableList sender) {
            refreshVisibility(sender);
        }
    }
}
