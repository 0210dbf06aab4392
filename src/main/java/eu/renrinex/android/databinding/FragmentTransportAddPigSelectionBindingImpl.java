/*
 * Renders a ProgressViewModel's current and total LiveData as a progress bar plus a formatted
 * label, and shows a danger-coloured warning icon once. Changes to either LiveData, or a new
 * model, set bits in mDirtyFlags through onFieldChange or setProgressViewModel and request a
 * rebind. executeBindings then consumes those bits and updates only the views whose masks match.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import eu.renrinex.android.demo.R;

public class FragmentTransportAddPigSelectionBindingImpl extends FragmentTransportAddPigSelectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-only views map to slots 4 to 7. Slots 0 to 3 are the expression-bound views found
        // through their tags.
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.error, 5);
        sViewsWithIds.put(R.id.move_action_to_background, 6);
        sViewsWithIds.put(R.id.back, 7);
    }
    @NonNull
    private final ScrollView mboundView0;
    /**
     * The progress bar whose max and progress follow total and current.
     */
    @NonNull
    private final LinearProgressIndicator mboundView1;
    /**
     * The label showing current and total through progress_format.
     */
    @NonNull
    private final TextView mboundView2;
    /**
     * Carries the warning icon only.
     */
    @NonNull
    private final TextView mboundView3;
    /**
     * Bits: 0x1 means current changed (slot 0), 0x2 means total changed (slot 1), 0x4 means a new
     * model, and 0x8 means a full refresh. The -1 start value keeps bindings pending until the
     * constructor resets it.
     */
    private long mDirtyFlags = -1L;

    public FragmentTransportAddPigSelectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentTransportAddPigSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches the two observable slots used by onFieldChange.
        super(bindingComponent, root, 2
            , (Button) bindings[7]
            , (LinearLayout) bindings[5]
            , (Button) bindings[6]
            , (LinearLayoutCompat) bindings[4]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearProgressIndicator) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 belongs to every mask in executeBindings, so this forces every view to
                // update.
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
    public void setProgressViewModel(@Nullable eu.renrinex.android.viewmodel.ProgressViewModel ProgressViewModel) {
        // The model is stored before the flag is raised, so the next pass reads it. The pass
        // re-registers both slots on the new model's LiveData.
        this.mProgressViewModel = ProgressViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies property listeners of this binding about the variable with id 104.
        notifyPropertyChanged(104);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds current and slot 1 holds total. Unknown slots return false and trigger no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeProgressViewModelCurrent((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeProgressViewModelTotal((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressViewModelCurrent(androidx.lifecycle.MutableLiveData<java.lang.Integer> ProgressViewModelCurrent, int fieldId) {
        // Only a whole-value notification (field id 0) marks the slot dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressViewModelTotal(androidx.lifecycle.MutableLiveData<java.lang.Integer> ProgressViewModelTotal, int fieldId) {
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
        // The bits are read and cleared under the lock, so changes made during this pass schedule
        // another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        androidx.lifecycle.LiveData<java.lang.Integer> progressViewModelCurrent = null;
        int progressViewModelCurrentInt = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> progressViewModelTotal = null;
        java.lang.Integer progressViewModelCurrentGetValue = null;
        java.lang.String progressViewModelGetLabelProgressFormatProgressViewModelCurrentGetValueProgressViewModelTotalGetValue = null;
        int progressViewModelTotalInt = 0;
        eu.renrinex.android.viewmodel.ProgressViewModel progressViewModel = mProgressViewModel;
        java.lang.Integer progressViewModelTotalGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {



                // Without a model both LiveData stay null, and registering null releases the
                // slots.
                if (progressViewModel != null) {
                    // read progressViewModel.current
                    progressViewModelCurrent = progressViewModel.getCurrent();
                    // read progressViewModel.total
                    progressViewModelTotal = progressViewModel.getTotal();
                }
                updateLiveDataRegistration(0, progressViewModelCurrent);
                updateLiveDataRegistration(1, progressViewModelTotal);


                if (progressViewModelCurrent != null) {
                    // read progressViewModel.current.getValue()
                    progressViewModelCurrentGetValue = progressViewModelCurrent.getValue();
                }
                if (progressViewModelTotal != null) {
                    // read progressViewModel.total.getValue()
                    progressViewModelTotalGetValue = progressViewModelTotal.getValue();
                }

                // 0xd (0x1, 0x4, 0x8) means the progress value only needs unboxing when current,
                // the model or everything changed. A null value becomes 0.
                if ((dirtyFlags & 0xdL) != 0) {

                        // read ViewDataBinding.safeUnbox(progressViewModel.current.getValue())
                        progressViewModelCurrentInt = ViewDataBinding.safeUnbox(progressViewModelCurrentGetValue);
                }


                // read @string/progress_format
                progressViewModelGetLabelProgressFormatProgressViewModelCurrentGetValueProgressViewModelTotalGetValue = mboundView2.getResources().getString(R.string.progress_format, progressViewModelCurrentGetValue, progressViewModelTotalGetValue);


                // 0xe is the matching mask for total.
                if ((dirtyFlags & 0xeL) != 0) {

                        // read ViewDataBinding.safeUnbox(progressViewModel.total.getValue())
                        progressViewModelTotalInt = ViewDataBinding.safeUnbox(progressViewModelTotalGetValue);
                }
        }
        // setMax runs before setProgress, because ProgressBar clamps progress to its max. A new
        // current above the old max then lands correctly.
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView1.setMax(progressViewModelTotalInt);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With current 3 and total 10, the bar ends up showing 3 out of 10.
            this.mboundView1.setProgress(progressViewModelCurrentInt);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // The label is rebuilt on any bit, using the boxed values rather than the unboxed ints
            // used for the bar.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, progressViewModelGetLabelProgressFormatProgressViewModelCurrentGetValueProgressViewModelTotalGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only on a full refresh. The danger colour resource is wrapped in a
            // ColorStateList for the icon adapter.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setTopIcon(this.mboundView3, nl.elvevex.android.shared.font.FontAwesome.Icon.exclamation_circle, 0.0f, androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(mboundView3, R.color.danger)));
        }
    }
}
