/*
 * Binds a transport-locations layout to a transporter flag and to two location view models, one
 * for the source and one for the destination. Each setter stores its value, sets a bit in
 * mDirtyFlags and requests a rebind. Changes to either view model's location LiveData come back
 * through onFieldChange and set their own bits. executeBindings later takes and clears those bits
 * and reruns only the blocks whose masks they hit. It then binds the two included
 * list_item_customer_location children. Each location card has a fallback text view that gets the
 * opposite visibility condition to the card, based on whether the location value is null.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

/**
 * Holds the concrete views the base class does not expose: the root, the two card containers,
 * their included customer-location bindings and the two fallback text views.
 */
public class PartialTransportLocationsBindingImpl extends PartialTransportLocationsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout is mapped into a 12-slot array. The two list_item_customer_location layouts
        // included inside the containers at slots 3 and 5 land in slots 7 and 8, where mapBindings
        // stores their bindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(3, 
            new String[] {"list_item_customer_location"},
            new int[] {7},
            new int[] {eu.renrinex.android.demo.R.layout.list_item_customer_location});
        sIncludes.setIncludes(5, 
            new String[] {"list_item_customer_location"},
            new int[] {8},
            new int[] {eu.renrinex.android.demo.R.layout.list_item_customer_location});
        // Views with an id but no binding expression still get slots, 9 to 11, so the route line
        // and both cards can be handed to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.route_line, 9);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.source_location_card, 10);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.recipient_location_card, 11);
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
     * mapBindings walks the inflated tree once and fills the array that the private constructor
     * then casts slot by slot.
     */
    public PartialTransportLocationsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PartialTransportLocationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two LiveData observer slots, ids 0 and 1 in updateLiveDataRegistration.
        // The guideline argument is null because this layout's id map has no guideline entry.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Guideline) null
            , (com.google.android.material.card.MaterialCardView) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (eu.renrinex.android.databinding.ListItemCustomerLocationBinding) bindings[7];
        // Marks the included binding as contained in this one, so its rebind requests are routed
        // through this binding rather than scheduled on their own.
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
        // Stores this binding on the root view so DataBindingUtil.getBinding(root) can find it
        // later.
        setRootTag(root);
        // Marks everything dirty and schedules the first bind; without it nothing is drawn until a
        // setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing 0x20 replaces the all-ones starting value. Bit 0x20
                // is in every mask executeBindings tests (0x24, 0x2a, 0x31, 0x28, 0x30, 0x20), so
                // one full pass runs.
                mDirtyFlags = 0x20L;
        }
        // The included bindings keep their own dirty flags, so they are invalidated separately to
        // redraw along with this one.
        mboundView31.invalidateAll();
        mboundView51.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding or either included binding has unapplied
            // changes. The own flags are read under the same lock the setters write them with.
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
        // The value is stored before its dirty bit is set. requestRebind only schedules
        // executeBindings; it does not run it here.
        this.mIsTransporter = IsTransporter;
        synchronized(this) {
            // Bit 0x4 falls only in mask 0x24. Example: a flag change alone gives dirtyFlags 0x4,
            // which recomputes and applies the destination fallback's hint, icon and color and
            // skips every location block.
            mDirtyFlags |= 0x4L;
        }
        // Observers registered for this property id are told the variable changed.
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Override
    public void setSourceViewModel(@Nullable eu.renrinex.android.viewmodel.CustomerLocationListItemViewModel SourceViewModel) {
        this.mSourceViewModel = SourceViewModel;
        synchronized(this) {
            // Bit 0x8 hits masks 0x2a and 0x28. The source location LiveData is re-read and
            // re-registered, its visibility pair is recomputed, and the new view model is handed
            // to the source child binding.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(124);
        super.requestRebind();
    }
    @Override
    public void setDestinationViewModel(@Nullable eu.renrinex.android.viewmodel.CustomerLocationListItemViewModel DestinationViewModel) {
        this.mDestinationViewModel = DestinationViewModel;
        synchronized(this) {
            // Bit 0x10 hits masks 0x31 and 0x30, the destination counterparts of the source
            // blocks.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner is handed to both included bindings so their LiveData-backed expressions
        // are observed under it too.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView31.setLifecycleOwner(lifecycleOwner);
        mboundView51.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the id given to updateLiveDataRegistration: 0 is the destination
        // location and 1 is the source location. Any other id returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeDestinationViewModelLocation((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.CustomerLocation>) object, fieldId);
            case 1 :
                return onChangeSourceViewModelLocation((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.CustomerLocation>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDestinationViewModelLocation(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.CustomerLocation> ViewModelLocation, int fieldId) {
        // LiveData changes are reported with fieldId 0. Returning true asks for a rebind, and bit
        // 0x1 limits it to the destination blocks under mask 0x31.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSourceViewModelLocation(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.CustomerLocation> ViewModelLocation, int fieldId) {
        // Bit 0x2 reaches only mask 0x2a. A new source location value re-reads the location and
        // redoes the visibility of the source card and its fallback text, without re-setting the
        // child's view model.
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
            // Reading and clearing the flags in one locked step means a change arriving mid-bind
            // sets a fresh bit and schedules another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are copied to locals once, so every block in this pass works from the same
        // values.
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

        // Mask 0x24 is the transporter flag or a full invalidation. Example:
        // setIsTransporter(true) leaves dirtyFlags 0x4, and 0x4 & 0x24 = 0x4. The block runs and
        // picks the danger color, the location_unknown hint and the exclamation_circle icon. With
        // false it picks warning, transport_publicTransport and globe.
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

                // A null view model leaves sourceLocation null, which the later steps treat as a
                // missing location.
                if(sourceViewModel != null) {
                    // read sourceViewModel.location
                    sourceLocation = sourceViewModel.getLocation();
                }

            // Slot 1 is re-pointed at the current LiveData, or cleared when it is null. Only the
            // currently set source view model's location is observed, and its changes return
            // through onFieldChange case 1.
            updateLiveDataRegistration(1, sourceLocation);

                // A null LiveData and a null value both give sourceLocationIsNull true and
                // sourceLocationNotNull false. Within this block the two are opposites.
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

            // Slot 0 follows the destination view model's location the same way, feeding
            // onFieldChange case 0.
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

        // Mask 0x28 pushes the view model to the child only on a new source view model or a full
        // invalidation. A location value change under bit 0x2 leaves the child's view model alone.
        if ((dirtyFlags & 0x28L) != 0) {

            this.mboundView31.setViewModel(sourceViewModel);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // The card and mboundView4 get opposite conditions. A null source location, for
            // example with no view model set, marks the card to be gone; a present one marks the
            // fallback text instead.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView31.getRoot(), sourceLocationIsNull);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView4, sourceLocationNotNull);
        }
        // Bit 0x20 is set only by invalidateAll. These fixed icons depend on no variable, so they
        // are drawn once per full invalidation.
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

            // Mask 0x30 covers a new destination view model or a full invalidation.
            this.mboundView51.setViewModel(destinationViewModel);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Opposite conditions again: a null destination location marks the destination card,
            // and a present one marks mboundView6, to be gone.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView51.getRoot(), destinationLocationIsNull);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView6, destinationLocationNotNull);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            // Hint and start icon use the values computed in the first block, so they are applied
            // under that block's mask 0x24.
            this.mboundView6.setHint(hint);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.mboundView6, icon, 0f, androidx.databinding.adapters.Converters.convertColorToColorStateList(iconColor));
        }
        // Children bind last, after receiving their view models above, so they pick those up in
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
