/*
 * Declares the typed binding for the pop-up layout that offers the tailboard pig actions. Callers
 * inflate it through one of the static inflate methods, then pass a TailboardPigsActionsHandler to
 * setHandler, and the concrete subclass wires that handler to the layout's buttons.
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

import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.TailboardPigsActionsHandler;

/**
 * Binding for the actions on the selected tailboard pigs: remove them, or clear the whole tailboard.
 */
public abstract class PopUpTailboardPigsActionsBinding extends ViewDataBinding {
  /**
   * Read by the concrete subclass during each rebind; change it only through setHandler, which
   * also flags the binding dirty so the new value reaches the buttons.
   */
  @Bindable
  protected TailboardPigsActionsHandler mHandler;

  protected PopUpTailboardPigsActionsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setHandler(@Nullable TailboardPigsActionsHandler handler);

  @NonNull
  public static PopUpTailboardPigsActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, so most callers only need this three-argument
    // form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopUpTailboardPigsActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates pop_up_tailboard_pigs_actions into root and returns the binding for
    // that layout, attaching the view to root only when attachToRoot is true.
    return ViewDataBinding.<PopUpTailboardPigsActionsBinding>inflateInternal(inflater, R.layout.pop_up_tailboard_pigs_actions, root, attachToRoot, component);
  }
}
