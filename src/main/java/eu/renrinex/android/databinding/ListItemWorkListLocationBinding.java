/*
 * Declares the binding for a work-list location card that holds its five views and five bindable
 * inputs. Concrete setters turn those inputs into view content. The static inflate methods build a
 * binding from the list_item_work_list_location layout, with or without a binding component. Views
 * are public and final so callers can reach them directly after inflation.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel;
import eu.renrinex.android.worklist.WorkList;

import nl.elvevex.android.shared.font.FontAwesome;

public abstract class ListItemWorkListLocationBinding extends VariableSettersBinding {

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView extraInfo;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView pigCount;

  @NonNull
  public final TextView plannedAt;

  /**
   * Planning data whose formatted text and overdue state drive the plannedAt view.
   */
  @Bindable
  protected WorkList.PlanningInfo mPlanningInfo;

  @Bindable
  protected CharSequence mCollectionName;

  @Bindable
  protected CharSequence mLine2;

  @Bindable
  protected FontAwesome.Icon mLine2Icon;

  @Bindable
  protected PigCollectionSummaryViewModel mViewModel;

  /**
   * _localFieldCount is handed to the base class as the number of observable slots; the views
   * arrive already located and cast by the subclass.
   */
  protected ListItemWorkListLocationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView cardView, TextView extraInfo, TextView name,
      TextView pigCount, TextView plannedAt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.extraInfo = extraInfo;
    this.name = name;
    this.pigCount = pigCount;
    this.plannedAt = plannedAt;
  }

  public abstract void setPlanningInfo(@Nullable WorkList.PlanningInfo planningInfo);

  public abstract void setCollectionName(@Nullable CharSequence collectionName);

  public abstract void setLine2(@Nullable CharSequence line2);

  public abstract void setLine2Icon(@Nullable FontAwesome.Icon line2Icon);

  public abstract void setViewModel(@Nullable PigCollectionSummaryViewModel viewModel);

  @NonNull
  public static ListItemWorkListLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  /**
   * Forwards the given component and this layout id to inflateInternal, which inflates the layout
   * and returns the matching binding.
   */
  @NonNull
  public static ListItemWorkListLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemWorkListLocationBinding>inflateInternal(inflater, R.layout.list_item_work_list_location, parent, attachToParent, component);
  }
}
