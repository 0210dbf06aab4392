/*
 * Fills a customer-location row from a view model that exposes the location and current geo
 * location as LiveData, and the selectable and my-location states as ObservableBoolean. Each
 * observed source has a local id from 0 to 3 and a dirty bit from 0x1 to 0x8, and setViewModel
 * sets 0x10. executeBindings tests masks of these bits to recompute only the affected results.
 * While doing so it sets higher branch bits, which choose which extra values to fetch and which
 * fallbacks apply. Only after every value is settled does it write the text, hints, icon and
 * visibility of the views.
 */
package eu.renrinex.android.databinding;

import android.location.Location;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.viewmodel.CustomerLocationListItemViewModel;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public class ListItemCustomerLocationBindingImpl extends ListItemCustomerLocationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    // 0x1: viewModel.location, 0x2: viewModel.isSelectable, 0x4: viewModel.currentGeoLocation,
    // 0x8: viewModel.isMyLocation, 0x10: viewModel, 0x20: invalidate all; higher bits mark evaluated branches
    private long mDirtyFlags = -1L;

    public ListItemCustomerLocationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven view slots: 0 is the root ConstraintLayout, 1 name, 2 governmentCode, 3
        // locationName, 4 address, 5 distance and 6 selected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListItemCustomerLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed local fields, matching ids 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (AppCompatTextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (ImageView) bindings[6]
            );
        this.address.setTag(null);
        this.distance.setTag(null);
        this.governmentCode.setTag(null);
        this.locationName.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.selected.setTag(null);
        setRootTag(root);
        // Sets 0x20 so that the first executeBindings recomputes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone passes every mask that executeBindings tests (0x3f, 0x3d, 0x31, 0x39,
                // 0x32, 0x35), so a full invalidation refreshes all views.
                mDirtyFlags = 0x20L;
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
    public void setViewModel(@Nullable CustomerLocationListItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids: 0 location, 1 isSelectable, 2 currentGeoLocation, 3 isMyLocation. Each
        // handler sets the matching bit only when fieldId is 0, meaning the whole observed value
        // changed; any other fieldId returns false and leaves the flags unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLocation((MutableLiveData<CustomerLocation>) object, fieldId);
            case 1 :
                return onChangeViewModelIsSelectable((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelCurrentGeoLocation((LiveData<Location>) object, fieldId);
            case 3 :
                return onChangeViewModelIsMyLocation((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLocation(MutableLiveData<CustomerLocation> ViewModelLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSelectable(ObservableBoolean ViewModelIsSelectable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentGeoLocation(LiveData<Location> ViewModelCurrentGeoLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsMyLocation(ObservableBoolean ViewModelIsMyLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared in one locked step, so a change reported during binding stays
            // marked for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomerLocationListItemViewModel viewModel = mViewModel;
        LiveData<CustomerLocation> viewModelLocation = null;
        CustomerLocation customerLocation = null;
        String distanceHint = null;
        int distanceIconColor = 0;
        String governmentCodeText = null;
        boolean governmentCodeBlank = false;
        boolean isSelectable = false;
        boolean currentGeoLocationMissing = false;
        CharSequence formattedDistance = null;
        boolean isMyLocation = false;
        boolean notMyLocation = false;
        String locationNameText = null;
        String addressText = null;
        String displayName = null;
        boolean hideLocationName = false;
        String customerGovernmentCode = null;
        boolean hideDistance = false;
        String governmentCodeHint = null;
        boolean hideGovernmentCode = false;
        boolean locationNameEqualsGovernmentCode = false;

        // Runs when any of the six input bits is set; if none is, every result below keeps its
        // default and no view is written.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x3d covers every input except isSelectable, since the name, distance and government
            // code results all depend on the location value.
            if ((dirtyFlags & 0x3dL) != 0) {
                if (viewModel != null) {
                    viewModelLocation = viewModel.getLocation();
                }
                // Keeps id 0 observing whichever LiveData the current view model returns, so
                // replacing the view model moves the observation to its new LiveData.
                updateLiveDataRegistration(0, viewModelLocation);

                if (viewModelLocation != null) {
                    customerLocation = viewModelLocation.getValue();
                }

                // 0x31 means the location, the view model or a full invalidation changed.
                if ((dirtyFlags & 0x31L) != 0) {
                    boolean hasCoordinates = false;
                    if (customerLocation != null) {
                        locationNameText = customerLocation.name();
                        hasCoordinates = customerLocation.hasCoordinates();
                        addressText = customerLocation.address();
                    }
                    // Coordinates decide both the hint and the icon colour. Example: without
                    // coordinates the distance view gets the notFoundOnMap hint and an icon in the
                    // error colour; with coordinates it gets no hint and the secondary colour.
                    if (hasCoordinates) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                    }
                    distanceHint = hasCoordinates ? null : distance.getResources().getString(R.string.notFoundOnMap);
                    distanceIconColor = getColorFromResource(distance, hasCoordinates ? R.color.secondary : R.color.error);
                }
                if ((dirtyFlags & 0x39L) != 0) {
                    if (customerLocation != null) {
                        governmentCodeText = customerLocation.governmentCode();
                    }
                    // A blank code sets 0x8000, so the customer's government code is fetched below
                    // as the fallback text.
                    governmentCodeBlank = Str.isBlank(governmentCodeText);
                    if (governmentCodeBlank) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            }
            // 0x32 means isSelectable, the view model or a full invalidation changed; this result
            // only drives the selected icon.
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableBoolean viewModelIsSelectable = null;
                if (viewModel != null) {
                    viewModelIsSelectable = viewModel.getIsSelectable();
                }
                updateRegistration(1, viewModelIsSelectable);

                if (viewModelIsSelectable != null) {
                    isSelectable = viewModelIsSelectable.get();
                }
            }
            // 0x35 includes the location bit, because formatDistance takes both the geo location
            // and the customer location.
            if ((dirtyFlags & 0x35L) != 0) {
                LiveData<Location> viewModelCurrentGeoLocation = null;
                if (viewModel != null) {
                    viewModelCurrentGeoLocation = viewModel.getCurrentGeoLocation();
                }
                updateLiveDataRegistration(2, viewModelCurrentGeoLocation);

                Location currentGeoLocation = null;
                if (viewModelCurrentGeoLocation != null) {
                    currentGeoLocation = viewModelCurrentGeoLocation.getValue();
                }
                // A missing geo location later forces the distance view to be hidden, whatever the
                // address holds.
                currentGeoLocationMissing = currentGeoLocation == null;
                if (currentGeoLocationMissing) {
                    dirtyFlags |= 0x20000L;
                }
                else {
                    dirtyFlags |= 0x10000L;
                }
                if (viewModel != null) {
                    // With a null view model, formattedDistance stays null and the distance view
                    // gets no text.
                    formattedDistance = viewModel.formatDistance(currentGeoLocation, customerLocation);
                }
            }
            if ((dirtyFlags & 0x39L) != 0) {
                ObservableBoolean viewModelIsMyLocation = null;
                if (viewModel != null) {
                    viewModelIsMyLocation = viewModel.getIsMyLocation();
                }
                updateRegistration(3, viewModelIsMyLocation);

                if (viewModelIsMyLocation != null) {
                    isMyLocation = viewModelIsMyLocation.get();
                }
                // Example: isMyLocation true sets 0x200000 and 0x40000; false sets 0x100000 and
                // 0x80000. These bits pick the fetches in the next block.
                if (isMyLocation) {
                    dirtyFlags |= 0x200000L;
                }
                else {
                    dirtyFlags |= 0x100000L;
                }
                notMyLocation = !isMyLocation;
                if (notMyLocation) {
                    dirtyFlags |= 0x80000L;
                }
                else {
                    dirtyFlags |= 0x40000L;
                }
            }
        }
        // values that are only needed by the branches selected above
        if ((dirtyFlags & 0x35c000L) != 0) {
            if (viewModel != null) {
                viewModelLocation = viewModel.getLocation();
            }
            updateLiveDataRegistration(0, viewModelLocation);

            if (viewModelLocation != null) {
                customerLocation = viewModelLocation.getValue();
            }
            if ((dirtyFlags & 0x100000L) != 0 && customerLocation != null) {
                displayName = customerLocation.customerName();
            }
            // 0x240000 means this is the user's own location, where the location name is needed
            // and its blankness decides whether that view hides.
            if ((dirtyFlags & 0x240000L) != 0) {
                if (customerLocation != null) {
                    locationNameText = customerLocation.name();
                }
                if ((dirtyFlags & 0x40000L) != 0) {
                    hideLocationName = Str.isBlank(locationNameText);
                }
            }
            if ((dirtyFlags & 0x4000L) != 0 && customerLocation != null) {
                governmentCodeText = customerLocation.governmentCode();
            }
            if ((dirtyFlags & 0x8000L) != 0 && customerLocation != null) {
                customerGovernmentCode = customerLocation.customerGovernmentCode();
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                if (customerLocation != null) {
                    addressText = customerLocation.address();
                }
                // A null or empty address counts as length 0. Example: address "" gives
                // hideDistance true, even though a geo location is present.
                hideDistance = (addressText != null ? addressText.length() : 0) == 0;
            }
        }
        // Settles the shared results. A blank location code falls back to the customer's code. For
        // a location that is not the user's own, the name view shows the customer name and the
        // location name is hidden. For the user's own location, the name view shows the location
        // name instead.
        if ((dirtyFlags & 0x39L) != 0) {
            if (governmentCodeBlank) {
                governmentCodeText = customerGovernmentCode;
            }
            if (notMyLocation) {
                hideLocationName = true;
            }
            if (isMyLocation) {
                displayName = locationNameText;
            }
            if (hideLocationName) {
                dirtyFlags |= 0x200L;
            }
            else {
                dirtyFlags |= 0x100L;
            }
            if ((dirtyFlags & 0x31L) != 0) {
                // Example: a final code of "" or null gives hasGovernmentCode false, so the view
                // falls back to the unknown_location_code hint.
                boolean hasGovernmentCode = (governmentCodeText != null ? governmentCodeText.length() : 0) > 0;
                dirtyFlags |= hasGovernmentCode ? 0x2000L : 0x1000L;
                if (!hasGovernmentCode) {
                    governmentCodeHint = governmentCode.getResources().getString(R.string.unknown_location_code);
                }
            }
            // The code is hidden when it repeats the displayed name, for example when both read
            // "A1"; two null values also count as equal here.
            hideGovernmentCode = Obj.equals(displayName, governmentCodeText);
        }
        // A missing geo location hides the distance, overriding the address check above.
        if ((dirtyFlags & 0x35L) != 0) {
            if (currentGeoLocationMissing) {
                hideDistance = true;
            }
        }
        // 0x100 is set only when the location name was not already hidden, so the name is compared
        // with the code only in that case.
        if ((dirtyFlags & 0x100L) != 0) {
            locationNameText = customerLocation != null ? customerLocation.name() : locationNameText;
            locationNameEqualsGovernmentCode = Obj.equals(locationNameText, governmentCodeText);
        }
        // The location name view is gone when it is hidden by the rules above or when it only
        // repeats the government code.
        boolean hideLocationNameView = (dirtyFlags & 0x39L) != 0 && (hideLocationName || locationNameEqualsGovernmentCode);

        // Each setter block uses the same mask as the results it writes, so a change touches only
        // the views that depend on it.
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.address, addressText);
            this.distance.setHint(distanceHint);
            // The map marker icon takes the icon_size_sm dimension and the colour chosen above,
            // wrapped as a ColorStateList.
            IconDrawableBindingAdapters.setStartIcon(this.distance, FontAwesome.Icon.map_marker,
                    this.distance.getResources().getDimension(R.dimen.icon_size_sm),
                    Converters.convertColorToColorStateList(distanceIconColor));
            this.governmentCode.setHint(governmentCodeHint);
            TextViewBindingAdapter.setText(this.governmentCode, governmentCodeText);
            TextViewBindingAdapter.setText(this.locationName, locationNameText);
        }
        if ((dirtyFlags & 0x35L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.distance, hideDistance);
            TextViewBindingAdapter.setText(this.distance, formattedDistance);
        }
        if ((dirtyFlags & 0x39L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.governmentCode, hideGovernmentCode);
            VisibilityBindingAdapters.setToGoneIf(this.locationName, hideLocationNameView);
            TextViewBindingAdapter.setText(this.name, displayName);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The selected icon is visible only while isSelectable is true; a null view model or a
            // null flag leaves it gone.
            VisibilityBindingAdapters.setToGoneUnless(this.selected, isSelectable);
        }
    }
}
