/*
 * Holds typed references to the scan layout's message text, its card and a fragment container,
 * plus one bindable instruction model, and offers static factories that inflate the layout.
 * Callers inflate it, then pass the model through setInstructionViewModel, which a subclass
 * implements.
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
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.InstructionViewModel;

public abstract class FragmentPrepareBirthScanBinding extends ViewDataBinding {
  @NonNull
  public final TextView message;

  @NonNull
  public final MaterialCardView messageCard;

  /**
   * Only the container view is held here; the fragment it hosts is not referenced by this binding.
   */
  @NonNull
  public final FragmentContainerView scanTagFragment;

  protected InstructionViewModel mInstructionViewModel;

  /**
   * The view arguments come from the subclass's bindings array, and _localFieldCount is the number
   * of observable slots it tracks.
   */
  protected FragmentPrepareBirthScanBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView message, MaterialCardView messageCard,
      FragmentContainerView scanTagFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
    this.messageCard = messageCard;
    this.scanTagFragment = scanTagFragment;
  }

  /**
   * Implementations accept null, which leaves the message without a model value.
   */
  public abstract void setInstructionViewModel(@Nullable InstructionViewModel instructionViewModel);

  @NonNull
  public static FragmentPrepareBirthScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentPrepareBirthScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the scan layout resource and returns the binding mapped to it.
    return ViewDataBinding.<FragmentPrepareBirthScanBinding>inflateInternal(inflater, R.layout.fragment_prepare_birth_scan, root, attachToRoot, component);
  }
}
