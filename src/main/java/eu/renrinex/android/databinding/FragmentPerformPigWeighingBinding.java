package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

/**
 * Base binding for the pig weighing layout. It exposes the scale and manual cards, the included
 * read-weight and manual-weight bindings, and the finish card, and holds the six variables
 * forwarded to them.
 */
public abstract class FragmentPerformPigWeighingBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.google.android.material.card.MaterialCardView finishCard;
    @NonNull
    public final android.widget.TextView finishDescription;
    @NonNull
    public final android.widget.TextView finishHeader;
    @NonNull
    public final android.widget.ImageView finishIcon;
    @NonNull
    public final androidx.cardview.widget.CardView manualCard;
    @NonNull
    public final eu.renrinex.android.databinding.PartialManualWeightBinding manualInputs;
    @NonNull
    public final com.google.android.material.button.MaterialButton next;
    @NonNull
    public final eu.renrinex.android.databinding.PartialReadWeightBinding readWeight;
    @NonNull
    public final androidx.cardview.widget.CardView scaleCard;
    // variables
    protected eu.renrinex.android.viewmodel.ManualWeightViewModel mManualWeightModel;
    protected eu.renrinex.android.viewmodel.ReadWeightViewModel mReadWeightModel;
    protected eu.renrinex.android.handler.ReadWeightHandler mHandler;
    protected boolean mShowFinishCard;
    protected eu.renrinex.android.handler.ValidateWeightHandler mValidationHandler;
    protected eu.renrinex.android.viewmodel.WeighingMethodViewModel mViewModel;

    /**
     * The _localFieldCount comes from the concrete binding and sizes its table of observed fields.
     */
    protected FragmentPerformPigWeighingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.card.MaterialCardView finishCard
        , android.widget.TextView finishDescription
        , android.widget.TextView finishHeader
        , android.widget.ImageView finishIcon
        , androidx.cardview.widget.CardView manualCard
        , eu.renrinex.android.databinding.PartialManualWeightBinding manualInputs
        , com.google.android.material.button.MaterialButton next
        , eu.renrinex.android.databinding.PartialReadWeightBinding readWeight
        , androidx.cardview.widget.CardView scaleCard
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.finishCard = finishCard;
        this.finishDescription = finishDescription;
        this.finishHeader = finishHeader;
        this.finishIcon = finishIcon;
        this.manualCard = manualCard;
        this.manualInputs = manualInputs;
        this.next = next;
        this.readWeight = readWeight;
        this.scaleCard = scaleCard;
    }

    /**
     * Each setter stores its value and schedules a rebind. A null model or handler leaves the
     * dependent views unbound or inactive.
     */
    public abstract void setManualWeightModel(@Nullable eu.renrinex.android.viewmodel.ManualWeightViewModel ManualWeightModel);
    public abstract void setReadWeightModel(@Nullable eu.renrinex.android.viewmodel.ReadWeightViewModel ReadWeightModel);
    public abstract void setHandler(@Nullable eu.renrinex.android.handler.ReadWeightHandler Handler);
    /**
     * Primitive boolean, so a binding expression that supplies null for it cannot be stored here.
     */
    public abstract void setShowFinishCard(boolean ShowFinishCard);
    public abstract void setValidationHandler(@Nullable eu.renrinex.android.handler.ValidateWeightHandler ValidationHandler);
    public abstract void setViewModel(@Nullable eu.renrinex.android.viewmodel.WeighingMethodViewModel ViewModel);

    /**
     * Inflates the view hierarchy represented by this Binding object.
     *
     * @param inflater LayoutInflater used to inflate the View hierarchy
     * @param parent Optional parent to attach the inflated View hierarchy
     * @param attachToParent Whether the inflated hierarchy should be attached to the parent parameter.
     *              If false, parent is only used to create the correct subclass of LayoutParams for the root View in the XML.
     * @return The binding after inflation and binding.
     */
    @NonNull
    public static FragmentPerformPigWeighingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The returned component is discarded. This overload always binds with a null component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, parent, attachToParent, null);
    }
    /**
     * Inflates the view hierarchy represented by this Binding object and binds it to the passed in DataBindingComponent.
     *
     * @param inflater LayoutInflater used to inflate the View hierarchy
     * @param parent Optional parent to attach the inflated View hierarchy
     * @param attachToParent Whether the inflated hierarchy should be attached to the parent parameter.
     *              If false, parent is only used to create the correct subclass of LayoutParams for the root View in the XML.
     * @param component The DataBindingComponent to bind child layout views.
     * @return The binding after inflation and binding.
     */
    @NonNull
    public static FragmentPerformPigWeighingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent,
        @Nullable Object component) {
        // R.layout.fragment_perform_pig_weighing fixes which layout inflates, and the result is
        // cast to this type.
        return ViewDataBinding.<FragmentPerformPigWeighingBinding>inflateInternal(inflater, R.layout.fragment_perform_pig_weighing, parent, attachToParent, component);
    }
}
