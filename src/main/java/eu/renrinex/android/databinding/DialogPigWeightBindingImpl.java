/*
 * Binds a WeightViewModel to a scrollable pig-weight dialog. Four LiveData values (weaning weight,
 * last normal weight, birth weight and pig) feed the weight texts, age, header text,
 * weaning-weight visibility and a weight history chart. Setting the view model, or a change in any
 * observed LiveData, sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits and refreshes only the views whose inputs changed. The constructor's
 * invalidateAll sets only the initial-binding bit, which every update mask contains, so the first
 * pass fills every view, including the fixed header, locate and undo icons.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class DialogPigWeightBindingImpl extends DialogPigWeightBinding  {

    /**
     * No other layouts are included in this one, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the birth weight header is found by its view id, into slot 10; the other mapped
        // views are located through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.birthWeightHeader, 10);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public DialogPigWeightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an array of 11 slots (0 to 10); the
        // private constructor then casts each slot to the view type expected at that position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogPigWeightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of observable local fields: the LiveData registrations 0 to 3 that
        // onFieldChange dispatches on.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (eu.renrinex.android.charts.PatchedLineChart) bindings[7]
            );
        // Each view located through its binding tag has that tag cleared once the view is held in
        // a field.
        this.age.setTag(null);
        this.birthWeight.setTag(null);
        this.header.setTag(null);
        this.lastNormalWeight.setTag(null);
        this.locate.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.undo.setTag(null);
        this.weaningWeight.setTag(null);
        this.weaningWeightHeader.setTag(null);
        this.weightsChart.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Called after every view field is assigned, since the binding pass it schedules reads
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: 0x20 alone is enough because each section mask below
                // (0x31, 0x32, 0x34, 0x38 and the 0x3f guard) includes it, e.g. 0x20 & 0x31 =
                // 0x20, which is non-zero.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding has no included child bindings, so its own dirty bits are the only work
            // that can be pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.WeightViewModel ViewModel) {
        // Bit 0x10 is in masks 0x31 to 0x38, so a new view model causes all four LiveData to be
        // fetched again and re-registered; 142 is the property id reported to observers of this
        // binding.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0
        // weaning weight, 1 last normal weight, 2 birth weight, 3 pig. Returning true tells the
        // base class a rebind is needed, and any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelWeaningWeight((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Weight>) object, fieldId);
            case 1 :
                return onChangeViewModelLastNormalWeight((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Weight>) object, fieldId);
            case 2 :
                return onChangeViewModelBirthWeight((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Weight>) object, fieldId);
            case 3 :
                return onChangeViewModelPig((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelWeaningWeight(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Weight> ViewModelWeaningWeight, int fieldId) {
        // A LiveData value change arrives with field id 0; only that id marks bit 0x1 (flag 0 in
        // the mapping at the end of the class).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLastNormalWeight(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Weight> ViewModelLastNormalWeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBirthWeight(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Weight> ViewModelBirthWeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPig(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig> ViewModelPig, int fieldId) {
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
        // Flags are copied and cleared under the lock, so a change that arrives while views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.renrinex.android.viewmodel.WeightViewModel viewModel = mViewModel;
        eu.renrinex.android.entity.Weight viewModelWeaningWeightGetValue = null;
        eu.renrinex.android.entity.Weight viewModelLastNormalWeightGetValue = null;
        eu.renrinex.android.entity.Pig viewModelPigGetValue = null;
        androidx.lifecycle.LiveData<eu.renrinex.android.entity.Weight> viewModelWeaningWeight = null;
        androidx.lifecycle.LiveData<eu.renrinex.android.entity.Weight> viewModelBirthWeight = null;
        boolean viewModelPigIsWeaned = false;
        androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig> viewModelPig = null;
        eu.renrinex.android.entity.Weight viewModelBirthWeightGetValue = null;
        androidx.lifecycle.LiveData<eu.renrinex.android.entity.Weight> viewModelLastNormalWeight = null;
        java.lang.CharSequence viewModelPigCurrentCodeOrEarTag = null;
        java.lang.Long viewModelPigInseminationId = null;
        boolean viewModelPigInseminationIdNull = false;
        boolean viewModelPigNotWeaned = false;
        boolean hideWeaningWeight = false;

        // 0x3f covers bits 0 to 5: any of the LiveData, the view model or the initial binding.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 combines the weaning-weight LiveData bit with the view model and
            // initial-binding bits.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.weaningWeight
                    viewModelWeaningWeight = viewModel.getWeaningWeight();
                }
                // Points registration slot 0 at the current LiveData, or at null when there is no
                // view model, so later value changes reach onFieldChange case 0 from the right
                // source.
                updateLiveDataRegistration(0, viewModelWeaningWeight);

                if (viewModelWeaningWeight != null) {
                    // read viewModel.weaningWeight.getValue()
                    viewModelWeaningWeightGetValue = viewModelWeaningWeight.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.lastNormalWeight
                    viewModelLastNormalWeight = viewModel.getLastNormalWeight();
                }
                updateLiveDataRegistration(1, viewModelLastNormalWeight);

                if (viewModelLastNormalWeight != null) {
                    // read viewModel.lastNormalWeight.getValue()
                    viewModelLastNormalWeightGetValue = viewModelLastNormalWeight.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.birthWeight
                    viewModelBirthWeight = viewModel.getBirthWeight();
                }
                updateLiveDataRegistration(2, viewModelBirthWeight);

                if (viewModelBirthWeight != null) {
                    // read viewModel.birthWeight.getValue()
                    viewModelBirthWeightGetValue = viewModelBirthWeight.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.pig
                    viewModelPig = viewModel.getPig();
                }
                updateLiveDataRegistration(3, viewModelPig);

                if (viewModelPig != null) {
                    // read viewModel.pig.getValue()
                    viewModelPigGetValue = viewModelPig.getValue();
                }

                // With no pig value both fields stay null, so inseminationId is treated as null
                // below and the weaning weight is hidden.
                if (viewModelPigGetValue != null) {
                    // read viewModel.pig.getValue().inseminationId()
                    viewModelPigInseminationId = viewModelPigGetValue.inseminationId();
                    // read viewModel.pig.getValue().currentCodeOrEarTag()
                    viewModelPigCurrentCodeOrEarTag = viewModelPigGetValue.currentCodeOrEarTag();
                }

                // read viewModel.pig.getValue().inseminationId() == null
                viewModelPigInseminationIdNull = (viewModelPigInseminationId) == (null);
                // Adds bit 0x40 or 0x80 to the local copy only, choosing which side of the
                // visibility expression must be evaluated; e.g. an inseminationId of 5 sets 0x40,
                // so isWeaned is read next.
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelPigInseminationIdNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
        }

        // isWeaned is read only when an inseminationId exists, matching the short-circuit of the
        // || in the visibility expression.
        if ((dirtyFlags & 0x40L) != 0) {
            if (viewModelPigGetValue != null) {
                // read viewModel.pig.getValue().isWeaned()
                viewModelPigIsWeaned = viewModelPigGetValue.isWeaned();
            }
            viewModelPigNotWeaned = !viewModelPigIsWeaned;
        }
        // hideWeaningWeight is inseminationId == null || !isWeaned. No insemination gives true. An
        // inseminated, weaned pig gives false, so both weaning views stay visible.
        if ((dirtyFlags & 0x38L) != 0) {
            // read (viewModel.pig.getValue().inseminationId() == null) || !viewModel.pig.getValue().isWeaned()
            hideWeaningWeight = ((viewModelPigInseminationIdNull) ? (true) : (viewModelPigNotWeaned));
        }
        // Age, header text, both weaning-weight views and the chart depend only on the pig value,
        // so they update together under the pig mask.
        if ((dirtyFlags & 0x38L) != 0) {
            eu.renrinex.android.binding.PigBindingAdapter.setAge(this.age, viewModelPigGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.header, viewModelPigCurrentCodeOrEarTag);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.weaningWeight, hideWeaningWeight);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.weaningWeightHeader, hideWeaningWeight);
            // The chart is rebuilt from the whole pig value every time the pig LiveData or the
            // view model changes.
            eu.renrinex.android.binding.WeightBindingAdapter.buildWeightHistoryChart(this.weightsChart, viewModelPigGetValue, null, 2);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            eu.renrinex.android.binding.WeightBindingAdapter.setFormattedWeight(this.birthWeight, viewModelBirthWeightGetValue, (java.lang.Integer) null);
        }
        // These icons use only resources and no view model data, so they are set only on the
        // initial binding pass.
        if ((dirtyFlags & 0x20L) != 0) {
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.header, nl.elvevex.android.shared.font.FontAwesome.Icon.dot_circle_o, this.header.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.locate, nl.elvevex.android.shared.font.FontAwesome.Icon.crosshairs, this.locate.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.locate.getContext(), eu.renrinex.android.demo.R.color.secondary));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.undo, nl.elvevex.android.shared.font.FontAwesome.Icon.trash_o, this.undo.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.undo.getContext(), eu.renrinex.android.demo.R.color.danger));
        }
        if ((dirtyFlags & 0x32L) != 0) {
            eu.renrinex.android.binding.WeightBindingAdapter.setFormattedWeight(this.lastNormalWeight, viewModelLastNormalWeightGetValue, (java.lang.Integer) null);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            eu.renrinex.android.binding.WeightBindingAdapter.setFormattedWeight(this.weaningWeight, viewModelWeaningWeightGetValue, (java.lang.Integer) null);
        }
    }
    /**
     * The all-ones start value is replaced by invalidateAll's 0x20 in the constructor before any
     * binding pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.weaningWeight
        flag 1 (0x2L): viewModel.lastNormalWeight
        flag 2 (0x4L): viewModel.birthWeight
        flag 3 (0x8L): viewModel.pig
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): initial binding
        flag 6 (0x40L): viewModel.pig.getValue().inseminationId() != null
        flag 7 (0x80L): viewModel.pig.getValue().inseminationId() == null
      flag mapping end*/
}
