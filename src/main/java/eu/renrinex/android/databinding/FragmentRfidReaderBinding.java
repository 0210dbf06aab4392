/*
 * Declares typed fields for a reader screen: its action row, battery and status texts, connect,
 * disconnect, settings and start buttons, a ripple widget and a card for switching readers. It
 * also holds a bindable slot for a ScanTagViewModel. A subclass fills the fields through the
 * protected constructor and implements setScanTagModel. The static inflate overloads inflate
 * R.layout.fragment_rfid_reader, using the default component when none is given.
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

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.ScanTagViewModel;
import eu.renrinex.android.widget.RippleView;

public abstract class FragmentRfidReaderBinding extends ViewDataBinding {
  /**
   * The container for the action buttons, reached by id only.
   */
  public final FlexboxLayout actions;

  public final TextView batteryStatus;

  public final Button connect;

  public final Button disconnect;

  public final TextView header;

  public final TextView instruction;

  public final ImageView peripheralImage;

  /**
   * A custom widget that the subclass drives for ripple state and keep-screen-on.
   */
  public final RippleView rfidReaderRipple;

  public final Button settings;

  public final Button startScanning;

  public final TextView status;

  public final TextView switchDescription;

  public final TextView switchHeader;

  public final ImageView switchIcon;

  public final MaterialCardView switchReaderCard;

  @Bindable
  protected ScanTagViewModel mScanTagModel;

  /**
   * The fifteen view parameters must arrive in this exact order, because each one is assigned to
   * the field of the same name.
   */
  protected FragmentRfidReaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FlexboxLayout actions, TextView batteryStatus, Button connect, Button disconnect,
      TextView header, TextView instruction, ImageView peripheralImage, RippleView rfidReaderRipple,
      Button settings, Button startScanning, TextView status, TextView switchDescription,
      TextView switchHeader, ImageView switchIcon, MaterialCardView switchReaderCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actions = actions;
    this.batteryStatus = batteryStatus;
    this.connect = connect;
    this.disconnect = disconnect;
    this.header = header;
    this.instruction = instruction;
    this.peripheralImage = peripheralImage;
    this.rfidReaderRipple = rfidReaderRipple;
    this.settings = settings;
    this.startScanning = startScanning;
    this.status = status;
    this.switchDescription = switchDescription;
    this.switchHeader = switchHeader;
    this.switchIcon = switchIcon;
    this.switchReaderCard = switchReaderCard;
  }

  public abstract void setScanTagModel(@Nullable ScanTagViewModel scanTagModel);

  @NonNull
  public static FragmentRfidReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRfidReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout resource and returns the binding typed for it.
    return ViewDataBinding.<FragmentRfidReaderBinding>inflateInternal(inflater, R.layout.fragment_rfid_reader, root, attachToRoot, component);
  }
}
