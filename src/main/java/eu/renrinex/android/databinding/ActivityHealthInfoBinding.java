/*
 * Declares the views of the health-info screen and the view-model variable they are bound to.
 * ActivityHealthInfoBindingImpl does the actual binding work. The constructor receives every view
 * already located and stores each one in a final field, so callers can reach any view through the
 * binding without another lookup.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import eu.renrinex.android.viewmodel.HealthInfoViewModel;

public abstract class ActivityHealthInfoBinding extends VariableSettersBinding {
  @NonNull
  public final CoordinatorLayout activityHolder;

  @NonNull
  public final RecyclerView diseasesHolder;

  @NonNull
  public final TextView header;

  @NonNull
  public final FrameLayout historyContainer;

  @NonNull
  public final TextView noDiseasesRegistered;

  @NonNull
  public final ExtendedFloatingActionButton performAction;

  @NonNull
  public final LinearLayout pigCollectionRatio;

  @NonNull
  public final TextView pigCount;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView status;

  /**
   * Holds the view model last passed to setViewModel, and may be null. The implementation reads it
   * again on every binding pass.
   */
  @Bindable
  protected HealthInfoViewModel mViewModel;

  protected ActivityHealthInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout activityHolder, RecyclerView diseasesHolder, TextView header,
      FrameLayout historyContainer, TextView noDiseasesRegistered,
      ExtendedFloatingActionButton performAction, LinearLayout pigCollectionRatio,
      TextView pigCount, NestedScrollView scrollView, TextView status) {
    // The base class receives the root view and the number of observable slots before the view
    // fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityHolder = activityHolder;
    this.diseasesHolder = diseasesHolder;
    this.header = header;
    this.historyContainer = historyContainer;
    this.noDiseasesRegistered = noDiseasesRegistered;
    this.performAction = performAction;
    this.pigCollectionRatio = pigCollectionRatio;
    this.pigCount = pigCount;
    this.scrollView = scrollView;
    this.status = status;
  }

  /**
   * The implementation stores the model, marks it dirty and requests a rebind. Null is accepted,
   * and the next pass then reads no entity and no counts.
   */
  public abstract void setViewModel(@Nullable HealthInfoViewModel viewModel);
}
