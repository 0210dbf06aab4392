/*
 * Declares the four views and the bindable view model of the unsuccessful-tags card, leaving
 * setViewModel to a concrete subclass that performs the binding.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.viewmodel.UnsuccessfulTagsViewModel;

public abstract class CardUnsuccessfulTagsBinding extends VariableSettersBinding {
  @NonNull
  public final Button discard;

  @NonNull
  public final TextView show;

  @NonNull
  public final TextView unsuccessfulTagsHeader;

  @NonNull
  public final TextView unsuccessfulTagsMessage;

  @Bindable
  protected UnsuccessfulTagsViewModel mViewModel;

  /**
   * The subclass passes in the mapped views and the local field count, which goes unchanged to
   * VariableSettersBinding.
   */
  protected CardUnsuccessfulTagsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button discard, TextView show, TextView unsuccessfulTagsHeader,
      TextView unsuccessfulTagsMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.discard = discard;
    this.show = show;
    this.unsuccessfulTagsHeader = unsuccessfulTagsHeader;
    this.unsuccessfulTagsMessage = unsuccessfulTagsMessage;
  }

  public abstract void setViewModel(@Nullable UnsuccessfulTagsViewModel viewModel);
}
