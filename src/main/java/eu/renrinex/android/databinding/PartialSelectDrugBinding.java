/*
 * Declares the views and bindable variables of a drug-selection layout: government-code, name and
 * withdrawal-period labels, a search button and a selected-drug card, all final and set once
 * through the constructor. Subclasses must implement the three setters for the
 * DrugAdministrationData, the drugUnmodifiable flag and the SelectDrugHandler.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public abstract class PartialSelectDrugBinding extends VariableSettersBinding {
    @NonNull
    public final TextView governmentCode;
    @NonNull
    public final TextView name;
    @NonNull
    public final MaterialButton searchDrug;
    @NonNull
    public final MaterialCardView selectedDrug;
    @NonNull
    public final TextView withdrawalPeriodLabel;
    @Bindable
    protected eu.renrinex.android.performable_action.data.DrugAdministrationData mData;
    @Bindable
    protected boolean mDrugUnmodifiable;
    @Bindable
    protected eu.renrinex.android.handler.SelectDrugHandler mSelectDrugHandler;

    protected PartialSelectDrugBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView governmentCode
        , TextView name
        , MaterialButton searchDrug
        , MaterialCardView selectedDrug
        , TextView withdrawalPeriodLabel
        ) {
        // _localFieldCount passes unchanged to VariableSettersBinding, and each view reference is
        // stored as given.
        super(_bindingComponent, _root, _localFieldCount);
        this.governmentCode = governmentCode;
        this.name = name;
        this.searchDrug = searchDrug;
        this.selectedDrug = selectedDrug;
        this.withdrawalPeriodLabel = withdrawalPeriodLabel;
    }
    public abstract void setData(@Nullable eu.renrinex.android.performable_action.data.DrugAdministrationData Data);
    public abstract void setDrugUnmodifiable(boolean DrugUnmodifiable);
    public abstract void setSelectDrugHandler(@Nullable eu.renrinex.android.handler.SelectDrugHandler SelectDrugHandler);
}
