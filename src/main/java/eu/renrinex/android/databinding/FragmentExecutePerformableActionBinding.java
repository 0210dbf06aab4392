/*
 * Declares the view references for the action-execution screen and inflates
 * fragment_execute_performable_action into a binding of this type. Concrete bindings implement the
 * two setters behind the protected view-model fields. Views are fixed by the constructor, while
 * the models can be swapped at any time through the setters.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.ProgressViewModel;

/**
 * Base binding for the performable-action layout, with setters for the instruction and progress
 * models.
 */
public abstract class FragmentExecutePerformableActionBinding extends ViewDataBinding {
  /**
   * View references are final and assigned once in the constructor.
   */
  @NonNull
  public final TextView errorCount;

  @NonNull
  public final Button moveActionToBackground;

  @NonNull
  public final ImageView pigImage;

  @NonNull
  public final LinearProgressIndicator progressBar;

  /**
   * Protected so subclass setters can store the models; both setters accept null.
   */
  @Bindable
  protected InstructionViewModel mInstructionViewModel;

  @Bindable
  protected ProgressViewModel mProgressViewModel;

  /**
   * Views arrive already resolved by the subclass; the base only receives the count of observed
   * local fields.
   */
  protected FragmentExecutePerformableActionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView errorCount, Button moveActionToBackground, ImageView pigImage,
      LinearProgressIndicator progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorCount = errorCount;
    this.moveActionToBackground = moveActionToBackground;
    this.pigImage = pigImage;
    this.progressBar = progressBar;
  }

  public abstract void setInstructionViewModel(@Nullable InstructionViewModel instructionViewModel);

  public abstract void setProgressViewModel(@Nullable ProgressViewModel progressViewModel);

  @NonNull
  public static FragmentExecutePerformableActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentExecutePerformableActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attaching only when attachToRoot is true, and returns its
    // binding cast to this type.
    return ViewDataBinding.<FragmentExecutePerformableActionBinding>inflateInternal(inflater, R.layout.fragment_execute_performable_action, root, attachToRoot, component);
  }
}
