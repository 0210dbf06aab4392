/*
 * Exposes the confirm button of the dialog_edit_barn_layout_name layout and inflates that layout
 * through data binding. The implementation receives an EditBarnLayoutNameViewModel through
 * setViewModel and keeps the layout's name field in two-way sync with it.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.EditBarnLayoutNameViewModel;

public abstract class DialogEditBarnLayoutNameBinding extends VariableSettersBinding {
  @NonNull
  public final MaterialButton confirm;

  /**
   * Only the confirm button is passed up; the name field stays private to the implementation.
   */
  protected DialogEditBarnLayoutNameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton confirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirm = confirm;
  }

  /**
   * Stores the model, sets its dirty bit and schedules a rebind, so both the text and the hint of
   * the name field are reread.
   */
  public abstract void setViewModel(@Nullable EditBarnLayoutNameViewModel viewModel);

  @NonNull
  public static DialogEditBarnLayoutNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned default component is discarded, and the overload below is called with a null
    // component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static DialogEditBarnLayoutNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return (DialogEditBarnLayoutNameBinding)ViewDataBinding.<DialogEditBarnLayoutNameBinding>inflateInternal(inflater, R.layout.dialog_edit_barn_layout_name, parent, attachToParent, component);
  }

  /**
   * Null until setViewModel is called; every binding expression checks it for null before reading
   * from it.
   */
  @Nullable
  protected EditBarnLayoutNameViewModel mViewModel;
}
