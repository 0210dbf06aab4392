/*
 * Holds the header and instruction text views of an instruction partial, plus a bindable
 * InstructionViewModel. The view model field starts as null, and a subclass implements
 * setViewModel to supply it.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.viewmodel.InstructionViewModel;

public abstract class PartialInstructionBinding extends ViewDataBinding {
  @NonNull
  public final TextView header;

  @NonNull
  public final TextView instruction;

  @Bindable
  protected InstructionViewModel mViewModel;

  /**
   * Passes the binding component, root and local field count to ViewDataBinding, then stores
   * header and instruction in that parameter order.
   */
  protected PartialInstructionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView header, TextView instruction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.instruction = instruction;
  }

  public abstract void setViewModel(@Nullable InstructionViewModel viewModel);
}
