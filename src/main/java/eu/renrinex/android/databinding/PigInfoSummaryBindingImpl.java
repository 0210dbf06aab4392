/*
 * Binds a pig view model to a two-line summary: a LinearLayout holding one TextView for the breed
 * registry code and one for the ear tag. Setting the view model, or a change in any of its three
 * observed LiveData strings, sets bits in mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears those bits, re-reads only the LiveData the bits call for, and re-registers
 * observers on them. Each text view shows its value and is GONE when the value is null or when the
 * main identifier attribute names that same field. The two icons are set only on a full refresh.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.BR;

public class PigInfoSummaryBindingImpl extends PigInfoSummaryBinding  {

    /**
     * There are no included layouts and no id map, so mapBindings finds all three bound views
     * through their tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public PigInfoSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three is the number of bound views; mapBindings returns them in an array indexed 0 to 2,
        // which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PigInfoSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots, matching registration ids 0 (ear tag), 1 (main identifier
        // attribute) and 2 (breed registry code), as used by updateLiveDataRegistration and
        // onFieldChange.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The lookup tag is cleared once the view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Starts from flag 0x10 alone. Every top-level mask in executeBindings except 0x820
        // includes it, so the first pass reads all data and sets the icons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is used here because each mask that tests bits 0x1 to
                // 0x8 also tests 0x10, so those bits add nothing. The assignment also replaces the
                // all-ones initial value.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones value held before the constructor's
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this variable id is accepted; any other id returns false and changes nothing. A
        // value of the wrong type fails the cast with a ClassCastException.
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
            // Bit 0x8 reaches every LiveData read and view update except the icon setup, because a
            // new view model may hold different LiveData instances.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings; an
        // unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEarTag((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMainIdentifierAttribute((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelBreedRegistryCode((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEarTag(androidx.lifecycle.LiveData<java.lang.String> ViewModelEarTag, int fieldId) {
        // Only a whole-object change (BR._all) marks the ear tag dirty; returning true lets the
        // base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMainIdentifierAttribute(androidx.lifecycle.LiveData<java.lang.String> ViewModelMainIdentifierAttribute, int fieldId) {
        // Same rule as the ear tag but with bit 0x2, which re-evaluates both visibilities without
        // resetting either text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBreedRegistryCode(androidx.lifecycle.LiveData<java.lang.String> ViewModelBreedRegistryCode, int fieldId) {
        // Same rule with bit 0x4, which refreshes the breed registry code's text and visibility.
        if (fieldId == BR._all) {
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
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change arriving during the
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelMainIdentifierAttributeIsEarTag = false;
        java.lang.String viewModelEarTagGetValue = null;
        boolean viewModelMainIdentifierAttributeIsBreedRegistryCode = false;
        eu.renrinex.android.viewmodel.PigInfoViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelEarTag = null;
        java.lang.String viewModelBreedRegistryCodeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelMainIdentifierAttribute = null;
        int viewModelBreedRegistryCodeVisibility = 0;
        boolean viewModelBreedRegistryCodeIsNull = false;
        boolean viewModelEarTagIsNull = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelBreedRegistryCode = null;
        java.lang.String viewModelMainIdentifierAttributeGetValue = null;
        int viewModelEarTagVisibility = 0;
        boolean hideBreedRegistryCode = false;
        boolean hideEarTag = false;

        // 0x1f covers the five input bits; the derived bits 0x20 to 0x1000 are only ever set on
        // the local copy.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x1b is ear tag, main identifier attribute, view model and full refresh. The main
            // identifier bit is included because the ear tag's visibility depends on it.
            if ((dirtyFlags & 0x1bL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.earTag
                        viewModelEarTag = viewModel.getEarTag();
                    }
                    // This is called even with a null LiveData, so the slot's previous observer is
                    // dropped when the view model or its field is absent.
                    updateLiveDataRegistration(0, viewModelEarTag);


                    if (viewModelEarTag != null) {
                        // read viewModel.earTag.getValue()
                        viewModelEarTagGetValue = viewModelEarTag.getValue();
                    }


                    // read viewModel.earTag.getValue() == null
                    viewModelEarTagIsNull = viewModelEarTagGetValue == null;
                // Records a null ear tag as bit 0x1000 and a non-null one as 0x800; the main
                // identifier comparison for the ear tag runs only under 0x800.
                if((dirtyFlags & 0x1bL) != 0) {
                    if(viewModelEarTagIsNull) {
                            dirtyFlags |= 0x1000L;
                        }
                        else {
                            dirtyFlags |= 0x800L;
                        }
                }
            }
            // 0x1e leaves out the ear tag bit, since the breed registry code's text and visibility
            // do not depend on the ear tag.
            if ((dirtyFlags & 0x1eL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.breedRegistryCode
                        viewModelBreedRegistryCode = viewModel.getBreedRegistryCode();
                    }
                    updateLiveDataRegistration(2, viewModelBreedRegistryCode);


                    if (viewModelBreedRegistryCode != null) {
                        // read viewModel.breedRegistryCode.getValue()
                        viewModelBreedRegistryCodeGetValue = viewModelBreedRegistryCode.getValue();
                    }


                    // read viewModel.breedRegistryCode.getValue() == null
                    viewModelBreedRegistryCodeIsNull = viewModelBreedRegistryCodeGetValue == null;
                // Bit 0x40 marks a null breed registry code and 0x20 a non-null one.
                if((dirtyFlags & 0x1eL) != 0) {
                    if(viewModelBreedRegistryCodeIsNull) {
                            dirtyFlags |= 0x40L;
                        }
                        else {
                            dirtyFlags |= 0x20L;
                        }
                }
            }
        }
            // The main identifier attribute is read only when at least one of the two values is
            // non-null; if both are null, both views are hidden whatever it holds. Example: ear
            // tag "A1", breed registry code null and main identifier "earTag" give bits 0x800 and
            // 0x40, so only the ear tag comparison runs and both views end up GONE.
            if((dirtyFlags & 0x820L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.mainIdentifierAttribute
                        viewModelMainIdentifierAttribute = viewModel.getMainIdentifierAttribute();
                    }
                    updateLiveDataRegistration(1, viewModelMainIdentifierAttribute);


                    if (viewModelMainIdentifierAttribute != null) {
                        // read viewModel.mainIdentifierAttribute.getValue()
                        viewModelMainIdentifierAttributeGetValue = viewModelMainIdentifierAttribute.getValue();
                    }

                // The comparison uses equals on String, so it is true for any string with the
                // same content as the literal, and false when the value is null.
                if((dirtyFlags & 0x800L) != 0) {
                        // read "earTag".equals(viewModel.mainIdentifierAttribute.getValue())
                        viewModelMainIdentifierAttributeIsEarTag = ("earTag").equals(viewModelMainIdentifierAttributeGetValue);
                }
                // This comparison is made only for a non-null breed registry code, because a null
                // code hides the view without consulting it.
                if((dirtyFlags & 0x20L) != 0) {
                        // read "breedRegistryCode".equals(viewModel.mainIdentifierAttribute.getValue())
                        viewModelMainIdentifierAttributeIsBreedRegistryCode = ("breedRegistryCode").equals(viewModelMainIdentifierAttributeGetValue);
                }
            }

            // This runs for the same bits as the breed registry code read, so the null flag and
            // the comparison it uses were computed in this pass.
            if ((dirtyFlags & 0x1eL) != 0) {

                    // the breed registry code is hidden when it is missing or already shown as the main identifier
                    hideBreedRegistryCode = viewModelBreedRegistryCodeIsNull ? true : viewModelMainIdentifierAttributeIsBreedRegistryCode;
                if((dirtyFlags & 0x1eL) != 0) {
                    if(hideBreedRegistryCode) {
                            dirtyFlags |= 0x400L;
                        }
                        else {
                            dirtyFlags |= 0x200L;
                        }
                }
                    // Example: breed registry code "B7" with main identifier "earTag" gives hide
                    // false and VISIBLE.
                    viewModelBreedRegistryCodeVisibility = hideBreedRegistryCode ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x1bL) != 0) {

                    // the ear tag is hidden when it is missing or already shown as the main identifier
                    hideEarTag = viewModelEarTagIsNull ? true : viewModelMainIdentifierAttributeIsEarTag;
                if((dirtyFlags & 0x1bL) != 0) {
                    if(hideEarTag) {
                            dirtyFlags |= 0x100L;
                        }
                        else {
                            dirtyFlags |= 0x80L;
                        }
                }
                    // GONE rather than INVISIBLE, so a hidden value takes no space in the
                    // LinearLayout.
                    viewModelEarTagVisibility = hideEarTag ? View.GONE : View.VISIBLE;
            }

        // The text needs 0x1c (breed registry code, view model, full refresh) but not the main
        // identifier bit, which only affects visibility.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelBreedRegistryCodeGetValue);
        }
        if ((dirtyFlags & 0x1eL) != 0) {

            this.mboundView1.setVisibility(viewModelBreedRegistryCodeVisibility);
        }
        // The icons depend on no variable, so they are set only on a full refresh; their size
        // comes from the icon_size_sm dimension resource.
        if ((dirtyFlags & 0x10L) != 0) {

            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.mboundView1, nl.elvevex.android.shared.font.FontAwesome.Icon.book, this.mboundView1.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.mboundView2, nl.elvevex.android.shared.font.FontAwesome.Icon.dot_circle_o, this.mboundView2.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), null);
        }
        // 0x19 covers ear tag, view model and full refresh; as with the other text, the main
        // identifier bit is not needed.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelEarTagGetValue);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            this.mboundView2.setVisibility(viewModelEarTagVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.earTag
        flag 1 (0x2L): viewModel.mainIdentifierAttribute
        flag 2 (0x4L): viewModel.breedRegistryCode
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.breedRegistryCode.getValue() != null
        flag 6 (0x40L): viewModel.breedRegistryCode.getValue() == null
        flag 7 (0x80L): ear tag visible
        flag 8 (0x100L): ear tag hidden
        flag 9 (0x200L): breed registry code visible
        flag 10 (0x400L): breed registry code hidden
        flag 11 (0x800L): viewModel.earTag.getValue() != null
        flag 12 (0x1000L): viewModel.earTag.getValue() == null
    flag mapping end*/
}
