/*
 * Binds a fragment layout for changing a tag or code to a PigIdentifierViewModel, a
 * PigInfoViewModel and a boolean flag. Setters and LiveData change callbacks set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and
 * refreshes only the views whose inputs changed. Typing in the code field is written back into
 * viewModel.currentCode through an inverse listener, and both clear buttons go through one click
 * dispatcher keyed by source id. Two included layouts are held as child bindings, and this binding
 * passes invalidation, the lifecycle owner and rebinds on to them.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

public class FragmentChangeTagOrCodeBindingImpl extends FragmentChangeTagOrCodeBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    /**
     * Describes the included layouts for mapBindings. The container at binding index 1 includes
     * pig_info_horizontal, stored at index 10, and the container at index 4 includes
     * partial_alpha_numeric_input_type at index 11. The 18 is the size of the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1, 
            new String[] {"pig_info_horizontal"},
            new int[] {10},
            new int[] {eu.renrinex.android.demo.R.layout.pig_info_horizontal});
        sIncludes.setIncludes(4, 
            new String[] {"partial_alpha_numeric_input_type"},
            new int[] {11},
            new int[] {eu.renrinex.android.demo.R.layout.partial_alpha_numeric_input_type});
        // Views that have an id but no binding expression are mapped to slots 12–17 so mapBindings
        // still captures them for the superclass fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.current_tag_header, 12);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.current_code_header, 13);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.scan_tag_bar, 14);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.saveCard, 15);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.save_header, 16);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.save_description, 17);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    /**
     * Child binding for the included pig info layout. Its viewModel is set from pigInfoViewModel
     * whenever bit 0x10 or 0x80 is dirty.
     */
    @NonNull
    private final eu.renrinex.android.databinding.PigInfoHorizontalBinding mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    // OnClickListeners
    private final android.view.View.OnClickListener mCallback8;
    /**
     * mCallback7 carries source id 1 and clears the ear tag; mCallback8 carries source id 2 and
     * clears the code text. Both are attached to their buttons only in the 0x80 pass of
     * executeBindings.
     */
    private final android.view.View.OnClickListener mCallback7;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Runs when the code field's text changes. It writes the text into viewModel.currentCode, and
     * the change is dropped silently if either the viewModel or its LiveData is null. Setting the
     * value makes the observer in slot 0 set bit 0x1, so the text comes back through
     * executeBindings.
     */
    @NonNull
    private androidx.databinding.InverseBindingListener currentCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.currentCode.getValue()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(currentCode);
            // viewModel
            eu.renrinex.android.viewmodel.PigIdentifierViewModel viewModel = mViewModel;
            // viewModel.currentCode
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCurrentCode = null;
            // viewModel.currentCode != null
            boolean viewModelCurrentCodeJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCurrentCode = viewModel.getCurrentCode();

                viewModelCurrentCodeJavaLangObjectNull = (viewModelCurrentCode) != (null);
                if (viewModelCurrentCodeJavaLangObjectNull) {




                    viewModelCurrentCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentChangeTagOrCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an 18-slot array. The slot numbers must
        // match the indices used in sIncludes, sViewsWithIds and the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentChangeTagOrCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots handled by onFieldChange, ids 0 to 3.
        super(bindingComponent, root, 4
            , (eu.renrinex.android.databinding.PartialAlphaNumericInputTypeBinding) bindings[11]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (com.google.android.material.card.MaterialCardView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[9]
            , (androidx.fragment.app.FragmentContainerView) bindings[14]
            );
        setContainedBinding(alphaNumericSwitch);
        // Each view has been captured from the bindings array, so the layout tags that mapBindings
        // used to find it are cleared.
        this.clearCode.setTag(null);
        this.clearEarTag.setTag(null);
        this.currentBreedRegistryCode.setTag(null);
        this.currentBreedRegistryCodeHeader.setTag(null);
        this.currentCode.setTag(null);
        this.currentTag.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (eu.renrinex.android.databinding.PigInfoHorizontalBinding) bindings[10];
        setContainedBinding(this.mboundView11);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.saveIcon.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback8 = new eu.renrinex.android.generated.callback.OnClickListener(this, 2);
        mCallback7 = new eu.renrinex.android.generated.callback.OnClickListener(this, 1);
        // Must come after both callbacks are built, because the first executeBindings pass (bit
        // 0x80) attaches mCallback7 and mCallback8 to the buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit legend: 0x1 currentCode, 0x2 alphaNumericSwitch, 0x4 currentEarTag, 0x8
                // breedRegistryCode, 0x10 pigInfoViewModel, 0x20 showBreedRegistryCode, 0x40
                // viewModel and 0x80 full refresh. 0x100 and 0x200 are set only in
                // executeBindings' local copy. Assigning 0x80 alone is enough, because 0x80 is
                // part of every mask tested in executeBindings.
                mDirtyFlags = 0x80L;
        }
        mboundView11.invalidateAll();
        alphaNumericSwitch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work when this binding has dirty bits or either child binding has
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (alphaNumericSwitch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Maps the variable ids 96, 118 and 142 to the three setters and returns false for any
        // other id. For id 118 the value is unboxed to boolean, so passing null throws a
        // NullPointerException.
        if (96 == variableId) {
            setPigInfoViewModel((eu.renrinex.android.viewmodel.PigInfoViewModel) variable);
        }
        else if (118 == variableId) {
            setShowBreedRegistryCode((boolean) variable);
        }
        else if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.PigIdentifierViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPigInfoViewModel(@Nullable eu.renrinex.android.viewmodel.PigInfoViewModel PigInfoViewModel) {
        // Sets bit 0x10. In executeBindings only the 0x90 mask tests it, and that branch passes
        // the new model to the pig info child.
        this.mPigInfoViewModel = PigInfoViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }
    @Override
    public void setShowBreedRegistryCode(boolean showBreedRegistryCode) {
        // Bit 0x20 only affects the 0xa0 branch, which sets the visibility of the breed registry
        // code and its header.
        this.mShowBreedRegistryCode = showBreedRegistryCode;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(118);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.PigIdentifierViewModel ViewModel) {
        // Bit 0x40 is part of the 0xc1, 0xc4 and 0xc8 masks. A new viewModel therefore re-reads
        // all three LiveData values and moves the observers in slots 0, 2 and 3 to the new
        // instances.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passing the owner on lets the child bindings observe their own LiveData in step with
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        alphaNumericSwitch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Only fieldId 0, a change
        // of the whole observed object, marks a bit. Returning true requests a rebind, and unknown
        // slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeAlphaNumericSwitch((eu.renrinex.android.databinding.PartialAlphaNumericInputTypeBinding) object, fieldId);
            case 2 :
                return onChangeViewModelCurrentEarTag((androidx.lifecycle.MutableLiveData<eu.renrinex.android.rfid.RFIDTag>) object, fieldId);
            case 3 :
                return onChangeViewModelBreedRegistryCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurrentCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCurrentCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAlphaNumericSwitch(eu.renrinex.android.databinding.PartialAlphaNumericInputTypeBinding AlphaNumericSwitch, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentEarTag(androidx.lifecycle.MutableLiveData<eu.renrinex.android.rfid.RFIDTag> ViewModelCurrentEarTag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBreedRegistryCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelBreedRegistryCode, int fieldId) {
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
        // Copying and zeroing the flags under the lock means changes that arrive during this pass
        // set fresh bits for the next pass and are not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelCurrentCode = null;
        java.lang.String viewModelCurrentCodeGetValue = null;
        boolean viewModelCurrentCodeGetValueJavaLangObjectNull = false;
        boolean viewModelCurrentCodeGetValueIsEmpty = false;
        boolean viewModelCurrentCodeGetValueJavaLangObjectNullBooleanTrueViewModelCurrentCodeGetValueIsEmpty = false;
        androidx.lifecycle.LiveData<eu.renrinex.android.rfid.RFIDTag> viewModelCurrentEarTag = null;
        eu.renrinex.android.rfid.RFIDTag viewModelCurrentEarTagGetValue = null;
        boolean viewModelCurrentEarTagGetValueJavaLangObjectNull = false;
        java.lang.CharSequence viewModelCurrentEarTagFormatData = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelBreedRegistryCode = null;
        java.lang.String viewModelBreedRegistryCodeGetValue = null;
        eu.renrinex.android.viewmodel.PigInfoViewModel pigInfoViewModel = mPigInfoViewModel;
        // showBreedRegistryCode
        boolean showBreedRegistryCode = mShowBreedRegistryCode;
        eu.renrinex.android.viewmodel.PigIdentifierViewModel viewModel = mViewModel;

        // 0xcd covers 0x80, 0x40, 0x8, 0x4 and 0x1, so the view model reads below are skipped when
        // only the flag or the pig info model changed.
        if ((dirtyFlags & 0xcdL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentCode
                        viewModelCurrentCode = viewModel.getCurrentCode();
                    }
                    // Replaces whatever observer sat in slot 0. If the viewModel is null, null is
                    // passed and slot 0 stops observing.
                    updateLiveDataRegistration(0, viewModelCurrentCode);


                    if (viewModelCurrentCode != null) {
                        // read viewModel.currentCode.getValue()
                        viewModelCurrentCodeGetValue = viewModelCurrentCode.getValue();
                    }


                    // read viewModel.currentCode.getValue() == null
                    viewModelCurrentCodeGetValueJavaLangObjectNull = (viewModelCurrentCodeGetValue) == (null);
                // Records in the local flags whether the code is null (0x200) or not (0x100).
                // isEmpty is then called only in the non-null case.
                if((dirtyFlags & 0xc1L) != 0) {
                    if(viewModelCurrentCodeGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentEarTag
                        viewModelCurrentEarTag = viewModel.getCurrentEarTag();
                    }
                    updateLiveDataRegistration(2, viewModelCurrentEarTag);


                    if (viewModelCurrentEarTag != null) {
                        // read viewModel.currentEarTag.getValue()
                        viewModelCurrentEarTagGetValue = viewModelCurrentEarTag.getValue();
                    }


                    // read viewModel.currentEarTag.getValue() == null
                    viewModelCurrentEarTagGetValueJavaLangObjectNull = (viewModelCurrentEarTagGetValue) == (null);
                    if (viewModelCurrentEarTagGetValue != null) {
                        // read viewModel.currentEarTag.getValue().formatData()
                        viewModelCurrentEarTagFormatData = viewModelCurrentEarTagGetValue.formatData();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.breedRegistryCode
                        viewModelBreedRegistryCode = viewModel.getBreedRegistryCode();
                    }
                    updateLiveDataRegistration(3, viewModelBreedRegistryCode);


                    if (viewModelBreedRegistryCode != null) {
                        // read viewModel.breedRegistryCode.getValue()
                        viewModelBreedRegistryCodeGetValue = viewModelBreedRegistryCode.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x100L) != 0) {

                if (viewModelCurrentCodeGetValue != null) {
                    // read viewModel.currentCode.getValue().isEmpty()
                    viewModelCurrentCodeGetValueIsEmpty = viewModelCurrentCodeGetValue.isEmpty();
                }
        }

        // A null or empty code gives true and a non-empty code gives false. For example "" gives
        // true and "A1" gives false. This result goes to setToInvisibleIf for clearCode.
        if ((dirtyFlags & 0xc1L) != 0) {

                // read viewModel.currentCode.getValue() == null ? true : viewModel.currentCode.getValue().isEmpty()
                viewModelCurrentCodeGetValueJavaLangObjectNullBooleanTrueViewModelCurrentCodeGetValueIsEmpty = ((viewModelCurrentCodeGetValueJavaLangObjectNull) ? (true) : (viewModelCurrentCodeGetValueIsEmpty));
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToInvisibleIf(this.clearCode, viewModelCurrentCodeGetValueJavaLangObjectNullBooleanTrueViewModelCurrentCodeGetValueIsEmpty);
            // TextViewBindingAdapter.setText skips the call when the text already matches. That
            // ends the round trip that starts in currentCodeandroidTextAttrChanged instead of
            // resetting the field while the user types.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentCode, viewModelCurrentCodeGetValue);
        }
        // Runs only on a full refresh. It attaches both click callbacks, sets the trash icons
        // tinted with the tertiaryDark colour and installs the text watcher. It also gives
        // saveIcon a check icon tinted with saveHeader's current text colours, at the icon_size_md
        // dimension.
        if ((dirtyFlags & 0x80L) != 0) {

            this.clearCode.setOnClickListener(mCallback8);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.clearCode, nl.elvevex.android.shared.font.FontAwesome.Icon.trash, 0.0f, androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.clearCode, R.color.tertiaryDark)));
            this.clearEarTag.setOnClickListener(mCallback7);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.clearEarTag, nl.elvevex.android.shared.font.FontAwesome.Icon.trash, 0.0f, androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.clearEarTag, R.color.tertiaryDark)));
            // Only the inverse listener is supplied; the three plain watcher callbacks are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.currentCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, currentCodeandroidTextAttrChanged);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.saveIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.check, this.saveIcon.getResources().getDimension(R.dimen.icon_size_md), this.saveHeader.getTextColors());
        }
        if ((dirtyFlags & 0xc4L) != 0) {

                // With no ear tag, clearEarTag gets true and currentTag gets null text, because
                // formatData is only called on a non-null tag.
                eu.renrinex.android.binding.VisibilityBindingAdapters.setToInvisibleIf(this.clearEarTag, viewModelCurrentEarTagGetValueJavaLangObjectNull);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentTag, viewModelCurrentEarTagFormatData);
        }
        // 0xa0 is a full refresh or a change to showBreedRegistryCode. Both breed registry views
        // get the same flag.
        if ((dirtyFlags & 0xa0L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.currentBreedRegistryCode, showBreedRegistryCode);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.currentBreedRegistryCodeHeader, showBreedRegistryCode);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentBreedRegistryCode, viewModelBreedRegistryCodeGetValue);
        }
        // 0x90 is a full refresh or a new pigInfoViewModel.
        if ((dirtyFlags & 0x90L) != 0) {

            this.mboundView11.setViewModel(pigInfoViewModel);
        }
        // The children run after their variables are set above, so they see a new pig info model
        // in this same pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(alphaNumericSwitch);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 asks the viewModel to clear the ear tag and does nothing if there is no
        // viewModel. Source id 2 empties the code field. That empty text then flows through the
        // inverse listener into currentCode as "", and the next pass hides clearCode through the
        // null-or-empty rule.
        switch(sourceId) {
            case 1: {
                // viewModel
                eu.renrinex.android.viewmodel.PigIdentifierViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.clearCurrentEarTag();
                }
                break;
            }
            case 2: {
                // currentCode
                android.widget.TextView currentCode = this.currentCode;
                // currentCode != null
                boolean currentCodeJavaLangObjectNull = false;



                currentCodeJavaLangObjectNull = (currentCode) != (null);
                if (currentCodeJavaLangObjectNull) {


                    currentCode.setText("");
                }
                break;
            }
        }
    }
}
