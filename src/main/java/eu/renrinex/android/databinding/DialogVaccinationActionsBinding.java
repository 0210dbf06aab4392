/*
 * Declares the vaccination actions dialog binding, with eighteen view handles (thirteen TextViews
 * and five MaterialButtons) and a VaccinationViewModel input. The concrete subclass finds the
 * views, passes them to the protected constructor in a fixed order and implements setViewModel.
 * The static inflate methods build it from R.layout.dialog_vaccination_actions.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.VaccinationViewModel;

/**
 * Extends VariableSettersBinding rather than ViewDataBinding directly, and passes the component,
 * root and local field count straight to it.
 */
public abstract class DialogVaccinationActionsBinding extends VariableSettersBinding {

    /**
     * Each view handle is final and set once by the constructor. None is checked for null there,
     * so the subclass must supply every one.
     */
    @NonNull
    public final TextView batchNumber;
    @NonNull
    public final MaterialButton changeBatchInfo;
    @NonNull
    public final TextView drugHeader;
    @NonNull
    public final TextView drugName;
    @NonNull
    public final TextView expiresOn;
    @NonNull
    public final TextView extraShotQuantity;
    @NonNull
    public final TextView idalHeader;
    @NonNull
    public final TextView misplacedQuantity;
    @NonNull
    public final TextView pigsCount;
    @NonNull
    public final TextView quantity;
    @NonNull
    public final TextView roomLabel;
    @NonNull
    public final MaterialButton showMissed;
    @NonNull
    public final MaterialButton showVaccinated;
    @NonNull
    public final TextView slash;
    @NonNull
    public final MaterialButton startIdalSession;
    @NonNull
    public final TextView totalCount;
    @NonNull
    public final TextView vaccinatedQuantity;
    @NonNull
    public final MaterialButton vibrate;
    /**
     * Holds the value the concrete setViewModel stores; this abstract class never reads it.
     */
    protected VaccinationViewModel mViewModel;

    /**
     * The concrete binding decides how a new or null model is applied to the views.
     */
    public abstract void setViewModel(@Nullable VaccinationViewModel ViewModel);

    /**
     * Parameters follow the alphabetical order of the fields, so a subclass must pass views in
     * exactly this sequence. Swapping two TextViews would still compile but bind the wrong views.
     */
    protected DialogVaccinationActionsBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull TextView batchNumber
        , @NonNull MaterialButton changeBatchInfo
        , @NonNull TextView drugHeader
        , @NonNull TextView drugName
        , @NonNull TextView expiresOn
        , @NonNull TextView extraShotQuantity
        , @NonNull TextView idalHeader
        , @NonNull TextView misplacedQuantity
        , @NonNull TextView pigsCount
        , @NonNull TextView quantity
        , @NonNull TextView roomLabel
        , @NonNull MaterialButton showMissed
        , @NonNull MaterialButton showVaccinated
        , @NonNull TextView slash
        , @NonNull MaterialButton startIdalSession
        , @NonNull TextView totalCount
        , @NonNull TextView vaccinatedQuantity
        , @NonNull MaterialButton vibrate
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.batchNumber = batchNumber;
        this.changeBatchInfo = changeBatchInfo;
        this.drugHeader = drugHeader;
        this.drugName = drugName;
        this.expiresOn = expiresOn;
        this.extraShotQuantity = extraShotQuantity;
        this.idalHeader = idalHeader;
        this.misplacedQuantity = misplacedQuantity;
        this.pigsCount = pigsCount;
        this.quantity = quantity;
        this.roomLabel = roomLabel;
        this.showMissed = showMissed;
        this.showVaccinated = showVaccinated;
        this.slash = slash;
        this.startIdalSession = startIdalSession;
        this.totalCount = totalCount;
        this.vaccinatedQuantity = vaccinatedQuantity;
        this.vibrate = vibrate;
    }

    /**
     * Delegates to the four-argument overload with a null binding component.
     */
    @NonNull
    public static DialogVaccinationActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @Nullable
    public static DialogVaccinationActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Returns the binding that inflateInternal creates for the vaccination layout, cast to
        // this type.
        return ViewDataBinding.<DialogVaccinationActionsBinding>inflateInternal(inflater, R.layout.dialog_vaccination_actions, root, attachToRoot, bindingComponent);
    }
}
