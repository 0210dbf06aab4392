/*
 * Declares the typed view references and two bindable view-model slots for the fragment_select_sex
 * layout, and leaves the setters to a concrete subclass. The inflate helpers inflate that layout
 * and return the binding created for it, whose constructor fills these fields from the inflated
 * view tree. scanTagBinding is itself a binding, for the layout included inside scanTagCard.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class FragmentSelectSexBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.RadioButton female;

    @NonNull
    public final com.google.android.material.card.MaterialCardView finishCard;

    @NonNull
    public final android.widget.TextView finishDescription;

    @NonNull
    public final android.widget.TextView finishHeader;

    @NonNull
    public final android.widget.ImageView finishIcon;

    @NonNull
    public final android.widget.TextView header;

    @NonNull
    public final android.widget.RadioButton male;

    /**
     * A binding object, not a view. The outer binding sets its model, forwards the lifecycle owner
     * to it and runs its bindings.
     */
    @NonNull
    public final eu.renrinex.android.databinding.PartialScanTagBinding scanTagBinding;

    @NonNull
    public final com.google.android.material.card.MaterialCardView scanTagCard;

    @NonNull
    public final android.widget.RadioGroup sex;

    @NonNull
    public final android.widget.Button skipSex;

    /**
     * Protected so the concrete subclass can read it while binding. Its setter stores the value
     * and notifies observers of the property.
     */
    @Bindable
    protected eu.renrinex.android.viewmodel.ScanTagViewModel mScanTagViewModel;

    @Bindable
    protected eu.renrinex.android.viewmodel.BirthViewModel mViewModel;

    /**
     * _localFieldCount goes to the base class as the number of observable sources the subclass
     * tracks. Every other argument is stored unchanged in the field of the same name, so callers
     * must pass them in parameter order.
     */
    protected FragmentSelectSexBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RadioButton female
        , com.google.android.material.card.MaterialCardView finishCard
        , android.widget.TextView finishDescription
        , android.widget.TextView finishHeader
        , android.widget.ImageView finishIcon
        , android.widget.TextView header
        , android.widget.RadioButton male
        , eu.renrinex.android.databinding.PartialScanTagBinding scanTagBinding
        , com.google.android.material.card.MaterialCardView scanTagCard
        , android.widget.RadioGroup sex
        , android.widget.Button skipSex
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.female = female;
        this.finishCard = finishCard;
        this.finishDescription = finishDescription;
        this.finishHeader = finishHeader;
        this.finishIcon = finishIcon;
        this.header = header;
        this.male = male;
        this.scanTagBinding = scanTagBinding;
        this.scanTagCard = scanTagCard;
        this.sex = sex;
        this.skipSex = skipSex;
    }

    /**
     * Accepts null. The implementation stores the model, marks it dirty and schedules a rebind.
     */
    public abstract void setScanTagViewModel(@Nullable eu.renrinex.android.viewmodel.ScanTagViewModel ScanTagViewModel);

    public abstract void setViewModel(@Nullable eu.renrinex.android.viewmodel.BirthViewModel ViewModel);

    @NonNull
    public static FragmentSelectSexBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Passes a null component on to the four-argument form.
        return inflate(inflater, root, attachToRoot, null);
    }
    
    @NonNull
    public static FragmentSelectSexBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Looks up the binding for this layout id and returns it cast to this type. As with
        // LayoutInflater, the root supplies layout parameters and becomes the parent only when
        // attachToRoot is true.
        return androidx.databinding.ViewDataBinding.<FragmentSelectSexBinding>inflateInternal(inflater, eu.renrinex.android.demo.R.layout.fragment_select_sex, root, attachToRoot, component);
    }
}
