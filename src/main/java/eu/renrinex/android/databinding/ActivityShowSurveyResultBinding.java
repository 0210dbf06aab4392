/*
 * Exposes the survey-result screen's navigation buttons and pager as public final fields and holds
 * the bindable SurveyResultViewModel that drives the screen. Subclasses must supply setViewModel,
 * which is where binding to the model begins.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import eu.renrinex.android.viewmodel.SurveyResultViewModel;

public abstract class ActivityShowSurveyResultBinding extends VariableSettersBinding {

    /**
     * Set through setViewModel, which also marks the binding dirty; assigning this field directly
     * would skip both the dirty bit and the rebind request.
     */
    @Bindable
    protected SurveyResultViewModel mViewModel;
    public final AppCompatImageButton next;
    public final AppCompatImageButton previous;
    public final ViewPager2 viewPager;

    protected ActivityShowSurveyResultBinding(final Object bindingComponent, final View root,
            final int localFieldCount, final AppCompatImageButton next,
            final AppCompatImageButton previous, final ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.next = next;
        this.previous = previous;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(@Nullable final SurveyResultViewModel viewModel);
}
