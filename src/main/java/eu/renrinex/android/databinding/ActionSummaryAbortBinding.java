/*
 * Declares the binding for the abort-summary layout. Two static inflate methods build it from
 * R.layout.action_summary_abort, and a subclass supplies setData, which holds the AbortionData
 * that the layout shows.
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
import eu.renrinex.android.performable_action.data.AbortionData;

public abstract class ActionSummaryAbortBinding extends ViewDataBinding {
  protected AbortionData mData;

  /**
   * Inflates with a null binding component by delegating to the four-argument overload.
   */
  @NonNull
  public static ActionSummaryAbortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Inflates the layout with the given binding component and returns its binding cast to this
   * type.
   */
  @NonNull
  public static ActionSummaryAbortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActionSummaryAbortBinding>inflateInternal(inflater, R.layout.action_summary_abort, root, attachToRoot, component);
  }

  /**
   * Implemented by the subclass, which stores the value in mData and schedules a rebind; null is
   * accepted.
   */
  public abstract void setData(@Nullable AbortionData data);

  /**
   * The local field count tells the base class how many observable slots the subclass will
   * register.
   */
  protected ActionSummaryAbortBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
