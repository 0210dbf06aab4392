/*
 * Declares the typed view references and binding variables for the move-out pig-selection layout,
 * plus static inflate helpers that build the binding from its layout resource. A subclass
 * implements the abstract setters, fills the protected variables and marks them for rebinding. The
 * constructor only stores the view references it is given.
 */
package eu.renrinex.android.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The view fields are public and final: they are fixed at construction and let callers reach each
 * view without a lookup.
 */
public abstract class FragmentBalancePigSelectionMoveOutBinding extends VariableSettersBinding {

    // bindings
    @NonNull
    public final android.widget.TextView currentPigCountHeader;
    @NonNull
    public final com.google.android.material.card.MaterialCardView deleteCard;
    @NonNull
    public final android.widget.TextView deleteDescription;
    @NonNull
    public final android.widget.TextView deleteHeader;
    @NonNull
    public final android.widget.ImageView deleteIcon;
    @NonNull
    public final com.google.android.material.card.MaterialCardView moveOutCard;
    @NonNull
    public final android.widget.TextView moveOutDescription;
    @NonNull
    public final android.widget.TextView moveOutHeader;
    @NonNull
    public final android.widget.ImageView moveOutIcon;
    /**
     * The included balance-summary layout is exposed as its own binding rather than as a view, so
     * its variables can be set through it.
     */
    @NonNull
    public final eu.renrinex.android.databinding.PartialBalanceSummaryBinding summary;
    @NonNull
    public final com.google.android.material.card.MaterialCardView unknownCard;
    @NonNull
    public final android.widget.TextView unknownDescription;
    @NonNull
    public final android.widget.TextView unknownHeader;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView unknownIcon;


    /**
     * Uses the app-wide default binding component; to use another, pass it through the
     * four-argument overload.
     */
    @NonNull
    public static FragmentBalancePigSelectionMoveOutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBalancePigSelectionMoveOutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates fragment_balance_pig_selection_move_out and returns its binding
        // typed as this class; root and attachToRoot mean the same as in LayoutInflater.inflate.
        return ViewDataBinding.<FragmentBalancePigSelectionMoveOutBinding>inflateInternal(inflater, eu.renrinex.android.demo.R.layout.fragment_balance_pig_selection_move_out, root, attachToRoot, bindingComponent);
    }


    // variables
    @Nullable
    protected eu.renrinex.android.viewmodel.summary.BalanceLocationSummaryViewModel mSummaryViewModel;
    /**
     * These variables start as null and stay nullable; the subclass setters assign them, and the
     * next rebind reads them.
     */
    @Nullable
    protected eu.renrinex.android.viewmodel.InstructionViewModel mInstructionViewModel;
    @Nullable
    protected eu.renrinex.android.viewmodel.PigSelectionViewModel mPigSelectionViewModel;
    /**
     * In the subclass, each setter stores its argument, sets a dirty bit and schedules a rebind
     * instead of updating views directly.
     */
    public abstract void setSummaryViewModel(@Nullable eu.renrinex.android.viewmodel.summary.BalanceLocationSummaryViewModel SummaryViewModel);
    public abstract void setInstructionViewModel(@Nullable eu.renrinex.android.viewmodel.InstructionViewModel InstructionViewModel);
    public abstract void setPigSelectionViewModel(@Nullable eu.renrinex.android.viewmodel.PigSelectionViewModel PigSelectionViewModel);


    /**
     * localFieldCount tells the base binding how many observed fields to reserve; each view
     * argument is stored as given, in the order listed.
     */
    protected FragmentBalancePigSelectionMoveOutBinding(@Nullable Object bindingComponent, @NonNull android.view.View root, int localFieldCount
        , @NonNull android.widget.TextView currentPigCountHeader
        , @NonNull com.google.android.material.card.MaterialCardView deleteCard
        , @NonNull android.widget.TextView deleteDescription
        , @NonNull android.widget.TextView deleteHeader
        , @NonNull android.widget.ImageView deleteIcon
        , @NonNull com.google.android.material.card.MaterialCardView moveOutCard
        , @NonNull android.widget.TextView moveOutDescription
        , @NonNull android.widget.TextView moveOutHeader
        , @NonNull android.widget.ImageView moveOutIcon
        , @NonNull eu.renrinex.android.databinding.PartialBalanceSummaryBinding summary
        , @NonNull com.google.android.material.card.MaterialCardView unknownCard
        , @NonNull android.widget.TextView unknownDescription
        , @NonNull android.widget.TextView unknownHeader
        , @NonNull androidx.appcompat.widget.AppCompatImageView unknownIcon
    ) {
        super(bindingComponent, root, localFieldCount);
        this.currentPigCountHeader = currentPigCountHeader;
        this.deleteCard = deleteCard;
        this.deleteDescription = deleteDescription;
        this.deleteHeader = deleteHeader;
        this.deleteIcon = deleteIcon;
        this.moveOutCard = moveOutCard;
        this.moveOutDescription = moveOutDescription;
        this.moveOutHeader = moveOutHeader;
        this.moveOutIcon = moveOutIcon;
        this.summary = summary;
        this.unknownCard = unknownCard;
        this.unknownDescription = unknownDescription;
        this.unknownHeader = unknownHeader;
        this.unknownIcon = unknownIcon;
    }
}
