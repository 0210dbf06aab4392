/*
 * Holds the four text views of the event_list_item layout (female count, male count, message, time
 * of occurrence) and offers the usual pair of static inflate methods. The parent stores the views;
 * EventListItemBindingImpl supplies them and adds the gender icons.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public abstract class EventListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView femaleCount;

  @NonNull
  public final TextView maleCount;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView occurredAt;

  protected EventListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView femaleCount, TextView maleCount, TextView message, TextView occurredAt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.femaleCount = femaleCount;
    this.maleCount = maleCount;
    this.message = message;
    this.occurredAt = occurredAt;
  }

  @NonNull
  public static EventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Inflates R.layout.event_list_item into root and returns it typed; component may be null, as
   * the three-argument overload passes.
   */
  @NonNull
  public static EventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EventListItemBinding>inflateInternal(inflater, R.layout.event_list_item, root, attachToRoot, component);
  }
}
