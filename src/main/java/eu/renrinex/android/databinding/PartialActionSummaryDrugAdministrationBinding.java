/*
 * Declares the five text views and the drug-administration data variable shared by its binding
 * implementation. The constructor only stores the views it is given, and a subclass implements
 * setData to attach the model.
 */
package eu.renrinex.android.databinding;

public abstract class PartialActionSummaryDrugAdministrationBinding extends androidx.databinding.ViewDataBinding {

    // variables
    protected eu.renrinex.android.performable_action.data.DrugAdministrationData mData;

    // views
    public final android.widget.TextView barcode;
    public final android.widget.TextView drugHeader;
    public final android.widget.TextView drugName;
    public final android.widget.TextView quantity;
    public final android.widget.TextView quantityHeader;

    /**
     * localFieldCount goes to the base class as the number of observable slots the subclass may
     * register.
     */
    protected PartialActionSummaryDrugAdministrationBinding(Object bindingComponent, android.view.View root, int localFieldCount
        , android.widget.TextView barcode
        , android.widget.TextView drugHeader
        , android.widget.TextView drugName
        , android.widget.TextView quantity
        , android.widget.TextView quantityHeader
        ) {
        super(bindingComponent, root, localFieldCount);
        this.barcode = barcode;
        this.drugHeader = drugHeader;
        this.drugName = drugName;
        this.quantity = quantity;
        this.quantityHeader = quantityHeader;
    }
    public abstract void setData(eu.renrinex.android.performable_action.data.DrugAdministrationData Data);
}
