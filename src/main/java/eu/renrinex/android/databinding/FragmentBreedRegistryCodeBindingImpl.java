/*
 * Binds the screen for entering a breed registry code by hand. The screen has an edit field,
 * confirm, scan and skip buttons, and an included alphanumeric input switch. Bits in mDirtyFlags
 * decide what executeBindings touches: 0x8 asks for the one-time setup of icons, maximum length
 * and the text watcher, 0x4 marks a text change reported by the inverse listener, and 0x1 marks a
 * change in the included binding. Each edit goes from the watcher to the listener, then
 * requestRebind, then executeBindings, which swaps the confirm and skip buttons depending on
 * whether the text is blank.
 */
package eu.renrinex.android.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.util.Str;

public class FragmentBreedRegistryCodeBindingImpl extends FragmentBreedRegistryCodeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight binding slots in all; slot 2, the LinearLayout, hosts the included input switch
        // layout, whose binding lands in slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(2, 
            new String[] {"partial_alpha_numeric_input_type"},
            new int[] {6},
            new int[] { R.layout.partial_alpha_numeric_input_type});
        // The header has an id but no expression, so it is only mapped into slot 7 to be exposed
        // through the base class field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    // Inverse Binding Event Handlers
    private InverseBindingListener manualCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // the typed code changed; rebind so the confirm and skip buttons follow it
            synchronized (FragmentBreedRegistryCodeBindingImpl.this) {
                // Bit 0x4 is in the 0xc mask, so the next executeBindings rereads the text.
                // Setting it under the lock keeps it from racing with the copy-and-clear in
                // executeBindings.
                mDirtyFlags |= 0x4L;
            }
            requestRebind();
        }
    };

    /**
     * Starts with every bit set, but the constructor's invalidateAll at once narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;


    public FragmentBreedRegistryCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentBreedRegistryCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: the included alphaNumericSwitch binding is observed as local field
        // 0, which onFieldChange routes.
        super(bindingComponent, root, 1
            , (eu.renrinex.android.databinding.PartialAlphaNumericInputTypeBinding) bindings[6]
            , (eu.renrinex.android.widget.DebouncedButton) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[5]
            );
        setContainedBinding(this.alphaNumericSwitch);
        // Clearing the tags removes the binding markers mapBindings used to find each view.
        this.confirmManualCode.setTag(null);
        this.manualCode.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.scanBarcode.setTag(null);
        this.skip.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 forces the full setup path, and it is also in the
                // 0xc mask, so the text-dependent visibility is recomputed too.
                mDirtyFlags = 0x8L;
        }
        // The included binding keeps its own flags, so it must be invalidated separately.
        alphaNumericSwitch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this one.
        if (alphaNumericSwitch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // this layout declares no variables
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        alphaNumericSwitch.setLifecycleOwner(lifecycleOwner);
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
        // Only fieldId 0, a change to the whole included binding, marks this one dirty; other
        // property ids return false, so no rebind is requested.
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
            // Copy and clear under the lock so that a change arriving mid-bind sets fresh bits for
            // the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean manualCodeBlank = false;

        // Mask 0xc is 0x4 | 0x8, so the text is reread on a text change or a full invalidate. A
        // null Editable is passed to Str.isBlank as null.
        if ((dirtyFlags & 0xcL) != 0) {

                // read manualCode.getText()
                Editable manualCodeText = this.manualCode.getText();

                manualCodeBlank = Str.isBlank(manualCodeText != null ? manualCodeText.toString() : null);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Example: when the field is emptied, blank is true, so the confirm button goes and
            // skip appears. After typing "AB", blank is false and the reverse holds.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.confirmManualCode, manualCodeBlank);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.skip, manualCodeBlank);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.confirmManualCode, nl.elvevex.android.shared.font.FontAwesome.Icon.check, 0f, null);
            // Caps input at 40 characters; this is set once, together with the icons.
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.manualCode, 40);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.manualCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, manualCodeandroidTextAttrChanged);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.scanBarcode, nl.elvevex.android.shared.font.FontAwesome.Icon.qrcode, 0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setEndIcon(this.skip, nl.elvevex.android.shared.font.FontAwesome.Icon.fast_forward, 0f, null);
        }
        // Runs last on every pass, whichever bits were set, so the included switch binds after
        // this layout.
        executeBindingsOn(alphaNumericSwitch);
    }
}
