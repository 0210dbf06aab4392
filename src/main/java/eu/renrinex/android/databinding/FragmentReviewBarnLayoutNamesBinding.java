/*
 * Declares typed fields for a layout with two buttons, a card and an included list binding, plus a
 * bindable slot for an InstructionViewModel. A subclass fills the fields through the protected
 * constructor and implements setInstructionViewModel. The static inflate overloads inflate
 * R.layout.fragment_review_barn_layout_names and return the binding the library creates for it.
 * When no component is passed, they use the default component.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.InstructionViewModel;

public abstract class FragmentReviewBarnLayoutNamesBinding extends ViewDataBinding {
  public final MaterialButton changeOptions;

  public final MaterialButton confirm;

  public final MaterialCardView instructionCard;

  @Bindable
  protected InstructionViewModel mInstructionViewModel;

  /**
   * A nested binding for an included layout rather than a plain view; its own views are reached
   * through it.
   */
  public final RecyclerListBinding listContainer;

  /**
   * The parameter order decides which view lands in which field, so the subclass must pass its
   * casts in this order.
   */
  protected FragmentReviewBarnLayoutNamesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton changeOptions, MaterialButton confirm,
      MaterialCardView instructionCard, RecyclerListBinding listContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeOptions = changeOptions;
    this.confirm = confirm;
    this.instructionCard = instructionCard;
    this.listContainer = listContainer;
  }

  public abstract void setInstructionViewModel(@Nullable InstructionViewModel instructionViewModel);

  @NonNull
  public static FragmentReviewBarnLayoutNamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentReviewBarnLayoutNamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns the binding typed for it.
    return ViewDataBinding.<FragmentReviewBarnLayoutNamesBinding>inflateInternal(inflater, R.layout.fragment_review_barn_layout_names, root, attachToRoot, component);
  }
}
