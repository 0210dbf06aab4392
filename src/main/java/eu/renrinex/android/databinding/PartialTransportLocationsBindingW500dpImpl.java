/*
 * Binds a transport-locations layout that also has a center guideline to a transporter flag and to
 * source and destination location view models. Setters record what changed as bits in mDirtyFlags
 * and request a rebind. Location LiveData changes reach onFieldChange and set their own bits.
 * executeBindings takes and clears the bits, reruns only the affected blocks and finishes by
 * binding the two included customer-location children. Each card's fallback text view gets the
 * opposite visibility condition to the card.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

/**
 * Holds the views the base class does not expose: the root, two card containers, their included
 * customer-location bindings and two fallback text views.
 */
public class PartialTransportLocationsBindingW500dpImpl extends PartialTransportLocationsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The tree maps into 13 slots. The customer-location layouts included inside the
        // containers at slots 3 and 5 are stored at slots 7 and 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(3, 
            new String[] {"list_item_customer_location"},
            new int[] {7},
            new int[] {eu.renrinex.android.demo.R.layout.list_item_customer_location});
        sIncludes.setIncludes(5, 
            new String[] {"list_item_customer_location"},
            new int[] {8},
            new int[] {eu.renrinex.android.demo.R.layout.list_item_customer_location});
        // Id-only views get slots 9 to 12: the guideline, the route line and both cards, all
        // handed to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.centerGuideline, 9);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.route_line, 10);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.source_location_card, 11);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.recipient_location_card, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;
    @NonNull
    private final eu.renrinex.android.databinding.ListItemCustomerLocationBinding mboundView31;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView5;
    @NonNull
    private final eu.renrinex.android.databinding.ListItemCustomerLocationBinding mboundView51;
    @NonNull
    private final android.widget.TextView mboundView6;

    /**
     * mapBindings fills the slot array in one walk of the inflated views; the private constructor
     * casts each slot.
     */
    public PartialTransportLocationsBindingW500dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PartialTransportLocationsBindingW500dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two LiveData observer slots are reserved (ids 0 and 1). The guideline comes from slot 9,
        // which this layout's id map provides.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[10]
            , (com.google.android.material.card.MaterialCardView) bindings[11]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the tag mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (eu.renrinex.android.databinding.ListItemCustomerLocationBinding) bindings[7];
        // Makes the included binding contained in this one, so its rebinds go through this
        // binding.
        setContainedBinding(this.mboundView31);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView51 = (eu.renrinex.android.databinding.ListItemCustomerLocationBinding) bindings[8];
        setContainedBinding(this.mboundView51);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.recipientLocationIcon.setTag(null);
        this.sourceLocationIcon.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        setRootTag(root);
        // Forces the initial bind; without it the views stay unbound until a setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting with 0x20 clears the all-ones start value. Since 0x20 appears in
                // every tested mask (0x24, 0x2a, 0x31, 0x28, 0x30, 0x20), the next pass runs every
                // block.
                mDirtyFlags = 0x20L;
        }
        // Each child tracks its own dirty state and needs its own invalidation.
        mboundView31.invalidateAll();
        mboundView51.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True when this binding's flags are nonzero or either child still has work; the own
            // flags are read under the setters' lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        if (mboundView51.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setIsTransporter(boolean IsTransporter) {
        // The field is assigned before the bit is set; requestRebind schedules the bind and
        // returns.
        this.mIsTransporter = IsTransporter;
        synchronized(this) {
            // Only mask 0x24 contains 0x4. Example: dirtyFlags 0x4 redraws the destination
            // fallback's hint, icon and color and skips both location blocks.
            mDirtyFlags |= 0x4L;
        }
        // Observers listening for this property id are notified.
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Override
    public void setSourceViewModel(@Nullable eu.renrinex.android.viewmodel.CustomerLocationListItemViewModel SourceViewModel) {
        this.mSourceViewModel = SourceViewModel;
        synchronized(this) {
            // 0x8 lies in masks 0x2a and 0x28, so the source LiveData is re-registered, the source
            // visibility pair redone and the view model passed to the source child.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(124);
        super.requestRebind();
    }
    @Override
    public void setDestinationViewModel(@Nullable eu.renrinex.android.viewmodel.CustomerLocationListItemViewModel DestinationViewModel) {
        this.mDestinationViewModel = DestinationViewModel;
        synchronized(this) {
            // 0x10 lies in masks 0x31 and 0x30, which do the same work for the destination.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Both children receive the same lifecycle owner, so their LiveData expressions are
        // observed under it as well.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView31.setLifecycleOwner(lifecycleOwner);
        mboundView51.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids follow updateLiveDataRegistration: 0 is the destination location and 1 is the
        // source. Unknown ids return false and trigger nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeDestinationViewModelLocation((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.CustomerLocation>) object, fieldId);
            case 1 :
                return onChangeSourceViewModelLocation((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.CustomerLocation>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDestinationViewModelLocation(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.CustomerLocation> ViewModelLocation, int fieldId) {
        // A LiveData change arrives with fieldId 0. Setting 0x1 confines the rebind to mask 0x31,
        // and true tells the caller to schedule it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSourceViewModelLocation(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.CustomerLocation> ViewModelLocation, int fieldId) {
        // 0x2 reaches only mask 0x2a. The source location is re-read and the card and fallback
        // visibility redone, but the source child's view model is not set again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under one lock ensures a change that lands during the bind sets
            // a new bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One snapshot of each variable keeps all blocks of this pass consistent.
        boolean isTransporter = mIsTransporter;
        eu.renrinex.android.viewmodel.CustomerLocationListItemViewModel sourceViewModel = mSourceViewModel;
        eu.renrinex.android.viewmodel.CustomerLocationListItemViewModel destinationViewModel = mDestinationViewModel;
        java.lang.String hint = null;
        FontAwesome.Icon icon = null;
        int iconColor = 0;
        androidx.lifecycle.LiveData<eu.renrinex.android.entity.CustomerLocation> sourceLocation = null;
        eu.renrinex.android.entity.CustomerLocation sourceLocationValue = null;
        boolean sourceLocationIsNull = false;
        boolean sourceLocationNotNull = false;
        androidx.lifecycle.LiveData<eu.renrinex.android.entity.CustomerLocation> destinationLocation = null;
        eu.renrinex.android.entity.CustomerLocation destinationLocationValue = null;
        boolean destinationLocationIsNull = false;
        boolean destinationLocationNotNull = false;

        // Runs for the transporter bit or full invalidation. Example: with isTransporter false and
        // dirtyFlags 0x4 it selects the warning color, the transport_publicTransport hint and the
        // globe icon; true selects danger, location_unknown and exclamation_circle.
        if ((dirtyFlags & 0x24L) != 0) {

                if (isTransporter) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                }
            // read isTransporter ? @color/danger : @color/warning
            iconColor = getColorFromResource(mboundView6, isTransporter ? R.color.danger : R.color.warning);
            // read isTransporter ? @string/location_unknown : @string/transport_publicTransport
            hint = ((isTransporter) ? (mboundView6.getResources().getString(R.string.location_unknown)) : (mboundView6.getResources().getString(R.string.transport_publicTransport)));
            // read isTransporter ? FontAwesome.Icon.exclamation_circle : FontAwesome.Icon.globe
            icon = ((isTransporter) ? (FontAwesome.Icon.exclamation_circle) : (FontAwesome.Icon.globe));
        }
        // read (sourceViewModel != null) ? sourceViewModel.location : null
        if ((dirtyFlags & 0x2aL) != 0) {

                // With no source view model, sourceLocation stays null and is handled as a missing
                // location below.
                if(sourceViewModel != null) {
                    // read sourceViewModel.location
                    sourceLocation = sourceViewModel.getLocation();
                }

            // Observation in slot 1 moves to the current LiveData, or stops when it is null, so
            // value changes come back as onFieldChange case 1.
            updateLiveDataRegistration(1, sourceLocation);

                // Null LiveData or null value: sourceLocationIsNull becomes true and
                // sourceLocationNotNull false, opposite values from the same read.
                if (sourceLocation != null) {
                    // read sourceViewModel.location.value
                    sourceLocationValue = sourceLocation.getValue();
                }

                // read sourceViewModel.location.value == null
                sourceLocationIsNull = (sourceLocationValue) == (null);
                // read sourceViewModel.location.value != null
                sourceLocationNotNull = (sourceLocationValue) != (null);
        }
        // read (destinationViewModel != null) ? destinationViewModel.location : null
        if ((dirtyFlags & 0x31L) != 0) {

                if(destinationViewModel != null) {
                    // read destinationViewModel.location
                    destinationLocation = destinationViewModel.getLocation();
                }

            // Slot 0 tracks the destination location LiveData, reporting through onFieldChange
            // case 0.
            updateLiveDataRegistration(0, destinationLocation);


            if ((dirtyFlags & 0x31L) != 0) {

                if (destinationLocation != null) {
                    // read destinationViewModel.location.value
                    destinationLocationValue = destinationLocation.getValue();
                }


                // read destinationViewModel.location.value != null
                destinationLocationNotNull = (destinationLocationValue) != (null);
                // read destinationViewModel.location.value == null
                destinationLocationIsNull = (destinationLocationValue) == (null);
            }
        }

        // The source child gets a view model only for bit 0x8 or a full invalidation; value
        // changes alone do not resend it.
        if ((dirtyFlags & 0x28L) != 0) {

            this.mboundView31.setViewModel(sourceViewModel);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // Card and fallback text are given opposite conditions: a missing source location
            // marks the card gone, and a present one marks mboundView4 gone.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView31.getRoot(), sourceLocationIsNull);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView4, sourceLocationNotNull);
        }
        // Only invalidateAll sets 0x20, so these variable-free warning, map_marker and truck icons
        // are set once per full invalidation.
        if ((dirtyFlags & 0x20L) != 0) {

            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.mboundView4, FontAwesome.Icon.warning, 0f, androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(mboundView4, R.color.warning)));
                // read @dimen/icon_size_sm
            float recipientIconSize = this.recipientLocationIcon.getResources().getDimension(R.dimen.icon_size_sm);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.recipientLocationIcon, FontAwesome.Icon.map_marker, recipientIconSize, androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.recipientLocationIcon, R.color.background_accent_dark)));
                // read @dimen/icon_size_sm
            float sourceIconSize = this.sourceLocationIcon.getResources().getDimension(R.dimen.icon_size_sm);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.sourceLocationIcon, FontAwesome.Icon.truck, sourceIconSize, androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.sourceLocationIcon, R.color.background_accent_dark)));
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // A new destination view model or full invalidation (mask 0x30) resends the view model
            // to the destination child.
            this.mboundView51.setViewModel(destinationViewModel);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // A missing destination location marks the destination card gone; a present one marks
            // mboundView6 gone.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView51.getRoot(), destinationLocationIsNull);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView6, destinationLocationNotNull);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            // Applies the hint and icon computed under the same 0x24 mask at the top of the pass.
            this.mboundView6.setHint(hint);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.mboundView6, icon, 0f, androidx.databinding.adapters.Converters.convertColorToColorStateList(iconColor));
        }
        // The children run after their view models were set above, so they bind the new values in
        // this same pass.
        executeBindingsOn(mboundView31);
        executeBindingsOn(mboundView51);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): destinationViewModel.location
        flag 1 (0x2L): sourceViewModel.location
        flag 2 (0x4L): isTransporter
        flag 3 (0x8L): sourceViewModel
        flag 4 (0x10L): destinationViewModel
        flag 5 (0x20L): null
        flags 6-11 (0x40L-0x800L): branches of the isTransporter conditions
    flag mapping end*/
}
