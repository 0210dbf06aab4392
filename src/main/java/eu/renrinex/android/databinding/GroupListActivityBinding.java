/*
 * Declares the typed view references and the two bindable variables, a PigGroupListHandler and an
 * EditableListViewModel, for the group list screen's binding. A subclass passes its mapped views
 * to the constructor, which stores them in public final fields, and implements the two abstract
 * setters.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.handler.PigGroupListHandler;
import eu.renrinex.android.viewmodel.EditableListViewModel;

public abstract class GroupListActivityBinding extends VariableSettersBinding {

    @NonNull
    public final View addGroup;
    @NonNull
    public final com.google.android.material.bottomappbar.BottomAppBar bottomAppBar;
    @NonNull
    public final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton confirm;
    /**
     * Nullable, unlike most views here; GroupListActivityBindingImpl passes null for this view and
     * for sideBar, so callers must check before use.
     */
    @Nullable
    public final android.widget.TextView confirmationText;
    @NonNull
    public final android.widget.Button edit;
    @NonNull
    public final androidx.fragment.app.FragmentContainerView fragmentContainer;
    @NonNull
    public final View removeGroup;
    @Nullable
    public final android.widget.LinearLayout sideBar;
    // variables
    protected PigGroupListHandler mHandler;
    /**
     * Protected so a subclass can read both variables while binding and handling clicks; in this
     * document they are assigned through setHandler and setViewModel.
     */
    protected EditableListViewModel mViewModel;

    protected GroupListActivityBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount
        , View addGroup
        , com.google.android.material.bottomappbar.BottomAppBar bottomAppBar
        , com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton confirm
        , android.widget.TextView confirmationText
        , android.widget.Button edit
        , androidx.fragment.app.FragmentContainerView fragmentContainer
        , View removeGroup
        , android.widget.LinearLayout sideBar
    ) {
        // _localFieldCount is the number of observed fields the subclass reserves;
        // GroupListActivityBindingImpl passes 2.
        super(_bindingComponent, _root, _localFieldCount);
        this.addGroup = addGroup;
        this.bottomAppBar = bottomAppBar;
        this.confirm = confirm;
        this.confirmationText = confirmationText;
        this.edit = edit;
        this.fragmentContainer = fragmentContainer;
        this.removeGroup = removeGroup;
        this.sideBar = sideBar;
    }
    /**
     * A null handler is accepted; in GroupListActivityBindingImpl, clicks that need it are then
     * ignored.
     */
    public abstract void setHandler(@Nullable PigGroupListHandler Handler);

    public abstract void setViewModel(@Nullable EditableListViewModel ViewModel);
}
