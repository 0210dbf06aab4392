/*
 * Declares the typed view holder for one work-list pig row. Its final fields expose the row's
 * child views, and its protected fields hold five bound values (planning info, current weight,
 * pig, second-line text and that line's icon) that a concrete subclass writes into those views.
 * Callers get an instance through inflate, which resolves the list_item_work_list_pig layout, and
 * then call the setters. The abstract setters leave it to the subclass to decide when and how the
 * views are updated.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.worklist.WorkList;

import nl.elvevex.android.shared.font.FontAwesome;

public abstract class ListItemWorkListPigBinding extends ViewDataBinding {

    /**
     * Last values passed to the setters, read by the subclass when it refreshes the views; each
     * stays null until its setter runs.
     */
    protected Weight mCurrentWeight;
    protected CharSequence mLine2;
    protected FontAwesome.Icon mLine2Icon;
    protected Pig mPig;
    protected WorkList.PlanningInfo mPlanningInfo;

    @NonNull
    public final TextView ageOrCode;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final TextView extraInfo;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final TextView plannedAt;
    @NonNull
    public final ImageView sexIcon;
    @NonNull
    public final TextView weight;

    /**
     * Only stores the child views, which the caller passes already resolved from the inflated
     * layout; the fields are final, so they never point elsewhere afterwards.
     */
    protected ListItemWorkListPigBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView ageOrCode, MaterialCardView cardView, TextView extraInfo, Guideline guideline, TextView plannedAt, ImageView sexIcon, TextView weight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ageOrCode = ageOrCode;
        this.cardView = cardView;
        this.extraInfo = extraInfo;
        this.guideline = guideline;
        this.plannedAt = plannedAt;
        this.sexIcon = sexIcon;
        this.weight = weight;
    }

    /**
     * Every setter accepts null; what a null value shows on screen is decided by the subclass's
     * refresh code.
     */
    public abstract void setPlanningInfo(@Nullable WorkList.PlanningInfo planningInfo);
    public abstract void setCurrentWeight(@Nullable Weight currentWeight);
    public abstract void setPig(@Nullable Pig pig);
    public abstract void setLine2(@Nullable CharSequence line2);
    public abstract void setLine2Icon(@Nullable FontAwesome.Icon line2Icon);

    @NonNull
    public static ListItemWorkListPigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Called only for its effect; the returned default component is discarded, and the
        // overload below receives null as its component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static ListItemWorkListPigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout resource and builds the matching binding; root and
        // attachToRoot keep their usual LayoutInflater meaning.
        return ViewDataBinding.<ListItemWorkListPigBinding>inflateInternal(inflater, R.layout.list_item_work_list_pig, root, attachToRoot, component);
    }
}
