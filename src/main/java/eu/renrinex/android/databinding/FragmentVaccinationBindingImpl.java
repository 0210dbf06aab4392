/*
 * Binds the vaccination screen layout to a VaccinationViewModel, a PigInfoViewModel, a
 * ScanTagViewModel and a ScanTagHandler, and drives two included bindings, a vaccination summary
 * and a scan-tag panel. Setters and LiveData change callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later copies and clears those bits, reads only the observed
 * values whose bits are set, and works out visibility, text and icons. It then pushes the results
 * into the views and the included bindings. Every access to mDirtyFlags is done while holding this
 * binding's lock, and the one click callback sends the reset button to the view model.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import eu.renrinex.android.binding.BatteryStatusBindingAdapter;
import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.helper.VaccinationHelper;
import eu.renrinex.android.peripheral.BatteryStatus;

import nl.elvevex.android.shared.font.FontAwesome;

/**
 * Implements the click listener interface so the reset button's callback object can call back into
 * _internalCallbackOnClick.
 */
public class FragmentVaccinationBindingImpl extends FragmentVaccinationBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twenty slots, matching the count passed to mapBindings. Slot 1, the summary card, holds
        // the partial_vaccination_summary include, whose binding lands in slot 12; slot 2 holds
        // the partial_scan_pig_small include, bound into slot 13.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1, 
            new String[] {"partial_vaccination_summary"},
            new int[] {12},
            new int[] {R.layout.partial_vaccination_summary});
        sIncludes.setIncludes(2, 
            new String[] {"partial_scan_pig_small"},
            new int[] {13},
            new int[] {R.layout.partial_scan_pig_small});
        // Views that carry an id but no binding expression get slots 14 to 19, so mapBindings can
        // still hand them to the superclass constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.connectIdalCard_description, 14);
        sViewsWithIds.put(R.id.switchIdal, 15);
        sViewsWithIds.put(R.id.idal_progress_bar, 16);
        sViewsWithIds.put(R.id.finishCard, 17);
        sViewsWithIds.put(R.id.finish_header, 18);
        sViewsWithIds.put(R.id.finish_description, 19);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback103;

    /**
     * mapBindings walks the inflated hierarchy once and returns the 20-slot array that the private
     * constructor unpacks.
     */
    public FragmentVaccinationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentVaccinationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observed local fields, matching ids 0 to 8 in onFieldChange; each
        // view is taken from the slot array by the index assigned in the static block.
        super(bindingComponent, root, 9
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[11]
            , (eu.renrinex.android.widget.IdalProgressBar) bindings[16]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (com.google.android.material.card.MaterialCardView) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (eu.renrinex.android.databinding.PartialScanPigSmallBinding) bindings[13]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[15]
            , (eu.renrinex.android.databinding.PartialVaccinationSummaryBinding) bindings[12]
            );
        this.connectIdalCard.setTag(null);
        this.connectIdalCardHeader.setTag(null);
        this.finishIcon.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.google.android.material.card.MaterialCardView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.movePig.setTag(null);
        this.movePigCard.setTag(null);
        this.resetState.setTag(null);
        // Marks the included bindings as owned by this one, so their binding is run from
        // executeBindingsOn at the end of each pass here.
        setContainedBinding(this.scanTag);
        this.summaryCard.setTag(null);
        setContainedBinding(this.vaccinationSummary);
        setRootTag(root);
        // listeners
        mCallback103 = new eu.renrinex.android.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        // The includes keep their own dirty state, so they must be invalidated separately.
        vaccinationSummary.invalidateAll();
        scanTag.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or either include still has changes that have not
        // been applied.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (vaccinationSummary.hasPendingBindings()) {
            return true;
        }
        if (scanTag.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown variable ids change nothing and return false; each known id is the same one its
        // setter passes to notifyPropertyChanged.
        boolean variableSet = true;
        if (114 == variableId) {
            setScanTagModel((eu.renrinex.android.viewmodel.ScanTagViewModel) variable);
        }
        else if (96 == variableId) {
            setPigInfoViewModel((eu.renrinex.android.viewmodel.PigInfoViewModel) variable);
        }
        else if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.VaccinationViewModel) variable);
        }
        else if (113 == variableId) {
            setScanTagHandler((eu.renrinex.android.handler.ScanTagHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setScanTagModel(@Nullable eu.renrinex.android.viewmodel.ScanTagViewModel ScanTagModel) {
        this.mScanTagModel = ScanTagModel;
        synchronized(this) {
            // Each setter stores the value, marks its own bit (0x200 here, then 0x400, 0x800 and
            // 0x1000 below), notifies the variable id and requests a rebind; the views change only
            // in executeBindings.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(114);
        super.requestRebind();
    }
    @Override
    public void setPigInfoViewModel(@Nullable eu.renrinex.android.viewmodel.PigInfoViewModel PigInfoViewModel) {
        this.mPigInfoViewModel = PigInfoViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.VaccinationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }
    @Override
    public void setScanTagHandler(@Nullable eu.renrinex.android.handler.ScanTagHandler ScanTagHandler) {
        this.mScanTagHandler = ScanTagHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(113);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets the included bindings observe their own LiveData with the
        // same lifecycle.
        vaccinationSummary.setLifecycleOwner(lifecycleOwner);
        scanTag.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0 pen,
        // 2 current pig id, 4 battery, 5 current room, 6 pig, 7 IDAL connected, 8 extra shots.
        // Slots 1 and 3 are the includes, and unknown slots return false so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangePigInfoViewModelPen((androidx.lifecycle.LiveData) object, fieldId);
            case 1 :
                return onChangeScanTag((eu.renrinex.android.databinding.PartialScanPigSmallBinding) object, fieldId);
            case 2 :
                return onChangeViewModelCurrentPigId((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 3 :
                return onChangeVaccinationSummary((eu.renrinex.android.databinding.PartialVaccinationSummaryBinding) object, fieldId);
            case 4 :
                return onChangeViewModelIdalBatteryStatus((androidx.lifecycle.MutableLiveData<eu.renrinex.android.peripheral.BatteryStatus>) object, fieldId);
            case 5 :
                return onChangeViewModelCurrentRoom((androidx.lifecycle.LiveData) object, fieldId);
            case 6 :
                return onChangePigInfoViewModelPig((androidx.lifecycle.LiveData) object, fieldId);
            case 7 :
                return onChangeViewModelIdalConnected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelUnconfirmedExtraShots((eu.renrinex.android.lifecycle.MutableInteger) object, fieldId);
        }
        return false;
    }
    private boolean onChangePigInfoViewModelPen(androidx.lifecycle.LiveData PigInfoViewModelPen, int fieldId) {
        // fieldId 0 means the whole observed value changed; only then is the bit set and true
        // returned. Every handler below follows this pattern with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScanTag(eu.renrinex.android.databinding.PartialScanPigSmallBinding ScanTag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentPigId(androidx.lifecycle.MutableLiveData<java.lang.Long> ViewModelCurrentPigId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVaccinationSummary(eu.renrinex.android.databinding.PartialVaccinationSummaryBinding VaccinationSummary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIdalBatteryStatus(androidx.lifecycle.MutableLiveData<eu.renrinex.android.peripheral.BatteryStatus> ViewModelIdalBatteryStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentRoom(androidx.lifecycle.LiveData ViewModelCurrentRoom, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePigInfoViewModelPig(androidx.lifecycle.LiveData PigInfoViewModelPig, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIdalConnected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIdalConnected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUnconfirmedExtraShots(eu.renrinex.android.lifecycle.MutableInteger ViewModelUnconfirmedExtraShots, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives during this pass stays
        // pending for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals keep a setter running at the same time from swapping a variable partway through
        // the pass.
        eu.renrinex.android.viewmodel.ScanTagViewModel scanTagModel = mScanTagModel;
        eu.renrinex.android.viewmodel.PigInfoViewModel pigInfoViewModel = mPigInfoViewModel;
        eu.renrinex.android.viewmodel.VaccinationViewModel viewModel = mViewModel;
        eu.renrinex.android.handler.ScanTagHandler scanTagHandler = mScanTagHandler;
        LiveData pigInfoViewModelPen = null;
        Pen pigInfoViewModelPenValue = null;
        Room penRoom = null;
        boolean penRoomNull = false;
        boolean pigPresent = false;
        boolean viewModelIsUsingIdalInv = false;
        boolean viewModelCurrentPigIdPresent = false;
        int safeUnboxViewModelUnconfirmedExtraShots = 0;
        CharSequence instruction = null;
        BatteryStatus viewModelIdalBatteryStatusValue = null;

        // 0x2c61 covers the initial bind, both view models, the pig, the current room and the pen:
        // everything the move-pig card and the location text depend on.
        if ((dirtyFlags & 0x2c61L) != 0) {
            // 0x2401 is the initial bind, pigInfoViewModel or pen. A null view model, a null pen
            // LiveData or a null pen value all end with penRoom null.
            if ((dirtyFlags & 0x2401L) != 0) {
                if (pigInfoViewModel != null) {
                    // read pigInfoViewModel.getPen()
                    pigInfoViewModelPen = pigInfoViewModel.getPen();
                }
                // Registering again on each read moves the observer to the current pen LiveData,
                // so the old one stops triggering field 0.
                updateLiveDataRegistration(0, pigInfoViewModelPen);
                if (pigInfoViewModelPen != null) {
                    pigInfoViewModelPenValue = (Pen) pigInfoViewModelPen.getValue();
                }
                if (pigInfoViewModelPenValue != null) {
                    penRoom = pigInfoViewModelPenValue.room();
                }
                penRoomNull = penRoom == null;
                if ((dirtyFlags & 0x20000L) != 0) {
                    if (penRoomNull) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                // Picks the location-text branch: 0x200000 when the pen has no room, 0x100000 when
                // it has one.
                if ((dirtyFlags & 0x2401L) != 0) {
                    if (penRoomNull) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
            }
            LiveData pigInfoViewModelPig = null;
            if (pigInfoViewModel != null) {
                // read pigInfoViewModel.getPig()
                pigInfoViewModelPig = pigInfoViewModel.getPig();
            }
            updateLiveDataRegistration(6, pigInfoViewModelPig);
            // A pig counts as present only when both the LiveData and its value are non-null.
            pigPresent = ((pigInfoViewModelPig != null) ? (Pig) pigInfoViewModelPig.getValue() : null) != null;
            // 0x20000, a present pig, enables the second pen read and the move-pig logic; 0x10000
            // marks no pig.
            if ((dirtyFlags & 0x2c61L) != 0) {
                if (pigPresent) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }

        // 0x2994 covers the initial bind, the view model, IDAL connected, battery, extra shots and
        // current pig id.
        if ((dirtyFlags & 0x2994L) != 0) {
            if ((dirtyFlags & 0x2880L) != 0) {
                // read !ViewModel.isUsingIdal()
                viewModelIsUsingIdalInv = !((viewModel != null) ? viewModel.isUsingIdal() : false);
                if (viewModelIsUsingIdalInv) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x2904L) != 0) {
                LiveData viewModelCurrentPigId = null;
                LiveData viewModelUnconfirmedExtraShots = null;
                if (viewModel != null) {
                    viewModelCurrentPigId = viewModel.currentPigId;
                    viewModelUnconfirmedExtraShots = viewModel.unconfirmedExtraShots;
                }
                updateLiveDataRegistration(2, viewModelCurrentPigId);
                updateLiveDataRegistration(8, viewModelUnconfirmedExtraShots);
                Long viewModelCurrentPigIdValue = (viewModelCurrentPigId != null) ? (Long) viewModelCurrentPigId.getValue() : null;
                Integer viewModelUnconfirmedExtraShotsValue = (viewModelUnconfirmedExtraShots != null) ? (Integer) viewModelUnconfirmedExtraShots.getValue() : null;
                viewModelCurrentPigIdPresent = viewModelCurrentPigIdValue != null;
                // safeUnbox turns a null count into 0.
                safeUnboxViewModelUnconfirmedExtraShots = ViewDataBinding.safeUnbox(viewModelUnconfirmedExtraShotsValue);
                // 0x40000 (no pig id) is the only case in which a positive extra-shot count can
                // show the reset button.
                if (viewModelCurrentPigIdPresent) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
                // The instruction is recomputed from the current pig id, which may be null, and
                // the unboxed extra-shot count.
                instruction = VaccinationHelper.INSTANCE.getInstruction(getRoot().getContext(), viewModelCurrentPigIdValue, safeUnboxViewModelUnconfirmedExtraShots);
            }
            if ((dirtyFlags & 0x2810L) != 0) {
                LiveData viewModelIdalBatteryStatus = null;
                if (viewModel != null) {
                    // read ViewModel.idalBatteryStatus
                    viewModelIdalBatteryStatus = viewModel.idalBatteryStatus;
                }
                updateLiveDataRegistration(4, viewModelIdalBatteryStatus);
                if (viewModelIdalBatteryStatus != null) {
                    viewModelIdalBatteryStatusValue = (BatteryStatus) viewModelIdalBatteryStatus.getValue();
                }
            }
        }

        // only evaluated while no pig id is selected
        boolean viewModelUnconfirmedExtraShotsGt0 = ((dirtyFlags & 0x40000L) != 0) && (safeUnboxViewModelUnconfirmedExtraShots > 0);

        // the room is needed again when a pig is present
        if ((dirtyFlags & 0x20000L) != 0) {
            if (pigInfoViewModel != null) {
                pigInfoViewModelPen = pigInfoViewModel.getPen();
            }
            updateLiveDataRegistration(0, pigInfoViewModelPen);
            if (pigInfoViewModelPen != null) {
                pigInfoViewModelPenValue = (Pen) pigInfoViewModelPen.getValue();
            }
            if (pigInfoViewModelPenValue != null) {
                penRoom = pigInfoViewModelPenValue.room();
            }
            penRoomNull = penRoom == null;
            // 0x4000 (the pen has a room) triggers the comparison with the current room below;
            // 0x8000 marks a pen without a room.
            if ((dirtyFlags & 0x20000L) != 0) {
                if (penRoomNull) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x2401L) != 0) {
                if (penRoomNull) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
        }

        boolean viewModelIdalConnectedValue = false;
        // idalConnected is read and registered only while IDAL is in use; otherwise the value
        // stays false.
        if ((dirtyFlags & 0x400000L) != 0) {
            LiveData viewModelIdalConnected = null;
            if (viewModel != null) {
                // read ViewModel.idalConnected
                viewModelIdalConnected = viewModel.idalConnected;
            }
            updateLiveDataRegistration(7, viewModelIdalConnected);
            viewModelIdalConnectedValue = ViewDataBinding.safeUnbox((viewModelIdalConnected != null) ? (Boolean) viewModelIdalConnected.getValue() : null);
        }

        // Examples: no pig id with 2 unconfirmed extra shots gives true; a selected pig id gives
        // true whatever the count; no pig id with 0 shots gives false.
        boolean showResetState = ((dirtyFlags & 0x2904L) != 0) && (viewModelCurrentPigIdPresent || viewModelUnconfirmedExtraShotsGt0);

        boolean hideConnectIdalCard = false;
        if ((dirtyFlags & 0x2880L) != 0) {
            // The connect card shows only when IDAL is in use and not yet connected.
            hideConnectIdalCard = viewModelIsUsingIdalInv || viewModelIdalConnectedValue;
        }

        String pigLocationText = null;
        if ((dirtyFlags & 0x100000L) != 0) {
            String penRoomName = (penRoom != null) ? penRoom.name() : null;
            // Warning text formatted with the pen room's name.
            pigLocationText = mboundView9.getResources().getString(R.string.vaccination_pigLocationWarning, penRoomName);
        }

        boolean penRoomDiffersFromCurrentRoom = false;
        if ((dirtyFlags & 0x4000L) != 0) {
            LiveData viewModelCurrentRoom = null;
            if (viewModel != null) {
                // read ViewModel.getCurrentRoom()
                viewModelCurrentRoom = viewModel.getCurrentRoom();
            }
            updateLiveDataRegistration(5, viewModelCurrentRoom);
            Room viewModelCurrentRoomValue = (viewModelCurrentRoom != null) ? (Room) viewModelCurrentRoom.getValue() : null;
            // By the equals contract, comparing with a null current room gives false, so a pen
            // room against no current room counts as differing.
            penRoomDiffersFromCurrentRoom = !((penRoom != null) ? penRoom.equals(viewModelCurrentRoomValue) : false);
        }
        // Final value: true for a present pig whose pen has no room, the comparison result when
        // the pen has a room, and false with no pig. Example: pen room A and current room B give
        // true.
        if ((dirtyFlags & 0x20000L) != 0) {
            if (penRoomNull) {
                penRoomDiffersFromCurrentRoom = true;
            }
        }
        else {
            penRoomDiffersFromCurrentRoom = false;
        }

        // With no pen room, the text asks the user to tap the card instead of showing the warning.
        // When the pen inputs are not dirty the text is dropped, and its setText below is skipped
        // too.
        if ((dirtyFlags & 0x2401L) != 0) {
            if (penRoomNull) {
                pigLocationText = mboundView9.getResources().getString(R.string.tap_card_to_set_location);
            }
        }
        else {
            pigLocationText = null;
        }

        boolean showMovePig = false;
        // The move-pig card shows only for a present pig whose pen room is missing or differs from
        // the current room.
        if ((dirtyFlags & 0x2c61L) != 0 && pigPresent) {
            showMovePig = penRoomDiffersFromCurrentRoom;
        }

        if ((dirtyFlags & 0x2880L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.connectIdalCard, hideConnectIdalCard);
        }
        // Icons and the reset click listener are applied only on the initial bind, since only
        // invalidateAll sets 0x2000; the finish icon takes its tint from finishHeader's text
        // colors.
        if ((dirtyFlags & 0x2000L) != 0) {
            IconDrawableBindingAdapters.setStartIcon(this.connectIdalCardHeader, FontAwesome.Icon.warning, 0.0f, null);
            IconDrawableBindingAdapters.setIcon(this.finishIcon, FontAwesome.Icon.check, this.finishIcon.getResources().getDimension(R.dimen.icon_size_md), finishHeader.getTextColors());
            IconDrawableBindingAdapters.setStartIcon(this.movePig, FontAwesome.Icon.arrow_circle_down, this.movePig.getResources().getDimension(R.dimen.icon_size_sm), null);
            this.resetState.setOnClickListener(mCallback103);
            IconDrawableBindingAdapters.setStartIcon(this.resetState, FontAwesome.Icon.times, this.resetState.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        if ((dirtyFlags & 0x2810L) != 0) {
            // The adapter receives a null status when either the view model or its LiveData is
            // null.
            BatteryStatusBindingAdapter.showLowBatteryWarning(this.mboundView5, viewModelIdalBatteryStatusValue);
        }
        if ((dirtyFlags & 0x2904L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, instruction);
            VisibilityBindingAdapters.setToGoneUnless(this.resetState, showResetState);
        }
        if ((dirtyFlags & 0x2401L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView9, pigLocationText);
        }
        if ((dirtyFlags & 0x2c61L) != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.movePigCard, showMovePig);
        }
        if ((dirtyFlags & 0x3000L) != 0) {

                // Variables are forwarded into the included bindings, each only when its own bit
                // or the initial bit is set.
                this.scanTag.setHandler(scanTagHandler);
        }
        if ((dirtyFlags & 0x2400L) != 0) {

                this.scanTag.setPigInfoViewModel(pigInfoViewModel);
        }
        if ((dirtyFlags & 0x2200L) != 0) {

                this.scanTag.setScanTagViewModel(scanTagModel);
        }
        if ((dirtyFlags & 0x2800L) != 0) {
                // read vaccinationSummary.setViewModel(ViewModel)
                this.vaccinationSummary.setViewModel(viewModel);
        }
        // The includes are bound after their variables are forwarded, so they see this pass's
        // values.
        executeBindingsOn(vaccinationSummary);
        executeBindingsOn(scanTag);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        eu.renrinex.android.viewmodel.VaccinationViewModel viewModel = mViewModel;
        // Reading the field once means the null check and the reset call use the same view model.
        // sourceId is not checked because this binding creates only one click callback.
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.reset(getRoot().getContext());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: pigInfoViewModel.pen
        0x2L: scanTag
        0x4L: ViewModel.currentPigId
        0x8L: vaccinationSummary
        0x10L: ViewModel.idalBatteryStatus
        0x20L: ViewModel.currentRoom
        0x40L: pigInfoViewModel.pig
        0x80L: ViewModel.idalConnected
        0x100L: ViewModel.unconfirmedExtraShots
        0x200L: scanTagModel
        0x400L: pigInfoViewModel
        0x800L: viewModel
        0x1000L: scanTagHandler
        0x2000L: initial binding
        0x4000L / 0x8000L: pen room != null / == null (pig present)
        0x10000L / 0x20000L: no pig / pig present
        0x40000L / 0x80000L: ViewModel.currentPigId == null / != null
        0x100000L / 0x200000L: pen room != null / == null (location text)
        0x400000L / 0x800000L: ViewModel.isUsingIdal() / !ViewModel.isUsingIdal()
    flag mapping end*/
}
