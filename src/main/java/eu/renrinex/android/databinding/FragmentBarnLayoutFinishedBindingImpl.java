/*
 * Binds the barn-layout "finished" screen: it shows one finished barn's name, room count, room
 * types and pen count, tracks progress toward the view model's target barn count, and switches
 * action buttons and hints on or off. Three setters and four observed sources each set one bit in
 * mDirtyFlags and request a rebind. The sources are the barn-count LiveData, the view model's barn
 * list, the barn's room list and the name options. executeBindings then takes and clears those
 * bits under the lock and recomputes only the texts and visibilities whose mask overlaps them. Bit
 * 0x80, set by invalidateAll, is in every mask, so a full invalidate refreshes every view.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import eu.renrinex.android.BarnLayoutNameGenerator;
import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

/**
 * Bits of mDirtyFlags: 0x1 barn-count LiveData, 0x2 room list, 0x4 view model barn list, 0x8 name
 * options, 0x10 existingBarnCount, 0x20 viewModel, 0x40 barnLayout, 0x80 full invalidate. The
 * field starts with every bit set, and the constructor narrows it to 0x80.
 */
public class FragmentBarnLayoutFinishedBindingImpl extends FragmentBarnLayoutFinishedBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null because the layout has no included layouts and no views found by id alone,
        // so every view is reached through its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    public FragmentBarnLayoutFinishedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 16-slot array indexed by each view's binding tag;
        // the private constructor casts those exact indices, so they must stay aligned with the
        // layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentBarnLayoutFinishedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots that updateRegistration and onFieldChange use,
        // ids 0 to 3; the cast views are handed to the base class to keep as fields.
        super(bindingComponent, root, 4
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[15]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            );
        // Each view's binding tag is cleared once the view has been located.
        this.addBarn.setTag(null);
        this.barnName.setTag(null);
        this.barnRoomTypes.setTag(null);
        this.barnRooms.setTag(null);
        this.finish.setTag(null);
        this.finishEarly.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.google.android.material.card.MaterialCardView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.nextBarn.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then schedules the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Plain assignment is enough because 0x80 on its own already selects every branch of
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any unconsumed bit means a rebind is still due; executeBindings resets the flags to
        // zero.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setExistingBarnCount(int ExistingBarnCount) {
        this.mExistingBarnCount = ExistingBarnCount;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Property listeners are told the variable changed, and requestRebind schedules
        // executeBindings.
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }
    /**
     * A new barn layout dirties its name, room types, pen count and room count; executeBindings
     * then moves slot 1 to the new layout's room list.
     */
    @Override
    public void setBarnLayout(@Nullable eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel.BarnLayout BarnLayout) {
        this.mBarnLayout = BarnLayout;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration in
        // executeBindings: 0 barn count, 1 rooms, 2 barns, 3 name options. Returning true asks for
        // a rebind, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBarnCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeBarnLayoutRooms((androidx.databinding.ObservableList<eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel.RoomLayout>) object, fieldId);
            case 2 :
                return onChangeViewModelBarns((androidx.databinding.ObservableList<eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel.BarnLayout>) object, fieldId);
            case 3 :
                return onChangeViewModelBarnNameOptions((eu.renrinex.android.BarnLayoutNameGenerator.BarnNameOptions) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBarnCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelBarnCount, int fieldId) {
        // Only fieldId 0, a change to the whole object, dirties the binding; other property ids
        // are ignored here and in the three handlers below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBarnLayoutRooms(androidx.databinding.ObservableList<eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel.RoomLayout> BarnLayoutRooms, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBarns(androidx.databinding.ObservableList<eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel.BarnLayout> ViewModelBarns, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBarnNameOptions(eu.renrinex.android.BarnLayoutNameGenerator.BarnNameOptions ViewModelBarnNameOptions, int fieldId) {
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
        // Flags are copied and cleared under the lock, so a change that arrives during the bind
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals so that the whole pass works on one consistent
        // snapshot.
        int existingBarnCount = mExistingBarnCount;
        BarnLayoutWizardViewModel viewModel = mViewModel;
        BarnLayoutWizardViewModel.BarnLayout barnLayout = mBarnLayout;
        boolean existingBarnCountIsZero = false;
        java.lang.String existingBarnCountText = null;
        boolean allBarnsAdded = false;
        java.lang.String barnsRemainingText = null;
        java.lang.String currentBarnCountText = null;
        boolean viewModelIsNull = false;
        BarnLayoutNameGenerator.BarnNameOptions viewModelBarnNameOptions = null;
        java.lang.CharSequence barnLayoutName = null;
        java.lang.CharSequence barnLayoutConcatenatedRoomTypes = null;
        java.lang.String barnPenCountText = null;
        boolean barnLayoutHasPens = false;
        java.lang.String barnRoomCountText = null;

        // 0x90 lies within 0xb5, so this runs exactly when existingBarnCount was set or everything
        // was invalidated. A count of 0 makes existingBarnCountIsZero true, which hides
        // mboundView9 below.
        if ((dirtyFlags & 0xb5L) != 0 && (dirtyFlags & 0x90L) != 0) {
            existingBarnCountIsZero = existingBarnCount == 0;
            existingBarnCountText = mboundView9.getResources().getQuantityString(R.plurals.barnLayout_existingBarnCount, existingBarnCount, existingBarnCount);
        }

        if ((dirtyFlags & 0xfdL) != 0) {
            if ((dirtyFlags & 0xb5L) != 0) {
                LiveData<java.lang.Integer> viewModelBarnCount = null;
                ObservableList<BarnLayoutWizardViewModel.BarnLayout> viewModelBarns = null;
                if (viewModel != null) {
                    // read viewModel.barnCount
                    viewModelBarnCount = viewModel.getBarnCount();
                    // read viewModel.barns
                    viewModelBarns = viewModel.getBarns();
                }
                // Registering on every pass moves slots 0 and 2 to the current view model's
                // sources; with a null view model both are registered as null.
                updateLiveDataRegistration(0, viewModelBarnCount);
                updateRegistration(2, viewModelBarns);
                int viewModelBarnsSize = 0;
                if (viewModelBarns != null) {
                    viewModelBarnsSize = viewModelBarns.size();
                }
                // safeUnbox turns a missing LiveData or a null value into 0, and then any total,
                // even 0, counts as all barns added.
                int safeUnboxViewModelBarnCount = ViewDataBinding.safeUnbox(viewModelBarnCount != null ? viewModelBarnCount.getValue() : null);
                // Example: existing 2, list size 1 and target 5 give a total of 3, allBarnsAdded
                // false and barnsRemaining 2. Existing 4, size 2 and target 5 give barnsRemaining
                // -1 but allBarnsAdded true, so mboundView10, which shows that text, is gone.
                int totalBarnCount = existingBarnCount + viewModelBarnsSize;
                allBarnsAdded = totalBarnCount >= safeUnboxViewModelBarnCount;
                int barnsRemaining = safeUnboxViewModelBarnCount - totalBarnCount;
                barnsRemainingText = mboundView10.getResources().getQuantityString(R.plurals.barnLayout_barnFinished_barnsRemaining, barnsRemaining, barnsRemaining);
                // The current-count text depends only on the barn list and the view model, not on
                // the LiveData or the existing count.
                if ((dirtyFlags & 0xa4L) != 0) {
                    currentBarnCountText = mboundView8.getResources().getQuantityString(R.plurals.barnLayout_currentBarnCount, viewModelBarnsSize, viewModelBarnsSize);
                }
            }
            // This is evaluated under the same 0xa0 mask as the block that hides mboundView7, so
            // it is never stale when used.
            viewModelIsNull = (dirtyFlags & 0xa0L) != 0 && viewModel == null;
            if ((dirtyFlags & 0xe8L) != 0) {
                if (viewModel != null) {
                    // read viewModel.barnNameOptions
                    viewModelBarnNameOptions = viewModel.getBarnNameOptions();
                }
                // The name options are observed in slot 3 because the barn name below is computed
                // from them.
                updateRegistration(3, viewModelBarnNameOptions);
            }
        }

        if ((dirtyFlags & 0xeaL) != 0) {
            // With no view model, null options are still passed to getName; with no barn layout,
            // the name text is set to null.
            if ((dirtyFlags & 0xe8L) != 0 && barnLayout != null) {
                // read barnLayout.getName(viewModel.barnNameOptions)
                barnLayoutName = barnLayout.getName(viewModelBarnNameOptions);
            }
            if ((dirtyFlags & 0xc0L) != 0) {
                int barnLayoutPenCount = 0;
                if (barnLayout != null) {
                    // The room-types text needs a Context, which is taken from the root view.
                    barnLayoutConcatenatedRoomTypes = barnLayout.getConcatenatedRoomTypes(getRoot().getContext());
                    barnLayoutPenCount = barnLayout.getPenCount();
                }
                // With no barn layout the pen count stays 0 and hasPens is false, so mboundView5
                // is gone and mboundView6 is shown instead.
                barnPenCountText = mboundView5.getResources().getQuantityString(R.plurals.barnLayout_barnPenCount, barnLayoutPenCount, barnLayoutPenCount);
                barnLayoutHasPens = barnLayoutPenCount > 0;
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableList<BarnLayoutWizardViewModel.RoomLayout> barnLayoutRooms = null;
                if (barnLayout != null) {
                    // read barnLayout.rooms
                    barnLayoutRooms = barnLayout.getRooms();
                }
                // Slot 1 follows the current layout's room list, so adding or removing a room
                // dirties 0x2 and refreshes only the room-count text.
                updateRegistration(1, barnLayoutRooms);
                int barnLayoutRoomsSize = 0;
                if (barnLayoutRooms != null) {
                    barnLayoutRoomsSize = barnLayoutRooms.size();
                }
                barnRoomCountText = barnRooms.getResources().getQuantityString(R.plurals.barnLayout_barnRoomCount, barnLayoutRoomsSize, barnLayoutRoomsSize);
            }
        }

        // addBarn, finish and mboundView13 show only once all barns are added; finishEarly,
        // nextBarn and the remaining-count text show only before that.
        if ((dirtyFlags & 0xb5L) != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.addBarn, allBarnsAdded);
            VisibilityBindingAdapters.setToGoneUnless(this.finish, allBarnsAdded);
            VisibilityBindingAdapters.setToGoneIf(this.finishEarly, allBarnsAdded);
            VisibilityBindingAdapters.setToGoneIf(this.mboundView10, allBarnsAdded);
            TextViewBindingAdapter.setText(this.mboundView10, barnsRemainingText);
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView13, allBarnsAdded);
            VisibilityBindingAdapters.setToGoneIf(this.nextBarn, allBarnsAdded);
        }
        if ((dirtyFlags & 0xe8L) != 0) {
            TextViewBindingAdapter.setText(this.barnName, barnLayoutName);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            TextViewBindingAdapter.setText(this.barnRoomTypes, barnLayoutConcatenatedRoomTypes);
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView5, barnLayoutHasPens);
            TextViewBindingAdapter.setText(this.mboundView5, barnPenCountText);
            VisibilityBindingAdapters.setToGoneIf(this.mboundView6, barnLayoutHasPens);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.barnRooms, barnRoomCountText);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // The check icon and success color never change, so they are applied only on a full
            // invalidate.
            IconDrawableBindingAdapters.setStartIcon(this.mboundView1, FontAwesome.Icon.check, 0.0f, Converters.convertColorToColorStateList(getColorFromResource(mboundView1, R.color.success)));
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.mboundView7, viewModelIsNull);
        }
        if ((dirtyFlags & 0xa4L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView8, currentBarnCountText);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.mboundView9, existingBarnCountIsZero);
            TextViewBindingAdapter.setText(this.mboundView9, existingBarnCountText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
