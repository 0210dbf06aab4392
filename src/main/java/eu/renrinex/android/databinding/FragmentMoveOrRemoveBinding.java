/*
 * Abstract binding that exposes the move, remove and skip buttons of its layout as final fields
 * and offers static inflate methods; a concrete subclass locates the views in the inflated tree
 * and passes them in through the protected constructor.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

/**
 * Binding for the choice to move a pig, remove it, or skip it.
 */
public abstract class FragmentMoveOrRemoveBinding extends ViewDataBinding {
  @NonNull
  public final Button move;

  @NonNull
  public final Button remove;

  @NonNull
  public final Button skip;

  protected FragmentMoveOrRemoveBinding(Object _bindingComponent, View _root, int _localFieldCount, Button move, Button remove, Button skip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.move = move;
    this.remove = remove;
    this.skip = skip;
  }

  @NonNull
  public static FragmentMoveOrRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component stored on DataBindingUtil, so callers without their own
    // component need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMoveOrRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, adds it to root only when attachToRoot is true, and
    // returns the binding cast to this type.
    return ViewDataBinding.<FragmentMoveOrRemoveBinding>inflateInternal(inflater, R.layout.fragment_move_or_remove, root, attachToRoot, component);
  }
}
