/*
 * Defines the bindable inputs of the feed_plan_list_item layout: pen names, feed name, a Feeder
 * and a FeedPlan, each set through its own abstract setter. The only view exposed to callers is
 * selectableView, a MaterialCardView; FeedPlanListItemBindingImpl passes the root card in that
 * slot and reads the four values when it fills the row's text views.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.FeedPlan;
import eu.renrinex.android.entity.Feeder;

public abstract class FeedPlanListItemBinding extends ViewDataBinding {
  @Bindable
  protected String mPenNames;

  @Bindable
  protected Feeder mFeeder;

  @Bindable
  protected String mFeedName;

  @Bindable
  protected FeedPlan mFeedPlan;

  @NonNull
  public final MaterialCardView selectableView;

  protected FeedPlanListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView selectableView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectableView = selectableView;
  }

  /**
   * Each setter accepts null; the Impl then shows empty text for the strings and treats a null
   * feeder or plan as described in its executeBindings.
   */
  public abstract void setPenNames(@Nullable String penNames);

  public abstract void setFeeder(@Nullable Feeder feeder);

  public abstract void setFeedName(@Nullable String feedName);

  /**
   * A FeedPlan supplies the remaining quantity shown as a formatted weight in the row.
   */
  public abstract void setFeedPlan(@Nullable FeedPlan feedPlan);

  @NonNull
  public static FeedPlanListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FeedPlanListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FeedPlanListItemBinding>inflateInternal(inflater, R.layout.feed_plan_list_item, root, attachToRoot, component);
  }
}
