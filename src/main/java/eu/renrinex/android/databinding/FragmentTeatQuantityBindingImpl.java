/*
 * Keeps a teat-count screen in step with a TeatCountViewModel in both directions. Values from the
 * model's left and right LiveData flow into two number fields, a total label and the enabled state
 * of six plus/minus buttons. Edits typed into either field flow back through the two
 * InverseBindingListeners. Each change only sets bits in mDirtyFlags and requests a rebind.
 * executeBindings later takes those bits and updates just the views whose masks they touch. All
 * state shared between the observer callbacks and the bind pass lives in mDirtyFlags, guarded by
 * this object's lock.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.binding.NumberConverter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.TeatCountViewModel;

public class FragmentTeatQuantityBindingImpl extends FragmentTeatQuantityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views with ids but no expressions sit at fixed slots: header at 10 and next at 11.
     * mapBindings uses this to fill those two entries, and the remaining slots 0 to 9 are located
     * through the tags that the constructor later clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 10);
        sViewsWithIds.put(R.id.next, 11);
    }
    /**
     * The root ScrollView in slot 0, held so its lookup tag can be cleared.
     */
    @NonNull
    private final ScrollView mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener leftCountandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on every text change in leftCount once the full-invalidate pass has attached
            // this listener through setTextWatcher.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(leftCount);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            TeatCountViewModel viewModel = mViewModel;
            // viewModel.left
            MutableLiveData<Integer> viewModelLeft = null;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no view model bound, or no left LiveData, the typed text is dropped and nothing
            // is stored.
            if (viewModelJavaLangObjectNull) {

                viewModelLeft = viewModel.getLeft();

                boolean viewModelLeftJavaLangObjectNull = false;
                viewModelLeftJavaLangObjectNull = (viewModelLeft) != (null);
                if (viewModelLeftJavaLangObjectNull) {

                    Integer viewModelLeftValue = viewModelLeft.getValue();

                    // NumberConverter.toInt gets the view, the previous value and the new text,
                    // and its result becomes the new left value. LiveData.setValue is only allowed
                    // on the main thread, which is where text watchers are called. Setting the
                    // value notifies the observers registered on getLeft() in slots 0 and 1, which
                    // schedules a rebind of the text, total and buttons.
                    viewModelLeft.setValue(
                        NumberConverter.toInt(leftCount, viewModelLeftValue, callbackArg_0));
                }
            }
        }
    };
    private InverseBindingListener rightCountandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Mirror of the left listener for rightCount, writing into the right LiveData observed
            // in slots 2 and 3.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(rightCount);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            TeatCountViewModel viewModel = mViewModel;
            // viewModel.right
            MutableLiveData<Integer> viewModelRight = null;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelRight = viewModel.getRight();

                boolean viewModelRightJavaLangObjectNull = false;
                viewModelRightJavaLangObjectNull = (viewModelRight) != (null);
                if (viewModelRightJavaLangObjectNull) {

                    Integer viewModelRightValue = viewModelRight.getValue();

                    viewModelRight.setValue(
                        NumberConverter.toInt(rightCount, viewModelRightValue, callbackArg_0));
                }
            }
        }
    };
    /**
     * Bit map: 0x1 and 0x2 mean the left LiveData changed (slots 0 and 1), 0x4 and 0x8 mean the
     * right LiveData changed (slots 2 and 3), 0x10 means a new view model was set, and 0x20 means
     * a full refresh. The starting value -1 makes hasPendingBindings true until the constructor
     * resets it.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree and returns a 12-entry array indexed by binding slot.
     */
    public FragmentTeatQuantityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentTeatQuantityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots (0 to 3) handled by onFieldChange. Array entries
        // are passed in the base constructor's parameter order, so for example slot 4 becomes
        // leftCount and slot 5 becomes rightCount.
        super(bindingComponent, root, 4
            , (TextView) bindings[10]
            , (EditText) bindings[4]
            , (MaterialButton) bindings[6]
            , (MaterialButton) bindings[7]
            , (MaterialButton) bindings[8]
            , (MaterialButton) bindings[11]
            , (MaterialButton) bindings[1]
            , (MaterialButton) bindings[2]
            , (MaterialButton) bindings[3]
            , (EditText) bindings[5]
            , (TextView) bindings[9]
            );
        // Clearing the tags used for the slot lookup frees each view's tag for other uses.
        this.leftCount.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.minus2.setTag(null);
        this.minusLeft.setTag(null);
        this.minusRight.setTag(null);
        this.plus2.setTag(null);
        this.plusLeft.setTag(null);
        this.plusRight.setTag(null);
        this.rightCount.setTag(null);
        this.totalLabel.setTag(null);
        // Associates the root view with this binding object.
        setRootTag(root);
        // Replaces the all-ones start value with 0x20 and schedules the first bind, which also
        // attaches the text watchers and icons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough because 0x20 is inside every mask
                // tested in executeBindings, so any bits it overwrites would be redone anyway.
                mDirtyFlags = 0x20L;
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
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.TeatCountViewModel ViewModel) {
        // The model is stored before the flag is raised, so the pass triggered by 0x10 reads the
        // new model. That pass re-registers all four slots, replacing observers on the previous
        // model's LiveData.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Tells property-change listeners of this binding that the variable with id 142 changed.
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration. Any other slot
        // returns false, which requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGetLeft((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelLeft((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelGetRight((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelRight((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGetLeft(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelGetLeft, int fieldId) {
        // Only a whole-value notification (field id 0) counts. It marks 0x1, which drives the left
        // text and the total.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLeft(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLeft, int fieldId) {
        // Slot 1 observes the same getLeft() object and marks 0x2, which drives the left and
        // combined buttons.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetRight(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelGetRight, int fieldId) {
        // Slot 2 observes getRight() and marks 0x4, which drives the right text and the total.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRight(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelRight, int fieldId) {
        // Slot 3 observes getRight() and marks 0x8, which drives the right and combined buttons.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelGetLeft = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelGetRight = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelLeft = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelRight = null;
        eu.renrinex.android.viewmodel.TeatCountViewModel viewModel = mViewModel;
        int viewModelMaxTeatCount = 0;
        java.lang.Integer viewModelGetLeftGetValue = null;
        java.lang.Integer viewModelGetRightGetValue = null;
        java.lang.Integer viewModelRightGetValue = null;
        int viewModelLeftInt = 0;
        int viewModelRightInt = 0;
        int viewModelTotalInt = 0;
        java.lang.String viewModelTotalGetLabelIntToStringViewModelTotalGetValue = null;
        java.lang.CharSequence integerToStringLeftJavaLangIntegerInt = null;
        java.lang.CharSequence integerToStringRightJavaLangIntegerInt = null;
        boolean isViewModelLeftGetValue0 = false;
        boolean isViewModelLeftGetValueViewModelMaxTeatCount = false;
        boolean isViewModelRightGetValue0 = false;
        boolean isViewModelRightGetValueViewModelMaxTeatCount = false;
        boolean isViewModelLeftGetValue0ViewModelRightGetValue0 = false;
        boolean isViewModelLeftGetValueViewModelRightGetValueViewModelMaxTeatCount = false;

        // 0x3f is the union of all six external bits.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x35 (0x1, 0x4, 0x10, 0x20) means the total must be recomputed when either value's
            // text path changes, when the model is replaced, or on a full refresh.
            if ((dirtyFlags & 0x35L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLeft()
                        viewModelGetLeft = viewModel.getLeft();
                        // read viewModel.getRight()
                        viewModelGetRight = viewModel.getRight();
                    }
                    // Registration runs even with null LiveData, so slots left over from an
                    // earlier model are released.
                    updateLiveDataRegistration(0, viewModelGetLeft);
                    updateLiveDataRegistration(2, viewModelGetRight);

                    if (viewModelGetLeft != null) {
                        // read viewModel.getLeft().getValue()
                        viewModelGetLeftGetValue = viewModelGetLeft.getValue();
                    }
                    if (viewModelGetRight != null) {
                        // read viewModel.getRight().getValue()
                        viewModelGetRightGetValue = viewModelGetRight.getValue();
                    }

                    // read ViewDataBinding.safeUnbox(viewModel.left.getValue()) + ViewDataBinding.safeUnbox(viewModel.right.getValue())
                    viewModelTotalInt = ViewDataBinding.safeUnbox(viewModelGetLeftGetValue) + ViewDataBinding.safeUnbox(viewModelGetRightGetValue);

                    // read @string/birth_teatQuantity_total
                    viewModelTotalGetLabelIntToStringViewModelTotalGetValue = totalLabel.getResources().getString(R.string.birth_teatQuantity_total, viewModelTotalInt);

                // 0x31 limits the left text update to left changes, a new model or a full refresh.
                if ((dirtyFlags & 0x31L) != 0) {

                        NumberConverter.fromInt(leftCount, viewModelGetLeftGetValue, viewModelGetLeftGetValue);
                        // The CharSequence returned by fromInt becomes leftCount's text in the
                        // setText step below.
                        integerToStringLeftJavaLangIntegerInt = NumberConverter.fromInt(leftCount, viewModelGetLeftGetValue, viewModelGetLeftGetValue);
                }
                if ((dirtyFlags & 0x34L) != 0) {

                        NumberConverter.fromInt(rightCount, viewModelGetRightGetValue, viewModelGetRightGetValue);
                        integerToStringRightJavaLangIntegerInt = NumberConverter.fromInt(rightCount, viewModelGetRightGetValue, viewModelGetRightGetValue);
                }
            }
            // This block also reads maxTeatCount. Every bit in 0x38 is also in 0x3a, so whenever
            // the right-side block runs, the maximum has already been loaded.
            if ((dirtyFlags & 0x3aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.maxTeatCount
                        viewModelMaxTeatCount = viewModel.getMaxTeatCount();
                        // read viewModel.left
                        viewModelLeft = viewModel.getLeft();
                    }
                    updateLiveDataRegistration(1, viewModelLeft);

                    // read ViewDataBinding.safeUnbox(viewModel.left.getValue())
                    viewModelLeftInt = ViewDataBinding.safeUnbox((viewModelLeft != null) ? viewModelLeft.getValue() : null);

                    // read viewModel.left.getValue() > 0
                    isViewModelLeftGetValue0 = (viewModelLeftInt) > (0);
                    // read viewModel.left.getValue() < viewModel.maxTeatCount
                    isViewModelLeftGetValueViewModelMaxTeatCount = (viewModelLeftInt) < (viewModelMaxTeatCount);
                // Outcomes are stored as local bits: 0x80 for left > 0 and 0x40 otherwise, 0x200
                // for left < max and 0x100 otherwise. For example, left 0 with max 14 sets 0x40
                // and 0x200.
                if((dirtyFlags & 0x3aL) != 0) {
                    if(isViewModelLeftGetValue0) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x3aL) != 0) {
                    if(isViewModelLeftGetValueViewModelMaxTeatCount) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            // The right comparisons use viewModelMaxTeatCount as loaded by the 0x3a block above.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.right
                        viewModelRight = viewModel.getRight();
                    }
                    updateLiveDataRegistration(3, viewModelRight);

                    if (viewModelRight != null) {
                        // read viewModel.right.getValue()
                        viewModelRightGetValue = viewModelRight.getValue();
                    }

                    // read ViewDataBinding.safeUnbox(viewModel.right.getValue())
                    viewModelRightInt = ViewDataBinding.safeUnbox(viewModelRightGetValue);

                    // read viewModel.right.getValue() < viewModel.maxTeatCount
                    isViewModelRightGetValueViewModelMaxTeatCount = (viewModelRightInt) < (viewModelMaxTeatCount);
                    // read viewModel.right.getValue() > 0
                    isViewModelRightGetValue0 = (viewModelRightInt) > (0);
            }
        }
        // the combined buttons only need the right value when the left condition already holds
        if ((dirtyFlags & 0x280L) != 0) {

                // Runs when left > 0 (0x80) or left < max (0x200), since only then do the combined
                // buttons depend on the right value. It may re-read right even if the 0x38 block
                // already did.
                if (viewModel != null) {
                    // read viewModel.right
                    viewModelRight = viewModel.getRight();
                }
                updateLiveDataRegistration(3, viewModelRight);

                if (viewModelRight != null) {
                    // read viewModel.right.getValue()
                    viewModelRightGetValue = viewModelRight.getValue();
                }

                // read ViewDataBinding.safeUnbox(viewModel.right.getValue())
                viewModelRightInt = ViewDataBinding.safeUnbox(viewModelRightGetValue);

            // Only needed for plus2, and only when the left side is still below the maximum.
            if ((dirtyFlags & 0x200L) != 0) {

                    // read viewModel.right.getValue() < viewModel.maxTeatCount
                    isViewModelRightGetValueViewModelMaxTeatCount = (viewModelRightInt) < (viewModelMaxTeatCount);
            }
            // Only needed for minus2, and only when the left side is above zero.
            if ((dirtyFlags & 0x80L) != 0) {

                    // read viewModel.right.getValue() > 0
                    isViewModelRightGetValue0 = (viewModelRightInt) > (0);
            }
        }
        // Example with max 14: left 3 and right 0 disables minus2 and enables plus2. Left 14 and
        // right 2 disables plus2 without looking at right.
        if ((dirtyFlags & 0x3aL) != 0) {

                // read viewModel.left.getValue() > 0 ? viewModel.right.getValue() > 0 : false
                isViewModelLeftGetValue0ViewModelRightGetValue0 = ((isViewModelLeftGetValue0) ? (isViewModelRightGetValue0) : (false));
                // read viewModel.left.getValue() < viewModel.maxTeatCount ? viewModel.right.getValue() < viewModel.maxTeatCount : false
                isViewModelLeftGetValueViewModelRightGetValueViewModelMaxTeatCount = ((isViewModelLeftGetValueViewModelMaxTeatCount) ? (isViewModelRightGetValueViewModelMaxTeatCount) : (false));
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.leftCount, integerToStringLeftJavaLangIntegerInt);
        }
        // Runs only on a full refresh, so setViewModel alone does not attach the watchers or icons
        // a second time.
        if ((dirtyFlags & 0x20L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.leftCount, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, leftCountandroidTextAttrChanged);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setTopIcon(this.minus2, nl.elvevex.android.shared.font.FontAwesome.Icon.minus, 0.0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setTopIcon(this.minusLeft, nl.elvevex.android.shared.font.FontAwesome.Icon.minus, 0.0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setTopIcon(this.minusRight, nl.elvevex.android.shared.font.FontAwesome.Icon.minus, 0.0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setBottomIcon(this.plus2, nl.elvevex.android.shared.font.FontAwesome.Icon.plus, 0.0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setBottomIcon(this.plusLeft, nl.elvevex.android.shared.font.FontAwesome.Icon.plus, 0.0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setBottomIcon(this.plusRight, nl.elvevex.android.shared.font.FontAwesome.Icon.plus, 0.0f, null);
            TextViewBindingAdapter.setTextWatcher(this.rightCount, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, rightCountandroidTextAttrChanged);
        }
        // minus2 and plus2 follow the combined results, so both counts must allow the step.
        if ((dirtyFlags & 0x3aL) != 0) {

            this.minus2.setEnabled(isViewModelLeftGetValue0ViewModelRightGetValue0);
            this.plus2.setEnabled(isViewModelLeftGetValueViewModelRightGetValueViewModelMaxTeatCount);
        }
        // minusLeft and plusLeft follow the left comparisons alone.
        if ((dirtyFlags & 0x32L) != 0) {

            this.minusLeft.setEnabled(isViewModelLeftGetValue0);
            this.plusLeft.setEnabled(isViewModelLeftGetValueViewModelMaxTeatCount);
        }
        // 0x38 covers right changes, a new model or a full refresh.
        if ((dirtyFlags & 0x38L) != 0) {

            this.minusRight.setEnabled(isViewModelRightGetValue0);
            this.plusRight.setEnabled(isViewModelRightGetValueViewModelMaxTeatCount);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.rightCount, integerToStringRightJavaLangIntegerInt);
        }
        if ((dirtyFlags & 0x35L) != 0) {

            // The label is birth_teatQuantity_total formatted with the sum of both counts, with
            // null counted as 0. For example, left 6 and right 7 give 13.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalLabel, viewModelTotalGetLabelIntToStringViewModelTotalGetValue);
        }
    }
}
