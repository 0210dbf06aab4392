/*
 * Binds a pen's RFID-tag screen to its data: a pen name, an optional live tag string, next room
 * and next barn targets, a final-pen flag, and a scan-tag view model whose enabled, status and
 * paused live values drive the reader controls. Each setter stores its value, sets one bit in
 * mDirtyFlags and asks for a rebind. Observed live values set their bits through onFieldChange.
 * executeBindings then takes and clears those bits, recomputes only the values whose inputs
 * changed, and writes them into the views. Clicks on the add, replace and cancel buttons come back
 * through _internalCallbackOnClick, which starts or stops the reader module of the current view
 * model.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

/**
 * Implements the click Listener so the three click listeners built in the constructor can route
 * their clicks back into _internalCallbackOnClick with their source id.
 */
public class FragmentPenRfidTagBindingImpl extends FragmentPenRfidTagBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included sub-layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the view with R.id.finish is located by its id, into slot 16 of the bindings array;
        // mapBindings finds the other slots from the tags the layout put on its views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.finish, 16);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Views with no id of their own are kept here so executeBindings can reach them: the
     * RippleView gets ripple and keep-screen-on state, and the cards in slots 11, 13 and 15 are
     * shown or hidden for next room, next barn and final pen.
     */
    @NonNull
    private final eu.renrinex.android.widget.RippleView mboundView1;
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView11;
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView13;
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView15;
    /**
     * Built once in the constructor. mCallback69 (source 1) is attached to addTag and starts the
     * reader, mCallback70 (source 2) is attached to replaceTag and also starts it, and mCallback71
     * (source 3) is attached to cancel and stops it.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback70;
    @Nullable
    private final android.view.View.OnClickListener mCallback71;
    @Nullable
    private final android.view.View.OnClickListener mCallback69;

    public FragmentPenRfidTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into an array of 17 views, with indexes 0 to 16,
        // which the private constructor then casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentPenRfidTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed live-value slots, matching cases 0 to 3 of
        // onFieldChange. The casts pass the views to the superclass in its argument order, and
        // bindings[16] is the view found by R.id.finish.
        super(bindingComponent, root, 4
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[16]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing the tags removes the layout's binding markers from the views. The finish view
        // was mapped by id, not by tag, and is not cleared here.
        this.addTag.setTag(null);
        this.cancel.setTag(null);
        this.currentTag.setTag(null);
        this.currentTagHeader.setTag(null);
        this.goToNextBarn.setTag(null);
        this.goToNextRoom.setTag(null);
        this.header.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (eu.renrinex.android.widget.RippleView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.google.android.material.card.MaterialCardView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (com.google.android.material.card.MaterialCardView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (com.google.android.material.card.MaterialCardView) bindings[15];
        this.mboundView15.setTag(null);
        this.noRfidTag.setTag(null);
        this.replaceTag.setTag(null);
        this.rfidReaderIcon.setTag(null);
        this.rfidReaderStatus.setTag(null);
        setRootTag(root);
        // listeners
        mCallback70 = new eu.renrinex.android.generated.callback.OnClickListener(this, 2);
        mCallback71 = new eu.renrinex.android.generated.callback.OnClickListener(this, 3);
        mCallback69 = new eu.renrinex.android.generated.callback.OnClickListener(this, 1);
        // Sets the full-refresh bit so that the first executeBindings pass writes every view and
        // attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x200 on its own is enough: every block in
                // executeBindings tests a mask that includes it. This also replaces the all-ones
                // start value of the field.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, that is, while a setter, a live-value change or invalidateAll
        // has run since the last executeBindings.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Plain values such as this one are not observed, so only a later call to the setter causes a
     * rebind. Bit 0x10 drives the next-room text and card.
     */
    @Override
    public void setNextRoom(@Nullable eu.renrinex.android.entity.Room NextRoom) {
        this.mNextRoom = NextRoom;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }
    @Override
    public void setFinalPen(boolean FinalPen) {
        // Bit 0x20 only drives the visibility of the final-pen card.
        this.mFinalPen = FinalPen;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setRfidTag(@Nullable androidx.lifecycle.LiveData RfidTag) {
        // Registers an observer at slot 0 so later changes to the value reach onChangeRfidTag.
        // Passing a different LiveData, or null, replaces the earlier registration.
        updateLiveDataRegistration(0, RfidTag);
        this.mRfidTag = RfidTag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }
    @Override
    public void setNextBarn(@Nullable eu.renrinex.android.entity.Barn NextBarn) {
        // Bit 0x40 drives the next-barn text and card.
        this.mNextBarn = NextBarn;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    @Override
    public void setScanTagModel(@Nullable eu.renrinex.android.viewmodel.ScanTagViewModel ScanTagModel) {
        // Only the model reference is stored here. Its three live values are registered at slots 1
        // to 3 inside executeBindings, during the rebind this setter requests.
        this.mScanTagModel = ScanTagModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(114);
        super.requestRebind();
    }
    @Override
    public void setPen(@Nullable eu.renrinex.android.entity.Pen Pen) {
        // Bit 0x100 drives only the header text.
        this.mPen = Pen;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, so each cast matches the
        // type registered at that slot. An unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeRfidTag((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeScanTagModelIsEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeScanTagModelStatus((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeScanTagModelIsPaused((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of the four handlers reacts only to field id 0, a change of the whole value, and sets
     * its own bit: 0x1 for tag, 0x2 for enabled, 0x4 for status and 0x8 for paused. Returning true
     * reports that a rebind is needed.
     */
    private boolean onChangeRfidTag(androidx.lifecycle.LiveData<java.lang.String> RfidTag, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x1L;
            return true;
        }
    }
    private boolean onChangeScanTagModelIsEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ScanTagModelIsEnabled, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x2L;
            return true;
        }
    }
    private boolean onChangeScanTagModelStatus(androidx.lifecycle.LiveData<java.lang.Integer> ScanTagModelStatus, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x4L;
            return true;
        }
    }
    private boolean onChangeScanTagModelIsPaused(androidx.lifecycle.LiveData<java.lang.Boolean> ScanTagModelIsPaused, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x8L;
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so the pass works on one consistent set of inputs
        // even if a setter runs meanwhile.
        eu.renrinex.android.entity.Room nextRoom = mNextRoom;
        boolean finalPen = mFinalPen;
        androidx.lifecycle.LiveData<java.lang.String> rfidTag = mRfidTag;
        eu.renrinex.android.entity.Barn nextBarn = mNextBarn;
        eu.renrinex.android.viewmodel.ScanTagViewModel scanTagModel = mScanTagModel;
        eu.renrinex.android.entity.Pen pen = mPen;
        boolean nextRoomJavaLangObjectNull = false;
        java.lang.String rfidTagGetValue = null;
        boolean rfidTagLengthIsZero = false;
        boolean rfidTagLengthAboveZero = false;
        boolean nextBarnJavaLangObjectNull = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> scanTagModelIsEnabled = null;
        java.lang.Boolean scanTagModelIsEnabledGetValue = null;
        boolean safeUnboxScanTagModelIsEnabled = false;
        int safeUnboxScanTagModelStatus = 0;
        boolean scanTagModelStatusIsThree = false;
        java.lang.CharSequence scanTagModelGetStatusText = null;
        java.lang.CharSequence penFullName = null;
        java.lang.String goToNextBarnText = null;
        java.lang.String goToNextRoomText = null;
        boolean addTagGone = false;
        boolean replaceTagGone = false;
        boolean keepScreenOn = false;

        // Each mask pairs an input bit with 0x200, and adds 0x80 when the value comes from the
        // model; 0x210 here means next room or full refresh. Bits from 0x400 up are set only on
        // the local copy, to record which branch a value took, so that later blocks compute only
        // what that branch needs.
        if ((dirtyFlags & 0x210L) != 0) {

                // read nextRoom == null
                nextRoomJavaLangObjectNull = (nextRoom) == (null);
            if((dirtyFlags & 0x210L) != 0) {
                // A null room records 0x8000. A non-null room records 0x4000, which alone leads to
                // the name lookup further down.
                if(nextRoomJavaLangObjectNull) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        }
        // 0x283 covers tag, enabled, model and full refresh, because the add and replace
        // visibility depends on both the tag length and the enabled value. A null LiveData or a
        // null value counts as length 0.
        if ((dirtyFlags & 0x283L) != 0) {

                // read rfidTag.getValue()
                rfidTagGetValue = (rfidTag != null) ? rfidTag.getValue() : null;
                // read rfidTag.getValue().length()
                int rfidTagLength = (rfidTagGetValue != null) ? rfidTagGetValue.length() : 0;

                // read rfidTag.getValue().length() == 0
                rfidTagLengthIsZero = (rfidTagLength == 0);
                // read rfidTag.getValue().length() > 0
                rfidTagLengthAboveZero = (rfidTagLength) > (0);
            if((dirtyFlags & 0x283L) != 0) {
                // Example: a 5-character tag has length 5 and sets 0x1000 and 0x80000, while an
                // empty or null tag sets 0x2000 and 0x40000. Either way one of 0x1000 and 0x40000
                // is set, so the block testing 0x41000 always reads the enabled value.
                if(rfidTagLengthIsZero) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x283L) != 0) {
                if(rfidTagLengthAboveZero) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
        }
        if ((dirtyFlags & 0x240L) != 0) {

                // read nextBarn == null
                nextBarnJavaLangObjectNull = (nextBarn) == (null);
            if((dirtyFlags & 0x240L) != 0) {
                if(nextBarnJavaLangObjectNull) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }
        if ((dirtyFlags & 0x28eL) != 0) {

            // 0x28a adds the paused bit to enabled, because keepScreenOn depends on both. Reading
            // enabled here records 0x800 when it is true, so the paused value is read only in that
            // case.
            if((dirtyFlags & 0x28aL) != 0) {

                    // read scanTagModel.getIsEnabled()
                    scanTagModelIsEnabled = (scanTagModel != null) ? scanTagModel.getIsEnabled() : null;
                    // Registering again on every pass keeps slot 1 pointed at the current model's
                    // live value, so swapping the model moves the observer with it.
                    updateLiveDataRegistration(1, scanTagModelIsEnabled);
                    // read scanTagModel.getIsEnabled().getValue()
                    scanTagModelIsEnabledGetValue = (scanTagModelIsEnabled != null) ? scanTagModelIsEnabled.getValue() : null;
                    // read safeUnbox(scanTagModel.getIsEnabled().getValue())
                    safeUnboxScanTagModelIsEnabled = androidx.databinding.ViewDataBinding.safeUnbox(scanTagModelIsEnabledGetValue);
                if((dirtyFlags & 0x28aL) != 0) {
                    if(safeUnboxScanTagModelIsEnabled) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
            if((dirtyFlags & 0x284L) != 0) {

                    // read scanTagModel.getStatus()
                    androidx.lifecycle.LiveData<java.lang.Integer> scanTagModelStatus = (scanTagModel != null) ? scanTagModel.getStatus() : null;
                    updateLiveDataRegistration(2, scanTagModelStatus);
                    // read safeUnbox(scanTagModel.getStatus().getValue())
                    safeUnboxScanTagModelStatus = androidx.databinding.ViewDataBinding.safeUnbox((scanTagModelStatus != null) ? scanTagModelStatus.getValue() : null);
                    // read safeUnbox(scanTagModel.getStatus().getValue()) == 3
                    scanTagModelStatusIsThree = (safeUnboxScanTagModelStatus) == (3);
                    // read scanTagModel.getStatusText(getRoot().getContext(), safeUnbox(scanTagModel.getStatus().getValue()))
                    scanTagModelGetStatusText = (scanTagModel != null) ? scanTagModel.getStatusText(getRoot().getContext(), safeUnboxScanTagModelStatus) : null;
            }
        }
        if ((dirtyFlags & 0x300L) != 0) {

                // read pen.fullName(getRoot().getContext())
                penFullName = (pen != null) ? pen.fullName(getRoot().getContext()) : null;
        }
        if ((dirtyFlags & 0x10000L) != 0) {

                // read nextBarn.name()
                java.lang.String nextBarnName = (nextBarn != null) ? nextBarn.name() : null;
                // Reached only when nextBarn is non-null (bit 0x10000), so the barn name is
                // formatted into the go_to_location string.
                goToNextBarnText = goToNextBarn.getResources().getString(R.string.go_to_location, nextBarnName);
        }
        // Runs whenever the tag block ran, so the enabled value is ready for addTagGone and
        // replaceTagGone even when the 0x28a block above did not read it. The null checks keep any
        // value that block already read.
        if ((dirtyFlags & 0x41000L) != 0) {

                // read scanTagModel.getIsEnabled()
                if (scanTagModel != null) {
                    scanTagModelIsEnabled = scanTagModel.getIsEnabled();
                }
                updateLiveDataRegistration(1, scanTagModelIsEnabled);
                // read scanTagModel.getIsEnabled().getValue()
                if (scanTagModelIsEnabled != null) {
                    scanTagModelIsEnabledGetValue = scanTagModelIsEnabled.getValue();
                }
                // read safeUnbox(scanTagModel.getIsEnabled().getValue())
                safeUnboxScanTagModelIsEnabled = androidx.databinding.ViewDataBinding.safeUnbox(scanTagModelIsEnabledGetValue);
            if((dirtyFlags & 0x28aL) != 0) {
                if(safeUnboxScanTagModelIsEnabled) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        if ((dirtyFlags & 0x4000L) != 0) {

                // read nextRoom.name()
                java.lang.String nextRoomName = nextRoom != null ? nextRoom.name() : null;
                goToNextRoomText = goToNextRoom.getResources().getString(R.string.go_to_location, nextRoomName);
        }
        if ((dirtyFlags & 0x283L) != 0) {

                // hide add while a tag is present or the reader is running
                addTagGone = (rfidTagLengthAboveZero) ? (true) : (safeUnboxScanTagModelIsEnabled);
                // hide replace while no tag is present or the reader is running
                replaceTagGone = (rfidTagLengthIsZero) ? (true) : (safeUnboxScanTagModelIsEnabled);
        }
        // Guarantees that null is written as the next-room text whenever the room is null, instead
        // of a leftover value.
        if ((dirtyFlags & 0x210L) == 0 || nextRoomJavaLangObjectNull) {
            goToNextRoomText = null;
        }
        if ((dirtyFlags & 0x240L) == 0 || nextBarnJavaLangObjectNull) {
            goToNextBarnText = null;
        }
        // Reached only when enabled is true (bit 0x800). The screen stays on unless paused is
        // true, and a null paused value counts as not paused.
        if ((dirtyFlags & 0x800L) != 0) {

                // read scanTagModel.getIsPaused()
                androidx.lifecycle.LiveData<java.lang.Boolean> scanTagModelIsPaused = (scanTagModel != null) ? scanTagModel.getIsPaused() : null;
                updateLiveDataRegistration(3, scanTagModelIsPaused);
                // read !safeUnbox(scanTagModel.getIsPaused().getValue())
                keepScreenOn = !androidx.databinding.ViewDataBinding.safeUnbox((scanTagModelIsPaused != null) ? scanTagModelIsPaused.getValue() : null);
        }
        // keep the screen on only while the reader is enabled and not paused
        if ((dirtyFlags & 0x28aL) == 0 || !safeUnboxScanTagModelIsEnabled) {
            keepScreenOn = false;
        }
        if ((dirtyFlags & 0x283L) != 0) {

            // Uses the two flags computed above; with the 5-character example, addTag is gone and
            // replaceTag's visibility follows the enabled value.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.addTag, addTagGone);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.replaceTag, replaceTagGone);
        }
        // Setup written only on a full refresh: the click listeners, the start icons, disabled
        // ripple-group reading on the container, and the reader icon size from
        // R.dimen.icon_size_rfidReader_sm.
        if ((dirtyFlags & 0x200L) != 0) {

            this.addTag.setOnClickListener(mCallback69);
            this.cancel.setOnClickListener(mCallback71);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.currentTag, nl.elvevex.android.shared.font.FontAwesome.Icon.dot_circle_o, 0.0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.header, nl.elvevex.android.shared.font.FontAwesome.Icon.inbox, 0.0f, null);
            eu.renrinex.android.binding.RippleBindingAdapters.setRippleGroupReadingEnabled(this.mboundView1, false);
            this.replaceTag.setOnClickListener(mCallback70);
            eu.renrinex.android.viewmodel.ScanTagViewModel.setScanTagIconSize(this.rfidReaderIcon, this.rfidReaderIcon.getResources().getDimension(R.dimen.icon_size_rfidReader_sm));
        }
        if ((dirtyFlags & 0x282L) != 0) {

            // The boxed enabled value is passed as is, so a null value reaches the adapter
            // unchanged rather than as false.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.cancel, scanTagModelIsEnabledGetValue);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.rfidReaderIcon, scanTagModelIsEnabledGetValue);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.rfidReaderStatus, scanTagModelIsEnabledGetValue);
        }
        if ((dirtyFlags & 0x201L) != 0) {

            // The same rfidTagLengthIsZero flag drives currentTag and its header through
            // setToGoneIf, and noRfidTag through setToGoneUnless, so the two groups respond in
            // opposite ways to an empty tag.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.currentTag, rfidTagLengthIsZero);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentTag, rfidTagGetValue);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.currentTagHeader, rfidTagLengthIsZero);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.noRfidTag, rfidTagLengthIsZero);
        }
        if ((dirtyFlags & 0x240L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.goToNextBarn, goToNextBarnText);
            // The card holding the next-barn button is gone whenever nextBarn is null.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView13, nextBarnJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x210L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.goToNextRoom, goToNextRoomText);
            // The next-room card follows the same rule as the next-barn card, using nextRoom.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView11, nextRoomJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.header, penFullName);
        }
        if ((dirtyFlags & 0x284L) != 0) {

            // Status 0, from a null model or value, is still passed on, so the ripple, icon and
            // text are refreshed for the no-status case too.
            eu.renrinex.android.binding.RippleBindingAdapters.setRippleEnabled(this.mboundView1, scanTagModelStatusIsThree);
            eu.renrinex.android.viewmodel.ScanTagViewModel.setScanTagIcon(this.rfidReaderIcon, safeUnboxScanTagModelStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rfidReaderStatus, scanTagModelGetStatusText);
        }
        if ((dirtyFlags & 0x28aL) != 0) {

            // Written whenever enabled, paused or the model changes, so the flag is turned back
            // off as soon as the reader is disabled or paused.
            this.mboundView1.setKeepScreenOn(keepScreenOn);
        }
        if ((dirtyFlags & 0x220L) != 0) {

            // Shown or hidden only by the plain finalPen value, with no model involved.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView15, finalPen);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each listener was built with in the constructor. The model is read
        // once into a local, and if the model or its module is null the click does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // scanTagModel != null
                boolean scanTagModelJavaLangObjectNull = false;
                // scanTagModel
                eu.renrinex.android.viewmodel.ScanTagViewModel scanTagModel = mScanTagModel;
                // scanTagModel.getModule()
                eu.renrinex.android.module.ScanTagModule module = null;
                // scanTagModel.getModule() != null
                boolean moduleJavaLangObjectNull3 = false;



                scanTagModelJavaLangObjectNull = (scanTagModel) != (null);
                if (scanTagModelJavaLangObjectNull) {


                    module = scanTagModel.getModule();
                    moduleJavaLangObjectNull3 = (module) != (null);
                    if (moduleJavaLangObjectNull3) {
                        module.startReader();
                    }
                }
                break;
            }
            // The replace button starts the reader the same way the add button does.
            case 2: {
                // localize variables for thread safety
                // scanTagModel != null
                boolean scanTagModelJavaLangObjectNull = false;
                // scanTagModel
                eu.renrinex.android.viewmodel.ScanTagViewModel scanTagModel = mScanTagModel;
                // scanTagModel.getModule()
                eu.renrinex.android.module.ScanTagModule module = null;
                // scanTagModel.getModule() != null
                boolean moduleJavaLangObjectNull3 = false;



                scanTagModelJavaLangObjectNull = (scanTagModel) != (null);
                if (scanTagModelJavaLangObjectNull) {


                    module = scanTagModel.getModule();
                    moduleJavaLangObjectNull3 = (module) != (null);
                    if (moduleJavaLangObjectNull3) {
                        module.startReader();
                    }
                }
                break;
            }
            // The cancel button stops the reader, with the same null checks as the two buttons
            // above.
            case 3: {
                // localize variables for thread safety
                // scanTagModel != null
                boolean scanTagModelJavaLangObjectNull = false;
                // scanTagModel
                eu.renrinex.android.viewmodel.ScanTagViewModel scanTagModel = mScanTagModel;
                // scanTagModel.getModule()
                eu.renrinex.android.module.ScanTagModule module = null;
                // scanTagModel.getModule() != null
                boolean moduleJavaLangObjectNull3 = false;



                scanTagModelJavaLangObjectNull = (scanTagModel) != (null);
                if (scanTagModelJavaLangObjectNull) {


                    module = scanTagModel.getModule();
                    moduleJavaLangObjectNull3 = (module) != (null);
                    if (moduleJavaLangObjectNull3) {
                        module.stopReader();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
