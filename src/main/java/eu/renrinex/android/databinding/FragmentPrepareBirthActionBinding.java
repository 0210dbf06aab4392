/*
 * Holds typed references to the five views of the prepare-birth action layout and two bindable
 * view-model slots, and offers static factories that inflate that layout. Callers inflate through
 * inflate, then pass models in through the abstract setters. A concrete subclass implements those
 * setters so that model values reach the header, the message and the two buttons.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.OnClickActionViewModel;

public abstract class FragmentPrepareBirthActionBinding extends ViewDataBinding {
  @NonNull
  public final TextView header;

  @NonNull
  public final TextView message;

  @NonNull
  public final MaterialCardView messageCard;

  @NonNull
  public final MaterialButton primaryAction;

  @NonNull
  public final MaterialButton secondaryAction;

  /**
   * Both models are stored here so a subclass can read them during a rebind; either may be null.
   */
  protected InstructionViewModel mInstructionViewModel;

  protected OnClickActionViewModel mActionViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. The view arguments
   * come from the subclass's mapped bindings array, in the order listed here.
   */
  protected FragmentPrepareBirthActionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView header, TextView message, MaterialCardView messageCard,
      MaterialButton primaryAction, MaterialButton secondaryAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.message = message;
    this.messageCard = messageCard;
    this.primaryAction = primaryAction;
    this.secondaryAction = secondaryAction;
  }

  /**
   * Implementations accept null, which leaves the bound views without model values.
   */
  public abstract void setInstructionViewModel(@Nullable InstructionViewModel instructionViewModel);

  public abstract void setActionViewModel(@Nullable OnClickActionViewModel actionViewModel);

  @NonNull
  public static FragmentPrepareBirthActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentPrepareBirthActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout resource and returns the binding the data binding library maps to it.
    // With a null root or a false attachToRoot, the inflated view is not attached to any parent.
    return ViewDataBinding.<FragmentPrepareBirthActionBinding>inflateInternal(inflater, R.layout.fragment_prepare_birth_action, root, attachToRoot, component);
  }
}
