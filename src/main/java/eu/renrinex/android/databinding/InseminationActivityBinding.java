/*
 * Declares the insemination screen's views as public final fields: two radio buttons for the
 * insemination kind, a fragment container, two side bars, a tap area with a hint, the count and
 * instruction texts, and a debounced send button. There is no binding variable, so code that uses
 * it works with the views directly. The subclass fills the fields once from its mapped views.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import eu.renrinex.android.widget.DebouncedButton;

public abstract class InseminationActivityBinding extends ViewDataBinding {

    @NonNull
    public final RadioButton artificialInsemination;
    @NonNull
    public final RadioButton boarInsemination;
    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final LinearLayout inseminatedPigsSideBar;
    @NonNull
    public final LinearLayout inseminationSideBar;
    @NonNull
    public final TextView instruction;
    @NonNull
    public final TextView pigCount;
    @NonNull
    public final DebouncedButton send;
    @NonNull
    public final LinearLayout tapArea;
    @NonNull
    public final TextView tapAreaHint;

    /**
     * Only stores the view references. _localFieldCount is passed on to ViewDataBinding, and the
     * subclass gives 0 because nothing is observed.
     */
    protected InseminationActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RadioButton artificialInsemination, RadioButton boarInsemination
        , FragmentContainerView fragmentContainer, LinearLayout inseminatedPigsSideBar
        , LinearLayout inseminationSideBar, TextView instruction, TextView pigCount
        , DebouncedButton send, LinearLayout tapArea, TextView tapAreaHint
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.artificialInsemination = artificialInsemination;
        this.boarInsemination = boarInsemination;
        this.fragmentContainer = fragmentContainer;
        this.inseminatedPigsSideBar = inseminatedPigsSideBar;
        this.inseminationSideBar = inseminationSideBar;
        this.instruction = instruction;
        this.pigCount = pigCount;
        this.send = send;
        this.tapArea = tapArea;
        this.tapAreaHint = tapAreaHint;
    }
}
