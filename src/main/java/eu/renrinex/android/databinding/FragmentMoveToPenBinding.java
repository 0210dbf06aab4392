/*
 * Abstract binding for the move-to-pen screen, exposing its buttons, progress views, scan fragment
 * container and two included card bindings, and holding four bindable view models. setVariable
 * turns each variable id into a call on the matching abstract setter. A subclass therefore
 * supplies only the typed setters and the view updates they trigger.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.PenViewModel;
import eu.renrinex.android.viewmodel.ScanProgressViewModel;
import eu.renrinex.android.viewmodel.UnsuccessfulTagsViewModel;

/**
 * Binding for the move-to-pen screen: the destination pen card, the scan instruction, the move
 * progress card and the unsuccessful tags card around the scan fragment.
 */
public abstract class FragmentMoveToPenBinding extends ViewDataBinding {
  @NonNull
  public final Button done;

  /**
   * Binding of an included layout, so its views are reached through it rather than as fields of
   * this class.
   */
  @NonNull
  public final CardPenHeaderBinding penCard;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final MaterialCardView progressCard;

  @NonNull
  public final FragmentContainerView scanTagFragment;

  @NonNull
  public final Button transferPigs;

  /**
   * Also an included layout's own binding, like penCard.
   */
  @NonNull
  public final CardUnsuccessfulTagsBinding unsuccessfulTagsCard;

  /**
   * The four view models start null until set through the setters below or through setVariable.
   */
  @Bindable
  protected ScanProgressViewModel mProgressViewModel;

  @Bindable
  protected InstructionViewModel mInstructionViewModel;

  @Bindable
  protected PenViewModel mPenViewModel;

  @Bindable
  protected UnsuccessfulTagsViewModel mUnsuccessfulTagsViewModel;

  protected FragmentMoveToPenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button done, CardPenHeaderBinding penCard, LinearProgressIndicator progress,
      MaterialCardView progressCard, FragmentContainerView scanTagFragment, Button transferPigs,
      CardUnsuccessfulTagsBinding unsuccessfulTagsCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.done = done;
    this.penCard = penCard;
    this.progress = progress;
    this.progressCard = progressCard;
    this.scanTagFragment = scanTagFragment;
    this.transferPigs = transferPigs;
    this.unsuccessfulTagsCard = unsuccessfulTagsCard;
  }

  public abstract void setProgressViewModel(@Nullable ScanProgressViewModel progressViewModel);

  public abstract void setInstructionViewModel(@Nullable InstructionViewModel instructionViewModel);

  public abstract void setPenViewModel(@Nullable PenViewModel penViewModel);

  public abstract void setUnsuccessfulTagsViewModel(@Nullable UnsuccessfulTagsViewModel unsuccessfulTagsViewModel);

  /**
   * The Impl keeps only the typed setters; variables set by id (BR) are dispatched to them here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Each cast throws ClassCastException when the value has another type, while null passes the
    // cast and reaches the setter as null.
    if (66 == variableId) {
      setInstructionViewModel((InstructionViewModel) variable);
    } else if (92 == variableId) {
      setPenViewModel((PenViewModel) variable);
    } else if (104 == variableId) {
      setProgressViewModel((ScanProgressViewModel) variable);
    } else if (140 == variableId) {
      setUnsuccessfulTagsViewModel((UnsuccessfulTagsViewModel) variable);
    } else {
      // An id this screen does not hold leaves every field unchanged and reports false.
      return false;
    }
    return true;
  }

  @NonNull
  public static FragmentMoveToPenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMoveToPenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaching it to root only when attachToRoot is true,
    // and returns the binding cast to this type.
    return ViewDataBinding.<FragmentMoveToPenBinding>inflateInternal(inflater, R.layout.fragment_move_to_pen, root, attachToRoot, component);
  }
}
