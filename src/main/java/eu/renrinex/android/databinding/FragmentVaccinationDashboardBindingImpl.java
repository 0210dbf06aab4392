/*
 * Binds the vaccination dashboard layout. The constructor resolves the inflated view tree into a
 * fixed-index array, passes the cards, headers and icons to the base class, and schedules one
 * rebind. executeBindings then draws the play and hand icons at the medium icon size, tinted with
 * their headers' text colours. Nothing is observed and there are no variables, so the single dirty
 * bit 0x1 set by invalidateAll is the only thing that makes a pass do work.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

public class FragmentVaccinationDashboardBindingImpl extends FragmentVaccinationDashboardBinding {

    /**
     * No included layouts; sViewsWithIds gives slots 3 to 14 to views found by id, while slots 0
     * to 2 (root scroll view and the two icons) are filled from the views' binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ContinueCard, 3);
        sViewsWithIds.put(R.id.continue_header, 4);
        sViewsWithIds.put(R.id.last_session_drug, 5);
        sViewsWithIds.put(R.id.last_session_rooms, 6);
        sViewsWithIds.put(R.id.last_session_pigs_vaccinated, 7);
        sViewsWithIds.put(R.id.ManualCard, 8);
        sViewsWithIds.put(R.id.manual_header, 9);
        sViewsWithIds.put(R.id.manual_description, 10);
        sViewsWithIds.put(R.id.IdalCard, 11);
        sViewsWithIds.put(R.id.idal_icon, 12);
        sViewsWithIds.put(R.id.idal_header, 13);
        sViewsWithIds.put(R.id.finish_description, 14);
    }
    // views
    private final ScrollView mboundView0;

    public FragmentVaccinationDashboardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 is the size of the bindings array, covering slots 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentVaccinationDashboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields; the casts must follow the base constructor's parameter
        // order, for example slot 1 becomes continueIcon and slot 2 manualIcon.
        super(bindingComponent, root, 0
            , (MaterialCardView) bindings[3]
            , (MaterialCardView) bindings[11]
            , (MaterialCardView) bindings[8]
            , (TextView) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            , (ImageView) bindings[12]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (ImageView) bindings[2]
            );
        // The binding tags used to locate these views are cleared once the views are resolved.
        this.continueIcon.setTag(null);
        this.manualIcon.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with just 0x1, the only bit executeBindings
                // tests.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // Bits are copied and cleared under the lock, so a change that arrives during the pass
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The tint is read from the header's current text colours at bind time, so the icon
            // matches whatever colour state list the header carries.
            IconDrawableBindingAdapters.setIcon(this.continueIcon, FontAwesome.Icon.play, continueIcon.getResources().getDimension(R.dimen.icon_size_md), continueHeader.getTextColors());
            IconDrawableBindingAdapters.setIcon(this.manualIcon, FontAwesome.Icon.hand_paper_o, manualIcon.getResources().getDimension(R.dimen.icon_size_md), manualHeader.getTextColors());
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change can mark this binding dirty.
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
