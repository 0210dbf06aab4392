/*
 * Pushes the state of a CurrentBarnLayoutViewModel into the current-barn layout. It observes seven
 * LiveData values of the view model and turns each change into a bit in mDirtyFlags. On the next
 * binding pass it recomputes only the texts and visibilities that those bits affect. Bits are
 * raised under the object lock by onFieldChange, setViewModel and invalidateAll, and
 * executeBindings takes and clears them before it writes to the views. Counts are shown as a
 * locale-formatted number followed by a plural word. Cards are shown or hidden by zero checks on
 * the counts and by whether a current location exists.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.viewmodel.CurrentBarnLayoutViewModel;

import java.text.NumberFormat;
import java.util.Objects;

/**
 * Generated implementation of {@link ActivityCurrentBarnLayoutBinding}.
 */
public class ActivityCurrentBarnLayoutBindingImpl extends ActivityCurrentBarnLayoutBinding {

    /**
     * Both tables are null: there are no included layouts and no views looked up only by id, so
     * every entry in bindings is found through its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;
    /**
     * These are views bound to the view model but not exposed as public fields. The number in each
     * name is the view's index in the bindings array; for example, mboundView13 is bindings[13], a
     * card whose visibility depends on the pen count and hasPigs.
     */
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final MaterialCardView mboundView13;
    @NonNull
    private final TextView mboundView14;
    @NonNull
    private final TextView mboundView18;
    @NonNull
    private final TextView mboundView19;
    @NonNull
    private final TextView mboundView20;
    @NonNull
    private final TextView mboundView22;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;

