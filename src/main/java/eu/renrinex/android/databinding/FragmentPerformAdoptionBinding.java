/*
 * Declares the binding for the adoption screen layout. It keeps typed final references to the ten
 * views that code works with, plus five nullable view-model slots that subclasses fill through the
 * abstract setters. The static inflate methods go through ViewDataBinding.inflateInternal with
 * R.layout.fragment_perform_adoption, so the caller gets back the concrete subclass registered for
 * that layout. The caller then supplies view models through the setters so the views can show
 * data.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.BirthViewModel;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.OnClickActionViewModel;
import eu.renrinex.android.viewmodel.PenViewModel;
import eu.renrinex.android.viewmodel.PigInfoViewModel;

public abstract class FragmentPerformAdoptionBinding extends ViewDataBinding {
  @NonNull
  public final TextView header;

  @NonNull
  public final TextView message;

  @NonNull
  public final MaterialCardView messageCard;

  @NonNull
  public final MaterialCardView previousSowCard;

  @NonNull
  public final MaterialButton primaryAction;

  @NonNull
  public final FragmentContainerView scanTagFragment;

  @NonNull
  public final MaterialButton secondaryAction;

  @NonNull
  public final MaterialTextView sowEarTag;

  @NonNull
  public final MaterialTextView sowPen;

  @NonNull
  public final MaterialTextView sowTitle;

  /**
   * View-model slots read by the subclass when it rebinds; each stays null until its setter has
   * run.
   */
  @Bindable
  protected OnClickActionViewModel mActionViewModel;

  @Bindable
  protected BirthViewModel mBirthViewModel;

  @Bindable
  protected InstructionViewModel mInstructionViewModel;

  @Bindable
  protected PenViewModel mPenViewModel;

  @Bindable
  protected PigInfoViewModel mPigViewModel;

  /**
   * _localFieldCount is the number of observable sources the subclass tracks. Every view argument
   * is stored as given, so the ten public view fields are set once here and never reassigned.
   */
  protected FragmentPerformAdoptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView header, TextView message, MaterialCardView messageCard,
      MaterialCardView previousSowCard, MaterialButton primaryAction,
      FragmentContainerView scanTagFragment, MaterialButton secondaryAction,
      MaterialTextView sowEarTag, MaterialTextView sowPen, MaterialTextView sowTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.message = message;
    this.messageCard = messageCard;
    this.previousSowCard = previousSowCard;
    this.primaryAction = primaryAction;
    this.scanTagFragment = scanTagFragment;
    this.secondaryAction = secondaryAction;
    this.sowEarTag = sowEarTag;
    this.sowPen = sowPen;
    this.sowTitle = sowTitle;
  }

  /**
   * Each setter accepts null; how a missing model shows on screen is left to the subclass.
   */
  public abstract void setActionViewModel(@Nullable OnClickActionViewModel actionViewModel);

  public abstract void setBirthViewModel(@Nullable BirthViewModel birthViewModel);

  public abstract void setInstructionViewModel(@Nullable InstructionViewModel instructionViewModel);

  public abstract void setPenViewModel(@Nullable PenViewModel penViewModel);

  public abstract void setPigViewModel(@Nullable PigInfoViewModel pigViewModel);

  @NonNull
  public static FragmentPerformAdoptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null binding component, so no custom component is used when adapters are
    // looked up.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentPerformAdoptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // attachToRoot keeps its LayoutInflater meaning: when true, the inflated view is added to
    // root. The cast holds because this layout id resolves to a subclass of this type.
    return (FragmentPerformAdoptionBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_perform_adoption, root, attachToRoot, bindingComponent);
  }
}
