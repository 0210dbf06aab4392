/*
 * Abstract binding for the lost-ear-tag summary layout, with seven TextViews and a
 * LostEarTagViewModel variable that subclasses must know how to store and rebind.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.viewmodel.LostEarTagViewModel;

public abstract class PartialLostEarTagSummaryBinding extends ViewDataBinding {

    public final TextView penName;
    public final TextView scannedCount;
    public final TextView scannedLabel;
    public final TextView scannedOutsideCount;
    public final TextView scannedOutsideLabel;
    public final TextView totalCount;
    public final TextView totalLabel;
    /**
     * This field holds the view model last passed to setViewModel. Subclasses read it when they
     * bind.
     */
    protected LostEarTagViewModel mViewModel;

    /**
     * The caller supplies each view already resolved from the inflated layout. _localFieldCount
     * sets how many observable fields the base class can watch.
     */
    protected PartialLostEarTagSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView penName
        , TextView scannedCount
        , TextView scannedLabel
        , TextView scannedOutsideCount
        , TextView scannedOutsideLabel
        , TextView totalCount
        , TextView totalLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.penName = penName;
        this.scannedCount = scannedCount;
        this.scannedLabel = scannedLabel;
        this.scannedOutsideCount = scannedOutsideCount;
        this.scannedOutsideLabel = scannedOutsideLabel;
        this.totalCount = totalCount;
        this.totalLabel = totalLabel;
    }
    public abstract void setViewModel(LostEarTagViewModel ViewModel);
}
