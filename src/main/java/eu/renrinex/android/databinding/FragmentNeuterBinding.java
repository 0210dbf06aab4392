/*
 * Holds the typed view references and the four bound variables for the neuter layout: data, female
 * count, male count and the partially-neutered flag. Writing the variables is left to a subclass.
 * The constructor only stores the views it is given, and inflate builds the layout through
 * inflateInternal and casts the result to this type.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.checkbox.MaterialCheckBox;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.performable_action.data.NeuterData;

public abstract class FragmentNeuterBinding extends ViewDataBinding {

    public final TextView neuterFemaleWarning;

    public final TextView neuterFemalesExplanation;

    public final MaterialButton neuterFull;

    public final TextView neuterInstruction;

    public final MaterialButton neuterPartial;

    public final MaterialCheckBox neuterPartials;

    public final MaterialButtonToggleGroup neuterToggleGroup;

    /**
     * Values read by the layout's binding expressions; the subclass setters write them and
     * schedule a rebind.
     */
    protected NeuterData mData;

    protected int mFemaleCount;

    protected boolean mIsGroupWithPartiallyNeutered;

    protected int mMaleCount;

    protected FragmentNeuterBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView neuterFemaleWarning, TextView neuterFemalesExplanation, MaterialButton neuterFull,
        TextView neuterInstruction, MaterialButton neuterPartial, MaterialCheckBox neuterPartials,
        MaterialButtonToggleGroup neuterToggleGroup) {
        // _localFieldCount is the number of observed slots the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.neuterFemaleWarning = neuterFemaleWarning;
        this.neuterFemalesExplanation = neuterFemalesExplanation;
        this.neuterFull = neuterFull;
        this.neuterInstruction = neuterInstruction;
        this.neuterPartial = neuterPartial;
        this.neuterPartials = neuterPartials;
        this.neuterToggleGroup = neuterToggleGroup;
    }

    public abstract void setData(NeuterData data);

    public abstract void setFemaleCount(int femaleCount);

    public abstract void setIsGroupWithPartiallyNeutered(boolean isGroupWithPartiallyNeutered);

    public abstract void setMaleCount(int maleCount);

    public static FragmentNeuterBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Passes a null component, so no custom DataBindingComponent is supplied.
        return inflate(inflater, root, attachToRoot, null);
    }

    public static FragmentNeuterBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot,
        Object component) {
        // The cast holds only if fragment_neuter is bound to a subclass of this type.
        return (FragmentNeuterBinding)inflateInternal(inflater, R.layout.fragment_neuter, root, attachToRoot, component);
    }
}
