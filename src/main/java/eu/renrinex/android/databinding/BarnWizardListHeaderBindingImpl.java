/*
 * Binds the barn wizard list header: one TextView shows a plural room count and the other the barn
 * layout's full name. setNameOptions observes the options object in slot 1. setBarnLayout only
 * stores the layout, and executeBindings registers the layout's rooms list in slot 0 so that list
 * changes refresh the count. The bits 0x1 rooms, 0x2 options, 0x4 layout and 0x8 all decide which
 * of the two texts is recomputed.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import eu.renrinex.android.BarnLayoutNameGenerator;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;

public class BarnWizardListHeaderBindingImpl extends BarnWizardListHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no includes and no id-only views, so every bound view is found through its
        // binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public BarnWizardListHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 root LinearLayout, 1 name, 2 room count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BarnWizardListHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.barnRooms.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both masks 0xd and 0xe, so both texts are rebuilt.
                mDirtyFlags = 0x8L;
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
    public void setNameOptions(@Nullable BarnLayoutNameGenerator.BarnNameOptions nameOptions) {
        // Registering in slot 1 makes later changes to the options object arrive as onFieldChange
        // slot 1, which sets 0x2.
        updateRegistration(1, nameOptions);
        this.mNameOptions = nameOptions;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    @Override
    public void setBarnLayout(@Nullable BarnLayoutWizardViewModel.BarnLayout barnLayout) {
        // The layout object itself is not observed; only its rooms list is, once executeBindings
        // reads it.
        this.mBarnLayout = barnLayout;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBarnLayoutRooms((ObservableList<?>) object, fieldId);
            case 1 :
                return onChangeNameOptions((BarnLayoutNameGenerator.BarnNameOptions) object, fieldId);
        }
        return false;
    }
    /**
     * Triggered when the observed rooms list reports a change, which makes only the count text
     * stale.
     */
    private boolean onChangeBarnLayoutRooms(ObservableList<?> barnLayoutRooms, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNameOptions(BarnLayoutNameGenerator.BarnNameOptions nameOptions, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BarnLayoutNameGenerator.BarnNameOptions nameOptions = mNameOptions;
        BarnLayoutWizardViewModel.BarnLayout barnLayout = mBarnLayout;
        String barnRoomCountText = null;
        CharSequence barnLayoutFullName = null;

        // 0xf covers every bit, so at least one of the inner branches applies.
        if ((dirtyFlags & 0xfL) != 0) {
                // 0xd is rooms, layout or all. For example, three rooms picks the plural form for
                // 3 and formats it with 3; a null layout or list counts as 0.
                if((dirtyFlags & 0xdL) != 0) {
                        // read barnLayout.rooms
                        ObservableList<?> barnLayoutRooms = barnLayout != null ? barnLayout.getRooms() : null;

                        updateRegistration(0, barnLayoutRooms);

                        int barnLayoutRoomCount = barnLayoutRooms != null ? barnLayoutRooms.size() : 0;

                        barnRoomCountText = this.barnRooms.getResources().getQuantityString(R.plurals.barnLayout_barnRoomCount, barnLayoutRoomCount, Integer.valueOf(barnLayoutRoomCount));
                }
                    // 0xe is options, layout or all. With a null layout the name stays null, and
                    // the TextView is cleared.
                    if((dirtyFlags & 0xeL) != 0 && barnLayout != null) {
                        // read barnLayout.getFullName(getRoot().getContext(), nameOptions)
                        barnLayoutFullName = barnLayout.getFullName(getRoot().getContext(), nameOptions);
                    }
            }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.barnRooms, barnRoomCountText);
        }
        // For example, a change to the options alone (0x2) skips the count because 0x2 & 0xd is 0,
        // but it rebuilds the name.
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.name, barnLayoutFullName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: barnLayout.rooms
        0x2L: nameOptions
        0x4L: barnLayout
        0x8L: all
    */
}
