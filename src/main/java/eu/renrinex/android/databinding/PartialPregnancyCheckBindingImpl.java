/*
 * Keeps the pregnancy-check buttons in step with a PregnancyCheckData and writes button clicks
 * back into it. Setting the model or changing its pregnant field raises bits in mDirtyFlags and
 * schedules a rebind. executeBindings then snapshots and clears those bits, re-registers observers
 * and sets the checked state of both buttons. A full invalidate also installs icons and two click
 * listeners, which route through _internalCallbackOnClick to setPregnant on the current model. The
 * lock on this guards only mDirtyFlags.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

public class PartialPregnancyCheckBindingImpl extends PartialPregnancyCheckBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression come after the bound views: indices 0 to 5
        // hold the root, inseminatedOn, inseminationFailures, notPregnant, pregnant and undo, and
        // 6 to 12 hold the id-only views, which is why mapBindings is asked for 13 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.table_layout, 6);
        sViewsWithIds.put(R.id.inseminated_header, 7);
        sViewsWithIds.put(R.id.parity_header, 8);
        sViewsWithIds.put(R.id.sow_parity, 9);
        sViewsWithIds.put(R.id.instruction, 10);
        sViewsWithIds.put(R.id.insemination_already_checked, 11);
        sViewsWithIds.put(R.id.pregnancy_check, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback47;
    private final android.view.View.OnClickListener mCallback48;
    /**
     * Bits: 0x1 means the pregnant field changed, 0x2 means the model was replaced or notified,
     * and 0x4 means a full rebind. Starting at -1 marks everything pending until the constructor's
     * invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public PartialPregnancyCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PartialPregnancyCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: slot 0 watches dataModel.pregnant and slot 1 watches the model
        // itself.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (com.google.android.material.button.MaterialButtonToggleGroup) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TableLayout) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            );
        // Bound views carry layout tags that mapBindings uses to find them; those tags are cleared
        // once the views are found.
        this.inseminatedOn.setTag(null);
        this.inseminationFailures.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.notPregnant.setTag(null);
        this.pregnant.setTag(null);
        this.undo.setTag(null);
        setRootTag(root);
        // listeners
        mCallback47 = new eu.renrinex.android.generated.callback.OnClickListener(this, 1);
        mCallback48 = new eu.renrinex.android.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x4 is part of every mask executeBindings
                // tests, so this one bit reruns all of its blocks.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than dataModel, so callers can tell that this layout has
        // no such variable.
        boolean variableSet = true;
        // 33 is the binding id of dataModel
        if (33 == variableId) {
            setDataModel((eu.renrinex.android.performable_action.data.PregnancyCheckData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDataModel(@Nullable eu.renrinex.android.performable_action.data.PregnancyCheckData DataModel) {
        // Moves slot 1's observer from the previous model to this one, so that notifications from
        // a replaced model stop marking this binding dirty; a null model simply unregisters the
        // slot.
        updateRegistration(1, DataModel);
        this.mDataModel = DataModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        // Schedules executeBindings instead of running it, so several setter calls made before
        // that pass merge into a single pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, 0 for the pregnant field and 1 for
        // the model; returning true asks the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDataModelPregnant((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeDataModel((eu.renrinex.android.performable_action.data.PregnancyCheckData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataModelPregnant(androidx.databinding.ObservableField<java.lang.Boolean> DataModelPregnant, int fieldId) {
        // fieldId 0 is the whole-object notification that ObservableField sends on set; any other
        // id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataModel(eu.renrinex.android.performable_action.data.PregnancyCheckData DataModel, int fieldId) {
        // Only whole-object notifications from the model count; a change reported under a specific
        // property id is ignored.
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
        synchronized(this) {
            // Snapshots and clears the bits under the lock, so a change that arrives mid-pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean dataModelPregnantGet = null;
        eu.renrinex.android.performable_action.data.PregnancyCheckData dataModel = mDataModel;
        androidx.databinding.ObservableField<java.lang.Boolean> dataModelPregnant = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxDataModelPregnantGet = false;
        boolean dataModelPregnantGetBoolean = false;
        int dataModelPregnantGetNull = 0;

        if ((dirtyFlags & 0x7L) != 0) {


                if (dataModel != null) {
                    // read dataModel.pregnant
                    dataModelPregnant = dataModel.getPregnant();
                }
                // Re-registered on each pass, so that if the model hands out a different
                // ObservableField the old one stops notifying; a null model registers null, which
                // removes slot 0's observer.
                updateRegistration(0, dataModelPregnant);


                if (dataModelPregnant != null) {
                    // read dataModel.pregnant.get()
                    dataModelPregnantGet = dataModelPregnant.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(dataModel.pregnant.get())
                androidxDatabindingViewDataBindingSafeUnboxDataModelPregnantGet = androidx.databinding.ViewDataBinding.safeUnbox(dataModelPregnantGet);
                // read (dataModel.pregnant.get()) == (null)
                dataModelPregnantGetNull = ((dataModelPregnantGet) == (null)) ? 1 : 0;
            if((dirtyFlags & 0x7L) != 0) {
                if(dataModelPregnantGetNull != 0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read !(dataModel.pregnant.get()), unchecked while nothing was chosen
                dataModelPregnantGetBoolean = !((dataModelPregnantGetNull != 0) ? true : dataModelPregnantGet.booleanValue());
        }
        // Reached only on a full invalidate: the icons and both click listeners are installed
        // here, not on model or field changes.
        if ((dirtyFlags & 0x4L) != 0) {

            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.inseminatedOn, nl.elvevex.android.shared.font.FontAwesome.Icon.calendar, this.inseminatedOn.getResources().getDimension(R.dimen.icon_size_sm), (android.content.res.ColorStateList)null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.inseminationFailures, nl.elvevex.android.shared.font.FontAwesome.Icon.warning, this.inseminationFailures.getResources().getDimension(R.dimen.icon_size_sm), androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.inseminationFailures.getContext(), R.color.danger));
            this.notPregnant.setOnClickListener(mCallback47);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setTopIcon(this.notPregnant, nl.elvevex.android.shared.font.FontAwesome.Icon.times, this.notPregnant.getResources().getDimension(R.dimen.icon_size_lg), (android.content.res.ColorStateList)null);
            this.pregnant.setOnClickListener(mCallback48);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setTopIcon(this.pregnant, nl.elvevex.android.shared.font.FontAwesome.Icon.check, this.pregnant.getResources().getDimension(R.dimen.icon_size_lg), (android.content.res.ColorStateList)null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.undo, nl.elvevex.android.shared.font.FontAwesome.Icon.trash_o, this.undo.getResources().getDimension(R.dimen.icon_size_sm), (android.content.res.ColorStateList)null);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The two buttons act as a tri-state. If pregnant is true, pregnant is checked and
            // notPregnant unchecked, and false does the reverse. If the value is null or there is
            // no model, pregnant unboxes to false and notPregnant also gets false, so neither
            // button is checked.
            this.notPregnant.setChecked(dataModelPregnantGetBoolean);
            this.pregnant.setChecked(androidxDatabindingViewDataBindingSafeUnboxDataModelPregnantGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // dataModel
                eu.renrinex.android.performable_action.data.PregnancyCheckData dataModel = mDataModel;
                // dataModel != null
                boolean dataModelJavaLangObjectNull = false;
                // dataModel != null
                dataModelJavaLangObjectNull = (dataModel) != (null);
                // The model is read once into a local before the check, and with no model the
                // click does nothing.
                if (dataModelJavaLangObjectNull) {


                    // Only the model is written here; the buttons' checked state is set in
                    // executeBindings, not in this callback.
                    dataModel.setPregnant(false);
                }
                break;
            }
            case 2: {
                // dataModel
                eu.renrinex.android.performable_action.data.PregnancyCheckData dataModel = mDataModel;
                // dataModel != null
                boolean dataModelJavaLangObjectNull = false;
                // dataModel != null
                dataModelJavaLangObjectNull = (dataModel) != (null);
                if (dataModelJavaLangObjectNull) {


                    dataModel.setPregnant(true);
                }
                break;
            }
        }
    }
}
