/*
 * Declares the typed views of the read-weight layout and three bindable variables, a
 * ReadWeightViewModel and two handlers, whose setters a subclass implements. Unlike the other
 * bindings here it offers no inflate factory. It only describes the layout's surface and leaves
 * all view updates to the subclass.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.handler.ReadWeightHandler;
import eu.renrinex.android.handler.ValidateWeightHandler;
import eu.renrinex.android.viewmodel.ReadWeightViewModel;
import eu.renrinex.android.widget.RippleView;

public abstract class PartialReadWeightBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final TextView batteryWarning;

  @NonNull
  public final TextView currentWeight;

  @NonNull
  public final TextView lastScannedTag;

  @NonNull
  public final TextView readWeightStatus;

  @NonNull
  public final TextView referenceWeight;

  @NonNull
  public final RippleView ripple;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View scaleActionTapView;

  @NonNull
  public final TextView scaleInstruction;

  @NonNull
  public final ImageView weightIcon;

  @Bindable
  protected ReadWeightViewModel mReadWeightModel;

  @Bindable
  protected ReadWeightHandler mHandler;

  @Bindable
  protected ValidateWeightHandler mValidationHandler;

  /**
   * Stores views already located by the subclass; _localFieldCount is the number of observable
   * slots the subclass registers.
   */
  protected PartialReadWeightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actions, TextView batteryWarning, TextView currentWeight, TextView lastScannedTag,
      TextView readWeightStatus, TextView referenceWeight, RippleView ripple,
      View scaleActionTapView, TextView scaleInstruction, ImageView weightIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actions = actions;
    this.batteryWarning = batteryWarning;
    this.currentWeight = currentWeight;
    this.lastScannedTag = lastScannedTag;
    this.readWeightStatus = readWeightStatus;
    this.referenceWeight = referenceWeight;
    this.ripple = ripple;
    this.scaleActionTapView = scaleActionTapView;
    this.scaleInstruction = scaleInstruction;
    this.weightIcon = weightIcon;
  }

  /**
   * Each of the three abstract setters accepts null, as its annotation states.
   */
  public abstract void setReadWeightModel(@Nullable ReadWeightViewModel readWeightModel);

  public abstract void setHandler(@Nullable ReadWeightHandler handler);

  public abstract void setValidationHandler(@Nullable ValidateWeightHandler validationHandler);
}
