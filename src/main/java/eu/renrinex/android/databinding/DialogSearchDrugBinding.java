/*
 * Binding type for the dialog_search_drug layout that exposes the clearDrug and manualDrugEntry
 * buttons and the included searchable list binding as drugList. It declares no variables, so it
 * only gives typed access to views. The static inflate methods create it from
 * R.layout.dialog_search_drug.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public abstract class DialogSearchDrugBinding extends ViewDataBinding {
    @NonNull
    public final Button clearDrug;
    @NonNull
    public final SearchableRecyclerListBinding drugList;
    @NonNull
    public final Button manualDrugEntry;

    protected DialogSearchDrugBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button clearDrug
        , SearchableRecyclerListBinding drugList
        , Button manualDrugEntry
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clearDrug = clearDrug;
        this.drugList = drugList;
        this.manualDrugEntry = manualDrugEntry;
    }
    @NonNull
    public static DialogSearchDrugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is fetched and its result discarded; null is then passed on as the
        // binding component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static DialogSearchDrugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast fails with ClassCastException if the inflated layout does not map to a subclass
        // of this type.
        return (DialogSearchDrugBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_search_drug, root, attachToRoot, bindingComponent);
    }
}
