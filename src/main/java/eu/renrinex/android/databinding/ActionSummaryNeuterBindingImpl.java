/*
 * Binds the neuter summary layout to a NeuterData object: the first text shows a full or partial
 * neuter summary string, the second is shown based on fullNeuter && neuterPartials, and the
 * third's visibility follows ignoreFemales. Listeners and setData OR bits into mDirtyFlags, and
 * executeBindings takes them under the lock and recomputes only what those bits reach. Bits 0x1 to
 * 0x8 are neuterPartials, ignoreFemales, fullNeuter and data, 0x10 a full invalidation, and 0x20
 * to 0x100 are set during a pass to record which side of the summary choice and of the && was
 * taken.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

public class ActionSummaryNeuterBindingImpl extends ActionSummaryNeuterBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ActionSummaryNeuterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActionSummaryNeuterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four listener slots: 0 neuterPartials, 1 ignoreFemales, 2 fullNeuter and 3 the data
        // object.
        super(bindingComponent, root, 4
        );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone triggers a full bind because it is inside every input mask (0x1f,
                // 0x1a, 0x1c and 0x1d).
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 32 maps to setData; other ids return false.
        if (32 == variableId) {
            setData((eu.renrinex.android.performable_action.data.NeuterData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable eu.renrinex.android.performable_action.data.NeuterData Data) {
        // The data object sits in slot 3 and bit 0x8, which lies in 0x1a, 0x1c and 0x1d, so a new
        // object recomputes every derived value.
        updateRegistration(3, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches slots 0 to 3 to their handlers; each handler reacts only to fieldId 0 and
        // sets its own bit.
        switch (localFieldId) {
            case 0 :
                return onChangeDataNeuterPartials((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeDataIgnoreFemales((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeDataFullNeuter((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeData((eu.renrinex.android.performable_action.data.NeuterData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataNeuterPartials(androidx.databinding.ObservableBoolean DataNeuterPartials, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataIgnoreFemales(androidx.databinding.ObservableBoolean DataIgnoreFemales, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataFullNeuter(androidx.databinding.ObservableBoolean DataFullNeuter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData(eu.renrinex.android.performable_action.data.NeuterData Data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: neuterPartials flips while fullNeuter is true, so dirtyFlags is 0x1; 0x1 & 0x1a is
     * 0 and ignoreFemales is skipped, 0x1 & 0x1d re-reads fullNeuter, 0x1 & 0x1c is 0 so the
     * summary text is kept, and fullNeuter true sets 0x100 so neuterPartials is read and the
     * second view is redone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean dataNeuterPartials = null;
        androidx.databinding.ObservableBoolean dataIgnoreFemales = null;
        androidx.databinding.ObservableBoolean dataFullNeuter = null;
        boolean dataFullNeuterGet = false;
        eu.renrinex.android.performable_action.data.NeuterData data = mData;
        boolean dataNeuterPartialsGet = false;
        boolean dataIgnoreFemalesGet = false;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxDataFullNeuterGetRBstringPerformAction_neuter_fullSummaryRBstringPerformAction_neuter_partialSummary = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxAndroidxDatabindingViewDataBindingSafeUnboxDataNeuterPartialsGetDataFullNeuterGet = false;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x1a is ignoreFemales, data and full invalidation; a null data or observable leaves
            // dataIgnoreFemalesGet false.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (data != null) {
                        // read data.ignoreFemales
                        dataIgnoreFemales = data.getIgnoreFemales();
                    }
                    updateRegistration(1, dataIgnoreFemales);


                    if (dataIgnoreFemales != null) {
                        // read data.ignoreFemales.get()
                        dataIgnoreFemalesGet = dataIgnoreFemales.get();
                    }
            }
            // 0x1d is the input set of the && result, so fullNeuter is re-read whenever either
            // operand may have changed.
            if ((dirtyFlags & 0x1dL) != 0) {

                    if (data != null) {
                        // read data.fullNeuter
                        dataFullNeuter = data.getFullNeuter();
                    }
                    updateRegistration(2, dataFullNeuter);


                    if (dataFullNeuter != null) {
                        // read data.fullNeuter.get()
                        dataFullNeuterGet = dataFullNeuter.get();
                    }

                // Records the chosen summary side, 0x40 for true and 0x20 for false; the string
                // itself is built from dataFullNeuterGet below.
                if((dirtyFlags & 0x1cL) != 0) {
                    if(dataFullNeuterGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // Mirrors the short-circuit of fullNeuter && neuterPartials: 0x100 means
                // neuterPartials must be read, 0x80 means the result is false without it.
                if((dirtyFlags & 0x1dL) != 0) {
                    if(dataFullNeuterGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // The summary string depends only on fullNeuter, hence the narrower 0x1c mask
                // without the neuterPartials bit.
                if ((dirtyFlags & 0x1cL) != 0) {
                    // read data.fullNeuter.get() ? @string/performAction_neuter_fullSummary : @string/performAction_neuter_partialSummary
                    androidxDatabindingViewDataBindingSafeUnboxDataFullNeuterGetRBstringPerformAction_neuter_fullSummaryRBstringPerformAction_neuter_partialSummary = mboundView1.getResources().getString(dataFullNeuterGet ? R.string.performAction_neuter_fullSummary : R.string.performAction_neuter_partialSummary);
                }
            }
        }
        // Reached only through 0x100, so with fullNeuter false neuterPartials is neither read nor
        // re-registered in slot 0 this pass and dataNeuterPartialsGet stays false.
        if ((dirtyFlags & 0x100L) != 0) {

                if (data != null) {
                    // read data.neuterPartials
                    dataNeuterPartials = data.getNeuterPartials();
                }
                updateRegistration(0, dataNeuterPartials);


                if (dataNeuterPartials != null) {
                    // read data.neuterPartials.get()
                    dataNeuterPartialsGet = dataNeuterPartials.get();
                }
        }

            // With fullNeuter false the result is false whatever neuterPartials holds.
            if((dirtyFlags & 0x1dL) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(data.fullNeuter.get()) && data.neuterPartials.get()
                androidxDatabindingViewDataBindingSafeUnboxAndroidxDatabindingViewDataBindingSafeUnboxDataNeuterPartialsGetDataFullNeuterGet = ((androidx.databinding.ViewDataBinding.safeUnbox(dataFullNeuterGet)) && (dataNeuterPartialsGet));
            }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxDataFullNeuterGetRBstringPerformAction_neuter_fullSummaryRBstringPerformAction_neuter_partialSummary);
        }
        // The end icon is constant, so it is set only on a full invalidation.
        if ((dirtyFlags & 0x10L) != 0) {

            eu.renrinex.android.binding.IconDrawableBindingAdapters.setEndIcon(this.mboundView1, nl.elvevex.android.shared.font.FontAwesome.Icon.neuter, 0f, null);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxAndroidxDatabindingViewDataBindingSafeUnboxDataNeuterPartialsGetDataFullNeuterGet);
        }
        // ignoreFemales is passed straight to setToGoneIf for the third text.
        if ((dirtyFlags & 0x1aL) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView3, dataIgnoreFemalesGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.neuterPartials
        flag 1 (0x2L): data.ignoreFemales
        flag 2 (0x4L): data.fullNeuter
        flag 3 (0x8L): data
        flag 4 (0x10L): null
        flag 5 (0x20L): data.fullNeuter.get() ? @string/performAction_neuter_fullSummary : @string/performAction_neuter_partialSummary
        flag 6 (0x40L): data.fullNeuter.get() ? @string/performAction_neuter_fullSummary : @string/performAction_neuter_partialSummary
        flag 7 (0x80L): data.fullNeuter.get() && data.neuterPartials.get()
        flag 8 (0x100L): data.fullNeuter.get() && data.neuterPartials.get()
    flag mapping end*/
}
