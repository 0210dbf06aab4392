/*
 * Declares the typed view holder for the location list screen. Its final fields hold the screen's
 * views, among them radio buttons, a filter button, a fragment container, a bottom app bar and a
 * confirm button. Three bound values (a pen-type filter model, a click handler and an instruction
 * text) are set through abstract setters that a concrete subclass implements. The subclass decides
 * which of these views it writes and when.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import eu.renrinex.android.handler.LocationListHandler;
import eu.renrinex.android.viewmodel.PenTypeFilterViewModel;

public abstract class LocationListActivityBinding extends ViewDataBinding {

    /**
     * Bound values kept for the subclass to read when it refreshes the views; each stays null
     * until its setter runs.
     */
    protected PenTypeFilterViewModel mFilterModel;
    protected LocationListHandler mHandler;
    protected CharSequence mInstruction;

    @NonNull
    public final RadioButton allPens;
    @NonNull
    public final BottomAppBar bottomAppBar;
    @NonNull
    public final RadioButton breedingPens;
    @NonNull
    public final ExtendedFloatingActionButton confirm;
    @NonNull
    public final RadioButton farrowingPens;
    @NonNull
    public final MaterialButton filter;
    @NonNull
    public final ScrollView filterSideBar;
    @NonNull
    public final RadioButton finisherPens;
    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final RadioButton gestationPens;
    @NonNull
    public final TextView instructionText;
    @NonNull
    public final RadioButton nurseryPens;
    @NonNull
    public final RadioGroup sideBar;
    @NonNull
    public final LinearLayout sideBarContent;
    @NonNull
    public final Button switchLocation;

    /**
     * Only stores the views it is given; the caller decides which entries it resolves from the
     * layout, and the fields are final from here on.
     */
    protected LocationListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, RadioButton allPens, BottomAppBar bottomAppBar, RadioButton breedingPens, ExtendedFloatingActionButton confirm, RadioButton farrowingPens, MaterialButton filter, ScrollView filterSideBar, RadioButton finisherPens, FragmentContainerView fragmentContainer, RadioButton gestationPens, TextView instructionText, RadioButton nurseryPens, RadioGroup sideBar, LinearLayout sideBarContent, Button switchLocation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allPens = allPens;
        this.bottomAppBar = bottomAppBar;
        this.breedingPens = breedingPens;
        this.confirm = confirm;
        this.farrowingPens = farrowingPens;
        this.filter = filter;
        this.filterSideBar = filterSideBar;
        this.finisherPens = finisherPens;
        this.fragmentContainer = fragmentContainer;
        this.gestationPens = gestationPens;
        this.instructionText = instructionText;
        this.nurseryPens = nurseryPens;
        this.sideBar = sideBar;
        this.sideBarContent = sideBarContent;
        this.switchLocation = switchLocation;
    }

    /**
     * Each setter accepts null; what a null value shows is decided by the subclass's refresh code.
     */
    public abstract void setFilterModel(@Nullable PenTypeFilterViewModel filterModel);
    public abstract void setHandler(@Nullable LocationListHandler handler);
    public abstract void setInstruction(@Nullable CharSequence instruction);
}
