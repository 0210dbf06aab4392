/*
 * Concrete binding for the scale scan screen. The view model and showFinishCard setters, and
 * changes to the five observed values, each set a dirty bit and lead to a rebind. executeBindings
 * takes and clears the bits, and whenever any view-model bit is set it rereads every observed
 * value. It then derives the header, the instruction and whether the tap action is enabled from
 * static helpers on ScaleScannerViewModel. Five click listeners are made once with source ids 1 to
 * 5, and _internalCallbackOnClick reads the current model and handler when a click arrives.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.binding.WeightBindingAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.ReadScaleTagHandler;
import eu.renrinex.android.rfid.RFIDTag;
import eu.renrinex.android.viewmodel.ScaleScannerViewModel;

/**
 * Scale scan screen: header and instruction follow the scale status, the last tag read and
 * whether it is the previous pig; the tap view acts on the scale where the status allows; the
 * buttons and the finish card call the handler. Observed: 0 status, 1 last scanned tag, 2 weight,
 * 3 isPreviousPig, 4 isWeightStable.
 */
public class FragmentScaleScanTagBindingImpl extends FragmentScaleScanTagBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Values are slots in the bindings array that the private constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.finishIcon, 10);
        sViewsWithIds.put(R.id.finish_description, 11);
        sViewsWithIds.put(R.id.finish_header, 12);
        sViewsWithIds.put(R.id.scaleCard, 13);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback5;

    public FragmentScaleScanTagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 sizes the bindings array so that indexes 0 to 13, which the constructor reads, all
        // exist.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentScaleScanTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observed fields, local ids 0 to 4, the same ids registered in executeBindings.
        super(bindingComponent, root, 5
            , (TextView) bindings[5]
            , (MaterialCardView) bindings[1]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (ImageView) bindings[10]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (View) bindings[4]
            , (CardView) bindings[13]
            , (MaterialButton) bindings[6]
            , (MaterialButton) bindings[7]
            , (MaterialButton) bindings[8]
            );
        this.currentWeight.setTag(null);
        this.finishCard.setTag(null);
        this.header.setTag(null);
        this.instruction.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.scaleActionTapView.setTag(null);
        this.scaleSettings.setTag(null);
        this.scanManually.setTag(null);
        this.weighAgain.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new eu.renrinex.android.generated.callback.OnClickListener(this, 1);
        mCallback2 = new eu.renrinex.android.generated.callback.OnClickListener(this, 2);
        mCallback3 = new eu.renrinex.android.generated.callback.OnClickListener(this, 3);
        mCallback4 = new eu.renrinex.android.generated.callback.OnClickListener(this, 4);
        mCallback5 = new eu.renrinex.android.generated.callback.OnClickListener(this, 5);
        // invalidateAll runs after the listeners exist because the first pass, through its 0x100
        // bit, attaches them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 lies inside all three masks in executeBindings (0x1bf, 0x140 and 0x100),
                // so a full invalidation rebinds every view and reattaches the listeners.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 53, 142 and 121 are the ones each setter passes to notifyPropertyChanged; for 121, a
        // null value throws NullPointerException on unboxing.
        if (53 == variableId) {
            setHandler((ReadScaleTagHandler) variable);
        }
        else if (142 == variableId) {
            setViewModel((ScaleScannerViewModel) variable);
        }
        else if (121 == variableId) {
            setShowFinishCard((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable ReadScaleTagHandler Handler) {
        // The clicks read the handler when they happen; nothing is rebound.
        this.mHandler = Handler;
        notifyPropertyChanged(53);
    }
    @Override
    public void setViewModel(@Nullable ScaleScannerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 falls inside 0x1bf, so a new model makes the next pass reread and reregister
            // all five observed values.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }
    @Override
    public void setShowFinishCard(boolean ShowFinishCard) {
        this.mShowFinishCard = ShowFinishCard;
        synchronized(this) {
            // Only the 0x140 mask catches 0x40, so toggling the card leaves the weight, texts and
            // tap view untouched.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(121);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot's bit is its id: 0x1 status, 0x2 last tag, 0x4 weight, 0x8 isPreviousPig,
        // 0x10 isWeightStable.
        if (localFieldId >= 0 && localFieldId <= 4 && fieldId == 0) {
            synchronized(this) {
                    // For example, a weight change on slot 2 sets 0x4, which is inside 0x1bf, so
                    // every view-model view is rebound while the finish card is not.
                    mDirtyFlags |= 1L << localFieldId;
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
            // Taking and clearing the flags under the lock means a change during the pass sets
            // fresh bits for a later pass instead of being lost.
            mDirtyFlags = 0;
        }
        // The fields are copied once so the whole pass works on one model and one flag value.
        ScaleScannerViewModel viewModel = mViewModel;
        boolean showFinishCard = mShowFinishCard;
        LiveData<Integer> viewModelStatus = null;
        LiveData<RFIDTag> viewModelLastScannedTag = null;
        LiveData<Integer> viewModelWeight = null;
        ObservableBoolean viewModelIsPreviousPig = null;
        LiveData<Boolean> viewModelIsWeightStable = null;
        // These defaults apply when the model or a value is missing: status 0, no tag, no weight,
        // and both booleans false.
        int viewModelStatusGetValue = 0;
        RFIDTag viewModelLastScannedTagGetValue = null;
        Integer viewModelWeightGetValue = null;
        boolean viewModelIsPreviousPigGet = false;
        boolean viewModelIsWeightStableGetValue = false;
        CharSequence headerText = null;
        CharSequence instructionText = null;
        boolean tapActionEnabled = false;

        if ((dirtyFlags & 0x1bfL) != 0) {

                // With no model all five stay null, and registering null for a slot drops whatever
                // that slot observed before.
                if (viewModel != null) {
                    // read viewModel.status, viewModel.lastScannedTag, viewModel.weight,
                    // viewModel.isPreviousPig, viewModel.isWeightStable
                    viewModelStatus = viewModel.getStatus();
                    viewModelLastScannedTag = viewModel.getLastScannedTag();
                    viewModelWeight = viewModel.getWeight();
                    viewModelIsPreviousPig = viewModel.getIsPreviousPig();
                    viewModelIsWeightStable = viewModel.getIsWeightStable();
                }
                // Each registration uses the local id that onFieldChange later receives, so the
                // slot number decides which dirty bit a change sets.
                updateLiveDataRegistration(0, viewModelStatus);
                updateLiveDataRegistration(1, viewModelLastScannedTag);
                updateLiveDataRegistration(2, viewModelWeight);
                updateRegistration(3, viewModelIsPreviousPig);
                updateLiveDataRegistration(4, viewModelIsWeightStable);

                if (viewModelStatus != null) {
                    // read safeUnbox(viewModel.status.getValue())
                    viewModelStatusGetValue = ViewDataBinding.safeUnbox(viewModelStatus.getValue());
                }
                if (viewModelLastScannedTag != null) {
                    viewModelLastScannedTagGetValue = viewModelLastScannedTag.getValue();
                }
                if (viewModelWeight != null) {
                    // The weight stays a boxed Integer, so a missing reading reaches the weight
                    // adapter as null.
                    viewModelWeightGetValue = viewModelWeight.getValue();
                }
                if (viewModelIsPreviousPig != null) {
                    viewModelIsPreviousPigGet = viewModelIsPreviousPig.get();
                }
                if (viewModelIsWeightStable != null) {
                    viewModelIsWeightStableGetValue = ViewDataBinding.safeUnbox(viewModelIsWeightStable.getValue());
                }
                // The three derived values all rest on the status, plus the previous-pig flag and
                // the last tag where they are needed; the root's context supplies the resources
                // for the texts.
                headerText = ScaleScannerViewModel.getHeaderText(getRoot().getContext(), viewModelStatusGetValue, viewModelIsPreviousPigGet);
                instructionText = ScaleScannerViewModel.getInstructionText(getRoot().getContext(), viewModelStatusGetValue, viewModelLastScannedTagGetValue, viewModelIsPreviousPigGet);
                tapActionEnabled = ScaleScannerViewModel.isTapActionEnabled(viewModelStatusGetValue);
        }
        if ((dirtyFlags & 0x1bfL) != 0) {

            // A weight still settling is shown as unknown.
            WeightBindingAdapter.setFormattedWeight(this.currentWeight, viewModelWeightGetValue, !viewModelIsWeightStableGetValue);
            TextViewBindingAdapter.setText(this.header, headerText);
            TextViewBindingAdapter.setText(this.instruction, instructionText);
            // The tap view is focusable and clickable only while tapActionEnabled is true.
            this.scaleActionTapView.setFocusable(tapActionEnabled);
            ViewBindingAdapter.setOnClick(this.scaleActionTapView, mCallback1, tapActionEnabled);
            VisibilityBindingAdapters.setToGoneUnless(this.weighAgain, viewModelIsPreviousPigGet);
        }
        // Example: setShowFinishCard(true) sets 0x40; 0x40 & 0x140 is nonzero, so the card becomes
        // visible, while 0x40 & 0x1bf is zero, so the block above is skipped.
        if ((dirtyFlags & 0x140L) != 0) {

            VisibilityBindingAdapters.setToGoneUnless(this.finishCard, showFinishCard);
        }
        // These listeners never change, so they are attached only on a full invalidation, and the
        // constructor's invalidateAll provides the first one.
        if ((dirtyFlags & 0x100L) != 0) {

            this.finishCard.setOnClickListener(mCallback2);
            this.scaleSettings.setOnClickListener(mCallback3);
            this.scanManually.setOnClickListener(mCallback4);
            this.weighAgain.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        ScaleScannerViewModel viewModel = mViewModel;
        ReadScaleTagHandler handler = mHandler;

        // A click after the model or handler was cleared does nothing.
        switch(sourceId) {
            // Source ids follow the constructor: 1 is the tap view and goes to the model, while 2
            // finish card, 3 settings, 4 manual scan and 5 weigh again go to the handler; any
            // other id matches no case and does nothing.
            case 1: {
                if (viewModel != null) {
                    viewModel.onTapAction();
                }
                break;
            }
            case 2: {
                if (handler != null) {
                    handler.finish();
                }
                break;
            }
            case 3: {
                if (handler != null) {
                    handler.startSettingsActivity();
                }
                break;
            }
            case 4: {
                if (handler != null) {
                    handler.scanPigManually();
                }
                break;
            }
            case 5: {
                if (handler != null) {
                    handler.weighSamePigAgain();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.status
        flag 1 (0x2L): viewModel.lastScannedTag
        flag 2 (0x4L): viewModel.weight
        flag 3 (0x8L): viewModel.isPreviousPig
        flag 4 (0x10L): viewModel.isWeightStable
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): showFinishCard
        flag 7 (0x80L): unused
        flag 8 (0x100L): null
    flag mapping end*/
}
