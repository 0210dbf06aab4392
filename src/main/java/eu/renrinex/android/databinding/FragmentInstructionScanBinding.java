/*
 * Abstract data-binding class for the fragment_instruction_scan layout. It exposes a header, an
 * instruction text, a message card, a select-pen button and a container view for a scan-tag
 * fragment as final fields. It holds two bindable values: an InstructionViewModel, set through the
 * abstract setter, and a boolean mShowSelectPen. inflate passes the layout id to
 * ViewDataBinding.inflateInternal, which creates the concrete binding.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.InstructionViewModel;

public abstract class FragmentInstructionScanBinding extends ViewDataBinding {

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView instruction;

  @NonNull
  public final MaterialCardView messageCard;

  @NonNull
  public final FragmentContainerView scanTagFragment;

  @NonNull
  public final Button selectPen;

  /**
   * This is the model the layout expressions read. It is null until setInstructionViewModel is
   * called.
   */
  @Bindable
  protected InstructionViewModel mInstructionViewModel;

  /**
   * This is a primitive, so it defaults to false until it is assigned.
   */
  @Bindable
  protected boolean mShowSelectPen;

  /**
   * The concrete subclass supplies the views found while mapping the inflated layout.
   */
  protected FragmentInstructionScanBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView header, TextView instruction,
      MaterialCardView messageCard, FragmentContainerView scanTagFragment, Button selectPen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.instruction = instruction;
    this.messageCard = messageCard;
    this.scanTagFragment = scanTagFragment;
    this.selectPen = selectPen;
  }

  public abstract void setInstructionViewModel(@Nullable
      InstructionViewModel instructionViewModel);

  @NonNull
  public static FragmentInstructionScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component, so the default DataBindingComponent is used.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentInstructionScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds fragment_instruction_scan. When attachToRoot is false, a non-null root
    // only supplies layout parameters.
    return ViewDataBinding.<FragmentInstructionScanBinding>inflateInternal(inflater, R.layout.fragment_instruction_scan, root, attachToRoot, component);
  }
}
