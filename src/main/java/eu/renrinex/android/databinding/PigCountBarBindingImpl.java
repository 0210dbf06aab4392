/*
 * Binds three TextViews to the female, male and total counts of a PigCollectionSummaryViewModel,
 * each shown as locale-formatted text with a colored or plain icon. Model changes and LiveData
 * changes set bits in mDirtyFlags and ask for a rebind. executeBindings then takes and clears
 * those bits, re-reads only the LiveData whose mask is hit, and writes the matching text. Icons
 * are set only after invalidateAll.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel;

import java.text.NumberFormat;

import nl.elvevex.android.shared.font.FontAwesome;

/**
 * The dirty bits are 0x1 for female (field 0), 0x2 for total (field 1), 0x4 for male (field 2),
 * 0x8 for a new view model and 0x10 for a full rebind. The field order differs from the vertical
 * summary, where female is field 1.
 */
public class PigCountBarBindingImpl extends PigCountBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;

    public PigCountBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are four view slots: slot 0 is the LinearLayout root, which the superclass does
        // not hold, and slots 1 to 3 are the TextViews. The 3 passed below counts the observed
        // LiveData.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PigCountBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes pigCount, which later shows the total count; slot 2 becomes the female
        // view and slot 3 the male view.
        super(bindingComponent, root, 3
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.femaleCount.setTag(null);
        this.maleCount.setTag(null);
        // The root is kept only so its binding tag can be cleared like the others.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pigCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies in every mask below, so this single bit makes the next pass rebind all
                // three texts and the icons.
                mDirtyFlags = 0x10L;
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
    public void setViewModel(@Nullable PigCollectionSummaryViewModel ViewModel) {
        // The model is stored before 0x8 is set, so the next pass reads it. 0x8 re-reads all three
        // counts but leaves the icons alone.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids must match those passed to updateLiveDataRegistration in executeBindings. A
        // true result makes the framework request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFemaleCount((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelTotalPigCount((MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelMaleCount((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFemaleCount(MutableLiveData<Integer> ViewModelFemaleCount, int fieldId) {
        // Only a whole-value change (field id 0) marks the bit; other ids return false and no
        // rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalPigCount(MutableLiveData<Integer> ViewModelTotalPigCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMaleCount(MutableLiveData<Integer> ViewModelMaleCount, int fieldId) {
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
        // Taking and zeroing the flags together means a change during the pass sets bits for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PigCollectionSummaryViewModel viewModel = mViewModel;
        String viewModelFemaleCountGetValueToString = null;
        String viewModelTotalPigCountGetValueToString = null;
        String viewModelMaleCountGetValueToString = null;

        // 0x1f covers all five bits; if none are set, no LiveData is read.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is 0x10, 0x8 and 0x1: a full rebind, a new model, or a female count change.
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<Integer> viewModelFemaleCount = null;
                if (viewModel != null) {
                    viewModelFemaleCount = viewModel.femaleCount;
                }
                updateLiveDataRegistration(0, viewModelFemaleCount);
                // A missing value unboxes to 0. The default-locale formatter then turns 2500 into
                // "2,500" under an English locale.
                int viewModelFemaleCountGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelFemaleCount != null ? viewModelFemaleCount.getValue() : null);
                viewModelFemaleCountGetValueToString = NumberFormat.getInstance().format(viewModelFemaleCountGetValueUnboxed);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<Integer> viewModelTotalPigCount = null;
                if (viewModel != null) {
                    viewModelTotalPigCount = viewModel.totalPigCount;
                }
                updateLiveDataRegistration(1, viewModelTotalPigCount);
                int viewModelTotalPigCountGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelTotalPigCount != null ? viewModelTotalPigCount.getValue() : null);
                viewModelTotalPigCountGetValueToString = NumberFormat.getInstance().format(viewModelTotalPigCountGetValueUnboxed);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<Integer> viewModelMaleCount = null;
                if (viewModel != null) {
                    viewModelMaleCount = viewModel.maleCount;
                }
                updateLiveDataRegistration(2, viewModelMaleCount);
                int viewModelMaleCountGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelMaleCount != null ? viewModelMaleCount.getValue() : null);
                viewModelMaleCountGetValueToString = NumberFormat.getInstance().format(viewModelMaleCountGetValueUnboxed);
            }
        }
        // The same 0x19 mask gates the write, so the text is only set when the string was just
        // built.
        if ((dirtyFlags & 0x19L) != 0) {
                TextViewBindingAdapter.setText(this.femaleCount, viewModelFemaleCountGetValueToString);
        }
        // static icons, only on a full rebind
        if ((dirtyFlags & 0x10L) != 0) {
                // The icons use the small size for all three views, unlike the larger icon size
                // used for the counts in the vertical summary.
                IconDrawableBindingAdapters.setStartIcon(this.femaleCount, FontAwesome.Icon.venus, this.femaleCount.getResources().getDimension(R.dimen.icon_size_sm), AppCompatResources.getColorStateList(this.femaleCount.getContext(), R.color.female_pink));
                IconDrawableBindingAdapters.setStartIcon(this.maleCount, FontAwesome.Icon.mars, this.maleCount.getResources().getDimension(R.dimen.icon_size_sm), AppCompatResources.getColorStateList(this.maleCount.getContext(), R.color.male_blue));
                IconDrawableBindingAdapters.setStartIcon(this.pigCount, FontAwesome.Icon.github_alt, this.pigCount.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                TextViewBindingAdapter.setText(this.maleCount, viewModelMaleCountGetValueToString);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                // The total count goes into the pigCount view.
                TextViewBindingAdapter.setText(this.pigCount, viewModelTotalPigCountGetValueToString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
