/*
 * Keeps the read-weight panel's views in step with a read-weight view model and two handlers.
 * Setters and LiveData change callbacks only set bits in a shared dirty mask. executeBindings
 * later takes a snapshot of that mask, clears it, reads only the values whose bits are set, and
 * pushes them into the text views, icon, visibility and click state. Some values are read lazily:
 * the pass adds its own branch bits above 0x8000 to a local copy of the mask, so, for example,
 * canTare is read only when a handler exists and the scale is connected. Clicks on the four bound
 * clickable views all come back through _internalCallbackOnClick, which picks a target by source
 * id.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import eu.renrinex.android.binding.BatteryStatusBindingAdapter;
import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.binding.WeightBindingAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.ReadWeightHandler;
import eu.renrinex.android.handler.ValidateWeightHandler;
import eu.renrinex.android.peripheral.BatteryStatus;
import eu.renrinex.android.rfid.RFIDTag;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.scale.configuration.ScaleConfiguration;
import eu.renrinex.android.viewmodel.ReadWeightViewModel;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.font.Roboto;

/**
 * Acts as the target of its own click listeners. Each OnClickListener field wraps this object with
 * a source id, and a click returns through _internalCallbackOnClick carrying that id.
 */
public class PartialReadWeightBindingImpl extends PartialReadWeightBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The actions container is the only view kept by id that has no bound expression.
        // mapBindings puts it at index 12 of the bindings array, and the constructor hands that
        // entry to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.actions, 12);
    }
    /**
     * Bits 0x1 to 0x800 follow the twelve observed LiveData slots in onFieldChange order. 0x1000,
     * 0x2000 and 0x4000 mark the three variables, and 0x8000 marks a full refresh. Starting at all
     * ones keeps the binding pending until the constructor's invalidateAll replaces the mask with
     * 0x8000. Every read and write of the mask happens under synchronized(this).
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView10;
    /**
     * Button whose click starts a tare (source id 4) and which is hidden by hideTare.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView11;
    /**
     * Button whose click opens settings through the handler (source id 2). It is hidden with no
     * handler and while connected.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * This field carries source id 4, not 5. The field names do not follow the ids, so trace a
     * click by the number passed at construction.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Source id 1. Attached to scaleActionTapView, and clickable only while tapActionEnabled is
     * true.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Source id 2, the settings button's listener.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    /**
     * Maps the 13 views of the inflated root (indices 0 to 12) into an array, then delegates to
     * the private constructor.
     */
    public PartialReadWeightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast index must match the position mapBindings gave that view, or the cast fails at
     * runtime.
     */
    private PartialReadWeightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of LiveData slots this binding can observe, matching localFieldId 0 to
        // 11 in onFieldChange.
        super(bindingComponent, root, 12
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (eu.renrinex.android.widget.RippleView) bindings[0]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the layout tags that mapBindings used to find each bound view.
        this.batteryWarning.setTag(null);
        this.currentWeight.setTag(null);
        this.lastScannedTag.setTag(null);
        // The three buttons are kept only in private fields. Index 10 is the manual-entry button:
        // source id 3, hidden by hideManualEntry.
        this.mboundView10 = (com.google.android.material.button.MaterialButton) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.google.android.material.button.MaterialButton) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView9 = (com.google.android.material.button.MaterialButton) bindings[9];
        this.mboundView9.setTag(null);
        this.readWeightStatus.setTag(null);
        this.referenceWeight.setTag(null);
        this.ripple.setTag(null);
        this.scaleActionTapView.setTag(null);
        this.scaleInstruction.setTag(null);
        this.weightIcon.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback3 = new eu.renrinex.android.generated.callback.OnClickListener(this, 3);
        // Listeners are created once here. They are attached only in executeBindings, during a
        // full refresh (0x8000).
        mCallback5 = new eu.renrinex.android.generated.callback.OnClickListener(this, 4);
        mCallback2 = new eu.renrinex.android.generated.callback.OnClickListener(this, 1);
        mCallback4 = new eu.renrinex.android.generated.callback.OnClickListener(this, 2);
        // Replaces the initial all-ones mask with 0x8000 and schedules the first pass. The
        // listeners above must exist before this, because that pass attaches them.
        invalidateAll();
    }

    /**
     * Assigns the mask rather than ORing into it, so any bits already pending are replaced. This
     * is enough because 0x8000 is part of every first-level guard mask in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit remains set, including the initial all-ones state. It turns false
     * as soon as a pass has taken and cleared the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its setter; ids 106, 53 and 141 are the same ids those setters pass
     * to notifyPropertyChanged. Any other id returns false and changes nothing. A value of the
     * wrong type throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (106 == variableId) {
            setReadWeightModel((eu.renrinex.android.viewmodel.ReadWeightViewModel) variable);
        }
        else if (53 == variableId) {
            setHandler((eu.renrinex.android.handler.ReadWeightHandler) variable);
        }
        else if (141 == variableId) {
            setValidationHandler((eu.renrinex.android.handler.ValidateWeightHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1000 is in every mask that reads from the model. The next pass therefore re-reads and
     * re-registers all of the new model's LiveData. With null, every getter is skipped and values
     * fall back to null, false or 0.
     */
    public void setReadWeightModel(@Nullable eu.renrinex.android.viewmodel.ReadWeightViewModel ReadWeightModel) {
        this.mReadWeightModel = ReadWeightModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(106);
        super.requestRebind();
    }
    /**
     * Bit 0x2000 reaches only the handlerIsNull block and the three button visibilities. Clicks
     * read mHandler at click time, so a new handler already receives clicks before the rebind
     * runs.
     */
    public void setHandler(@Nullable eu.renrinex.android.handler.ReadWeightHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    /**
     * Bit 0x4000 is in no first-level mask except 0xd494. A new validation handler therefore
     * recomputes only the instruction text and the status, weight and fixed-weight values that
     * feed it.
     */
    public void setValidationHandler(@Nullable eu.renrinex.android.handler.ValidateWeightHandler ValidationHandler) {
        this.mValidationHandler = ValidationHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(141);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 is
     * showRFIDTag and 11 is canTare. Returning true tells the base class a rebind is needed. An
     * unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeReadWeightModelShowRFIDTag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeReadWeightModelReferenceWeight((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeReadWeightModelFixedWeight((androidx.lifecycle.LiveData<eu.renrinex.android.viewmodel.ReadWeightViewModel.FixedWeight>) object, fieldId);
            case 3 :
                return onChangeReadWeightModelBatteryStatus((androidx.lifecycle.LiveData<eu.renrinex.android.peripheral.BatteryStatus>) object, fieldId);
            case 4 :
                return onChangeReadWeightModelStatus((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeReadWeightModelIsConnected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeReadWeightModelLastScannedTag((androidx.lifecycle.LiveData<eu.renrinex.android.rfid.RFIDTag>) object, fieldId);
            case 7 :
                return onChangeReadWeightModelIsWeightStable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeReadWeightModelAllowManualEntry((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeReadWeightModelIsEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeReadWeightModelWeight((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 11 :
                return onChangeReadWeightModelCanTare((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these helpers marks its bit only for fieldId 0, the whole-value change a LiveData
     * reports. Any other fieldId returns false, so no rebind follows. Slot 0 maps to bit 0x1.
     */
    private boolean onChangeReadWeightModelShowRFIDTag(androidx.lifecycle.LiveData<java.lang.Boolean> ReadWeightModelShowRFIDTag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 maps to 0x2. referenceWeight is read in two places: under 0x9002 for its text, and
     * when connected for noReferenceWeight.
     */
    private boolean onChangeReadWeightModelReferenceWeight(androidx.lifecycle.LiveData<java.lang.Integer> ReadWeightModelReferenceWeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReadWeightModelFixedWeight(androidx.lifecycle.LiveData<eu.renrinex.android.viewmodel.ReadWeightViewModel.FixedWeight> ReadWeightModelFixedWeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReadWeightModelBatteryStatus(androidx.lifecycle.LiveData<eu.renrinex.android.peripheral.BatteryStatus> ReadWeightModelBatteryStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReadWeightModelStatus(androidx.lifecycle.LiveData<java.lang.Integer> ReadWeightModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 maps to 0x20. This bit sits in 0x9021, 0x9022, 0x9020, 0xb020 and 0xb820. One
     * connection change can therefore update the last-scanned-tag row, the reference weight, the
     * current weight, and the settings and tare buttons.
     */
    private boolean onChangeReadWeightModelIsConnected(androidx.lifecycle.LiveData<java.lang.Boolean> ReadWeightModelIsConnected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReadWeightModelLastScannedTag(androidx.lifecycle.LiveData<eu.renrinex.android.rfid.RFIDTag> ReadWeightModelLastScannedTag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReadWeightModelIsWeightStable(androidx.lifecycle.LiveData<java.lang.Boolean> ReadWeightModelIsWeightStable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 maps to 0x100. allowManualEntry is not in the first-phase mask 0xd6ff. It is read
     * only through branch bit 0x100000, which means a handler is present.
     */
    private boolean onChangeReadWeightModelAllowManualEntry(androidx.lifecycle.LiveData<java.lang.Boolean> ReadWeightModelAllowManualEntry, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReadWeightModelIsEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ReadWeightModelIsEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReadWeightModelWeight(androidx.lifecycle.LiveData<java.lang.Integer> ReadWeightModelWeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 maps to 0x800. canTare is read only after branch bit 0x10000000 is set, which needs
     * a handler and a live connection.
     */
    private boolean onChangeReadWeightModelCanTare(androidx.lifecycle.LiveData<java.lang.Boolean> ReadWeightModelCanTare, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Values are computed in dependency order. First come raw LiveData reads. Next, the handler
     * and connection decisions are recorded as branch bits. Derived flags follow, and view updates
     * come last.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask under the lock means a change that arrives during the pass
        // sets fresh bits and schedules another pass instead of being lost. The rest of the method
        // uses only the local copy.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals once, so every branch of this pass sees the same three
        // objects even if a setter runs meanwhile.
        ReadWeightViewModel readWeightModel = mReadWeightModel;
        ReadWeightHandler handler = mHandler;
        ValidateWeightHandler handlerValidationHandler = mValidationHandler;
        // Any value whose branch is skipped keeps the null, false or 0 default given here.
        LiveData<Integer> readWeightModelReferenceWeight = null;
        Integer readWeightModelReferenceWeightGetValue = null;
        ReadWeightViewModel.FixedWeight readWeightModelFixedWeightGetValue = null;
        int readWeightModelStatusGetValue = 0;
        Boolean readWeightModelIsWeightStableGetValue = null;
        Integer readWeightModelWeightGetValue = null;
        boolean tapActionEnabled = false;
        boolean weightUnstable = false;
        BatteryStatus readWeightModelBatteryStatusGetValue = null;
        CharSequence statusText = null;
        LiveData<Boolean> readWeightModelIsConnected = null;
        Boolean readWeightModelIsConnectedGetValue = null;
        boolean isConnected = false;
        boolean notConnected = false;
        CharSequence readWeightModelLastScannedTagFormatData = null;
        boolean readWeightModelIsEnabledGetValue = false;
        boolean handlerIsNull = false;
        CharSequence instructionText = null;
        boolean noManualEntry = false;
        boolean hideSettings = false;
        boolean hideManualEntry = false;
        boolean handlerIsNullOrNotConnected = false;
        boolean showRFIDTag = false;
        boolean noReferenceWeight = false;
        boolean cannotTare = false;
        boolean hasRFIDReader = false;
        boolean hideReferenceWeight = false;
        boolean hideTare = false;
        boolean useRFIDReader = false;
        boolean showLastScannedTag = false;

        // 0xd6ff is the union of every model bit read in this first phase, plus the model,
        // validation-handler and refresh bits. It leaves out allowManualEntry (0x100), canTare
        // (0x800) and the handler (0x2000), because those are read later and only when handler and
        // connection allow it.
        if ((dirtyFlags & 0xd6ffL) != 0) {
            // Runs for referenceWeight (0x2), the model (0x1000) or a full refresh (0x8000).
            if ((dirtyFlags & 0x9002L) != 0) {
                // read readWeightModel.referenceWeight
                if (readWeightModel != null) {
                    readWeightModelReferenceWeight = readWeightModel.getReferenceWeight();
                }
                // Registers the current model's LiveData in slot 1. When there is no model or no
                // LiveData, null is registered for the slot instead.
                updateLiveDataRegistration(1, readWeightModelReferenceWeight);
                if (readWeightModelReferenceWeight != null) {
                    readWeightModelReferenceWeightGetValue = readWeightModelReferenceWeight.getValue();
                }
            }
            // 0xd494 groups fixedWeight, status, isWeightStable, weight and the validation
            // handler, because the instruction text needs all of them. The same values also feed
            // the tap action, the stability flag and the icon.
            if ((dirtyFlags & 0xd494L) != 0) {
                LiveData<ReadWeightViewModel.FixedWeight> readWeightModelFixedWeight = null;
                LiveData<Integer> readWeightModelStatus = null;
                LiveData<Boolean> readWeightModelIsWeightStable = null;
                LiveData<Integer> readWeightModelWeight = null;
                if (readWeightModel != null) {
                    readWeightModelFixedWeight = readWeightModel.getFixedWeight();
                    readWeightModelStatus = readWeightModel.getStatus();
                    readWeightModelIsWeightStable = readWeightModel.getIsWeightStable();
                    readWeightModelWeight = readWeightModel.getWeight();
                }
                updateLiveDataRegistration(2, readWeightModelFixedWeight);
                updateLiveDataRegistration(4, readWeightModelStatus);
                updateLiveDataRegistration(7, readWeightModelIsWeightStable);
                updateLiveDataRegistration(10, readWeightModelWeight);
                if (readWeightModelFixedWeight != null) {
                    readWeightModelFixedWeightGetValue = readWeightModelFixedWeight.getValue();
                }
                Integer readWeightModelStatusValue = readWeightModelStatus != null ? readWeightModelStatus.getValue() : null;
                if (readWeightModelIsWeightStable != null) {
                    readWeightModelIsWeightStableGetValue = readWeightModelIsWeightStable.getValue();
                }
                if (readWeightModelWeight != null) {
                    readWeightModelWeightGetValue = readWeightModelWeight.getValue();
                }
                // A missing or null status unboxes to 0.
                readWeightModelStatusGetValue = ViewDataBinding.safeUnbox(readWeightModelStatusValue);
                // Tap availability depends only on status (0x10) and fixed weight (0x4).
                if ((dirtyFlags & 0x9014L) != 0) {
                    tapActionEnabled = ReadWeightViewModel.isTapActionEnabled(readWeightModelStatusGetValue, readWeightModelFixedWeightGetValue);
                }
                if ((dirtyFlags & 0x9480L) != 0) {
                    // A null stability value unboxes to false. An unknown stability therefore
                    // counts as unstable when the weight is formatted.
                    weightUnstable = !ViewDataBinding.safeUnbox(readWeightModelIsWeightStableGetValue);
                }
            }
            // Battery status has its own bit 0x8 and drives only the low-battery warning.
            if ((dirtyFlags & 0x9008L) != 0) {
                // read readWeightModel.batteryStatus
                LiveData<BatteryStatus> readWeightModelBatteryStatus = null;
                if (readWeightModel != null) {
                    readWeightModelBatteryStatus = readWeightModel.getBatteryStatus();
                }
                updateLiveDataRegistration(3, readWeightModelBatteryStatus);
                if (readWeightModelBatteryStatus != null) {
                    readWeightModelBatteryStatusGetValue = readWeightModelBatteryStatus.getValue();
                }
            }
            if ((dirtyFlags & 0x9014L) != 0) {
                // read readWeightModel.readWeightText
                CharSequence readWeightModelReadWeightText = readWeightModel != null ? readWeightModel.getReadWeightText() : null;
                // readWeightText comes from a plain getter and is not registered as observed here.
                // A change to it alone does not trigger a rebind; it is picked up when status,
                // fixed weight, the model or a full refresh marks 0x9014.
                statusText = ReadWeightViewModel.getStatusText(getRoot().getContext(), readWeightModelStatusGetValue, readWeightModelReadWeightText, readWeightModelFixedWeightGetValue);
            }
            // isConnected is needed whenever showRFIDTag (0x1), referenceWeight (0x2) or
            // isConnected (0x20) changes, because both of those values depend on the connection.
            if ((dirtyFlags & 0x9023L) != 0) {
                // read readWeightModel.isConnected
                if (readWeightModel != null) {
                    readWeightModelIsConnected = readWeightModel.getIsConnected();
                }
                updateLiveDataRegistration(5, readWeightModelIsConnected);
                if (readWeightModelIsConnected != null) {
                    readWeightModelIsConnectedGetValue = readWeightModelIsConnected.getValue();
                }
                isConnected = ViewDataBinding.safeUnbox(readWeightModelIsConnectedGetValue);
                // Records the connection state for later steps. 0x800000 (connected) lets
                // showRFIDTag be read; 0x400000 leads to skipping it.
                if ((dirtyFlags & 0x9021L) != 0) {
                    if (isConnected) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                // 0x4000000 (connected) lets referenceWeight be read for noReferenceWeight.
                // 0x8000000 (disconnected) skips that read, since the reference weight is hidden
                // anyway.
                if ((dirtyFlags & 0x9022L) != 0) {
                    notConnected = !isConnected;
                    if (notConnected) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x9040L) != 0) {
                // read readWeightModel.lastScannedTag
                LiveData<RFIDTag> readWeightModelLastScannedTag = null;
                if (readWeightModel != null) {
                    readWeightModelLastScannedTag = readWeightModel.getLastScannedTag();
                }
                updateLiveDataRegistration(6, readWeightModelLastScannedTag);
                RFIDTag readWeightModelLastScannedTagGetValue = null;
                if (readWeightModelLastScannedTag != null) {
                    readWeightModelLastScannedTagGetValue = readWeightModelLastScannedTag.getValue();
                }
                // A null tag leaves the text null. formatData is called only on a tag that is
                // present.
                if (readWeightModelLastScannedTagGetValue != null) {
                    readWeightModelLastScannedTagFormatData = readWeightModelLastScannedTagGetValue.formatData();
                }
            }
            if ((dirtyFlags & 0x9200L) != 0) {
                // read readWeightModel.isEnabled
                LiveData<Boolean> readWeightModelIsEnabled = null;
                if (readWeightModel != null) {
                    readWeightModelIsEnabled = readWeightModel.getIsEnabled();
                }
                updateLiveDataRegistration(9, readWeightModelIsEnabled);
                // A null isEnabled unboxes to false, which turns keep-screen-on off.
                readWeightModelIsEnabledGetValue = ViewDataBinding.safeUnbox(readWeightModelIsEnabled != null ? readWeightModelIsEnabled.getValue() : null);
            }
        }
        // 0xb920 covers the handler, model, canTare, allowManualEntry and isConnected, every input
        // to the three button visibilities.
        if ((dirtyFlags & 0xb920L) != 0) {
            // read handler == null
            handlerIsNull = handler == null;
            if ((dirtyFlags & 0xb020L) != 0) {
                // 0x40000 (handler present) means hideSettings needs isConnected, which the second
                // phase below reads.
                dirtyFlags |= handlerIsNull ? 0x80000L : 0x40000L;
            }
            // 0x100000 (handler present) is the only path that reads allowManualEntry.
            if ((dirtyFlags & 0xb100L) != 0) {
                if (handlerIsNull) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            // 0x1000000 (handler present) leads to reading isConnected and then, if connected,
            // canTare.
            if ((dirtyFlags & 0xb820L) != 0) {
                if (handlerIsNull) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
        }

        // The validation handler is passed as-is and may be null.
        if ((dirtyFlags & 0xd494L) != 0) {
            instructionText = ReadWeightViewModel.getInstructionText(getRoot().getContext(), readWeightModelStatusGetValue, readWeightModelWeightGetValue, readWeightModelIsWeightStableGetValue, readWeightModelFixedWeightGetValue, handlerValidationHandler);
        }
        // 0x1140000 collects the handler-present branch bits. With no handler, none of these
        // values are read, because each button is hidden regardless.
        if ((dirtyFlags & 0x1140000L) != 0) {
            if ((dirtyFlags & 0x1040000L) != 0) {
                // read readWeightModel.isConnected
                if (readWeightModel != null) {
                    readWeightModelIsConnected = readWeightModel.getIsConnected();
                }
                updateLiveDataRegistration(5, readWeightModelIsConnected);
                if (readWeightModelIsConnected != null) {
                    readWeightModelIsConnectedGetValue = readWeightModelIsConnected.getValue();
                }
                // Reached through the handler path when the first phase may not have read
                // isConnected, for example when only the handler changed.
                isConnected = ViewDataBinding.safeUnbox(readWeightModelIsConnectedGetValue);
                if ((dirtyFlags & 0x9021L) != 0) {
                    if (isConnected) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                // notConnected is needed here only for the tare decision.
                if ((dirtyFlags & 0x1000000L) != 0) {
                    notConnected = !isConnected;
                    if ((dirtyFlags & 0x9022L) != 0) {
                        if (notConnected) {
                                dirtyFlags |= 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000L;
                        }
                    }
                }
            }
            if ((dirtyFlags & 0x100000L) != 0) {
                // read readWeightModel.allowManualEntry
                LiveData<Boolean> readWeightModelAllowManualEntry = null;
                if (readWeightModel != null) {
                    readWeightModelAllowManualEntry = readWeightModel.getAllowManualEntry();
                }
                updateLiveDataRegistration(8, readWeightModelAllowManualEntry);
                // A null allowManualEntry unboxes to false, so noManualEntry becomes true and the
                // manual-entry button is hidden.
                noManualEntry = !ViewDataBinding.safeUnbox(readWeightModelAllowManualEntry != null ? readWeightModelAllowManualEntry.getValue() : null);
            }
        }

        if ((dirtyFlags & 0xb020L) != 0) {
            // With a handler, connected gives true and disconnected gives false, so the settings
            // button shows only while disconnected. With no handler it is always hidden.
            hideSettings = handlerIsNull ? true : isConnected;
        }
        if ((dirtyFlags & 0xb100L) != 0) {
            // With a handler, the manual-entry button shows only when allowManualEntry is true.
            hideManualEntry = handlerIsNull ? true : noManualEntry;
        }
        if ((dirtyFlags & 0xb820L) != 0) {
            // True with no handler or while disconnected. Its false branch bit, 0x10000000, is the
            // only path that reads canTare.
            handlerIsNullOrNotConnected = handlerIsNull ? true : notConnected;
            if (handlerIsNullOrNotConnected) {
                    dirtyFlags |= 0x20000000L;
            }
            else {
                    dirtyFlags |= 0x10000000L;
            }
        }
        // 0x14800000 joins the three branch bits that allow reading showRFIDTag (connected),
        // referenceWeight (connected) and canTare (handler present and connected).
        if ((dirtyFlags & 0x14800000L) != 0) {
            if ((dirtyFlags & 0x800000L) != 0) {
                // read readWeightModel.showRFIDTag
                LiveData<Boolean> readWeightModelShowRFIDTag = null;
                if (readWeightModel != null) {
                    readWeightModelShowRFIDTag = readWeightModel.getShowRFIDTag();
                }
                updateLiveDataRegistration(0, readWeightModelShowRFIDTag);
                showRFIDTag = ViewDataBinding.safeUnbox(readWeightModelShowRFIDTag != null ? readWeightModelShowRFIDTag.getValue() : null);
            }
            if ((dirtyFlags & 0x4000000L) != 0) {
                // read readWeightModel.referenceWeight
                if (readWeightModel != null) {
                    readWeightModelReferenceWeight = readWeightModel.getReferenceWeight();
                }
                updateLiveDataRegistration(1, readWeightModelReferenceWeight);
                if (readWeightModelReferenceWeight != null) {
                    readWeightModelReferenceWeightGetValue = readWeightModelReferenceWeight.getValue();
                }
                // A null reference weight hides the reference weight view even while connected.
                noReferenceWeight = readWeightModelReferenceWeightGetValue == null;
            }
            if ((dirtyFlags & 0x10000000L) != 0) {
                // read readWeightModel.canTare
                LiveData<Boolean> readWeightModelCanTare = null;
                if (readWeightModel != null) {
                    readWeightModelCanTare = readWeightModel.getCanTare();
                }
                updateLiveDataRegistration(11, readWeightModelCanTare);
                // A null canTare unboxes to false, so cannotTare is true and the tare button is
                // hidden.
                cannotTare = !ViewDataBinding.safeUnbox(readWeightModelCanTare != null ? readWeightModelCanTare.getValue() : null);
            }
        }
        // Worked case: connected with showRFIDTag true queries Scale.getReader. If it reports an
        // RFID reader, bit 0x80000000 is set and the configuration is read next. When
        // disconnected, the reader lookup is skipped and showLastScannedTag ends false.
        if ((dirtyFlags & 0x9021L) != 0) {
            // the RFID tag is only shown while connected
            if (!isConnected) {
                showRFIDTag = false;
            }
            dirtyFlags |= showRFIDTag ? 0x20000L : 0x10000L;
            // The reader is queried only when the tag is to be shown.
            hasRFIDReader = showRFIDTag
                    ? Scale.getReader(getRoot().getContext()).hasRFIDReader()
                    : false;
            dirtyFlags |= hasRFIDReader ? 0x80000000L : 0x40000000L;
        }
        if ((dirtyFlags & 0x9022L) != 0) {
            // Disconnected gives true whatever the value. Connected with a null reference weight
            // also gives true. Connected with a value gives false.
            hideReferenceWeight = notConnected ? true : noReferenceWeight;
        }
        if ((dirtyFlags & 0xb820L) != 0) {
            // The tare button is hidden with no handler, while disconnected, or when canTare is
            // false or null.
            hideTare = handlerIsNullOrNotConnected ? true : cannotTare;
        }
        if ((dirtyFlags & 0x80000000L) != 0) {
            // A null configuration leaves useRFIDReader false, so the last scanned tag stays
            // hidden.
            ScaleConfiguration configuration = Scale.getReader(getRoot().getContext()).getConfiguration();
            if (configuration != null) {
                useRFIDReader = configuration.useRFIDReader();
            }
        }
        if ((dirtyFlags & 0x9021L) != 0) {
            // Showing the tag needs all four: connected, showRFIDTag true, a reader reporting an
            // RFID reader, and a configuration enabling it.
            showLastScannedTag = hasRFIDReader ? useRFIDReader : false;
        }
        // Views are updated only in this last phase, each under the mask of the values it uses. A
        // view whose inputs did not change is not touched.
        if ((dirtyFlags & 0x9008L) != 0) {

                    BatteryStatusBindingAdapter.showLowBatteryWarning(this.batteryWarning, readWeightModelBatteryStatusGetValue);
        }
        if ((dirtyFlags & 0x9020L) != 0) {

                    // Hidden while disconnected. setFormattedWeight below writes the same view
                    // under a different mask.
                    VisibilityBindingAdapters.setToGoneIf(this.currentWeight, notConnected);
        }
        if ((dirtyFlags & 0x9480L) != 0) {

                    // A null weight is passed through to the formatter unchanged.
                    WeightBindingAdapter.setFormattedWeight(this.currentWeight, readWeightModelWeightGetValue, weightUnstable);
        }
        if ((dirtyFlags & 0x9040L) != 0) {

                    TextViewBindingAdapter.setText(this.lastScannedTag, readWeightModelLastScannedTagFormatData);
        }
        if ((dirtyFlags & 0x9021L) != 0) {

                    VisibilityBindingAdapters.setToGoneUnless(this.lastScannedTag, showLastScannedTag);
        }
        // Runs only on a full refresh. Listeners, icons and typeface do not depend on any
        // variable, so ordinary changes do not repeat them. The wiring is: mboundView10 to source
        // 3 (manual entry), mboundView11 to source 4 (tare), and mboundView9 to source 2
        // (settings).
        if ((dirtyFlags & 0x8000L) != 0) {

            this.mboundView10.setOnClickListener(mCallback3);
            IconDrawableBindingAdapters.setLeftIcon(this.mboundView10, FontAwesome.Icon.edit, mboundView10.getResources().getDimension(R.dimen.icon_size_sm), null);
            this.mboundView11.setOnClickListener(mCallback5);
            IconDrawableBindingAdapters.setLeftIcon(this.mboundView11, FontAwesome.Icon.circle_thin, mboundView11.getResources().getDimension(R.dimen.icon_size_sm), null);
            this.mboundView9.setOnClickListener(mCallback4);
            this.readWeightStatus.setTypeface(Roboto.thin());
        }
        if ((dirtyFlags & 0xb100L) != 0) {

                    VisibilityBindingAdapters.setToGoneIf(this.mboundView10, hideManualEntry);
        }
        if ((dirtyFlags & 0xb820L) != 0) {

                    VisibilityBindingAdapters.setToGoneIf(this.mboundView11, hideTare);
        }
        if ((dirtyFlags & 0xb020L) != 0) {

                    VisibilityBindingAdapters.setToGoneIf(this.mboundView9, hideSettings);
        }
        // Focusable state and the click listener both follow tapActionEnabled. setOnClick attaches
        // mCallback2 with tapActionEnabled as its clickable flag.
        if ((dirtyFlags & 0x9014L) != 0) {

                    TextViewBindingAdapter.setText(this.readWeightStatus, statusText);
                    this.scaleActionTapView.setFocusable(tapActionEnabled);
                    ViewBindingAdapter.setOnClick(this.scaleActionTapView, this.mCallback2, tapActionEnabled);
        }
        if ((dirtyFlags & 0x9022L) != 0) {

                    VisibilityBindingAdapters.setToGoneIf(this.referenceWeight, hideReferenceWeight);
        }
        if ((dirtyFlags & 0x9002L) != 0) {

                    // The reference weight is formatted with a null stability flag, unlike the
                    // live weight.
                    WeightBindingAdapter.setFormattedWeight(this.referenceWeight, readWeightModelReferenceWeightGetValue, null);
        }
        if ((dirtyFlags & 0x9200L) != 0) {

                    // Keep-screen-on on the root ripple view follows isEnabled.
                    this.ripple.setKeepScreenOn(readWeightModelIsEnabledGetValue);
        }
        if ((dirtyFlags & 0xd494L) != 0) {

                    TextViewBindingAdapter.setText(this.scaleInstruction, instructionText);
        }
        // The icon depends on status, stability and fixed weight; the weight value (0x400) is not
        // an input.
        if ((dirtyFlags & 0x9094L) != 0) {

                    ReadWeightViewModel.setScaleIcon(this.weightIcon,
                        readWeightModelStatusGetValue,
                        readWeightModelIsWeightStableGetValue,
                        readWeightModelFixedWeightGetValue
                    );
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // readWeightModel
        eu.renrinex.android.viewmodel.ReadWeightViewModel readWeightModel = mReadWeightModel;
        // readWeightModel != null
        boolean readWeightModelJavaLangObjectNull = false;
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        eu.renrinex.android.handler.ReadWeightHandler handler = mHandler;

        // The handler and model are read at click time. Each case does nothing when its target is
        // null, so clicks before the variables are set are ignored. Source 1 is a tap on the scale
        // area, 2 opens settings, 3 starts manual entry, and 4 starts a tare.
        switch(sourceId) {
            case 1: {
                readWeightModelJavaLangObjectNull = (readWeightModel) != (null);
                if (readWeightModelJavaLangObjectNull) {
                    readWeightModel.onTapAction();
                }
                break;
            }
            case 2: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.startSettingsActivity();
                }
                break;
            }
            case 3: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.startManualEntry();
                }
                break;
            }
            case 4: {
                readWeightModelJavaLangObjectNull = (readWeightModel) != (null);
                if (readWeightModelJavaLangObjectNull) {
                    readWeightModel.startTare();
                }
                break;
            }
        }
    }
}
