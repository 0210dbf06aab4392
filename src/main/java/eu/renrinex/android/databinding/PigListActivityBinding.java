/*
 * Declares the pig list screen's binding. It exposes the fragment container, the manage-group
 * button and the summary holder frame as fields, while subclasses implement setViewModel for the
 * collection summary view model held in mViewModel.
 */
package eu.renrinex.android.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class PigListActivityBinding extends ViewDataBinding {

    @NonNull
    public final androidx.fragment.app.FragmentContainerView fragmentContainer;
    @NonNull
    public final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton managePigGroup;
    @NonNull
    public final android.widget.FrameLayout summaryHolder;
    @Nullable
    protected eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel mViewModel;

    /**
     * Stores the three views passed in by a subclass after the base class has received the root
     * and the observable field count.
     */
    protected PigListActivityBinding(java.lang.Object bindable, android.view.View root, int localFieldCount
        , androidx.fragment.app.FragmentContainerView fragmentContainer
        , com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton managePigGroup
        , android.widget.FrameLayout summaryHolder
    ) {
        super(bindable, root, localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.managePigGroup = managePigGroup;
        this.summaryHolder = summaryHolder;
    }

    public abstract void setViewModel(@Nullable eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel ViewModel);
}
