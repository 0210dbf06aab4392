/*
 * Holds the treatment data variable for its layout binding and has no view fields. The constructor
 * passes localFieldCount to the base class, and subclasses implement setData.
 */
package eu.renrinex.android.databinding;

public abstract class PartialActionSummaryTreatmentBinding extends androidx.databinding.ViewDataBinding {

    // variables
    protected eu.renrinex.android.performable_action.data.TreatmentData mData;

    protected PartialActionSummaryTreatmentBinding(Object bindingComponent, android.view.View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setData(eu.renrinex.android.performable_action.data.TreatmentData Data);
}
