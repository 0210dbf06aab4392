/*
 * Binds the slaughter tag scan layout. It shows the view model's formatted current tag in a text
 * view and forwards the scan-tag model to an included scan_tag_bar binding. The current tag is a
 * LiveData observed as local field 0, so a change in its value sets a dirty bit and triggers a
 * rebind without any setter being called. Dirty bits: 0x1 current-tag value, 0x2 scan-tag model,
 * 0x4 view model, 0x8 full invalidation. The lifecycle owner is passed on to the included bar
 * binding as well.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.LinkSlaughterTagViewModel;
import eu.renrinex.android.viewmodel.ScanTagViewModel;

public class FragmentSlaughterTagScanBindingImpl extends FragmentSlaughterTagScanBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root, slot 0, contains the scan_tag_bar include, which is placed in slot 2 of the
        // 6-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"scan_tag_bar"},
            new int[] {2},
            new int[] {R.layout.scan_tag_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dispose, 3);
        sViewsWithIds.put(R.id.enlarge, 4);
        sViewsWithIds.put(R.id.pause, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The included bar binding has no public field; this class reaches it only through this
     * reference.
     */
    @NonNull
    private final ScanTagBarBinding mboundView01;
    private long mDirtyFlags = -1L;

    public FragmentSlaughterTagScanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSlaughterTagScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the current-tag LiveData registered in executeBindings.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (Button) bindings[3]
            , (Button) bindings[4]
            , (Button) bindings[5]
            );
        this.currentSlaughterTag.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (ScanTagBarBinding) bindings[2];
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is included in both masks tested in executeBindings, 0xd and 0xa, so a full
                // invalidation recomputes the text and also forwards the scan-tag model.
                mDirtyFlags = 0x8L;
        }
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
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setScanTagModel(@Nullable ScanTagViewModel ScanTagModel) {
        this.mScanTagModel = ScanTagModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(114);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable LinkSlaughterTagViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is registered only through updateLiveDataRegistration(0, …), so
                // the object here is the current-tag LiveData.
                return onChangeViewModelCurrentTag((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurrentTag(MutableLiveData<Integer> ViewModelCurrentTag, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ScanTagViewModel scanTagModel = mScanTagModel;
        LiveData<Integer> viewModelCurrentTag = null;
        Integer viewModelCurrentTagValue = null;
        LinkSlaughterTagViewModel viewModel = mViewModel;
        CharSequence viewModelFormatSlaughterTagInt0 = null;

        // 0xd is 0x1 | 0x4 | 0x8. A new tag value, a new view model or a full invalidation
        // recomputes the text. Calling only setScanTagModel gives 0x2: 0x2 & 0xd is 0, so the text
        // is left alone, while 0x2 & 0xa is non-zero, so the bar gets the model.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.currentTag
                    viewModelCurrentTag = viewModel.getCurrentTag();
                }
            // Re-registering on each pass moves observation to whatever LiveData the current view
            // model returns. Passing null when there is no view model drops the old observation.
            updateLiveDataRegistration(0, viewModelCurrentTag);

            if (viewModelCurrentTag != null) {
                // read viewModel.currentTag.getValue()
                viewModelCurrentTagValue = viewModelCurrentTag.getValue();
            }

                // viewModelCurrentTagValue is still null here if there is no LiveData or it holds
                // no value. In that case formatSlaughterTag is called with null.
                if (viewModel != null) {
                    // read viewModel.formatSlaughterTag(viewModel.currentTag.getValue())
                    viewModelFormatSlaughterTagInt0 = viewModel.formatSlaughterTag(viewModelCurrentTagValue);
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The text is set even when viewModel is null, in which case it is set to null.
            TextViewBindingAdapter.setText(this.currentSlaughterTag, viewModelFormatSlaughterTagInt0);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView01.setScanTagModel(scanTagModel);
        }
        // The child runs its pending bindings after receiving the model, so the bar shows the new
        // model in the same pass.
        executeBindingsOn(mboundView01);
    }
}
