/*
 * Binds a sow information card from a header text and a view model's LiveData fields, and routes a
 * click on the card to a handler. Setters and LiveData change callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later copies and clears those bits, then
 * re-reads only the values whose bits are set. It re-registers each LiveData under its local field
 * id, so later changes come back through onFieldChange. The constructor ends with invalidateAll,
 * so the first pass fills every view and attaches the click listener.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class InfoSowCardBindingImpl extends InfoSowCardBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to their slots in the bindings array, so
     * mapBindings can place them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // status1 goes to slot 5 and status2 to slot 6, which are the last two views handed to the
        // base constructor.
        sViewsWithIds.put(R.id.status1, 5);
        sViewsWithIds.put(R.id.status2, 6);
    }
    /**
     * Container at slot 1, kept only here because it is the target of showSowStatus in
     * executeBindings.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * A single listener with source id 1 that forwards card clicks to _internalCallbackOnClick. It
     * is attached to sowInfoCard only in the full-refresh branch of executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback33;

    public InfoSowCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array: tagged views take slots 0 to 4 and the id-only
        // views take slots 5 and 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private InfoSowCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots; ids 0 to 5 are the ones updateLiveDataRegistration
        // and onFieldChange use for the six view model LiveData fields.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Each tagged view has its tag cleared once mapBindings has found it, so the lookup tags
        // are not left on the views.
        this.headerView.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.pigIdentifier.setTag(null);
        this.pigParity.setTag(null);
        this.sowInfoCard.setTag(null);
        // Associates this binding with the root view.
        setRootTag(root);
        // Created before invalidateAll, so the listener already exists when the first full pass
        // attaches it.
        mCallback33 = new eu.renrinex.android.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, because 0x200 alone is enough. Every branch in
                // executeBindings tests a mask that contains 0x200, so a full refresh re-reads
                // everything.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from any setter, LiveData change or invalidation until executeBindings clears
        // the bits.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the variable id: 58 is header, 53 is handler and 142 is viewModel. Any
        // other id stores nothing and returns false. A value of the wrong type fails at the cast.
        boolean variableSet = true;
        // header
        if (58 == variableId) {
            setHeader((java.lang.CharSequence) variable);
        }
        // handler
        else if (53 == variableId) {
            setHandler((eu.renrinex.android.handler.InfoCardHandler) variable);
        }
        // viewModel
        else if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.SowInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x40 belongs to the 0x240 mask, so only the header text is recomputed. A null header
     * later shows the singular plural string.
     */
    public void setHeader(@Nullable java.lang.CharSequence Header) {
        this.mHeader = Header;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    /**
     * Bit 0x80 appears in no mask of executeBindings, so a new handler updates no view. The
     * handler is read only when a click arrives.
     */
    public void setHandler(@Nullable eu.renrinex.android.handler.InfoCardHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    /**
     * Bit 0x100 sits in every view model mask (0x323, 0x304, 0x308, 0x310), so all view model
     * values are re-read. The LiveData re-registration for the new model happens in
     * executeBindings, not here.
     */
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.SowInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used in updateLiveDataRegistration: 0 pen, 1 lastInsemination,
        // 2 mainIdentifierIcon, 3 mainIdentifier, 4 parity and 5 pig. It returns true only when a
        // dirty bit was set, which is what makes a rebind happen.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPen((androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pen>) object, fieldId);
            case 1 :
                return onChangeViewModelLastInsemination((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Insemination>) object, fieldId);
            case 2 :
                return onChangeViewModelMainIdentifierIcon((androidx.lifecycle.LiveData<nl.elvevex.android.shared.font.FontAwesome.Icon>) object, fieldId);
            case 3 :
                return onChangeViewModelMainIdentifier((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 4 :
                return onChangeViewModelParity((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelPig((androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPen(androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pen> ViewModelPen, int fieldId) {
        // fieldId 0 means the LiveData value itself changed. Bit 0x1 reruns only the status branch
        // (mask 0x323).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLastInsemination(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Insemination> ViewModelLastInsemination, int fieldId) {
        // Bit 0x2 also falls in mask 0x323, so a new insemination recomputes the sow status.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMainIdentifierIcon(androidx.lifecycle.LiveData<nl.elvevex.android.shared.font.FontAwesome.Icon> ViewModelMainIdentifierIcon, int fieldId) {
        // Bit 0x4 reruns only the identifier icon branch (mask 0x304).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMainIdentifier(androidx.lifecycle.LiveData<java.lang.CharSequence> ViewModelMainIdentifier, int fieldId) {
        // Bit 0x8 reruns only the identifier text branch (mask 0x308).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelParity(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelParity, int fieldId) {
        // Bit 0x10 reruns only the parity branch (mask 0x310).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPig(androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig> ViewModelPig, int fieldId) {
        // Bit 0x20 is in mask 0x323, since the pig is one of the three inputs to showSowStatus.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and zeroed under the lock, so a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null, false or 0. A value whose branch is skipped is only used by
        // a later branch with the same mask, so it is never applied as a default.
        boolean headerJavaLangObjectNull = false;
        java.lang.CharSequence header = mHeader;
        eu.renrinex.android.viewmodel.SowInfoViewModel viewModel = mViewModel;
        java.lang.CharSequence viewModelMainIdentifierGetValue = null;
        androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pen> viewModelPen = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelMainIdentifier = null;
        androidx.lifecycle.LiveData<nl.elvevex.android.shared.font.FontAwesome.Icon> viewModelMainIdentifierIcon = null;
        eu.renrinex.android.entity.Pig viewModelPigGetValue = null;
        eu.renrinex.android.entity.Insemination viewModelLastInseminationGetValue = null;
        eu.renrinex.android.entity.Pen viewModelPenGetValue = null;
        androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig> viewModelPig = null;
        androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Insemination> viewModelLastInsemination = null;
        int viewModelParityGetValueJavaLangObjectNullInt0 = 0;
        java.lang.String pigParityAndroidStringPigParityFormat = null;
        nl.elvevex.android.shared.font.FontAwesome.Icon viewModelMainIdentifierIconGetValue = null;
        boolean viewModelParityGetValueJavaLangObjectNull = false;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelParity = null;
        java.lang.Integer viewModelParityGetValue = null;
        java.lang.CharSequence headerJavaLangObjectNullPigTypeBreedingFemaleHeader = null;

        // The arm chosen for the header is recorded as 0x800 (null) or 0x400 (not null), but only
        // in the local copy of the flags.
        if ((dirtyFlags & 0x240L) != 0) {

                // read header == null
                headerJavaLangObjectNull = (header) == (null);
            if((dirtyFlags & 0x240L) != 0) {
                if(headerJavaLangObjectNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        // Pen, last insemination and pig are read together because showSowStatus needs all three
        // whenever any one of them changes.
        if ((dirtyFlags & 0x323L) != 0) {

                if (viewModel != null) {
                    // read viewModel.pen
                    viewModelPen = viewModel.getPen();
                    // read viewModel.lastInsemination
                    viewModelLastInsemination = viewModel.getLastInsemination();
                    // read viewModel.pig
                    viewModelPig = viewModel.getPig();
                }
                // Registration runs on every pass. If the view model is null, null is registered,
                // which drops the observation held in that slot. A new view model moves each slot
                // to its own LiveData.
                updateLiveDataRegistration(0, viewModelPen);
                updateLiveDataRegistration(1, viewModelLastInsemination);
                updateLiveDataRegistration(5, viewModelPig);


                // getValue can return null, and the nulls are passed on unchanged to
                // showSowStatus.
                if (viewModelPen != null) {
                    // read viewModel.pen.getValue
                    viewModelPenGetValue = viewModelPen.getValue();
                }
                if (viewModelLastInsemination != null) {
                    // read viewModel.lastInsemination.getValue
                    viewModelLastInseminationGetValue = viewModelLastInsemination.getValue();
                }
                if (viewModelPig != null) {
                    // read viewModel.pig.getValue
                    viewModelPigGetValue = viewModelPig.getValue();
                }
        }
        // The identifier icon is read only when its own bit, the view model bit or the
        // full-refresh bit is set.
        if ((dirtyFlags & 0x304L) != 0) {


                if (viewModel != null) {
                    // read viewModel.mainIdentifierIcon
                    viewModelMainIdentifierIcon = viewModel.getMainIdentifierIcon();
                }
                updateLiveDataRegistration(2, viewModelMainIdentifierIcon);


                if (viewModelMainIdentifierIcon != null) {
                    // read viewModel.mainIdentifierIcon.getValue
                    viewModelMainIdentifierIconGetValue = viewModelMainIdentifierIcon.getValue();
                }
        }
        if ((dirtyFlags & 0x308L) != 0) {


                if (viewModel != null) {
                    // read viewModel.mainIdentifier
                    viewModelMainIdentifier = viewModel.getMainIdentifier();
                }
                updateLiveDataRegistration(3, viewModelMainIdentifier);


                if (viewModelMainIdentifier != null) {
                    // read viewModel.mainIdentifier.getValue
                    viewModelMainIdentifierGetValue = viewModelMainIdentifier.getValue();
                }
        }
        // The parity branch reads the value and notes whether it is null. The later branch with
        // the same mask uses that check to pick 0 or the value.
        if ((dirtyFlags & 0x310L) != 0) {


                if (viewModel != null) {
                    // read viewModel.parity
                    viewModelParity = viewModel.getParity();
                }
                updateLiveDataRegistration(4, viewModelParity);


                if (viewModelParity != null) {
                    // read viewModel.parity.getValue
                    viewModelParityGetValue = viewModelParity.getValue();
                }


                // read viewModel.parity.getValue == null
                viewModelParityGetValueJavaLangObjectNull = (viewModelParityGetValue) == (null);
            // As with the header, 0x2000 or 0x1000 records the chosen arm only in the local flags.
            if((dirtyFlags & 0x310L) != 0) {
                if(viewModelParityGetValueJavaLangObjectNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }

        if ((dirtyFlags & 0x240L) != 0) {

                // read header == null ? @plurals/pigType_breeding_female : header
                headerJavaLangObjectNullPigTypeBreedingFemaleHeader = ((headerJavaLangObjectNull) ? (this.headerView.getResources().getQuantityString(R.plurals.pigType_breeding_female, 1)) : (header));
        }
        if ((dirtyFlags & 0x310L) != 0) {

                // read viewModel.parity.getValue == null ? 0 : viewModel.parity.getValue
                viewModelParityGetValueJavaLangObjectNullInt0 = ((viewModelParityGetValueJavaLangObjectNull) ? (0) : (viewModelParityGetValue.intValue()));
                // read pigParity.getResources().getString(R.string.pig_parity_format, parity)
                pigParityAndroidStringPigParityFormat = pigParity.getResources().getString(R.string.pig_parity_format, viewModelParityGetValueJavaLangObjectNullInt0);
        }
        if ((dirtyFlags & 0x240L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerView, headerJavaLangObjectNullPigTypeBreedingFemaleHeader);
        }
        // Bit 0x200 comes only from invalidateAll or the all-ones start value. So the fixed right
        // icon, sized by icon_size_md, and the card click listener are applied on full refreshes
        // only.
        if ((dirtyFlags & 0x200L) != 0) {

            eu.renrinex.android.binding.IconDrawableBindingAdapters.setRightIcon(this.headerView, nl.elvevex.android.shared.font.FontAwesome.Icon.github_alt, this.headerView.getResources().getDimension(R.dimen.icon_size_md), null);
            this.sowInfoCard.setOnClickListener(mCallback33);
        }
        if ((dirtyFlags & 0x323L) != 0) {

            // The container and the three current values are handed to a static method of the view
            // model class. Any of the values may be null.
            eu.renrinex.android.viewmodel.SowInfoViewModel.showSowStatus(this.mboundView1, viewModelPigGetValue, viewModelLastInseminationGetValue, viewModelPenGetValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pigIdentifier, viewModelMainIdentifierGetValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // The icon may be null when no view model or value is present. Its size comes from
            // icon_size_sm.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.pigIdentifier, viewModelMainIdentifierIconGetValue, this.pigIdentifier.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pigParity, pigParityAndroidStringPigParityFormat);
        }
    }
    /**
     * sourceId is not consulted because this binding has one callback. Handler and view model are
     * each read once into locals. The handler is called only when both are non-null and the pig
     * LiveData exists, and the pig value passed to it may still be null.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // viewModel
        eu.renrinex.android.viewmodel.PigInfoViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // handler
        eu.renrinex.android.handler.InfoCardHandler handler = mHandler;



        handlerJavaLangObjectNull = (handler) != (null);
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if ((handlerJavaLangObjectNull) && (viewModelJavaLangObjectNull)) {

            // read viewModel.pig
            androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig> viewModelPig = viewModel.getPig();
            if ((viewModelPig) != (null)) {
                handler.startPigInfoActivity(viewModelPig.getValue());
            }
        }
    }
    /**
     * Starts with every bit set, so hasPendingBindings is true before the first pass. All access
     * happens under this object's lock.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.pen
        flag 1 (0x2L): viewModel.lastInsemination
        flag 2 (0x4L): viewModel.mainIdentifierIcon
        flag 3 (0x8L): viewModel.mainIdentifier
        flag 4 (0x10L): viewModel.parity
        flag 5 (0x20L): viewModel.pig
        flag 6 (0x40L): header
        flag 7 (0x80L): handler
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
        flag 10 (0x400L): header == null ? @plurals/pigType_breeding_female : header
        flag 11 (0x800L): header == null ? @plurals/pigType_breeding_female : header
        flag 12 (0x1000L): viewModel.parity.getValue == null ? 0 : viewModel.parity.getValue
        flag 13 (0x2000L): viewModel.parity.getValue == null ? 0 : viewModel.parity.getValue
    flag mapping end*/
}
