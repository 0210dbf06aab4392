/*
 * Declares the public view fields and two nullable variable setters of a scan-tag binding; a
 * concrete subclass supplies the views through the constructor and implements the setters.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.handler.ScanTagHandler;
import eu.renrinex.android.viewmodel.ScanTagViewModel;
import eu.renrinex.android.widget.RippleView;

public abstract class PartialScanTagSmallBinding extends VariableSettersBinding {
  public final TextView batteryWarning;
  public final MaterialButton openReaderSettings;
  public final View readerActionTapView;
  public final ImageView rfidReaderIcon;
  public final RippleView rfidReaderRipple;
  public final TextView rfidReaderStatus;
  public final TextView rfidReaderToggleDescription;
  public final ImageView rfidReaderToggleIcon;
  public final Barrier rfidReaderViews;
  public final LinearLayout statusViews;
  /**
   * Both start as null until a subclass setter stores a value; being protected, they are read by
   * subclasses rather than callers.
   */
  protected ScanTagViewModel mViewModel;
  protected ScanTagHandler mHandler;
  protected PartialScanTagSmallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView batteryWarning, MaterialButton openReaderSettings,
      View readerActionTapView, ImageView rfidReaderIcon, RippleView rfidReaderRipple,
      TextView rfidReaderStatus, TextView rfidReaderToggleDescription,
      ImageView rfidReaderToggleIcon, Barrier rfidReaderViews, LinearLayout statusViews) {
    // The binding component, root and local field count go straight to VariableSettersBinding; the
    // views are then stored in the order given.
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryWarning = batteryWarning;
    this.openReaderSettings = openReaderSettings;
    this.readerActionTapView = readerActionTapView;
    this.rfidReaderIcon = rfidReaderIcon;
    this.rfidReaderRipple = rfidReaderRipple;
    this.rfidReaderStatus = rfidReaderStatus;
    this.rfidReaderToggleDescription = rfidReaderToggleDescription;
    this.rfidReaderToggleIcon = rfidReaderToggleIcon;
    this.rfidReaderViews = rfidReaderViews;
    this.statusViews = statusViews;
  }

  public abstract void setViewModel(@Nullable ScanTagViewModel viewModel);

  public abstract void setHandler(@Nullable ScanTagHandler handler);
}
