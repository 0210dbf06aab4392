/*
 * Two-way binding between a NoteData object and the note form. The switch's checked state follows
 * data.important, the EditText's text follows data.message, and user edits flow back through two
 * InverseBindingListeners. Three observables occupy local slots: 0 is data.important, 1 is
 * data.message and 2 is data itself. A change in any of them sets its dirty bit. executeBindings
 * takes and clears the bits under the lock, re-reads and re-registers only the affected
 * observables, then updates the matching views. Bit 0x8 marks a full pass, which is the only time
 * the listeners are attached.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.performable_action.data.NoteData;

public class FragmentAddNoteBindingImpl extends FragmentAddNoteBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These two views have ids but no binding expressions, so they take slots 3 and 4. Slot 0
        // is the root, slot 1 the message field and slot 2 the switch.
        sViewsWithIds.put(R.id.entityTypeLabel, 3);
        sViewsWithIds.put(R.id.entityType, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // Inverse Binding Event Handlers
    private InverseBindingListener importantSwitchandroidCheckedAttrChanged = new InverseBindingListener() {
        // Runs when the user toggles the switch and copies its checked state into data.important.
        // It does nothing when data or its important field is null.
        @Override
        public void onChange() {
            // Inverse of data.important
            boolean dataImportantGet = importantSwitch.isChecked();
            NoteData data = mData;
            // data != null
            boolean dataJavaLangObjectNull = false;
            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {
                // data.important
                androidx.databinding.ObservableBoolean dataImportant = null;
                dataImportant = data.getImportant();

                if (dataImportant != null) {
                    // Setting the ObservableBoolean notifies its registered callback, which sets
                    // bit 0x1 so that the next pass reads the value back.
                    dataImportant.set((dataImportantGet));
                }
            }
        }
    };
    /**
     * Same pattern for the message: getTextString reads the EditText content as a String and
     * stores it in data.message when both data and that field are non-null.
     */
    private InverseBindingListener messageandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.message
            java.lang.String dataMessageGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(message);
            NoteData data = mData;
            // data != null
            boolean dataJavaLangObjectNull = false;
            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {
                // data.message
                androidx.databinding.ObservableField<java.lang.String> dataMessage = null;
                dataMessage = data.getMessage();

                if (dataMessage != null) {
                    dataMessage.set((dataMessageGet));
                }
            }
        }
    };

    public FragmentAddNoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 5: root 0, message 1, switch 2, and the two id-only views 3 and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentAddNoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields, matching the slots used by updateRegistration: 0 for data.important, 1
        // for data.message, 2 for data.
        super(bindingComponent, root, 3
            , (android.widget.Spinner) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (android.widget.EditText) bindings[1]
            );
        this.importantSwitch.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.message.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is included in every mask tested in executeBindings, so a full pass
                // refreshes both views and attaches the listeners.
                mDirtyFlags = 0x8L;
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
        // 32 is the binding id of the data variable
        if (32 == variableId) {
            // The cast throws ClassCastException if the value is neither a NoteData nor null.
            setData((eu.renrinex.android.performable_action.data.NoteData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable eu.renrinex.android.performable_action.data.NoteData Data) {
        // Registers the new object in slot 2, replacing any earlier registration there, so only
        // the current NoteData's changes set bit 0x4.
        updateRegistration(2, Data);
        this.mData = Data;
        synchronized(this) {
            // Bit 0x4 is in both masks 0xd and 0xe, so the next pass re-reads both data.important
            // and data.message.
            mDirtyFlags |= 0x4L;
        }
        // 32 is the same variable id that setVariable checks.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true makes the base
        // class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDataImportant((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeDataMessage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeData((eu.renrinex.android.performable_action.data.NoteData) object, fieldId);
        }
        return false;
    }
    // field id 0 means that all properties changed
    private boolean onChangeDataImportant(androidx.databinding.ObservableBoolean Data, int fieldId) {
        // Only fieldId 0, meaning the whole object changed, is handled; a notification for a
        // single property returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataMessage(androidx.databinding.ObservableField<java.lang.String> Data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData(eu.renrinex.android.performable_action.data.NoteData Data, int fieldId) {
        if (fieldId == 0) {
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
            // The flags are copied and cleared under the lock, so changes that arrive while the
            // views update set fresh bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field component data
        eu.renrinex.android.performable_action.data.NoteData data = mData;
        // field component data.important
        androidx.databinding.ObservableBoolean dataImportant = null;
        // field component data.message
        androidx.databinding.ObservableField<java.lang.String> dataMessage = null;
        // variable value data.message
        java.lang.String dataMessageGet = null;
        // variable value data.important
        boolean dataImportantGet = false;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd = 0x8 | 0x4 | 0x1, covering a full pass, new data, or a change in
            // data.important. For example, after setData alone the flags are 0x4, and 0x4 & 0xd =
            // 0x4, so the switch is refreshed.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (data != null) {
                        // read data.important
                        dataImportant = data.getImportant();
                    }
                    // Re-registered on each read so that slot 0 follows the important field of the
                    // current data; a null value clears that slot's registration.
                    updateRegistration(0, dataImportant);


                // If data or its important field is null, the switch falls back to unchecked
                // (false).
                if (dataImportant != null) {
                    // read data.important.get()
                    dataImportantGet = dataImportant.get();
                }
            }
            // 0xe = 0x8 | 0x4 | 0x2, covering a full pass, new data, or a change in data.message.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (data != null) {
                        // read data.message
                        dataMessage = data.getMessage();
                    }
                    updateRegistration(1, dataMessage);


                if (dataMessage != null) {
                    // read data.message.get()
                    dataMessageGet = dataMessage.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.importantSwitch, dataImportantGet);
        }
        // The listeners are attached only in a full pass, which the constructor's invalidateAll
        // guarantees; later passes keep the same listeners.
        if ((dirtyFlags & 0x8L) != 0) {

            // With a null OnCheckedChangeListener, only the inverse listener receives the switch's
            // changes.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.importantSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, importantSwitchandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.message, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, messageandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Guarded by the same 0xe mask as the read above, so dataMessageGet was read in this
            // pass (null if data or its message is null).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, dataMessageGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.important
        flag 1 (0x2L): data.message
        flag 2 (0x4L): data
        flag 3 (0x8L): null
    */
    // dirty flag end
}
