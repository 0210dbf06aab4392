/*
 * Abstract binding for the manual weight layout. It holds the radio group for the weight unit with
 * its grams and kilograms buttons, a header, an error message, the weight EditText and a unit
 * label.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.handler.ValidateWeightHandler;
import eu.renrinex.android.viewmodel.ManualWeightViewModel;

public abstract class PartialManualWeightBinding extends ViewDataBinding {

    public final RadioGroup chooseUom;
    public final TextView errorMessage;
    public final RadioButton grams;
    public final TextView header;
    public final RadioButton kilograms;
    public final EditText manualWeight;
    public final TextView uom;
    /**
     * This field holds the handler last passed to setValidationHandler. Subclasses read it when
     * they bind.
     */
    protected ValidateWeightHandler mValidationHandler;
    /**
     * This field holds the view model last passed to setViewModel. Subclasses read it when they
     * bind.
     */
    protected ManualWeightViewModel mViewModel;

    protected PartialManualWeightBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RadioGroup chooseUom
        , TextView errorMessage
        , RadioButton grams
        , TextView header
        , RadioButton kilograms
        , EditText manualWeight
        , TextView uom
    ) {
        // _localFieldCount sets how many observable fields the base class can watch. Each view is
        // supplied already resolved from the inflated layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.chooseUom = chooseUom;
        this.errorMessage = errorMessage;
        this.grams = grams;
        this.header = header;
        this.kilograms = kilograms;
        this.manualWeight = manualWeight;
        this.uom = uom;
    }
    /**
     * Subclasses store the handler and request a rebind so the layout sees the new handler.
     */
    public abstract void setValidationHandler(ValidateWeightHandler ValidationHandler);

    public abstract void setViewModel(ManualWeightViewModel ViewModel);
}
