/*
 * Exposes the four views of the plain list layout as public fields and offers two factory methods
 * that inflate that layout into a binding.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

/**
 * Binding for the plain list layout: a ListView with its empty view, and the progress view shown while it loads.
 */
public abstract class ListActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView empty;

  @NonNull
  public final ListView list;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final LinearLayout progressContainer;

  /**
   * Only stores the views the subclass has looked up, in this parameter order; none of them is
   * observed.
   */
  protected ListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView empty, ListView list, FrameLayout listContainer, LinearLayout progressContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.empty = empty;
    this.list = list;
    this.listContainer = listContainer;
    this.progressContainer = progressContainer;
  }

  @NonNull
  public static ListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component from DataBindingUtil when the caller supplies
    // none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.list_activity, attaching it to root when attachToRoot is true, and returns
    // the binding generated for that layout as this type.
    return ViewDataBinding.<ListActivityBinding>inflateInternal(inflater, R.layout.list_activity, root, attachToRoot, component);
  }
}
