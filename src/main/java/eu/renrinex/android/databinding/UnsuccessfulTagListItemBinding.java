/*
 * Declares the binding for one unsuccessful-tag list row. It has a bindable item field that a
 * subclass fills through setItem, and two inflate helpers that build the row from the
 * unsuccessful_tag_list_item layout. The three-argument inflate supplies the default binding
 * component. The four-argument form passes the given component to ViewDataBinding.inflateInternal,
 * which creates the binding for the layout.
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

import eu.renrinex.android.UnsuccessfulTag;
import eu.renrinex.android.demo.R;

/**
 * Binding for a scanned tag that could not be used: the tag and, when known, the reason.
 */
public abstract class UnsuccessfulTagListItemBinding extends ViewDataBinding {
  @Bindable
  protected UnsuccessfulTag mItem;

  protected UnsuccessfulTagListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable UnsuccessfulTag item);

  @NonNull
  public static UnsuccessfulTagListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UnsuccessfulTagListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UnsuccessfulTagListItemBinding>inflateInternal(inflater, R.layout.unsuccessful_tag_list_item, root, attachToRoot, component);
  }
}
