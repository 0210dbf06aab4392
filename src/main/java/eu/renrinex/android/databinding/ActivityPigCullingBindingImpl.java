/*
 * Binds the pig culling screen, whose side bar includes the small pig info card layout with its
 * own binding. This binding observes no LiveData; its job is to pass the PigInfoViewModel into the
 * card's binding and keep that child in step. invalidateAll, hasPendingBindings and
 * setLifecycleOwner are forwarded to the card, and executeBindings always runs the card's bindings
 * after handing it the model.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.PigInfoViewModel;

public class ActivityPigCullingBindingImpl extends ActivityPigCullingBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots; inside slot 1, the side bar, the info_pig_card_xs layout is included and its
        // binding is stored at slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"info_pig_card_xs"},
            new int[] {2},
            new int[] {R.layout.info_pig_card_xs});
        sViewsWithIds = new SparseIntArray();
        // The fragment container and next button have no expressions and are located by id into
        // slots 3 and 4.
        sViewsWithIds.put(R.id.fragment_container, 3);
        sViewsWithIds.put(R.id.next_button, 4);
    }
    private final LinearLayout mboundView0;
    private final InfoPigCardXsBinding mboundView01;

    public ActivityPigCullingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityPigCullingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (FragmentContainerView) bindings[3]
            , (Button) bindings[4]
            , (LinearLayout) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (InfoPigCardXsBinding) bindings[2];
        // Attaches the card's binding as a child of this one, so the two bindings update together.
        setContainedBinding(this.mboundView01);
        this.sideBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The card is invalidated as well, so a full refresh also redraws its views.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the card counts as pending here.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setPigViewModel(PigInfoViewModel PigViewModel) {
        this.mPigViewModel = PigViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(99);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The card's own LiveData observation follows the same lifecycle owner.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PigInfoViewModel pigViewModel = mPigViewModel;
        // 0x1 from the setter or 0x2 from invalidateAll hands the current model, possibly null, to
        // the card.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView01.setViewModel(pigViewModel);
        }
        // Runs on every pass, not only when the model changed, so the card's own dirty bits are
        // applied too.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
