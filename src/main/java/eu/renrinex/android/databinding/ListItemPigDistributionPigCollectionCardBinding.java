/*
 * Declares the abstract binding for a pig-distribution collection card. It keeps references to the
 * card and its five text views and holds the collection name and a PigDistributionViewModel as
 * bindable state, with setters left abstract. Both inflate methods end in
 * ViewDataBinding.inflateInternal with the list_item_pig_distribution_pig_collection_card layout,
 * which returns the concrete binding for it.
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
import eu.renrinex.android.viewmodel.summary.PigDistributionViewModel;

public abstract class ListItemPigDistributionPigCollectionCardBinding extends VariableSettersBinding {
  @NonNull
  public final TextView femaleCount;

  @NonNull
  public final TextView maleCount;

  @NonNull
  public final TextView movedCount;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView pigCount;

  @NonNull
  public final MaterialCardView selectableView;

  /**
   * Stored through the abstract setters below and read when the views are bound.
   */
  @Bindable
  protected CharSequence mCollectionName;

  @Bindable
  protected PigDistributionViewModel mViewModel;

  /**
   * _localFieldCount is passed straight to VariableSettersBinding; the view references never
   * change for the binding's lifetime.
   */
  protected ListItemPigDistributionPigCollectionCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView femaleCount, TextView maleCount, TextView movedCount,
      TextView name, TextView pigCount, MaterialCardView selectableView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.femaleCount = femaleCount;
    this.maleCount = maleCount;
    this.movedCount = movedCount;
    this.name = name;
    this.pigCount = pigCount;
    this.selectableView = selectableView;
  }

  public abstract void setViewModel(@Nullable PigDistributionViewModel viewModel);

  public abstract void setCollectionName(@Nullable CharSequence collectionName);

  /**
   * Convenience form that delegates with a null component.
   */
  @NonNull
  public static ListItemPigDistributionPigCollectionCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * As with LayoutInflater, the inflated root is added to root only when attachToRoot is true.
   */
  @NonNull
  public static ListItemPigDistributionPigCollectionCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemPigDistributionPigCollectionCardBinding>inflateInternal(
        inflater, R.layout.list_item_pig_distribution_pig_collection_card, root, attachToRoot, component);
  }
}