    /**
     * mapBindings walks root and collects the 25 tagged views into an array indexed by binding
     * index, then hands that array to the private constructor.
     */
    public ActivityCurrentBarnLayoutBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityCurrentBarnLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // The 7 is the number of observed fields, matching registration ids 0 to 6 in
        // executeBindings and onFieldChange. Each bindings index must line up with the parameter
        // order of the parent constructor, or the cast to that parameter's view type fails with
        // ClassCastException.
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[24]
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[15]
            , (com.google.android.material.card.MaterialCardView) bindings[21]
            , (com.google.android.material.card.MaterialCardView) bindings[17]
            , (com.google.android.material.button.MaterialButton) bindings[16]
            , (com.google.android.material.button.MaterialButton) bindings[23]
            );
        // Each view's binding tag is cleared once the view has been captured, because the tag was
        // only needed to find the view during mapBindings.
        this.address.setTag(null);
        this.configureBarnFab.setTag(null);
        this.configuredBarnsCard.setTag(null);
        this.currentLocation.setTag(null);
        this.currentLocationLabel.setTag(null);
        this.governmentCode.setTag(null);
        this.importPigs.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.google.android.material.card.MaterialCardView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.noLocationsCard.setTag(null);
        this.penTagsCard.setTag(null);
        this.receiveTransport.setTag(null);
        this.support.setTag(null);
        // setRootTag links root back to this binding, and invalidateAll then queues the first full
        // binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of OR-ing. 0x100 is part of every mask over bits 0 to 8 in
                // executeBindings, so this one bit runs every such block, including the icon block
                // that depends on nothing else. It also replaces the all-ones start value of
                // mDirtyFlags during construction.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending; executeBindings clears all bits at its start.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than 142, telling the caller that this layout has no such
     * variable. A value of the wrong type fails the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 142 is the variable id of viewModel
        if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.CurrentBarnLayoutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable final CurrentBarnLayoutViewModel viewModel) {
        // The field is stored before the bit is raised, so a pass started by that bit reads the
        // new model.
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x80 is in every value-dependent mask, so a new view model, or null, recomputes all
            // texts and visibilities and re-registers each LiveData. The icon block, keyed only to
            // 0x100, does not rerun.
            mDirtyFlags |= 0x80L;
        }
        // notifyPropertyChanged(142) tells observers of this binding that viewModel changed, and
        // requestRebind schedules executeBindings.
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration id given to updateLiveDataRegistration. Each id maps to
        // one LiveData and to the dirty bit 1 shifted left by that id; for example, id 3
        // (penCount) sets 0x8. Unknown ids return false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasPigs((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelRfidPenCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelRoomCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelPenCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelLocationCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelBarnCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelCurrentLocation((androidx.lifecycle.LiveData<eu.renrinex.android.entity.CustomerLocation>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change that a LiveData observer reports, marks the value
     * dirty and returns true. The six handlers below follow the same pattern, each with its own
     * bit.
     */
    private boolean onChangeViewModelHasPigs(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHasPigs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRfidPenCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelRfidPenCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRoomCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelRoomCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPenCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelPenCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLocationCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelLocationCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBarnCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelBarnCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 for currentLocation drives the name, address and government-code texts, the
     * configure button and the configured-barns card together.
     */
    private boolean onChangeViewModelCurrentLocation(androidx.lifecycle.LiveData<eu.renrinex.android.entity.CustomerLocation> ViewModelCurrentLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the bits and clears them under the lock. A change that arrives while
        // the views are being written then sets fresh bits and triggers another pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local. If it is null every LiveData is null, and
        // safeUnbox turns the missing values into 0 or false, so counts show as 0 and location
        // texts as null.
        CurrentBarnLayoutViewModel viewModel = mViewModel;
        boolean nameEqualsAddress;
        boolean nameEqualsGovernmentCode;
        String viewModelCurrentLocationGovernmentCode;
        boolean viewModelCurrentLocationLayoutLocked;
        boolean barnCountIsZero;
        boolean barnCountPositive;
        boolean locationCountIsZero;
        boolean currentLocationIsNull;
        boolean penCountIsZero;
        String viewModelCurrentLocationAddress;
        String viewModelCurrentLocationName;
        boolean multipleLocations;
        String penCountText;
        String roomCountText;
        Integer viewModelRoomCountValue;
        LiveData<Integer> viewModelRoomCount;
        String barnCountText;
        String rfidPenCountText;
        boolean rfidPenCountIsZero;

        // 0x1ff covers bits 0 to 8, which are all the direct sources. If none of them is set,
        // nothing is read from the view model and every derived value takes its default.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // Mask 0x182 is rfidPenCount, viewModel and invalidate-all. Example: 3 RFID pens gives
            // "3 " plus the dbEntity_Pen plural for quantity 3, with rfidPenCountIsZero false.
            if ((dirtyFlags & 0x182L) != 0) {
                LiveData<Integer> viewModelRfidPenCount = viewModel != null ? viewModel.getRfidPenCount() : null;
                // Registration id 1 ties this LiveData to onChangeViewModelRfidPenCount.
                // Registering on every pass moves the observer when the view model or its LiveData
                // is replaced.
                updateLiveDataRegistration(1, viewModelRfidPenCount);
                Integer viewModelRfidPenCountValue = viewModelRfidPenCount != null ? viewModelRfidPenCount.getValue() : null;
                int rfidPenCount = ViewDataBinding.safeUnbox(viewModelRfidPenCountValue);
                String rfidPenCountPlurals = this.mboundView20.getResources()
                        .getQuantityString(R.plurals.dbEntity_Pen, rfidPenCount);
                rfidPenCountIsZero = rfidPenCount == 0;
                // NumberFormat uses the default locale, so 1234 becomes "1,234" in an English
                // locale.
                rfidPenCountText = NumberFormat.getInstance().format(rfidPenCount) + " " + rfidPenCountPlurals;
            } else {
                rfidPenCountText = null;
                rfidPenCountIsZero = false;
            }

            // Mask 0x184 rebuilds the room text. viewModelRoomCount and its value are kept in
            // outer variables so the barn-dependent room step further down can reuse them.
            if ((dirtyFlags & 0x184L) != 0) {
                viewModelRoomCount = viewModel != null ? viewModel.getRoomCount() : null;
                updateLiveDataRegistration(2, viewModelRoomCount);
                viewModelRoomCountValue = viewModelRoomCount != null ? viewModelRoomCount.getValue() : null;
                int roomCount = ViewDataBinding.safeUnbox(viewModelRoomCountValue);
                String roomCountPlurals = this.mboundView9.getResources()
                        .getQuantityString(R.plurals.dbEntity_room, roomCount);
                roomCountText = NumberFormat.getInstance().format(roomCount) + " " + roomCountPlurals;
            } else {
                roomCountText = null;
                viewModelRoomCount = null;
                viewModelRoomCountValue = null;
            }

            // Mask 0x189 includes hasPigs (0x1) as well as penCount, because hasPigs only matters
            // when penCount is nonzero. A hasPigs change therefore re-reads penCount to pick bit
            // 0x400 or 0x200, while the pen text is rebuilt only under 0x188.
            if ((dirtyFlags & 0x189L) != 0) {
                LiveData<Integer> viewModelPenCount = viewModel != null ? viewModel.getPenCount() : null;
                updateLiveDataRegistration(3, viewModelPenCount);
                Integer viewModelPenCountValue = viewModelPenCount != null ? viewModelPenCount.getValue() : null;
                int penCount = ViewDataBinding.safeUnbox(viewModelPenCountValue);
                String penCountPlurals = (dirtyFlags & 0x188L) != 0
                        ? this.mboundView11.getResources().getQuantityString(R.plurals.dbEntity_Pen, penCount)
                        : null;
                penCountIsZero = penCount == 0;
                if ((dirtyFlags & 0x189L) != 0) {
                    if (penCountIsZero) {
                            // These derived bits live only in this pass's local dirtyFlags. Bit
                            // 0x200 (pens present) is what later lets the hasPigs LiveData be read
                            // and observed.
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x188L) != 0) {
                    penCountText = NumberFormat.getInstance().format(penCount) + " " + penCountPlurals;
                } else {
                    penCountText = null;
                }
            } else {
                penCountText = null;
                penCountIsZero = false;
            }

            // Example: 0 locations hides the current-location card; 1 shows it but leaves it
            // neither clickable nor focusable; 2 or more makes it clickable.
            if ((dirtyFlags & 0x190L) != 0) {
                LiveData<Integer> viewModelLocationCount = viewModel != null ? viewModel.getLocationCount() : null;
                updateLiveDataRegistration(4, viewModelLocationCount);
                int locationCount = ViewDataBinding.safeUnbox(viewModelLocationCount != null ? viewModelLocationCount.getValue() : null);
                locationCountIsZero = locationCount == 0;
                multipleLocations = locationCount > 1;
            } else {
                multipleLocations = false;
                locationCountIsZero = false;
            }

            // Mask 0x1a4 adds roomCount (0x4) to barnCount because the barn-or-room visibilities
            // combine both values. Bit 0x8000 (nonzero) or 0x4000 (positive) triggers the room
            // lookup below. For barnCount 0 neither is set, so roomCountIsZero stays false.
            if ((dirtyFlags & 0x1a4L) != 0) {
                LiveData<Integer> viewModelBarnCount = viewModel != null ? viewModel.getBarnCount() : null;
                updateLiveDataRegistration(5, viewModelBarnCount);
                Integer viewModelBarnCountValue = viewModelBarnCount != null ? viewModelBarnCount.getValue() : null;
                int barnCount = ViewDataBinding.safeUnbox(viewModelBarnCountValue);
                barnCountIsZero = barnCount == 0;
                barnCountPositive = barnCount > 0;
                if ((dirtyFlags & 0x1a4L) != 0) {
                    dirtyFlags |= barnCountIsZero ? 0x10000L : 0x8000L;
                }
                if ((dirtyFlags & 0x1a4L) != 0) {
                    dirtyFlags |= barnCountPositive ? 0x4000L : 0x2000L;
                }
                // The barn text is built only under 0x1a0, so a change to roomCount alone does not
                // rebuild it.
                if ((dirtyFlags & 0x1a0L) != 0) {
                    barnCountText = NumberFormat.getInstance().format(barnCount) + " "
                            + this.mboundView7.getResources().getQuantityString(R.plurals.dbEntity_Barn, barnCount);
                } else {
                    barnCountText = null;
                }
            } else {
                barnCountText = null;
                barnCountIsZero = false;
                barnCountPositive = false;
            }

            // Mask 0x1c0. A null current location, or a null LiveData, leaves all four text fields
            // null and layoutLocked false.
            if ((dirtyFlags & 0x1c0L) != 0) {
                LiveData<CustomerLocation> viewModelCurrentLocation = viewModel != null ? viewModel.getCurrentLocation() : null;
                updateLiveDataRegistration(6, viewModelCurrentLocation);
                CustomerLocation currentLocationValue = viewModelCurrentLocation != null ? viewModelCurrentLocation.getValue() : null;
                currentLocationIsNull = currentLocationValue == null;
                if ((dirtyFlags & 0x1c0L) != 0) {
                    dirtyFlags |= currentLocationIsNull ? 0x1000L : 0x800L;
                }
                if (currentLocationValue != null) {
                    viewModelCurrentLocationAddress = currentLocationValue.address();
                    viewModelCurrentLocationGovernmentCode = currentLocationValue.governmentCode();
                    viewModelCurrentLocationLayoutLocked = currentLocationValue.layoutLocked();
                    viewModelCurrentLocationName = currentLocationValue.name();
                } else {
                    viewModelCurrentLocationGovernmentCode = null;
                    viewModelCurrentLocationLayoutLocked = false;
                    viewModelCurrentLocationName = null;
                    viewModelCurrentLocationAddress = null;
                }
                // Objects.equals treats two nulls as equal, so with no location both checks are
                // true and the address and government-code views are hidden. Otherwise a line that
                // only repeats the name is hidden; for example, name and address both "Barn A"
                // hides the address.
                nameEqualsAddress = Objects.equals(viewModelCurrentLocationName, viewModelCurrentLocationAddress);
                nameEqualsGovernmentCode = Objects.equals(viewModelCurrentLocationName, viewModelCurrentLocationGovernmentCode);
            } else {
                viewModelCurrentLocationName = null;
                nameEqualsAddress = false;
                nameEqualsGovernmentCode = false;
                viewModelCurrentLocationAddress = null;
                currentLocationIsNull = false;
                viewModelCurrentLocationGovernmentCode = null;
                viewModelCurrentLocationLayoutLocked = false;
            }
        } else {
            viewModelCurrentLocationGovernmentCode = null;
            viewModelCurrentLocationLayoutLocked = false;
            roomCountText = null;
            penCountText = null;
            rfidPenCountText = null;
            rfidPenCountIsZero = false;
            viewModelCurrentLocationAddress = null;
            multipleLocations = false;
            barnCountText = null;
            viewModelRoomCountValue = null;
            penCountIsZero = false;
            viewModelCurrentLocationName = null;
            currentLocationIsNull = false;
            viewModelRoomCount = null;
            locationCountIsZero = false;
            barnCountIsZero = false;
            barnCountPositive = false;
            nameEqualsAddress = false;
            nameEqualsGovernmentCode = false;
        }

        // hasPigs is only needed when there are pens
        boolean hideMboundView13;
        // Bit 0x200 is set only when the penCount step found a nonzero count, so hasPigs is read
        // and observed only then. A true value hides card 13.
        if ((dirtyFlags & 0x200L) != 0) {
            LiveData<Boolean> viewModelHasPigs = viewModel != null ? viewModel.getHasPigs() : null;
            updateLiveDataRegistration(0, viewModelHasPigs);
            hideMboundView13 = ViewDataBinding.safeUnbox(viewModelHasPigs != null ? viewModelHasPigs.getValue() : null);
        } else {
            hideMboundView13 = false;
        }

        // The configure-barn button is hidden when there is no current location or its layout is
        // locked. Outside mask 0x1c0 this value is not applied.
        boolean hideConfigureBarnFab = (dirtyFlags & 0x1c0L) != 0
                ? (currentLocationIsNull ? true : viewModelCurrentLocationLayoutLocked)
                : false;

        // roomCount is only needed when barnCount is known
        boolean roomCountIsZero;
        // Bits 0xc000 mean barnCount is nonzero or positive. The room LiveData is fetched again
        // because the earlier room step may not have run this pass, for example when only
        // barnCount changed. It uses the same registration id 2 as that step.
        if ((dirtyFlags & 0xc000L) != 0) {
            if (viewModel != null) {
                viewModelRoomCount = viewModel.getRoomCount();
            }
            updateLiveDataRegistration(2, viewModelRoomCount);
            roomCountIsZero = ViewDataBinding.safeUnbox(viewModelRoomCount != null ? viewModelRoomCount.getValue() : viewModelRoomCountValue) == 0;
        } else {
            roomCountIsZero = false;
        }

        if ((dirtyFlags & 0x189L) != 0) {
            // With zero pens card 13 is hidden whatever hasPigs says. When the mask is not set,
            // the value is not applied below.
            if (penCountIsZero) {
                hideMboundView13 = true;
            }
        } else {
            hideMboundView13 = false;
        }

        boolean barnOrRoomCountIsZero;
        boolean barnsWithoutRooms;
        // Examples: barnCount 0 gives barnOrRoomCountIsZero true and barnsWithoutRooms false.
        // barnCount 2 with roomCount 0 makes both true, hiding views 10 and 11 and showing view 8.
        // barnCount 2 with roomCount 5 hides view 8 and shows views 10 and 11.
        if ((dirtyFlags & 0x1a4L) != 0) {
            barnOrRoomCountIsZero = barnCountIsZero ? true : roomCountIsZero;
            barnsWithoutRooms = barnCountPositive ? roomCountIsZero : false;
        } else {
            barnsWithoutRooms = false;
            barnOrRoomCountIsZero = false;
        }

        // Each view is written in the block of the mask its inputs belong to, so it is touched
        // only when something it depends on has changed.
        if ((dirtyFlags & 0x1c0L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.address, nameEqualsAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, viewModelCurrentLocationAddress);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.configureBarnFab, hideConfigureBarnFab);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.configuredBarnsCard, currentLocationIsNull);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.governmentCode, nameEqualsGovernmentCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.governmentCode, viewModelCurrentLocationGovernmentCode);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView12, viewModelCurrentLocationLayoutLocked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelCurrentLocationName);
        }
        // Icons depend on no view-model value, so they are set only on full invalidation, which
        // the constructor triggers for the first pass. The support button also gets a tint from a
        // color resource converted to a ColorStateList.
        if ((dirtyFlags & 0x100L) != 0) {
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setRightIcon(this.configureBarnFab, nl.elvevex.android.shared.font.FontAwesome.Icon.arrow_right, 0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.currentLocationLabel, nl.elvevex.android.shared.font.FontAwesome.Icon.map_marker, 0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.importPigs, nl.elvevex.android.shared.font.FontAwesome.Icon.cloud_upload, 0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.mboundView11, nl.elvevex.android.shared.font.FontAwesome.Icon.inbox, this.mboundView11.getResources().getDimension(R.dimen.icon_size_sm), null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.mboundView12, nl.elvevex.android.shared.font.FontAwesome.Icon.lock, this.mboundView12.getResources().getDimension(R.dimen.icon_size_sm), null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.mboundView14, nl.elvevex.android.shared.font.FontAwesome.Icon.github_alt, 0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.mboundView18, nl.elvevex.android.shared.font.FontAwesome.Icon.dot_circle_o, 0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.mboundView20, nl.elvevex.android.shared.font.FontAwesome.Icon.inbox, this.mboundView20.getResources().getDimension(R.dimen.icon_size_sm), null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.mboundView22, nl.elvevex.android.shared.font.FontAwesome.Icon.map_marker, 0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.mboundView7, nl.elvevex.android.shared.font.FontAwesome.Icon.table, this.mboundView7.getResources().getDimension(R.dimen.icon_size_sm), null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.mboundView9, nl.elvevex.android.shared.font.FontAwesome.Icon.cube, this.mboundView9.getResources().getDimension(R.dimen.icon_size_sm), null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.receiveTransport, nl.elvevex.android.shared.font.FontAwesome.Icon.truck, 0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.support, nl.elvevex.android.shared.font.FontAwesome.Icon.support, 0f, androidx.databinding.adapters.Converters.convertColorToColorStateList(androidx.databinding.ViewDataBinding.getColorFromResource(this.support, R.color.leeoOrange)));
        }
        if ((dirtyFlags & 0x190L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.currentLocation, locationCountIsZero);
            this.currentLocation.setClickable(multipleLocations);
            this.currentLocation.setFocusable(multipleLocations);
            // noLocationsCard is the opposite of the current-location card, so exactly one of the
            // two is visible.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.noLocationsCard, locationCountIsZero);
        }
        if ((dirtyFlags & 0x1a4L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView10, barnOrRoomCountIsZero);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView11, barnOrRoomCountIsZero);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView8, barnsWithoutRooms);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, penCountText);
            // penTagsCard hides when the pen count is zero. This is independent of the RFID pen
            // count used for views 19 and 20.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.penTagsCard, penCountIsZero);
        }
        if ((dirtyFlags & 0x189L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView13, hideMboundView13);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // Views 19 and 20 are complementary: with zero RFID pens only view 19 shows, otherwise
            // only view 20 shows, with the count text.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView19, rfidPenCountIsZero);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView20, rfidPenCountIsZero);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView20, rfidPenCountText);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, barnCountText);
            // With zero barns the room line (view 9) is hidden. Its text is written separately
            // under 0x184, so a change to roomCount alone still updates it.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView9, barnCountIsZero);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, roomCountText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.hasPigs
        flag 1 (0x2L): viewModel.rfidPenCount
        flag 2 (0x4L): viewModel.roomCount
        flag 3 (0x8L): viewModel.penCount
        flag 4 (0x10L): viewModel.locationCount
        flag 5 (0x20L): viewModel.barnCount
        flag 6 (0x40L): viewModel.currentLocation
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): invalidate all
        flag 9 (0x200L): viewModel.penCount != 0
        flag 10 (0x400L): viewModel.penCount == 0
        flag 11 (0x800L): viewModel.currentLocation.getValue() != null
        flag 12 (0x1000L): viewModel.currentLocation.getValue() == null
        flag 13 (0x2000L): viewModel.barnCount <= 0
        flag 14 (0x4000L): viewModel.barnCount > 0
        flag 15 (0x8000L): viewModel.barnCount != 0
        flag 16 (0x10000L): viewModel.barnCount == 0
    flag mapping end*/
}
