/*
 * Holds typed references to the scale-card layout: two text lines, a battery warning text, the
 * btScaleSwitch, disableWeighing and manualEntry buttons, and the primaryAction and skip buttons.
 * It also keeps one bindable ScaleInfoViewModel slot and offers static factories that inflate the
 * layout. The setter is abstract, and a subclass stores the model and updates the views from it.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.ScaleInfoViewModel;

public abstract class FragmentPrepareScaleCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView batteryWarning;

  @NonNull
  public final MaterialButton btScaleSwitch;

  @NonNull
  public final MaterialButton disableWeighing;

  @NonNull
  public final MaterialButton manualEntry;

  /**
   * This and skip are plain Button types, while the other three buttons are MaterialButton.
   */
  @NonNull
  public final Button primaryAction;

  @NonNull
  public final Button skip;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /**
   * The stored model may be null and is read by the subclass during a rebind.
   */
  protected ScaleInfoViewModel mScaleViewModel;

  /**
   * The views arrive from the subclass's bindings array in the order of these parameters, and
   * _localFieldCount is the number of observable slots the subclass tracks.
   */
  protected FragmentPrepareScaleCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView batteryWarning, MaterialButton btScaleSwitch,
      MaterialButton disableWeighing, MaterialButton manualEntry, Button primaryAction, Button skip,
      TextView text1, TextView text2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryWarning = batteryWarning;
    this.btScaleSwitch = btScaleSwitch;
    this.disableWeighing = disableWeighing;
    this.manualEntry = manualEntry;
    this.primaryAction = primaryAction;
    this.skip = skip;
    this.text1 = text1;
    this.text2 = text2;
  }

  /**
   * Implementations accept null, which leaves the views without model values.
   */
  public abstract void setScaleViewModel(@Nullable ScaleInfoViewModel scaleViewModel);

  @NonNull
  public static FragmentPrepareScaleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentPrepareScaleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the scale-card layout resource and returns the binding mapped to it. With a null
    // root or a false attachToRoot, the view is not attached to any parent.
    return ViewDataBinding.<FragmentPrepareScaleCardBinding>inflateInternal(inflater, R.layout.fragment_prepare_scale_card, root, attachToRoot, component);
  }
}
