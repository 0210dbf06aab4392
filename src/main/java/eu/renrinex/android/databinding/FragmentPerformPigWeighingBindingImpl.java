/*
 * Binds the pig weighing screen. It holds two included sub-bindings, one for reading the weight
 * from the scale and one for manual entry, and forwards handlers and models to them. It switches
 * between the manual card and the scale card from viewModel.manualEntry, and shows the finish card
 * from a boolean. Each of the six setters sets one dirty bit and requests a rebind.
 * executeBindings snapshots the bits, touches only the outputs whose masks intersect them, and
 * then runs both child bindings in the same pass. Invalidation, pending-binding checks and the
 * lifecycle owner are all passed on to both children.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

/**
 * Implements the click Listener so that mStartScaleCallback can route a tap on the start-scale
 * button into _internalCallbackOnClick.
 */
public class FragmentPerformPigWeighingBindingImpl extends FragmentPerformPigWeighingBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array has 12 slots. The include inside view slot 1 (the scale card) produces the
        // read-weight binding in slot 7, and the include inside slot 3 (the LinearLayout) produces
        // the manual-weight binding in slot 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"partial_read_weight"},
            new int[] {7},
            new int[] {eu.renrinex.android.demo.R.layout.partial_read_weight});
        sIncludes.setIncludes(3, 
            new String[] {"partial_manual_weight"},
            new int[] {8},
            new int[] {eu.renrinex.android.demo.R.layout.partial_manual_weight});
        // Slots 9 to 11 are found by view id, while slots 0 to 8 come from bound views and the
        // includes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.finish_header, 9);
        sViewsWithIds.put(R.id.finish_description, 10);
        sViewsWithIds.put(R.id.next, 11);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * This is the button that receives mStartScaleCallback and the dashboard icon in
     * executeBindings.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mStartScaleCallback;

    public FragmentPerformPigWeighingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentPerformPigWeighingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 matches slots 0 to 2 in onFieldChange. Views are taken from
        // their slots; for example, the scale card is slot 1 and the manual card is slot 2.
        super(bindingComponent, root, 3
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (eu.renrinex.android.databinding.PartialManualWeightBinding) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (eu.renrinex.android.databinding.PartialReadWeightBinding) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[1]
            );
        this.finishCard.setTag(null);
        this.finishIcon.setTag(null);
        this.manualCard.setTag(null);
        // Attaches the included manual-input binding to this one, so its rebind requests are
        // routed through this parent binding.
        setContainedBinding(this.manualInputs);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.button.MaterialButton) bindings[4];
        this.mboundView4.setTag(null);
        setContainedBinding(this.readWeight);
        this.scaleCard.setTag(null);
        setRootTag(root);
        // listeners
        mStartScaleCallback = new eu.renrinex.android.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x200 is the constant-binding bit; every mask in executeBindings includes
                // it, so a full invalidation recomputes every output.
                mDirtyFlags = 0x200L;
        }
        // The children are invalidated as well, so that their own views refresh on the next pass
        // instead of keeping stale values.
        readWeight.invalidateAll();
        manualInputs.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding counts as pending if either child still has work, even when this binding's
        // own flags are clear.
        if (readWeight.hasPendingBindings()) {
            return true;
        }
        if (manualInputs.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (81 == variableId) {
            setManualWeightModel((eu.renrinex.android.viewmodel.ManualWeightViewModel) variable);
        }
        else if (106 == variableId) {
            setReadWeightModel((eu.renrinex.android.viewmodel.ReadWeightViewModel) variable);
        }
        else if (53 == variableId) {
            setHandler((eu.renrinex.android.handler.ReadWeightHandler) variable);
        }
        else if (121 == variableId) {
            // The value is cast to the primitive boolean, so passing null for id 121 throws a
            // NullPointerException.
            setShowFinishCard((boolean) variable);
        }
        else if (141 == variableId) {
            setValidationHandler((eu.renrinex.android.handler.ValidateWeightHandler) variable);
        }
        else if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.WeighingMethodViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No updateRegistration is done for this model, so only replacing it, not a change inside it,
     * marks bit 0x8; the value is then forwarded to the manual-input child.
     */
    public void setManualWeightModel(@Nullable eu.renrinex.android.viewmodel.ManualWeightViewModel ManualWeightModel) {
        this.mManualWeightModel = ManualWeightModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    public void setReadWeightModel(@Nullable eu.renrinex.android.viewmodel.ReadWeightViewModel ReadWeightModel) {
        this.mReadWeightModel = ReadWeightModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(106);
        super.requestRebind();
    }
    public void setHandler(@Nullable eu.renrinex.android.handler.ReadWeightHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    public void setShowFinishCard(boolean ShowFinishCard) {
        this.mShowFinishCard = ShowFinishCard;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(121);
        super.requestRebind();
    }
    public void setValidationHandler(@Nullable eu.renrinex.android.handler.ValidateWeightHandler ValidationHandler) {
        this.mValidationHandler = ValidationHandler;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(141);
        super.requestRebind();
    }
    /**
     * The manualEntry observable inside the view model is subscribed in executeBindings, so
     * replacing the model moves that subscription on the next pass.
     */
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.WeighingMethodViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Both included layouts receive the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        readWeight.setLifecycleOwner(lifecycleOwner);
        manualInputs.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 1 is the manualEntry observable registered in executeBindings; slots 0 and 2 are
        // typed as the two child bindings.
        switch (localFieldId) {
            case 0 :
                return onChangeReadWeight((eu.renrinex.android.databinding.PartialReadWeightBinding) object, fieldId);
            case 1 :
                return onChangeViewModelManualEntry((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeManualInputs((eu.renrinex.android.databinding.PartialManualWeightBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeReadWeight(eu.renrinex.android.databinding.PartialReadWeightBinding ReadWeight, int fieldId) {
        // Only fieldId 0 counts as a change; other property ids return false, so no rebind is
        // requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelManualEntry(androidx.databinding.ObservableBoolean ViewModelManualEntry, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeManualInputs(eu.renrinex.android.databinding.PartialManualWeightBinding ManualInputs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelManualEntry = null;
        eu.renrinex.android.handler.ReadWeightHandler handler = mHandler;
        eu.renrinex.android.viewmodel.ManualWeightViewModel manualWeightModel = mManualWeightModel;
        boolean showFinishCard = mShowFinishCard;
        eu.renrinex.android.viewmodel.WeighingMethodViewModel viewModel = mViewModel;
        eu.renrinex.android.viewmodel.ReadWeightViewModel readWeightModel = mReadWeightModel;
        eu.renrinex.android.handler.ValidateWeightHandler validationHandler = mValidationHandler;
        boolean viewModelManualEntryGet = false;

        // 0x302 is 0x200|0x100|0x2, so manualEntry is reread on a full invalidation, when the view
        // model is replaced, or when the observable toggles. For example, a toggle alone gives
        // dirty 0x2, and 0x2 & 0x302 is not zero, so this block runs.
        if ((dirtyFlags & 0x302L) != 0) {



                if (viewModel != null) {
                    // read viewModel.manualEntry
                    viewModelManualEntry = viewModel.getManualEntry();
                }
                // Registers slot 1 on the current view model's field; a null view model
                // unregisters it.
                updateRegistration(1, viewModelManualEntry);


                // With a null view model or field the value stays false, so the manual card is
                // hidden and the scale card is shown.
                if (viewModelManualEntry != null) {
                    // read viewModel.manualEntry.get()
                    viewModelManualEntryGet = viewModelManualEntry.get();
                }
        }
        // 0x240 is 0x200|0x40, so the finish card is updated on a full invalidation or when
        // setShowFinishCard is called.
        if ((dirtyFlags & 0x240L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.finishCard, showFinishCard);
        }
        if ((dirtyFlags & 0x200L) != 0) {

            // The icon is tinted with the finish header's text colours, so it takes the header's
            // colour.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.finishIcon, FontAwesome.Icon.check, this.finishIcon.getResources().getDimension(R.dimen.icon_size_md), this.finishHeader.getTextColors());
            this.mboundView4.setOnClickListener(mStartScaleCallback);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.mboundView4, FontAwesome.Icon.dashboard, this.mboundView4.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // The two cards always take opposite states: true shows the manual card and hides the
            // scale card, and false does the reverse.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.manualCard, viewModelManualEntryGet);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.scaleCard, viewModelManualEntryGet);
        }
        // The same validation handler is handed to both children whenever it changes or on a full
        // invalidation.
        if ((dirtyFlags & 0x280L) != 0) {

            this.manualInputs.setValidationHandler(validationHandler);
            this.readWeight.setValidationHandler(validationHandler);
        }
        if ((dirtyFlags & 0x208L) != 0) {

            this.manualInputs.setViewModel(manualWeightModel);
        }
        if ((dirtyFlags & 0x220L) != 0) {

            this.readWeight.setHandler(handler);
        }
        if ((dirtyFlags & 0x210L) != 0) {

            this.readWeight.setReadWeightModel(readWeightModel);
        }
        // The children's pending bindings run after the values above have been forwarded, so they
        // bind in this same pass with the new handler and models.
        executeBindingsOn(readWeight);
        executeBindingsOn(manualInputs);
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        eu.renrinex.android.handler.ReadWeightHandler handler = mHandler;



        // A tap made while no handler is set is ignored; sourceId is not checked because this
        // binding creates only one callback.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            handler.startScaleEntry();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): readWeight
        flag 1 (0x2L): viewModel.manualEntry
        flag 2 (0x4L): manualInputs
        flag 3 (0x8L): manualWeightModel
        flag 4 (0x10L): readWeightModel
        flag 5 (0x20L): handler
        flag 6 (0x40L): showFinishCard
        flag 7 (0x80L): validationHandler
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
