/*
 * Declares the header, icon, message and tap-action views of a synchronization error card, and its
 * two bindable inputs: a click listener and a view model. The implementing class's setters connect
 * these inputs to the views.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.handler.SynchronizationErrorListener;
import eu.renrinex.android.viewmodel.SynchronizationErrorViewModel;

public abstract class SynchronizationErrorCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView tapAction;

  /**
   * Receives card clicks. When it is null, no click listener is installed on the card.
   */
  @Bindable
  protected SynchronizationErrorListener mListener;

  /**
   * Source of the observable header, message, tap hint, icon and visibility that are read during
   * binding.
   */
  @Bindable
  protected SynchronizationErrorViewModel mViewModel;

  protected SynchronizationErrorCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView header, ImageView icon, TextView message, TextView tapAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.icon = icon;
    this.message = message;
    this.tapAction = tapAction;
  }

  public abstract void setListener(@Nullable SynchronizationErrorListener listener);

  public abstract void setViewModel(@Nullable SynchronizationErrorViewModel viewModel);
}
