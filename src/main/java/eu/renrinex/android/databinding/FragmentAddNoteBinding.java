/*
 * Abstract binding for the note-entry layout. It exposes the entity type spinner and its label, an
 * importance switch and a message text field as public final views. It holds a NoteData variable
 * that a subclass assigns through setData. Both static inflate methods build the binding from
 * R.layout.fragment_add_note; the shorter one supplies DataBindingUtil's default component.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public abstract class FragmentAddNoteBinding extends ViewDataBinding {
    @NonNull
    public final Spinner entityType;
    @NonNull
    public final TextView entityTypeLabel;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat importantSwitch;
    @NonNull
    public final EditText message;
    /**
     * The bound note data. It stays null until setData is called, and the implementation's
     * listeners and executeBindings read or write nothing while it is null.
     */
    protected eu.renrinex.android.performable_action.data.NoteData mData;

    protected FragmentAddNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     Spinner entityType,
                                     TextView entityTypeLabel,
                                     androidx.appcompat.widget.SwitchCompat importantSwitch,
                                     EditText message
    ) {
        // _localFieldCount sets how many observable slots the base class tracks;
        // FragmentAddNoteBindingImpl passes 3.
        super(_bindingComponent, _root, _localFieldCount);
        this.entityType = entityType;
        this.entityTypeLabel = entityTypeLabel;
        this.importantSwitch = importantSwitch;
        this.message = message;
    }

    /**
     * FragmentAddNoteBindingImpl implements this by registering the data for change tracking,
     * marking it dirty and requesting a rebind.
     */
    public abstract void setData(
            @Nullable eu.renrinex.android.performable_action.data.NoteData data);

    @NonNull
    public static FragmentAddNoteBinding inflate(@NonNull LayoutInflater inflater,
                                                 android.view.ViewGroup root,
                                                 boolean attachToParent) {
        // Supplies the default component, so both overloads end in the same inflateInternal call.
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddNoteBinding inflate(@NonNull LayoutInflater inflater,
                                                 android.view.ViewGroup root,
                                                 boolean attachToParent,
                                                 @Nullable Object component) {
        return inflateInternal(inflater, R.layout.fragment_add_note, root, attachToParent, component);
    }
}
