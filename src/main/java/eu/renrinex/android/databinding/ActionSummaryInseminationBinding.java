/*
 * Declares the binding type for the action_summary_insemination layout. The static inflate methods
 * inflate that layout through inflateInternal and cast the result to this type. A subclass
 * implements setData to store the InseminationData in mData and rebind. The three-argument inflate
 * calls DataBindingUtil.getDefaultComponent() and then passes a null component.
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
import eu.renrinex.android.performable_action.data.InseminationData;

public abstract class ActionSummaryInseminationBinding extends VariableSettersBinding {
  @NonNull
  public static ActionSummaryInseminationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ActionSummaryInseminationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActionSummaryInseminationBinding)inflateInternal(inflater, R.layout.action_summary_insemination, root, attachToRoot, component);
  }

  /**
   * The implementing subclass stores the value in mData, observes it and schedules a rebind; null
   * is accepted.
   */
  public abstract void setData(@Nullable InseminationData data);

  /**
   * The local field count is the number of observable slots the subclass registers; it is passed
   * straight to the superclass.
   */
  protected ActionSummaryInseminationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  protected InseminationData mData;
}
