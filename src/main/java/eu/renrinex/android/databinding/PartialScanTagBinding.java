/*
 * Declares the views and variables of the partial_scan_tag layout, all fixed at construction, plus
 * the inflate entry points that build a binding from that layout. Callers inflate it, then give it
 * a ScanTagHandler and a ScanTagViewModel through the two abstract setters. A concrete subclass
 * implements those setters.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.ScanTagHandler;
import eu.renrinex.android.viewmodel.ScanTagViewModel;
import eu.renrinex.android.widget.RippleView;

public abstract class PartialScanTagBinding extends VariableSettersBinding {
  // views
  @NonNull
  public final View marginView;
  @NonNull
  public final View readerActionTapView;
  @NonNull
  public final LinearLayout actions;
  public final TextView batteryWarning;
  public final ImageView rfidReaderIcon;
  public final RippleView rfidReaderRipple;
  public final TextView rfidReaderStatus;
  public final TextView rfidReaderToggleDescription;
  public final ImageView rfidReaderToggleIcon;
  public final Barrier rfidReaderViews;
  public final LinearLayout statusViews;
  // variables
  @Bindable
  protected ScanTagHandler mHandler;
  @Bindable
  protected ScanTagViewModel mScanTagModel;

  /**
   * Views arrive already found, and each is stored once into its final field.
   */
  protected PartialScanTagBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout actions, TextView batteryWarning, View marginView, View readerActionTapView,
      ImageView rfidReaderIcon, RippleView rfidReaderRipple, TextView rfidReaderStatus,
      TextView rfidReaderToggleDescription, ImageView rfidReaderToggleIcon,
      Barrier rfidReaderViews, LinearLayout statusViews) {
    super(bindingComponent, root, localFieldCount);
    this.actions = actions;
    this.batteryWarning = batteryWarning;
    this.marginView = marginView;
    this.readerActionTapView = readerActionTapView;
    this.rfidReaderIcon = rfidReaderIcon;
    this.rfidReaderRipple = rfidReaderRipple;
    this.rfidReaderStatus = rfidReaderStatus;
    this.rfidReaderToggleDescription = rfidReaderToggleDescription;
    this.rfidReaderToggleIcon = rfidReaderToggleIcon;
    this.rfidReaderViews = rfidReaderViews;
    this.statusViews = statusViews;
  }

  /**
   * Delegates to the four-argument overload with a null component.
   */
  @NonNull
  public static PartialScanTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static PartialScanTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates partial_scan_tag into root, attaching it only when attachToRoot is
    // true, and returns the binding created over that layout's views.
    return ViewDataBinding.<PartialScanTagBinding>inflateInternal(inflater, R.layout.partial_scan_tag, root, attachToRoot, component);
  }

  /**
   * Both setters accept null; the concrete binding decides how a null handler or model shows in
   * the views.
   */
  public abstract void setHandler(@Nullable ScanTagHandler handler);

  public abstract void setScanTagModel(@Nullable ScanTagViewModel model);
}
