/*
 * Abstract binding for the move-out picker, holding the confirm button, the fragment container and
 * the pig or group toggle, plus a bindable hasSelection flag. The flag is changed only through the
 * abstract setter, which the subclass implements to store it, notify observers and schedule a
 * rebind that updates the views. getHasSelection reads the stored field directly, so it reflects
 * the last set value even before that rebind has run.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import eu.renrinex.android.demo.R;

/**
 * Binding for picking the pigs to move out: a toggle between the pig list and the group list,
 * the list itself, and a confirm button enabled while something is selected.
 */
public abstract class FragmentMoveOutContainerBinding extends ViewDataBinding {
  @NonNull
  public final Button confirm;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final MaterialButton showGroups;

  @NonNull
  public final MaterialButton showPigs;

  @NonNull
  public final MaterialButtonToggleGroup viewTypeToggle;

  /**
   * Starts false, the Java default, until setHasSelection is called; the subclass reads it during
   * each rebind.
   */
  @Bindable
  protected boolean mHasSelection;

  protected FragmentMoveOutContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button confirm, FragmentContainerView fragmentContainer,
      MaterialButton showGroups, MaterialButton showPigs, MaterialButtonToggleGroup viewTypeToggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirm = confirm;
    this.fragmentContainer = fragmentContainer;
    this.showGroups = showGroups;
    this.showPigs = showPigs;
    this.viewTypeToggle = viewTypeToggle;
  }

  /**
   * The subclass stores the value, marks it dirty, reports the change under the same id it accepts
   * in setVariable, and requests a rebind.
   */
  public abstract void setHasSelection(boolean hasSelection);

  public boolean getHasSelection() {
    return mHasSelection;
  }

  @NonNull
  public static FragmentMoveOutContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMoveOutContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaching it to root only when attachToRoot is true,
    // and returns the binding cast to this type.
    return ViewDataBinding.<FragmentMoveOutContainerBinding>inflateInternal(inflater, R.layout.fragment_move_out_container, root, attachToRoot, component);
  }
}
