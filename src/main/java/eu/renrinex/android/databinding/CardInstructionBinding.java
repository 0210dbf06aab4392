package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.viewmodel.InstructionViewModel;

/**
 * Binding for the instruction card: a header and an instruction text from the view model.
 */
public abstract class CardInstructionBinding extends ViewDataBinding {
  /**
   * If this is null, the implementation clears and hides both text views.
   */
  @Bindable
  protected InstructionViewModel mViewModel;

  protected CardInstructionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Setting this re-reads both the header and the instruction LiveData.
   */
  public abstract void setViewModel(@Nullable InstructionViewModel viewModel);
}
