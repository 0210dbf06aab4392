/*
 * Holds the scan-tag bar's views (reader icon, ripple, status text and bar layout) and the
 * ScanTagViewModel they display, as fields a subclass fills from the model.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.viewmodel.ScanTagViewModel;
import eu.renrinex.android.widget.RippleView;

/**
 * The view fields are final and set once in the constructor; mScanTagModel stays null until a
 * subclass setter assigns it.
 */
public abstract class PartialScanTagBarBinding extends ViewDataBinding {
  // variables
  protected ScanTagViewModel mScanTagModel;

  // views
  public final ImageView rfidReaderIcon;
  public final RippleView rfidReaderRipple;
  public final TextView rfidReaderStatus;
  public final LinearLayout scanTagBar;

  /**
   * The caller passes the already-found views, and localFieldCount tells the base class how many
   * observed fields it tracks.
   */
  protected PartialScanTagBarBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView rfidReaderIcon, RippleView rfidReaderRipple, TextView rfidReaderStatus,
      LinearLayout scanTagBar) {
    super(bindingComponent, root, localFieldCount);
    this.rfidReaderIcon = rfidReaderIcon;
    this.rfidReaderRipple = rfidReaderRipple;
    this.rfidReaderStatus = rfidReaderStatus;
    this.scanTagBar = scanTagBar;
  }
}
