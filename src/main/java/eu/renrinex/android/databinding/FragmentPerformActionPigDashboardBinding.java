/*
 * Declares the view references and view model field shared by bindings of the pig dashboard
 * layout, and leaves setViewModel to a subclass. The inflate methods inflate that layout and cast
 * the result. The protected constructor only stores the views that a subclass passes in after
 * mapping.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.PigInfoViewModel;

public abstract class FragmentPerformActionPigDashboardBinding extends ViewDataBinding {

    /**
     * Every view field is final and assigned once in the constructor from views the subclass
     * supplies.
     */
    @NonNull
    public final LinearLayout buttonBar;
    @NonNull
    public final Button cancel;
    @NonNull
    public final MaterialButton changeTag;
    @NonNull
    public final View divider;
    /**
     * Holds the binding of an included layout rather than a plain view.
     */
    @NonNull
    public final InfoPigCardSmallBinding headerCard;
    @NonNull
    public final MaterialButton locate;
    @NonNull
    public final LinearLayout pigHasConflictsContainer;
    @NonNull
    public final MaterialButton primaryAction;
    @NonNull
    public final MaterialButton reportDeath;
    @NonNull
    public final Button resolveConflicts;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final MaterialButton secondaryAction;
    /**
     * Holds whatever the subclass's setViewModel stored; it may be null.
     */
    protected PigInfoViewModel mViewModel;

    protected FragmentPerformActionPigDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout buttonBar
        , Button cancel
        , MaterialButton changeTag
        , View divider
        , InfoPigCardSmallBinding headerCard
        , MaterialButton locate
        , LinearLayout pigHasConflictsContainer
        , MaterialButton primaryAction
        , MaterialButton reportDeath
        , Button resolveConflicts
        , ScrollView scrollView
        , MaterialButton secondaryAction
    ) {
        // _localFieldCount goes to the base class as the number of observation slots the subclass
        // uses.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonBar = buttonBar;
        this.cancel = cancel;
        this.changeTag = changeTag;
        this.divider = divider;
        this.headerCard = headerCard;
        this.locate = locate;
        this.pigHasConflictsContainer = pigHasConflictsContainer;
        this.primaryAction = primaryAction;
        this.reportDeath = reportDeath;
        this.resolveConflicts = resolveConflicts;
        this.scrollView = scrollView;
        this.secondaryAction = secondaryAction;
    }
    /**
     * The implementation in this document stores the model in mViewModel, marks it dirty and
     * schedules a rebind.
     */
    public abstract void setViewModel(@Nullable PigInfoViewModel viewModel);
    @NonNull
    public static FragmentPerformActionPigDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null component.
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static FragmentPerformActionPigDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes that the binding returned for fragment_perform_action_pig_dashboard
        // extends this class; otherwise it throws ClassCastException.
        return (FragmentPerformActionPigDashboardBinding)inflateInternal(inflater, R.layout.fragment_perform_action_pig_dashboard, root, attachToRoot, component);
    }
}
