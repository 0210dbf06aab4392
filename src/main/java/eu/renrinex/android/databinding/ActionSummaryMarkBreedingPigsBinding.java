/*
 * Declares the binding type for the action_summary_mark_breeding_pigs layout, extending
 * ViewDataBinding directly. Both static inflate methods inflate that layout through
 * inflateInternal and cast the result to this type. The three-argument variant calls
 * DataBindingUtil.getDefaultComponent() and then passes a null component. An implementing subclass
 * supplies setData, which keeps the MarkAsBreedingPigData in mData for its binding pass.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.performable_action.data.MarkAsBreedingPigData;

public abstract class ActionSummaryMarkBreedingPigsBinding extends ViewDataBinding {
  @NonNull
  public static ActionSummaryMarkBreedingPigsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ActionSummaryMarkBreedingPigsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActionSummaryMarkBreedingPigsBinding)inflateInternal(inflater, R.layout.action_summary_mark_breeding_pigs, root, attachToRoot, component);
  }

  /**
   * Accepts null; the implementing subclass decides how a null value is shown.
   */
  public abstract void setData(@Nullable MarkAsBreedingPigData data);

  protected ActionSummaryMarkBreedingPigsBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // The local field count is the number of observable slots the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
  }

  protected MarkAsBreedingPigData mData;
}
