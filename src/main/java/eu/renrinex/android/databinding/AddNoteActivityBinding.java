/*
 * Holds the note-entry views of its layout as final fields, together with a bindable NoteData
 * model. The constructor passes the binding component, root and local field count to
 * ViewDataBinding before storing the views.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.performable_action.data.NoteData;

public abstract class AddNoteActivityBinding extends ViewDataBinding {

    /**
     * Marked bindable so that changes can be announced to property listeners; nothing in this
     * class sets it or requests a rebind.
     */
    @Bindable
    protected NoteData mDataModel;
    public final EditText edit;
    public final SwitchCompat important;
    public final TextView importantHeader;
    public final ConstraintLayout notes;
    /**
     * ok is typed as a plain View, so only View methods are available on it without a cast.
     */
    public final View ok;

    protected AddNoteActivityBinding(final Object bindingComponent, final View root,
            final int localFieldCount, final EditText edit, final SwitchCompat important,
            final TextView importantHeader, final ConstraintLayout notes, final View ok) {
        super(bindingComponent, root, localFieldCount);
        this.edit = edit;
        this.important = important;
        this.importantHeader = importantHeader;
        this.notes = notes;
        this.ok = ok;
    }
}
