/*
 * Declares the cull summary binding. Inflate methods build it from R.layout.action_summary_cull,
 * and a subclass supplies setData for the CullData held in mData.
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
import eu.renrinex.android.performable_action.data.CullData;

public abstract class ActionSummaryCullBinding extends ViewDataBinding {
  protected CullData mData;

  /**
   * Uses a null binding component via the four-argument overload.
   */
  @NonNull
  public static ActionSummaryCullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Inflates the layout and returns its binding cast to this type.
   */
  @NonNull
  public static ActionSummaryCullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActionSummaryCullBinding>inflateInternal(inflater, R.layout.action_summary_cull, root, attachToRoot, component);
  }

  /**
   * Accepts null; the subclass decides how the value reaches the views.
   */
  public abstract void setData(@Nullable CullData data);

  /**
   * The local field count sizes the base class's table of observable slots.
   */
  protected ActionSummaryCullBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
