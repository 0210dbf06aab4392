/*
 * Binds the transport allocation layout to its views and keeps one text label and the nested pig
 * count bar up to date. The constructor maps the root's view tree into an array of eight slots,
 * hands the typed slots to the superclass and clears the tags of bound views. Dirty state lives in
 * mDirtyFlags: invalidateAll and changes reported by the nested bar set bits, and executeBindings
 * takes those bits under the same lock before it writes views and runs the nested binding.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class AllocateTransportActivityBindingImpl extends AllocateTransportActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight view slots; slot 1, the side bar, holds an included pig_count_bar layout whose
        // binding lands in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"pig_count_bar"},
            new int[] {3},
            new int[] {eu.renrinex.android.demo.R.layout.pig_count_bar});
        // Views that have ids but no binding expressions get fixed slots 4 to 7, which match the
        // casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.fragment_container, 4);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.select_pen, 5);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.instruction, 6);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.move, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public AllocateTransportActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AllocateTransportActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the nested pig count bar, which onFieldChange handles as
        // local field 0.
        super(bindingComponent, root, 1
            , (androidx.fragment.app.FragmentContainerView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[7]
            , (eu.renrinex.android.databinding.PigCountBarBinding) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Links the nested bar's binding to this one as its containing binding.
        setContainedBinding(this.pigCountBar);
        this.sideBar.setTag(null);
        setRootTag(root);
        // Marks the layout dirty and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier flags with 0x2, the bit for the label text, which depends
                // on no variable; the nested bar is invalidated separately on the next line.
                mDirtyFlags = 0x2L;
        }
        pigCountBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested bar counts as pending work for this binding too.
        if (pigCountBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the same owner to the nested binding so both follow one lifecycle.
        pigCountBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the nested pig count bar; any other id is ignored and reports
                // no change.
                return onChangePigCountBar((eu.renrinex.android.databinding.PigCountBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePigCountBar(eu.renrinex.android.databinding.PigCountBarBinding PigCountBar, int fieldId) {
        // Only field id 0 sets the bar's dirty bit 0x1; other field ids return false and trigger
        // nothing.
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
        synchronized(this) {
            // Reads and clears the flags in one locked step, so a change that arrives during the
            // bind sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only when bit 0x2 is set, which happens only through invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            // Uses the plural string chosen for a quantity of 100.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mboundView2.getResources().getQuantityString(eu.renrinex.android.demo.R.plurals.movement_movePig_moveToLabel,100));
        }
        // Runs the nested bar's pending bindings after this layout's own.
        executeBindingsOn(pigCountBar);
    }
    /**
     * Starts with every bit set so hasPendingBindings reports true before any bind; the
     * constructor's invalidateAll then replaces the value with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pigCountBar
        flag 1 (0x2L): null
    flag mapping end*/
}
