/*
 * Binds a CurrentBarnLayoutViewModel to a confirmation screen. Three LiveData counts (barns,
 * rooms, pens) become localized "number + plural noun" texts, and the barn and room counts also
 * decide which rows are shown or set to gone. Observed LiveData changes reach onFieldChange, which
 * only sets bits in mDirtyFlags, while setViewModel and invalidateAll set their own bits and
 * request a rebind. executeBindings then takes and clears those bits and recomputes only the texts
 * and visibilities whose inputs changed, reading each LiveData value at that moment.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.CurrentBarnLayoutViewModel;

import java.text.NumberFormat;

import nl.elvevex.android.shared.font.FontAwesome;

public class FragmentBarnLayoutConfirmBindingImpl extends FragmentBarnLayoutConfirmBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the confirm button gets an id-based slot (index 8); indices 0 to 7 are the tagged
        // views assigned in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.confirm, 8);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final MaterialCardView mboundView7;

    /**
     * Pending-work bits: 0x1 pen count, 0x2 barn count, 0x4 room count, 0x8 view model, 0x10 full
     * invalidation. Bits 0x20/0x40 and 0x80/0x100 are only set on the local copy in
     * executeBindings to record which barn-count branch was taken. Starting at -1 marks everything
     * pending until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public FragmentBarnLayoutConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root for 9 views, putting tagged views at their tag index and the
        // confirm button at index 8 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentBarnLayoutConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots, one for each LiveData count registered in
        // executeBindings.
        super(bindingComponent, root, 3
            , (MaterialButton) bindings[8]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        // Clearing the tag removes the binding marker once the view has been mapped; each view
        // below is handled the same way.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (MaterialCardView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // Schedules a first full pass, so the icons are set even before a view model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 lies inside the 0x18, 0x19, 0x1a, 0x1c and 0x1e
                // masks tested later, so this bit alone recomputes every text, visibility and
                // icon.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is unconsumed, that is, between a change and the next
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 142 is the binding id of the viewModel variable
        if (142 == variableId) {
            setViewModel((CurrentBarnLayoutViewModel) variable);
        }
        else {
            // Any other variable id is left unhandled and reported as false; the view model stays
            // as it was.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CurrentBarnLayoutViewModel ViewModel) {
        // Only stores the model; the observers move to its LiveData counts during the next
        // executeBindings through updateLiveDataRegistration.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Tells listeners on the binding's own viewModel property that it changed.
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index given to updateLiveDataRegistration: 0 pens, 1 barns, 2
        // rooms. The return value says whether a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPenCount((LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelBarnCount((LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelRoomCount((LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPenCount(LiveData<java.lang.Integer> ViewModelPenCount, int fieldId) {
        // Only fieldId 0 counts as a value change; any other id leaves the flags alone and returns
        // false, so no rebind is scheduled. The barn and room handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBarnCount(LiveData<java.lang.Integer> ViewModelBarnCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRoomCount(LiveData<java.lang.Integer> ViewModelRoomCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change that lands during this pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPenCountText = null;
        boolean viewModelIsNull = false;
        java.lang.String viewModelBarnCountText = null;
        boolean viewModelBarnCountEquals0 = false;
        boolean viewModelBarnCountGreaterThan0 = false;
        LiveData<java.lang.Integer> viewModelRoomCount = null;
        java.lang.Integer viewModelRoomCountValue = null;
        java.lang.String viewModelRoomCountText = null;
        boolean viewModelRoomCountEquals0 = false;
        boolean viewModelBarnOrRoomCountEquals0 = false;

        // Read once, so every branch below works on the same model even if setViewModel runs
        // meanwhile.
        CurrentBarnLayoutViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x1fL) != 0) {

                // The pen text depends on the pen count (0x1), a new model (0x8) or full
                // invalidation (0x10).
                if ((dirtyFlags & 0x19L) != 0) {
                        // read viewModel != null ? viewModel.getPenCount() : null
                        LiveData<java.lang.Integer> viewModelPenCount = (viewModel != null) ? viewModel.getPenCount() : null;

                        // Points slot 0 at the current model's pen LiveData, so later changes to
                        // it reach onFieldChange.
                        updateLiveDataRegistration(0, viewModelPenCount);

                        // read viewModel.getPenCount().getValue()
                        java.lang.Integer viewModelPenCountValue = (viewModelPenCount != null) ? viewModelPenCount.getValue() : null;
                        // safeUnbox turns a missing model, LiveData or value into 0, so a null
                        // path shows 0 with the plural form for 0.
                        int penCount = ViewDataBinding.safeUnbox(viewModelPenCountValue);

                        // read @plurals/dbEntity_Pen
                        java.lang.String penCountPlural = mboundView6.getResources().getQuantityString(R.plurals.dbEntity_Pen, penCount);

                        // For 1200 pens in an English locale, NumberFormat gives "1,200", followed
                        // by a space and the plural string chosen for 1200.
                        viewModelPenCountText = NumberFormat.getInstance().format(penCount) + " " + penCountPlural;
                }

                // True only when the model or full-invalidation bit is set and no model is bound;
                // it hides the card at the end.
                viewModelIsNull = (dirtyFlags & 0x18L) != 0 && viewModel == null;

                // The barn count is reread on barn, room, model or full-invalidation changes,
                // because the room-related visibilities below depend on both counts.
                if ((dirtyFlags & 0x1eL) != 0) {
                        // read viewModel != null ? viewModel.getBarnCount() : null
                        LiveData<java.lang.Integer> viewModelBarnCount = (viewModel != null) ? viewModel.getBarnCount() : null;

                        updateLiveDataRegistration(1, viewModelBarnCount);

                        // read viewModel.getBarnCount().getValue()
                        java.lang.Integer viewModelBarnCountValue = (viewModelBarnCount != null) ? viewModelBarnCount.getValue() : null;
                        int barnCount = ViewDataBinding.safeUnbox(viewModelBarnCountValue);

                        viewModelBarnCountEquals0 = barnCount == 0;
                        viewModelBarnCountGreaterThan0 = barnCount > 0;
                        // Records the branch in the local flags: 0x40 for zero barns, 0x20
                        // otherwise; only 0x20 (or 0x100) leads to the room-count test below.
                        if((dirtyFlags & 0x1eL) != 0) {
                                if(viewModelBarnCountEquals0) {
                                        dirtyFlags |= 0x40L;
                                }
                                else {
                                        dirtyFlags |= 0x20L;
                                }
                        }
                        if((dirtyFlags & 0x1eL) != 0) {
                                // 0x100 for a positive count, 0x80 otherwise; a negative barn
                                // count therefore sets both 0x20 and 0x80.
                                if(viewModelBarnCountGreaterThan0) {
                                        dirtyFlags |= 0x100L;
                                }
                                else {
                                        dirtyFlags |= 0x80L;
                                }
                        }

                        // The barn text is skipped when only the room count changed (0x4), since
                        // it cannot differ then.
                        if ((dirtyFlags & 0x1aL) != 0) {
                                // read @plurals/dbEntity_Barn
                                viewModelBarnCountText = NumberFormat.getInstance().format(barnCount) + " "
                                        + mboundView2.getResources().getQuantityString(R.plurals.dbEntity_Barn, barnCount);
                        }
                }

                if ((dirtyFlags & 0x1cL) != 0) {
                        // read viewModel != null ? viewModel.getRoomCount() : null
                        viewModelRoomCount = (viewModel != null) ? viewModel.getRoomCount() : null;

                        // Slot 2 is registered again below when the room count is reread for the
                        // zero test.
                        updateLiveDataRegistration(2, viewModelRoomCount);

                        // read viewModel.getRoomCount().getValue()
                        viewModelRoomCountValue = (viewModelRoomCount != null) ? viewModelRoomCount.getValue() : null;
                        int roomCount = ViewDataBinding.safeUnbox(viewModelRoomCountValue);

                        // read @plurals/dbEntity_room
                        java.lang.String roomCountPlural = mboundView4.getResources().getQuantityString(R.plurals.dbEntity_room, roomCount);

                        viewModelRoomCountText = NumberFormat.getInstance().format(roomCount) + " " + roomCountPlural;
                }
        }
        // The room count is reread for the zero test only when the barn count is nonzero (0x20) or
        // positive (0x100). With zero barns, the room flag stays false.
        if ((dirtyFlags & 0x120L) != 0) {
                if (viewModel != null) {
                        // read viewModel.getRoomCount()
                        viewModelRoomCount = viewModel.getRoomCount();
                }

                updateLiveDataRegistration(2, viewModelRoomCount);

                if (viewModelRoomCount != null) {
                        viewModelRoomCountValue = viewModelRoomCount.getValue();
                }

                // A missing model, LiveData or value gives 0, so it counts as no rooms.
                viewModelRoomCountEquals0 = ViewDataBinding.safeUnbox(viewModelRoomCountValue) == 0;
        }

        if ((dirtyFlags & 0x1eL) != 0) {
                // Trace with 2 barns and 0 rooms: barnEquals0 is false and the room test is true,
                // so barnOrRoom is true and the room flag stays true. With 0 barns, barnOrRoom is
                // true and the room flag is forced to false.
                if (viewModelBarnCountEquals0) {
                        viewModelBarnOrRoomCountEquals0 = true;
                }
                else {
                        viewModelBarnOrRoomCountEquals0 = viewModelRoomCountEquals0;
                }
                // the empty room hint only applies when there are barns
                if (!viewModelBarnCountGreaterThan0) {
                        viewModelRoomCountEquals0 = false;
                }
        }
        else {
                // Reached when only the pen bit is set; the block that uses this flag does not run
                // then.
                viewModelRoomCountEquals0 = false;
        }
        // The icons, colour and sizes are fixed, so they are applied only on full invalidation.
        if ((dirtyFlags & 0x10L) != 0) {
            IconDrawableBindingAdapters.setStartIcon(this.mboundView1, FontAwesome.Icon.check, 0f, Converters.convertColorToColorStateList(ViewDataBinding.getColorFromResource(mboundView1, R.color.success)));
            IconDrawableBindingAdapters.setLeftIcon(this.mboundView2, FontAwesome.Icon.table, this.mboundView2.getResources().getDimension(R.dimen.icon_size_sm), null);
            IconDrawableBindingAdapters.setLeftIcon(this.mboundView4, FontAwesome.Icon.cube, this.mboundView4.getResources().getDimension(R.dimen.icon_size_sm), null);
            IconDrawableBindingAdapters.setLeftIcon(this.mboundView6, FontAwesome.Icon.inbox, this.mboundView6.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelBarnCountText);
            // The room row (view 4) is gone when there are no barns.
            VisibilityBindingAdapters.setToGoneIf(this.mboundView4, viewModelBarnCountEquals0);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            // View 3 shows only when there are barns and zero rooms. Views 5 and 6 are gone when
            // either count is zero.
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView3, viewModelRoomCountEquals0);
            VisibilityBindingAdapters.setToGoneIf(this.mboundView5, viewModelBarnOrRoomCountEquals0);
            VisibilityBindingAdapters.setToGoneIf(this.mboundView6, viewModelBarnOrRoomCountEquals0);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, viewModelRoomCountText);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, viewModelPenCountText);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Hides card 7 whenever no model is bound.
            VisibilityBindingAdapters.setToGoneIf(this.mboundView7, viewModelIsNull);
        }
    }
}
