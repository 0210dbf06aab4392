/*
 * Binds the transport dashboard layout to its variables. It maps the inflated view tree into typed
 * fields and forwards the transporter flag and the source and destination view models to an
 * included locations binding. It also drives the send card's visibility from the view model's pig
 * count. Setters set a bit in mDirtyFlags and schedule a rebind, and LiveData changes come back
 * through onFieldChange via the registration made while binding. executeBindings snapshots and
 * clears those bits under the object lock, redoes only the work whose bits are set, and finishes
 * by running the included binding's own pending work.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentTransportDashboardBindingImpl extends FragmentTransportDashboardBinding {

    /**
     * Describes the single include: the view in slot 1 holds layout partial_transport_locations,
     * and the binding for that layout is placed in slot 6 of the bindings array.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to bindings-array slots 7 to 14. These views have an id but no binding
     * expression; mapBindings fills the other slots from the layout's binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes
                (1, new String[]{"partial_transport_locations"},
                        new int[]{6},
                        new int[]{eu.renrinex.android.demo.R.layout.partial_transport_locations});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.managePigsCard, 7);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.managePigs_header, 8);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.managePigs_description, 9);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.send_header, 10);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.send_description, 11);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.deleteCard, 12);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.delete_header, 13);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.delete_description, 14);
    }
    // views
    private final android.widget.ScrollView rootScrollView;
    private final androidx.appcompat.widget.LinearLayoutCompat linearLayout;

    public FragmentTransportDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root into an array of 15 slots, one more than the highest index
        // used below (14).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FragmentTransportDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of local observable fields, matching id 0 (the pig count LiveData)
        // and id 1 (the included binding) in onFieldChange. Each cast takes the slot the layout
        // assigned to that view.
        super(bindingComponent, root, 2
                , (com.google.android.material.card.MaterialCardView) bindings[12]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[13]
                , (android.widget.ImageView) bindings[5]
                , (eu.renrinex.android.databinding.PartialTransportLocationsBinding) bindings[6]
                , (com.google.android.material.card.MaterialCardView) bindings[7]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.widget.ImageView) bindings[2]
                , (com.google.android.material.card.MaterialCardView) bindings[3]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (android.widget.ImageView) bindings[4]
        );
        // Clears the tags mapBindings used to find these views, so the tags no longer point at
        // binding data.
        this.deleteIcon.setTag(null);
        // Registers the included binding as a child, so its changes are reported here as local
        // field 1.
        setContainedBinding(this.locationInfo);
        this.managePigsIcon.setTag(null);
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.linearLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.linearLayout.setTag(null);
        this.sendCard.setTag(null);
        this.sendIcon.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, so the first pass applies the icons and every variable-driven
        // value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x40 replaces any pending bits rather than adding to them. Every mask in
            // executeBindings includes 0x40, so this one bit makes a pass redo everything.
            mDirtyFlags = 0x40L;
        }
        // The included binding is invalidated as well, because this object's flags do not cover
        // its own state.
        locationInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, because executeBindings
        // runs it at the end of each pass.
        if (locationInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setIsTransporter(boolean IsTransporter) {
        this.mIsTransporter = IsTransporter;
        synchronized (this) {
            // Bit map: 0x1 pig count changed, 0x2 included binding changed, 0x4 transporter flag,
            // 0x8 source model, 0x10 destination model, 0x20 view model, 0x40 full refresh.
            mDirtyFlags |= 0x4L;
        }
        // The number is the generated id of the bindable property; listeners registered for that
        // id are told the value changed.
        notifyPropertyChanged(74);
        // requestRebind schedules executeBindings instead of running it now, so several setter
        // calls in a row are applied in one pass.
        super.requestRebind();
    }

    @Override
    public void setSourceViewModel(@Nullable eu.renrinex.android.viewmodel.CustomerLocationListItemViewModel SourceViewModel) {
        this.mSourceViewModel = SourceViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(124);
        super.requestRebind();
    }

    @Override
    public void setDestinationViewModel(@Nullable eu.renrinex.android.viewmodel.CustomerLocationListItemViewModel DestinationViewModel) {
        this.mDestinationViewModel = DestinationViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x20 is part of mask 0x61, so a new view model causes totalPigCount to be read again
            // and its LiveData registration to be replaced.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets the included binding's LiveData observers follow the same
        // lifecycle as this binding's observers.
        this.locationInfo.setLifecycleOwner(lifecycleOwner);
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local id 0 is only ever registered with the pig count LiveData in
                // executeBindings, and id 1 is the included binding, so each cast matches what was
                // registered.
                return onChangeViewModelTotalPigCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1:
                return onChangeLocationInfo((eu.renrinex.android.databinding.PartialTransportLocationsBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTotalPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTotalPigCount, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the only change handled; setting 0x1 makes the next pass read the
            // count again, and returning true requests that pass.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLocationInfo(eu.renrinex.android.databinding.PartialTransportLocationsBinding LocationInfo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Returning true requests a rebind; the included binding's own values are
                    // applied by executeBindingsOn at the end of the pass.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setter that runs during this pass
        // sets fresh bits for the next pass, and those bits are not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelTotalPigCountGetValue = null;
        java.lang.Integer viewModelTotalPigCount = null;
        boolean viewModelTotalPigCountGreaterThan0 = false;
        boolean isTransporter = mIsTransporter;
        eu.renrinex.android.viewmodel.CustomerLocationListItemViewModel sourceViewModel = mSourceViewModel;
        eu.renrinex.android.viewmodel.CustomerLocationListItemViewModel destinationViewModel = mDestinationViewModel;
        eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTotalPigCount1 = null;

        // Mask 0x61 covers a pig count change (0x1), a new view model (0x20) and a full refresh
        // (0x40).
        if ((dirtyFlags & 0x61L) != 0) {


            if (viewModel != null) {
                // read viewModel.totalPigCount
                viewModelTotalPigCount1 = viewModel.totalPigCount;
            }
            // Registering under local id 0 moves the observer to the current LiveData, or drops it
            // when the view model or its field is null.
            updateLiveDataRegistration(0, viewModelTotalPigCount1);


            if (viewModelTotalPigCount1 != null) {
                // read viewModel.totalPigCount.getValue()
                viewModelTotalPigCountGetValue = viewModelTotalPigCount1.getValue();
            }


            // read safeUnbox(viewModel.totalPigCount.getValue())
            viewModelTotalPigCount = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTotalPigCountGetValue);


            // read safeUnbox(viewModel.totalPigCount.getValue()) > 0
            viewModelTotalPigCountGreaterThan0 = (viewModelTotalPigCount) > (0);
        }
        // The icons depend only on resources and header colors, so they are drawn only on a full
        // refresh.
        if ((dirtyFlags & 0x40L) != 0) {

            // Each icon takes the medium icon size and its card header's text colors, so the icon
            // and its header share one color list.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.deleteIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.trash, this.deleteIcon.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_md), this.deleteHeader.getTextColors());
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.managePigsIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.github_alt, this.managePigsIcon.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_md), this.managePigsHeader.getTextColors());
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.sendIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.truck, this.sendIcon.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_md), this.sendHeader.getTextColors());
        }
        // 0x50 is the destination bit 0x10 plus full refresh 0x40. The next two masks pair the
        // source bit 0x8 and the flag bit 0x4 with 0x40 in the same way.
        if ((dirtyFlags & 0x50L) != 0) {

            this.locationInfo.setDestinationViewModel(destinationViewModel);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            this.locationInfo.setSourceViewModel(sourceViewModel);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            this.locationInfo.setIsTransporter(isTransporter);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Uses the boolean from the earlier 0x61 block. Both checks use the same mask, so the
            // value is always computed before it is passed to setToGoneUnless.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.sendCard, viewModelTotalPigCountGreaterThan0);
        }
        // Runs the included binding's pending work inside this pass, so the values forwarded above
        // take effect in this same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.locationInfo);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
