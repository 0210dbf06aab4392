/*
 * Holds typed references to the views of a small pig-scanning panel, covering RFID reader status,
 * a battery warning, a reader settings button and an area for instructions or pig information. It
 * also declares three bindable variables: a scan tag view model, a pig info view model and a
 * handler. A concrete subclass supplies the setters. The view fields are final, so they are fixed
 * at construction and never reassigned.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.handler.ScanTagHandler;
import eu.renrinex.android.viewmodel.PigInfoViewModel;
import eu.renrinex.android.viewmodel.ScanTagViewModel;
import eu.renrinex.android.widget.RippleView;

public abstract class PartialScanPigSmallBinding extends VariableSettersBinding {
  @NonNull
  public final TextView batteryWarning;

  @NonNull
  public final FrameLayout instructionOrPigInfo;

  @NonNull
  public final MaterialButton openReaderSettings;

  @NonNull
  public final View readerActionTapView;

  @NonNull
  public final ImageView rfidReaderIcon;

  @NonNull
  public final RippleView rfidReaderRipple;

  @NonNull
  public final TextView rfidReaderStatus;

  @NonNull
  public final TextView rfidReaderToggleDescription;

  @NonNull
  public final ImageView rfidReaderToggleIcon;

  /**
   * A ConstraintLayout Barrier takes its position from the views it references, so this field
   * serves layout and shows no content of its own.
   */
  @NonNull
  public final Barrier rfidReaderViews;

  @NonNull
  public final LinearLayoutCompat statusViews;

  @Bindable
  protected ScanTagViewModel mScanTagViewModel;

  @Bindable
  protected PigInfoViewModel mPigInfoViewModel;

  @Bindable
  protected ScanTagHandler mHandler;

  /**
   * The first three arguments pass unchanged to the superclass constructor. Each later argument is
   * stored as-is in the final field of the same name.
   */
  protected PartialScanPigSmallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView batteryWarning, FrameLayout instructionOrPigInfo, MaterialButton openReaderSettings,
      View readerActionTapView, ImageView rfidReaderIcon, RippleView rfidReaderRipple,
      TextView rfidReaderStatus, TextView rfidReaderToggleDescription,
      ImageView rfidReaderToggleIcon, Barrier rfidReaderViews,
      LinearLayoutCompat statusViews) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryWarning = batteryWarning;
    this.instructionOrPigInfo = instructionOrPigInfo;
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

  /**
   * All three setters accept null. How a value is stored and what refresh it triggers is left to
   * the subclass.
   */
  public abstract void setScanTagViewModel(@Nullable ScanTagViewModel scanTagViewModel);

  public abstract void setPigInfoViewModel(@Nullable PigInfoViewModel pigInfoViewModel);

  public abstract void setHandler(@Nullable ScanTagHandler handler);
}
