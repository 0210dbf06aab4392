/*
 * Binds the survey-finished screen. Of the nineteen views mapped under the root layout, only the
 * scan tag container is driven by a variable; the viewModel variable is just stored. Setters
 * record a dirty bit under the object's lock and ask for a rebind. executeBindings later takes and
 * clears those bits together, and updates the container when enableScanTag has changed or a full
 * rebind is pending.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.PerformSurveyViewModel;

/**
 * The scanner shows only while enableScanTag is true; the cards are set up by the fragment.
 */
public class FragmentSurveyFinishedBindingImpl extends FragmentSurveyFinishedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings fills. Slots 0 and 1, the root
        // and the scan tag container, are not looked up by id here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.FinishCard, 2);
        sViewsWithIds.put(R.id.finish_description, 3);
        sViewsWithIds.put(R.id.finish_header, 4);
        sViewsWithIds.put(R.id.finishIcon, 5);
        sViewsWithIds.put(R.id.nextCard, 6);
        sViewsWithIds.put(R.id.nextDescription, 7);
        sViewsWithIds.put(R.id.next_header, 8);
        sViewsWithIds.put(R.id.nextIcon, 9);
        sViewsWithIds.put(R.id.scroll_container, 10);
        sViewsWithIds.put(R.id.selectPensCard, 11);
        sViewsWithIds.put(R.id.selectPens_description, 12);
        sViewsWithIds.put(R.id.selectPens_header, 13);
        sViewsWithIds.put(R.id.selectPensIcon, 14);
        sViewsWithIds.put(R.id.selectPigGroupsCard, 15);
        sViewsWithIds.put(R.id.selectPigGroups_description, 16);
        sViewsWithIds.put(R.id.selectPigGroups_header, 17);
        sViewsWithIds.put(R.id.selectPigGroupsIcon, 18);
        sViewsWithIds.put(R.id.surveyableName, 19);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentSurveyFinishedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty slots: index 0 is the root LinearLayout, 1 the scan tag container, and 2 to 19
        // the views keyed by id above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentSurveyFinishedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields, so onFieldChange never receives a local id and
        // always returns false. Slot 1 becomes scanTagFragment.
        super(bindingComponent, root, 0
            , (MaterialCardView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (ImageView) bindings[5]
            , (MaterialCardView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (ImageView) bindings[9]
            , (FragmentContainerView) bindings[1]
            , (ScrollView) bindings[10]
            , (MaterialCardView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (ImageView) bindings[14]
            , (MaterialCardView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (ImageView) bindings[18]
            , (TextView) bindings[19]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.scanTagFragment.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x4, so the first binding pass
        // sets the scanner's visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Unknown ids return false, so the caller can tell this layout has no such variable. For
        // id 39 the value is unboxed, so a null or non-Boolean argument throws instead of being
        // skipped.
        if (142 == variableId) {
            setViewModel((PerformSurveyViewModel) variable);
        }
        else if (39 == variableId) {
            setEnableScanTag((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PerformSurveyViewModel ViewModel) {
        // No view of this layout reads the view model; it is only kept.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 lies outside the 0x6 mask that executeBindings tests, so setting the view
            // model alone changes no view; unlike setEnableScanTag, it also requests no rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(142);
    }
    @Override
    public void setEnableScanTag(boolean EnableScanTag) {
        this.mEnableScanTag = EnableScanTag;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        // Example: setEnableScanTag(false) sets 0x2; 0x2 & 0x6 is nonzero, so the next pass passes
        // false to setToGoneUnless for the container.
        super.requestRebind();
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
            // Bits are taken and cleared in one locked step, so a setter running during this pass
            // sets fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        boolean enableScanTag = mEnableScanTag;

        if ((dirtyFlags & 0x6L) != 0) {

            VisibilityBindingAdapters.setToGoneUnless(this.scanTagFragment, enableScanTag);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): enableScanTag
        flag 2 (0x4L): null
    flag mapping end*/
}
