/*
 * Binds a screen layout to two view models: a progress view model whose current and total LiveData
 * drive a progress bar, and an instruction view model handed on to an included instruction card
 * binding. Setters, LiveData callbacks and invalidateAll each OR a bit into mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock and updates
 * only the views whose bits are set. Bit 0x1 marks current changed, 0x2 total changed, 0x4 a new
 * progress view model, 0x8 a new instruction view model, and 0x10 a full rebind. The nested card
 * binding is invalidated with this one, gets the same lifecycle owner, and has its pending
 * bindings run at the end of each pass.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.ProgressViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

public class FragmentExecutePerformableActionBindingImpl
        extends FragmentExecutePerformableActionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six binding slots in all; the root at slot 0 includes the card_instruction layout, and
        // that layout's binding lands in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"card_instruction"}, new int[]{3},
                new int[]{R.layout.card_instruction});
        // Slots 4 and 5 are found by view id; the constructor only passes them to the base class
        // and binds nothing to them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pig_image, 4);
        sViewsWithIds.put(R.id.move_action_to_background, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final CardInstructionBinding cardInstructionBinding;
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces that with 0x10 before
     * any binding pass runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated view tree once and returns the views and the included binding
     * in an array indexed by the slots set up above.
     */
    public FragmentExecutePerformableActionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private FragmentExecutePerformableActionBindingImpl(DataBindingComponent bindingComponent, View view,
                                                        Object[] bindings) {
        // The 2 is the number of local observable fields, matching the two LiveData slots used in
        // executeBindings: 0 for current, 1 for total.
        super(bindingComponent, view, 2, (TextView) bindings[1],
                (Button) bindings[5], (ImageView) bindings[4],
                (LinearProgressIndicator) bindings[2]);
        // Clears the tag on each bound view once it has been located.
        this.errorCount.setTag(null);
        this.cardInstructionBinding = (CardInstructionBinding) bindings[3];
        // Registering the included binding as contained ties it to this binding's rebind cycle.
        setContainedBinding(this.cardInstructionBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(view);
        // Forces a first full bind, so the icon, the card view model and the progress values are
        // applied even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, folding any pending partial bits into one full-rebind flag;
            // 0x10 is part of every mask tested in executeBindings, so every branch runs.
            mDirtyFlags = 0x10L;
        }
        cardInstructionBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Work is pending when either this binding or the included card has changes not yet
            // executed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cardInstructionBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false, so the caller can tell that the variable does not belong to
        // this layout.
        boolean variableSet = true;
        // 66 is the binding id of instructionViewModel, 104 that of progressViewModel
        if (66 == variableId) {
            setInstructionViewModel((InstructionViewModel) variable);
        } else if (104 == variableId) {
            setProgressViewModel((ProgressViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProgressViewModel(@Nullable ProgressViewModel ProgressViewModel) {
        // Any new value, including null, sets bit 0x4, so both LiveData registrations are redone
        // and the progress bar is read again on the next pass.
        this.mProgressViewModel = ProgressViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(104);
        super.requestRebind();
    }

    @Override
    public void setInstructionViewModel(@Nullable InstructionViewModel InstructionViewModel) {
        // Bit 0x8 makes the next pass hand the new view model to the included card.
        this.mInstructionViewModel = InstructionViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Set LifecycleOwner on nested bindings
        cardInstructionBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is the current LiveData,
        // 1 the total LiveData; any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeProgressViewModelCurrent((MutableLiveData<Integer>) object, fieldId);
            case 1:
                return onChangeProgressViewModelTotal((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeProgressViewModelCurrent(MutableLiveData<Integer> ProgressViewModelCurrent, int fieldId) {
        // Only a notification with field id 0 sets bit 0x1; any other field id returns false and
        // schedules no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProgressViewModelTotal(MutableLiveData<Integer> ProgressViewModelTotal, int fieldId) {
        // Same rule as for current, setting bit 0x2 for the total LiveData.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a change that arrives while the
        // views are updated sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer progressViewModelCurrent = null;
        ProgressViewModel progressViewModel = mProgressViewModel;
        int progressViewModelTotalJavaLangObjectNull = 0;
        LiveData<Integer> progressViewModelCurrentAndroidxLifecycleLiveDataJavaLangInteger = null;
        int progressViewModelCurrentGetValue = 0;
        Integer progressViewModelTotal = null;
        InstructionViewModel instructionViewModel = mInstructionViewModel;
        LiveData<Integer> progressViewModelTotalAndroidxLifecycleLiveDataJavaLangInteger = null;

        // 0x17 covers every bit that touches progress data. For example, a total-only change gives
        // dirtyFlags 0x2: the current branch is skipped, total is read, and later only setMax is
        // called.
        if ((dirtyFlags & 0x17L) != 0) {

            // 0x15 is current, the progress view model (0x4) and the full bit.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (progressViewModel != null) {
                        // read progressViewModel.current
                        progressViewModelCurrentAndroidxLifecycleLiveDataJavaLangInteger = progressViewModel.getCurrent();
                    }
                    // Registers the current LiveData in slot 0, or drops the old registration when
                    // the view model or its LiveData is null, so later updates arrive through
                    // onFieldChange.
                    updateLiveDataRegistration(0, progressViewModelCurrentAndroidxLifecycleLiveDataJavaLangInteger);


                if (progressViewModelCurrentAndroidxLifecycleLiveDataJavaLangInteger != null) {
                    // read progressViewModel.current.getValue()
                    progressViewModelCurrent = progressViewModelCurrentAndroidxLifecycleLiveDataJavaLangInteger.getValue();
                }
                // safeUnbox turns a null Integer into 0, so a missing view model or an unset value
                // shows as zero progress.
                progressViewModelCurrentGetValue = ViewDataBinding.safeUnbox(progressViewModelCurrent);
            }
            if ((dirtyFlags & 0x16L) != 0) {

                    if (progressViewModel != null) {
                        // read progressViewModel.total
                        progressViewModelTotalAndroidxLifecycleLiveDataJavaLangInteger = progressViewModel.getTotal();
                    }
                    updateLiveDataRegistration(1, progressViewModelTotalAndroidxLifecycleLiveDataJavaLangInteger);


                if (progressViewModelTotalAndroidxLifecycleLiveDataJavaLangInteger != null) {
                    // read progressViewModel.total.getValue()
                    progressViewModelTotal = progressViewModelTotalAndroidxLifecycleLiveDataJavaLangInteger.getValue();
                }
                // Same for total: a null total gives the bar a maximum of 0.
                progressViewModelTotalJavaLangObjectNull = (ViewDataBinding.safeUnbox(progressViewModelTotal));
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Uses only constants and resources, so it runs only on a full rebind (bit 0x10).
            IconDrawableBindingAdapters.setLeftIcon(this.errorCount, FontAwesome.Icon.exclamation_triangle, 0.0F,
                    AppCompatResources.getColorStateList(this.errorCount.getContext(), R.color.error));
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Runs for a new instruction view model (0x8) or a full rebind; a null view model is
            // passed on unchanged.
            this.cardInstructionBinding.setViewModel(instructionViewModel);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // The maximum is set before the progress because ProgressBar clamps progress to its
            // maximum: with an old max of 0, a new max of 10 and current 5, setting progress first
            // would leave it at 0.
            this.progressBar.setMax(progressViewModelTotalJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.progressBar.setProgress(progressViewModelCurrentGetValue);
        }
        // Runs the included card's pending bindings after its view model was set above, so it
        // binds the new value in the same pass.
        executeBindingsOn(cardInstructionBinding);
    }
}
