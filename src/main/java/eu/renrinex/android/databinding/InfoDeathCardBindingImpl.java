/*
 * Shows a pig's death details on a card. setPig stores the pig, sets dirty bit 0x2 and schedules a
 * rebind. invalidateAll sets bit 0x4, which asks for a full pass. executeBindings takes and clears
 * the dirty bits under the lock, reads diedOn and isDead from the pig, and passes them to binding
 * adapters: one hides the card unless the pig is dead, one fills in the cause, and one formats the
 * date. A full pass also draws a fixed icon.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class InfoDeathCardBindingImpl extends InfoDeathCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;

    public InfoDeathCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's four views into an array: index 0 is the card, 2 is
        // the death cause, and 1 and 3 are the unnamed text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private InfoDeathCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.cardDeathInfo.setTag(null);
        this.deathCause.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Runs a full invalidation, so the first pass also sets the icon, which no variable
        // drives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, yet executeBindings still refreshes the pig views, because
                // its 0x6 mask covers this bit (0x4 & 0x6 = 4, which is non-zero).
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 93 is the pig variable's id; any other id returns false to say this layout has no such
        // variable.
        if (93 == variableId) {
            setPig((eu.renrinex.android.entity.Pig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPig(@Nullable eu.renrinex.android.entity.Pig Pig) {
        this.mPig = Pig;
        synchronized(this) {
            // ORing keeps a pending 0x4 from invalidateAll, so a full pass is not lost.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passes 0 local fields, so there are no observed fields to react to.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter called during binding sets fresh
            // bits for the next pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.renrinex.android.entity.Pig pig = mPig;
        java.util.Date pigDiedOon = null;
        boolean pigIsDead = false;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null pig, pigIsDead stays false and the date stays null, so the card is
                // hidden.
                if (pig != null) {
                    // read pig.diedOn
                    pigDiedOon = pig.diedOn();
                    // read pig.isDead
                    pigIsDead = pig.isDead();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.cardDeathInfo, pigIsDead);
            eu.renrinex.android.binding.PigBindingAdapter.setPigDeathCause(this.deathCause, mPig);
            eu.renrinex.android.binding.DateBindingAdapter.formatDate(this.mboundView3, pigDiedOon, false);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Needs only bit 0x4, since the icon and its size come from fixed resources.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setRightIcon(this.mboundView1, nl.elvevex.android.shared.font.FontAwesome.Icon.frown_o, this.mboundView1.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_md), null);
        }
    }
}
