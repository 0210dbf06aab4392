/*
 * Concrete binding for the new-pig creation layout. The constructor maps the layout's 26 slots,
 * including two included layouts, into a bindings array, hands the views to the parent and clears
 * their binding tags. Rebinding is driven by three dirty bits. A full rebind sets the icons and
 * pen header, a change of scanTagModule is forwarded to the included scan tag bar, and each pass
 * then flushes both included bindings. invalidateAll, hasPendingBindings and setLifecycleOwner
 * reach into the two included bindings as well as this one.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

public class FragmentNewPigCreateBindingImpl extends FragmentNewPigCreateBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 26 slots in total. The LinearLayout at slot 5 includes the alpha-numeric input layout,
        // whose binding lands in slot 9, and the one at slot 7 includes the scan tag bar, bound at
        // slot 10.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(5, 
            new String[] {"partial_alpha_numeric_input_type"},
            new int[] {9},
            new int[] {R.layout.partial_alpha_numeric_input_type});
        sIncludes.setIncludes(7, 
            new String[] {"scan_tag_bar"},
            new int[] {10},
            new int[] {R.layout.scan_tag_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 11 to 25 are views found by resource id; slots 0 to 8 come from view tags, which
        // the constructor resets to null.
        sViewsWithIds.put(R.id.scroll_view, 11);
        sViewsWithIds.put(R.id.sex, 12);
        sViewsWithIds.put(R.id.breed, 13);
        sViewsWithIds.put(R.id.code_row, 14);
        sViewsWithIds.put(R.id.code, 15);
        sViewsWithIds.put(R.id.breed_registry_code_row, 16);
        sViewsWithIds.put(R.id.breed_registry_code_label, 17);
        sViewsWithIds.put(R.id.breed_registry_code, 18);
        sViewsWithIds.put(R.id.breeding_pig, 19);
        sViewsWithIds.put(R.id.parity_row, 20);
        sViewsWithIds.put(R.id.sow_parity, 21);
        sViewsWithIds.put(R.id.cycle_row, 22);
        sViewsWithIds.put(R.id.sow_cycle, 23);
        sViewsWithIds.put(R.id.birth_date, 24);
        sViewsWithIds.put(R.id.divider, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    /**
     * Binding of the included scan tag bar, not a view; the parent class has no field for it, so
     * it is kept here.
     */
    @NonNull
    private final eu.renrinex.android.databinding.ScanTagBarBinding mboundView71;

    public FragmentNewPigCreateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentNewPigCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, which onFieldChange routes to alphaNumericSwitch.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[8]
            , (eu.renrinex.android.databinding.PartialAlphaNumericInputTypeBinding) bindings[9]
            , (eu.renrinex.android.widget.DateView) bindings[24]
            , (android.widget.Spinner) bindings[13]
            , (android.widget.EditText) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TableRow) bindings[16]
            , (android.widget.CheckBox) bindings[19]
            , (android.widget.EditText) bindings[15]
            , (android.widget.TableRow) bindings[14]
            , (android.widget.TableRow) bindings[22]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.TableRow) bindings[20]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[6]
            , (android.widget.ScrollView) bindings[11]
            , (android.widget.RadioGroup) bindings[12]
            , (android.widget.EditText) bindings[23]
            , (android.widget.EditText) bindings[21]
            );
        this.addPig.setTag(null);
        // Makes this binding the container of the included one, so its rebind requests are routed
        // through this binding.
        setContainedBinding(this.alphaNumericSwitch);
        this.female.setTag(null);
        this.male.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView71 = (eu.renrinex.android.databinding.ScanTagBarBinding) bindings[10];
        setContainedBinding(this.mboundView71);
        this.pen.setTag(null);
        this.penHeader.setTag(null);
        this.scanBarcode.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit; the included bindings are invalidated too, so their
                // views are refilled in the same pass.
                mDirtyFlags = 0x4L;
        }
        alphaNumericSwitch.invalidateAll();
        mboundView71.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending for this one.
        if (alphaNumericSwitch.hasPendingBindings()) {
            return true;
        }
        if (mboundView71.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 115 belongs to this layout; other ids return false.
        if (115 == variableId) {
            setScanTagModule((eu.renrinex.android.viewmodel.ScanTagViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setScanTagModule(@Nullable eu.renrinex.android.viewmodel.ScanTagViewModel ScanTagModule) {
        this.mScanTagModule = ScanTagModule;
        synchronized(this) {
            // Bit 0x2 makes the next pass push the model to the scan tag bar.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(115);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Both included bindings get the same owner as this binding, so any LiveData they observe
        // follows that lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        alphaNumericSwitch.setLifecycleOwner(lifecycleOwner);
        this.mboundView71.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAlphaNumericSwitch((eu.renrinex.android.databinding.PartialAlphaNumericInputTypeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAlphaNumericSwitch(eu.renrinex.android.databinding.PartialAlphaNumericInputTypeBinding AlphaNumericSwitch, int fieldId) {
        // fieldId 0 marks the whole included binding as changed and sets bit 0x1; other ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // scanTagModule
        eu.renrinex.android.viewmodel.ScanTagViewModel scanTagModule = mScanTagModule;

        // Runs when scanTagModule changed (0x2) or on a full rebind (0x4); a null model is passed
        // on as null.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView71.setScanTagModel(scanTagModule);
        }
        // Everything in this block is constant, so it runs only on a full rebind. The female and
        // male buttons get color state lists resolved from their own context, and the pen header
        // uses the plural form for a count of 1.
        if ((dirtyFlags & 0x4L) != 0) {

            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.addPig, nl.elvevex.android.shared.font.FontAwesome.Icon.plus_square, 0.0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.female, nl.elvevex.android.shared.font.FontAwesome.Icon.venus, 0.0f, androidx.appcompat.content.res.AppCompatResources.getColorStateList(female.getContext(), R.color.female_pink_invert_checked));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.male, nl.elvevex.android.shared.font.FontAwesome.Icon.mars, 0.0f, androidx.appcompat.content.res.AppCompatResources.getColorStateList(male.getContext(), R.color.male_blue_invert_checked));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.pen, nl.elvevex.android.shared.font.FontAwesome.Icon.inbox, 0.0f, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.penHeader, penHeader.getResources().getQuantityString(R.plurals.dbEntity_Pen, 1));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.scanBarcode, nl.elvevex.android.shared.font.FontAwesome.Icon.barcode, 0.0f, null);
        }
        // The included bindings run last, so they see the model set on the scan tag bar earlier in
        // this same pass.
        executeBindingsOn(alphaNumericSwitch);
        executeBindingsOn(mboundView71);
    }
    // dirty flag
    @SuppressWarnings("UnusedAssignment")
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): alphaNumericSwitch
        flag 1 (0x2L): scanTagModule
        flag 2 (0x4L): null
    flag mapping end*/
}
