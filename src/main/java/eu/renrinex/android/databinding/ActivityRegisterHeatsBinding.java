/*
 * Exposes the heat-registration screen's views as public final fields, so callers can use them
 * without looking them up by id. A subclass resolves each view and passes it to the protected
 * constructor, which hands the binding component, root and local field count to the superclass
 * before storing the views.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import eu.renrinex.android.widget.DebouncedButton;

public abstract class ActivityRegisterHeatsBinding extends VariableSettersBinding {

    /**
     * Each field is assigned once in the constructor and never reassigned, so these references
     * stay valid for as long as the binding exists.
     */
    public final FragmentContainerView fragmentContainer;
    public final TextView instruction;
    public final TextView pigCount;
    public final DebouncedButton send;
    public final LinearLayout sideBar;
    public final LinearLayout tapArea;
    public final TextView tapAreaHint;

    protected ActivityRegisterHeatsBinding(final Object bindingComponent, final View root,
            final int localFieldCount, final FragmentContainerView fragmentContainer,
            final TextView instruction, final TextView pigCount, final DebouncedButton send,
            final LinearLayout sideBar, final LinearLayout tapArea,
            final TextView tapAreaHint) {
        super(bindingComponent, root, localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.instruction = instruction;
        this.pigCount = pigCount;
        this.send = send;
        this.sideBar = sideBar;
        this.tapArea = tapArea;
        this.tapAreaHint = tapAreaHint;
    }}
