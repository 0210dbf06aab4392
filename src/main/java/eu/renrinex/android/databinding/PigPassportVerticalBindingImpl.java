/*
 * Fills the vertical pig passport from a PigInfoViewModel: tag number with the model's main
 * identifier icon, pig type, age, formatted weight, pen name with a tinted icon, and sow status in
 * a nested layout. setViewModel and the LiveData callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings takes a snapshot of the bits, re-reads the LiveData they
 * require, re-registers observers on slots 0 to 4 and calls binding adapters for the affected
 * views. Bits follow the flag mapping at the end, with 0x40 as the initial pass. Every later
 * access to mDirtyFlags happens under synchronized(this).
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class PigPassportVerticalBindingImpl extends PigPassportVerticalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // status1 and status2 have ids but no bound expressions. They therefore take indices 7 and
        // 8, after the tagged views at 0 to 6, and their tags are never cleared.
        sViewsWithIds.put(R.id.status1, 7);
        sViewsWithIds.put(R.id.status2, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;

    private long mDirtyFlags = -1L;

    public PigPassportVerticalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 9-element array: indices 0 to 6 come from binding tags, and 7 and 8
        // come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PigPassportVerticalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 5 observer slots: pen, current weight, main identifier icon, pig type and pig.
        // Index 3 becomes pen, 2 pigType and 1 tagNumber. Indices 0, 4, 5 and 6 stay private: the
        // root, the status container, the view given the age, and the view given the weight.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view's tag is cleared so mapBindings' markers do not remain. setRootTag links
        // the binding to root before the first rebind is requested.
        this.mboundView0.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.pen.setTag(null);
        this.pigType.setTag(null);
        this.tagNumber.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every mask executeBindings tests. This single bit makes the first
                // pass read all values and run all setters, including the three constant start
                // icons that only 0x40 triggers.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending from construction until the first executeBindings, and again after
            // setViewModel or a counted LiveData change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 142 is accepted and sent to setViewModel; any other id returns false and changes
        // nothing.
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
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 marks a new model. It sits in every mask except the initial-only 0x40 check, so
            // the constant start icons are not reapplied for a new model.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the first argument of updateLiveDataRegistration: 0 pen, 1 weight, 2
        // main identifier icon, 3 pig type, 4 pig. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPen((androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pen>) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentWeight((androidx.lifecycle.LiveData<eu.renrinex.android.entity.Weight>) object, fieldId);
            case 2 :
                return onChangeViewModelMainIdentifierIcon((androidx.lifecycle.LiveData<nl.elvevex.android.shared.font.FontAwesome.Icon>) object, fieldId);
            case 3 :
                return onChangeViewModelPigType((androidx.lifecycle.LiveData<eu.renrinex.android.helper.PigHelper.PigType>) object, fieldId);
            case 4 :
                return onChangeViewModelPig((androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPen(androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pen> ViewModelPen, int fieldId) {
        // Only fieldId 0 sets the slot's bit and returns true, which makes ViewDataBinding
        // schedule a rebind. The four helpers below differ only in their bit, from 0x2 up to 0x10.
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
    private boolean onChangeViewModelMainIdentifierIcon(androidx.lifecycle.LiveData<nl.elvevex.android.shared.font.FontAwesome.Icon> ViewModelMainIdentifierIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPigType(androidx.lifecycle.LiveData<eu.renrinex.android.helper.PigHelper.PigType> ViewModelPigType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPig(androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig> ViewModelPig, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets a change made during view updates set new
            // bits for the next pass rather than vanish.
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
        nl.elvevex.android.shared.font.FontAwesome.Icon viewModelMainIdentifierIconGetValue = null;
        androidx.lifecycle.LiveData<nl.elvevex.android.shared.font.FontAwesome.Icon> viewModelMainIdentifierIcon = null;
        androidx.lifecycle.LiveData<eu.renrinex.android.helper.PigHelper.PigType> viewModelPigType = null;
        androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig> viewModelPig = null;
        eu.renrinex.android.entity.Insemination viewModelPigGetValueLastInsemination = null;
        androidx.lifecycle.LiveData<eu.renrinex.android.entity.Weight> viewModelCurrentWeight = null;
        java.lang.CharSequence viewModelPigGetValueCurrentCodeOrEarTag = null;

        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x71 covers pen, pig, model and the initial pass, because showSowStatus needs the
            // Pen and must rerun when the pig changes.
            if ((dirtyFlags & 0x71L) != 0) {
                if (viewModel != null) {
                    // read viewModel.pen
                    viewModelPen = viewModel.getPen();
                }
                updateLiveDataRegistration(0, viewModelPen);
                if (viewModelPen != null) {
                    // read viewModel.pen.getValue()
                    viewModelPenGetValue = viewModelPen.getValue();
                }
                // 0x61 omits the pig bit 0x10, so a pig change reuses the Pen object without
                // rebuilding the pen name.
                if ((dirtyFlags & 0x61L) != 0) {
                        if (viewModelPenGetValue != null) {
                            // read viewModel.pen.getValue().name()
                            viewModelPenGetValueName = viewModelPenGetValue.name();
                        }
                }
            }
            // 0x72 includes the pig bit because setFormattedWeight also takes the pig.
            if ((dirtyFlags & 0x72L) != 0) {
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
            if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel != null) {
                    // read viewModel.mainIdentifierIcon
                    viewModelMainIdentifierIcon = viewModel.getMainIdentifierIcon();
                }
                // Slot 2 watches the icon LiveData, so a new identifier icon rewrites only the tag
                // number's left icon, under mask 0x64.
                updateLiveDataRegistration(2, viewModelMainIdentifierIcon);
                if (viewModelMainIdentifierIcon != null) {
                    // read viewModel.mainIdentifierIcon.getValue()
                    viewModelMainIdentifierIconGetValue = viewModelMainIdentifierIcon.getValue();
                }
            }
            // Only the PigType value is read here; setPigType receives it whole along with the
            // icon size.
            if ((dirtyFlags & 0x68L) != 0) {
                if (viewModel != null) {
                    // read viewModel.pigType
                    viewModelPigType = viewModel.getPigType();
                }
                updateLiveDataRegistration(3, viewModelPigType);
                if (viewModelPigType != null) {
                    // read viewModel.pigType.getValue()
                    viewModelPigTypeGetValue = viewModelPigType.getValue();
                }
            }
            // 0x73 is every data bit except icon and pig type. Example: a pen change alone (0x1)
            // re-reads the pig and its last insemination because 0x71 matches. It skips the tag
            // text because 0x70 lacks 0x1.
            if ((dirtyFlags & 0x73L) != 0) {
                if (viewModel != null) {
                    // read viewModel.pig
                    viewModelPig = viewModel.getPig();
                }
                updateLiveDataRegistration(4, viewModelPig);
                if (viewModelPig != null) {
                    // read viewModel.pig.getValue()
                    viewModelPigGetValue = viewModelPig.getValue();
                }
                if ((dirtyFlags & 0x71L) != 0) {
                        if (viewModelPigGetValue != null) {
                            // read viewModel.pig.getValue().lastInsemination()
                            viewModelPigGetValueLastInsemination = viewModelPigGetValue.lastInsemination();
                        }
                }
                if ((dirtyFlags & 0x70L) != 0) {
                        if (viewModelPigGetValue != null) {
                            // read viewModel.pig.getValue().currentCodeOrEarTag()
                            viewModelPigGetValueCurrentCodeOrEarTag = viewModelPigGetValue.currentCodeOrEarTag();
                        }
                }
            }
        }
        if ((dirtyFlags & 0x70L) != 0) {
                // Age and tag text depend only on the pig, the model or the initial pass, so both
                // share mask 0x70. setAge receives the whole Pig.
                eu.renrinex.android.binding.PigBindingAdapter.setAge(this.mboundView5, viewModelPigGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagNumber, viewModelPigGetValueCurrentCodeOrEarTag);
        }
        if ((dirtyFlags & 0x64L) != 0) {
                // Uses icon_size_sm and no tint. A null icon value is passed through as null.
                eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.tagNumber, viewModelMainIdentifierIconGetValue, this.tagNumber.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        if ((dirtyFlags & 0x40L) != 0) {
                // Initial pass only: a calendar icon on the age view, a tachometer icon on the
                // weight view, and an inbox icon on pen tinted with pen_color_900 converted to a
                // ColorStateList.
                eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.mboundView5, nl.elvevex.android.shared.font.FontAwesome.Icon.calendar, this.mboundView5.getResources().getDimension(R.dimen.icon_size_sm), null);
                eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.mboundView6, nl.elvevex.android.shared.font.FontAwesome.Icon.tachometer, this.mboundView6.getResources().getDimension(R.dimen.icon_size_sm), null);
                eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.pen, nl.elvevex.android.shared.font.FontAwesome.Icon.inbox, this.pen.getResources().getDimension(R.dimen.icon_size_sm), androidx.databinding.adapters.Converters.convertColorToColorStateList(androidx.databinding.ViewDataBinding.getColorFromResource(this.pen, R.color.pen_color_900)));
        }
        if ((dirtyFlags & 0x72L) != 0) {
                // The private view at index 6 gets the weight formatted with both the weight and
                // pig values.
                eu.renrinex.android.binding.WeightBindingAdapter.setFormattedWeight(this.mboundView6, viewModelCurrentWeightGetValue, viewModelPigGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pen, viewModelPenGetValueName);
        }
        if ((dirtyFlags & 0x68L) != 0) {
                eu.renrinex.android.binding.PigBindingAdapter.setPigType(this.pigType, viewModelPigTypeGetValue, this.pigType.getResources().getDimension(R.dimen.icon_size_sm));
        }
        if ((dirtyFlags & 0x71L) != 0) {
                // The LinearLayoutCompat at index 4 receives the pig, its last insemination and
                // the pen whenever any of them, the model or the initial pass is dirty.
                eu.renrinex.android.viewmodel.SowInfoViewModel.showSowStatus(this.mboundView4, viewModelPigGetValue, viewModelPigGetValueLastInsemination, viewModelPenGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.pen
        flag 1 (0x2L): viewModel.currentWeight
        flag 2 (0x4L): viewModel.mainIdentifierIcon
        flag 3 (0x8L): viewModel.pigType
        flag 4 (0x10L): viewModel.pig
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
