package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.viewmodel.PigInfoViewModel;

/**
 * Binding for the adoption screen: the header of the piglet being adopted and the choice between
 * finding the new sow by scanning her or by picking her pen.
 */
public abstract class AdoptionActivityBinding extends ViewDataBinding {
  @NonNull
  public final RadioGroup adoptionType;

  @NonNull
  public final RadioButton pen;

  @NonNull
  public final RadioButton sow;

  /**
   * This is null when several piglets are adopted at once. The implementation then hides the
   * header card.
   */
  @Bindable
  protected PigInfoViewModel mPigInfo;

  /**
   * The views are taken from the layout's bindings array by the implementation; adoptionType is
   * slot 1, sow is slot 2 and pen is slot 3.
   */
  protected AdoptionActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup adoptionType, RadioButton pen, RadioButton sow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adoptionType = adoptionType;
    this.pen = pen;
    this.sow = sow;
  }

  public abstract void setPigInfo(@Nullable PigInfoViewModel pigInfo);
}
