/*
 * Fills the horizontal pig passport from a PigInfoViewModel: tag number with a pig-type icon, pen
 * name, formatted current weight, and sow status shown in a table row. setViewModel and the
 * LiveData change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes a snapshot of those bits, re-reads just the LiveData values they require,
 * re-registers observers on slots 0 to 3 and pushes results through binding adapters. Because each
 * observed LiveData maps back to its own bit, only affected views are rewritten. Every later read
 * and write of mDirtyFlags happens under synchronized(this).
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class PigPassportHorizontalBindingImpl extends PigPassportHorizontalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // status1 and status2 have ids but no bound expressions. They therefore take binding
        // indices 5 and 6, after the tagged views at 0 to 4, and the constructor never clears
        // their tags.
        sViewsWithIds.put(R.id.status1, 5);
        sViewsWithIds.put(R.id.status2, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TableRow mboundView2;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it straight away
     * with 0x20.
     */
    private long mDirtyFlags = -1L;

    public PigPassportHorizontalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 7-element array. Tagged views land at
        // their tag index and id-only views land at the indices from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PigPassportHorizontalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the local field count: pen, current weight, pig type and pig each get one observer
        // slot. Index 4 becomes pen, 3 pigAttribute and 1 tagNumber, while 0 and 2 are kept
        // privately below.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing each bound view's tag removes the marker mapBindings relied on. setRootTag then
        // ties this binding to the root view before the first rebind is requested.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TableRow) bindings[2];
        this.mboundView2.setTag(null);
        this.pen.setTag(null);
        this.pigAttribute.setTag(null);
        this.tagNumber.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 marks the initial pass. Every mask tested in executeBindings contains 0x20,
                // so this one bit makes the first pass read every value and run every setter,
                // including the constant pen icon.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings clears the flags. It becomes true
            // again after setViewModel or any counted LiveData change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 142 is recognised: it goes to setViewModel and returns true. Any other
        // id changes nothing and returns false.
        if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.PigInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.PigInfoViewModel ViewModel) {
        // The field is written before the flag, so the next pass sees the new model. Bit 0x10 is
        // in every mask except the initial-only 0x20 check, so a new model refreshes all bound
        // values but not the pen icon.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Raises property 142 for listeners and then schedules a rebind. A null model is accepted,
        // and every bound value reads as null on the next pass.
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot number given to updateLiveDataRegistration: 0 pen, 1
        // current weight, 2 pig type, 3 pig. An unknown slot returns false and sets no bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPen((androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pen>) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentWeight((androidx.lifecycle.LiveData<eu.renrinex.android.entity.Weight>) object, fieldId);
            case 2 :
                return onChangeViewModelPigType((androidx.lifecycle.LiveData<eu.renrinex.android.helper.PigHelper.PigType>) object, fieldId);
            case 3 :
                return onChangeViewModelPig((androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPen(androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pen> ViewModelPen, int fieldId) {
        // Only a callback with fieldId 0 sets bit 0x1 and returns true, which makes
        // ViewDataBinding schedule a rebind. Other field ids are ignored. The three helpers below
        // differ only in their bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentWeight(androidx.lifecycle.LiveData<eu.renrinex.android.entity.Weight> ViewModelCurrentWeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPigType(androidx.lifecycle.LiveData<eu.renrinex.android.helper.PigHelper.PigType> ViewModelPigType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPig(androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig> ViewModelPig, int fieldId) {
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
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives while views
            // are being written sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.renrinex.android.viewmodel.PigInfoViewModel viewModel = mViewModel;
        eu.renrinex.android.entity.Pig viewModelPigGetValue = null;
        androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pen> viewModelPen = null;
        eu.renrinex.android.helper.PigHelper.PigType viewModelPigTypeGetValue = null;
        eu.renrinex.android.entity.Pen viewModelPenGetValue = null;
        java.lang.String viewModelPenGetValueName = null;
        eu.renrinex.android.entity.Weight viewModelCurrentWeightGetValue = null;
        nl.elvevex.android.shared.font.FontAwesome.Icon viewModelPigTypeGetValueIcon = null;
        android.content.res.ColorStateList viewModelPigTypeGetValueColor = null;
        androidx.lifecycle.LiveData<eu.renrinex.android.helper.PigHelper.PigType> viewModelPigType = null;
        androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig> viewModelPig = null;
        eu.renrinex.android.entity.Insemination viewModelPigGetValueLastInsemination = null;
        androidx.lifecycle.LiveData<eu.renrinex.android.entity.Weight> viewModelCurrentWeight = null;
        java.lang.CharSequence viewModelPigGetValueCurrentCodeOrEarTag = null;

        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x39 combines initial, viewModel, pig and pen. The Pen object feeds both the pen
            // name and showSowStatus, and showSowStatus must also rerun when the pig changes.
            if ((dirtyFlags & 0x39L) != 0) {
                if (viewModel != null) {
                    // read viewModel.pen
                    viewModelPen = viewModel.getPen();
                }
                // Registering again on each pass moves slot 0's observer onto whatever LiveData
                // the model now returns. When the model or its pen LiveData is null, nothing is
                // observed there.
                updateLiveDataRegistration(0, viewModelPen);
                if (viewModelPen != null) {
                    // read viewModel.pen.getValue()
                    viewModelPenGetValue = viewModelPen.getValue();
                }
                // 0x31 leaves out the pig bit: a pig change needs the Pen for showSowStatus but
                // does not need a new pen name.
                if ((dirtyFlags & 0x31L) != 0) {
                        if (viewModelPenGetValue != null) {
                            // read viewModel.pen.getValue().name()
                            viewModelPenGetValueName = viewModelPenGetValue.name();
                        }
                }
            }
            // 0x3a includes the pig bit 0x8 because setFormattedWeight takes the pig as well as
            // the weight.
            if ((dirtyFlags & 0x3aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.currentWeight
                    viewModelCurrentWeight = viewModel.getCurrentWeight();
                }
                updateLiveDataRegistration(1, viewModelCurrentWeight);
                if (viewModelCurrentWeight != null) {
                    // read viewModel.currentWeight.getValue()
                    viewModelCurrentWeightGetValue = viewModelCurrentWeight.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.pigType
                    viewModelPigType = viewModel.getPigType();
                }
                updateLiveDataRegistration(2, viewModelPigType);
                if (viewModelPigType != null) {
                    // read viewModel.pigType.getValue()
                    viewModelPigTypeGetValue = viewModelPigType.getValue();
                }
                        // Icon and colour both come from the pig type, and the colour is resolved
                        // against the root view's context. When the type is null, both stay null
                        // and are passed on as null to setRightIcon.
                        if (viewModelPigTypeGetValue != null) {
                            // read viewModel.pigType.getValue().getIcon()
                            viewModelPigTypeGetValueIcon = viewModelPigTypeGetValue.getIcon();
                            // read viewModel.pigType.getValue().getColor(context)
                            viewModelPigTypeGetValueColor = viewModelPigTypeGetValue.getColor(getRoot().getContext());
                        }
            }
            // 0x3b is every bit except pig type, since the tag text, the weight adapter and
            // showSowStatus all use the pig. Example: a weight change alone (0x2) matches here, so
            // the pig is re-read for the weight adapter. The 0x39 and 0x38 checks below then fail,
            // so its insemination and tag text are skipped.
            if ((dirtyFlags & 0x3bL) != 0) {
                if (viewModel != null) {
                    // read viewModel.pig
                    viewModelPig = viewModel.getPig();
                }
                updateLiveDataRegistration(3, viewModelPig);
                if (viewModelPig != null) {
                    // read viewModel.pig.getValue()
                    viewModelPigGetValue = viewModelPig.getValue();
                }
                if ((dirtyFlags & 0x39L) != 0) {
                        if (viewModelPigGetValue != null) {
                            // read viewModel.pig.getValue().lastInsemination()
                            viewModelPigGetValueLastInsemination = viewModelPigGetValue.lastInsemination();
                        }
                }
                if ((dirtyFlags & 0x38L) != 0) {
                        if (viewModelPigGetValue != null) {
                            // read viewModel.pig.getValue().currentCodeOrEarTag()
                            viewModelPigGetValueCurrentCodeOrEarTag = viewModelPigGetValue.currentCodeOrEarTag();
                        }
                }
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {
                // From here each view is written only when its mask matches. Every value a setter
                // uses was gathered under a mask that contains the setter's own mask, so no setter
                // sees a value that was skipped.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagNumber, viewModelPigGetValueCurrentCodeOrEarTag);
        }
        if ((dirtyFlags & 0x34L) != 0) {
                eu.renrinex.android.binding.IconDrawableBindingAdapters.setRightIcon(this.tagNumber, viewModelPigTypeGetValueIcon, 0.0f, viewModelPigTypeGetValueColor);
        }
        if ((dirtyFlags & 0x20L) != 0) {
                // Runs on the initial pass only, because the inbox icon, icon_size_sm and null
                // tint do not depend on the model.
                eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.pen, nl.elvevex.android.shared.font.FontAwesome.Icon.inbox, this.pen.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        if ((dirtyFlags & 0x3aL) != 0) {
                eu.renrinex.android.binding.WeightBindingAdapter.setFormattedWeight(this.pigAttribute, viewModelCurrentWeightGetValue, viewModelPigGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pen, viewModelPenGetValueName);
        }
        if ((dirtyFlags & 0x39L) != 0) {
                // The TableRow at binding index 2 receives the pig, its last insemination and the
                // pen. A pen change, a pig change or a new model each reach this call.
                eu.renrinex.android.viewmodel.SowInfoViewModel.showSowStatus(this.mboundView2, viewModelPigGetValue, viewModelPigGetValueLastInsemination, viewModelPenGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.pen
        flag 1 (0x2L): viewModel.currentWeight
        flag 2 (0x4L): viewModel.pigType
        flag 3 (0x8L): viewModel.pig
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
