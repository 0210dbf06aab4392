/*
 * Binds a fragment layout whose root ScrollView holds a FlexboxLayout, an included pig card layout
 * and several buttons. It puts fixed icons on five of the buttons once, and passes invalidation,
 * lifecycle and execution on to the included card binding. The constructor maps the view tree into
 * an 11-slot array, hands the typed slots to the superclass, clears view tags and calls
 * invalidateAll, so the first executeBindings pass applies the icons. Dirty state lives in
 * mDirtyFlags, guarded by synchronizing on this. A whole-object change of the card sets bit 0x1,
 * while the icon pass is keyed to bit 0x2.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class FragmentWorkListPerformBindingImpl extends FragmentWorkListPerformBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The count 11 is the size of the bindings array; the include sits inside slot 1 (the
        // FlexboxLayout), and its binding is stored in slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"partial_pig_card"},
            new int[] {7},
            new int[] {R.layout.partial_pig_card});
        // Views that have an id but no bound expression get slots 8 to 10, after the slots used by
        // tagged views and the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.workList_progressContainer, 8);
        sViewsWithIds.put(R.id.workList_progress, 9);
        sViewsWithIds.put(R.id.start, 10);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final com.google.android.flexbox.FlexboxLayout mboundView1;

    public FragmentWorkListPerformBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills an Object[11] whose indices match sIncludes
        // and sViewsWithIds; the private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentWorkListPerformBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of locally observed fields; field 0 is the included card binding,
        // handled in onFieldChange.
        super(bindingComponent, root, 1
            , (eu.renrinex.android.databinding.PartialPigCardBinding) bindings[7]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Tags are cleared once mapping is done, so the binding tags used to find views do not
        // stay on them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.flexbox.FlexboxLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the card as a child binding so it is driven together with this one.
        setContainedBinding(this.passportCard);
        this.pigDashboard.setTag(null);
        this.pigLocate.setTag(null);
        this.postpone.setTag(null);
        this.workListNextAction.setTag(null);
        this.workListPreviousAction.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, which is enough to rerun the icon pass; the card is
                // invalidated directly on the next line.
                mDirtyFlags = 0x2L;
        }
        passportCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included card counts as pending here, so a caller checking this
        // binding also sees the card's state.
        if (passportCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        passportCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePassportCard((eu.renrinex.android.databinding.PartialPigCardBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a whole-object change, marks bit 0x1 and returns true; any other field id is
     * ignored and returns false.
     */
    private boolean onChangePassportCard(eu.renrinex.android.databinding.PartialPigCardBinding PassportCard, int fieldId) {
        // 0 means the whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags under the lock means changes arriving during this pass
        // set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The icons depend on no variable, so they are applied only when bit 0x2 is set: flags 0x2
        // after invalidateAll apply all five, while a pass with only 0x1 skips them.
        if ((dirtyFlags & 0x2L) != 0) {

            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.pigDashboard, nl.elvevex.android.shared.font.FontAwesome.Icon.github_alt, this.pigDashboard.getResources().getDimension(R.dimen.icon_size_md), null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.pigLocate, nl.elvevex.android.shared.font.FontAwesome.Icon.crosshairs, this.pigLocate.getResources().getDimension(R.dimen.icon_size_md), null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.postpone, nl.elvevex.android.shared.font.FontAwesome.Icon.clock_o, this.postpone.getResources().getDimension(R.dimen.icon_size_md), null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setEndIcon(this.workListNextAction, nl.elvevex.android.shared.font.FontAwesome.Icon.chevron_right, this.workListNextAction.getResources().getDimension(R.dimen.icon_size_sm), null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.workListPreviousAction, nl.elvevex.android.shared.font.FontAwesome.Icon.chevron_left, this.workListPreviousAction.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        // The card binding runs at the end of every pass, whichever bits were set.
        executeBindingsOn(passportCard);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): passportCard
        flag 1 (0x2L): null
    flag mapping end*/
}
