/*
 * Exposes the included performable-action binding as its one public member. The three-argument
 * inflate passes DataBindingUtil's default component to the four-argument one, which inflates the
 * scrollable layout through inflateInternal.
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

/**
 * Binding for the performable action card inside a scroll view, for configurations taller than the screen.
 */
public abstract class FragmentScrollablePerformableActionBinding extends ViewDataBinding {
  @NonNull
  public final FragmentPerformableActionBinding performAction;

  protected FragmentScrollablePerformableActionBinding(Object _bindingComponent, View _root, int _localFieldCount, FragmentPerformableActionBinding performAction) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once here from the subclass's binding slot 1; the subclass also registers it as a
    // contained binding so its changes reach this binding.
    this.performAction = performAction;
  }

  @NonNull
  public static FragmentScrollablePerformableActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentScrollablePerformableActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The caller's root and attachToRoot decide where the inflated view goes; the component is
    // handed through unchanged.
    return ViewDataBinding.<FragmentScrollablePerformableActionBinding>inflateInternal(inflater, R.layout.fragment_scrollable_performable_action, root, attachToRoot, component);
  }
}
