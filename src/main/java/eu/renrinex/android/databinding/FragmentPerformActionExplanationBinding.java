/*
 * Declares the binding type for the action-explanation layout. It holds the card, header and
 * instruction views passed in by a concrete subclass, plus instruction and pig-collection-summary
 * view models that subclasses fill through the abstract setters. The static inflate methods
 * inflate R.layout.fragment_perform_action_explanation and return its binding.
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

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel;

public abstract class FragmentPerformActionExplanationBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView instruction;

  protected InstructionViewModel mViewModel;

  protected PigCollectionSummaryViewModel mPigsViewModel;

  /**
   * _localFieldCount is handed to ViewDataBinding as the number of observable slots the subclass
   * may register.
   */
  protected FragmentPerformActionExplanationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView cardView, TextView header, TextView instruction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.header = header;
    this.instruction = instruction;
  }

  public abstract void setViewModel(@Nullable InstructionViewModel viewModel);

  public abstract void setPigsViewModel(@Nullable PigCollectionSummaryViewModel pigsViewModel);

  @NonNull
  public static FragmentPerformActionExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentPerformActionExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only if attachToRoot is true,
    // and returns the binding typed as this class.
    return ViewDataBinding.<FragmentPerformActionExplanationBinding>inflateInternal(inflater, R.layout.fragment_perform_action_explanation, root, attachToRoot, component);
  }
}
