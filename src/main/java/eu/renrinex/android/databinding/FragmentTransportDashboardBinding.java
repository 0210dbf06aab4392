/*
 * Declares the views and variables of the transport dashboard layout: a nested locations binding,
 * three cards (delete, manage pigs, send), each with a header, description and icon, and four
 * bindable variables. The static inflate methods build the layout through the data binding
 * inflater and cast the result to this type. A subclass supplies the four abstract setters and the
 * actual binding logic, and it passes the located views into the protected constructor.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.CustomerLocationListItemViewModel;
import eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel;

public abstract class FragmentTransportDashboardBinding extends VariableSettersBinding {
  /**
   * Variable fields written by the subclass's setters and read when binding; the subclass, not
   * this type, decides how they affect the views.
   */
  protected TransportSummaryViewModel mViewModel;

  protected boolean mIsTransporter;

  protected CustomerLocationListItemViewModel mDestinationViewModel;

  protected CustomerLocationListItemViewModel mSourceViewModel;

  /**
   * This variable is embedded inside this binding and has its variables bound separately
   */
  public final eu.renrinex.android.databinding.PartialTransportLocationsBinding locationInfo;

  public final com.google.android.material.card.MaterialCardView managePigsCard;

    public final android.widget.TextView managePigsDescription;

    public final android.widget.TextView managePigsHeader;

    public final android.widget.ImageView managePigsIcon;

    public final com.google.android.material.card.MaterialCardView deleteCard;

    public final android.widget.TextView deleteDescription;

    public final android.widget.TextView deleteHeader;

    public final android.widget.ImageView deleteIcon;

    public final com.google.android.material.card.MaterialCardView sendCard;

    public final android.widget.TextView sendDescription;

    public final android.widget.TextView sendHeader;

    public final android.widget.ImageView sendIcon;

  /**
   * Uses the default binding component and passes null to the four-argument overload.
   */
  public static FragmentTransportDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }
  /**
   * Inflates R.layout.fragment_transport_dashboard, optionally attaching it to parent. The cast
   * holds only if that layout is bound to this binding type.
   */
  public static FragmentTransportDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (FragmentTransportDashboardBinding)inflateInternal(inflater, R.layout.fragment_transport_dashboard, parent, attachToParent, component);
  }
  public abstract void setViewModel(@Nullable TransportSummaryViewModel ViewModel);
  public abstract void setIsTransporter(boolean IsTransporter);
  public abstract void setDestinationViewModel(@Nullable CustomerLocationListItemViewModel DestinationViewModel);
  public abstract void setSourceViewModel(@Nullable CustomerLocationListItemViewModel SourceViewModel);


  /**
   * Stores each view already located by the subclass in its final field. _localFieldCount tells
   * the base class how many observable slots to reserve.
   */
  protected FragmentTransportDashboardBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull MaterialCardView deleteCard, @NonNull TextView deleteDescription,
      @NonNull TextView deleteHeader, @NonNull ImageView deleteIcon, @NonNull PartialTransportLocationsBinding locationInfo,
      @NonNull MaterialCardView managePigsCard, @NonNull TextView managePigsDescription,
      @NonNull TextView managePigsHeader, @NonNull ImageView managePigsIcon,
      @NonNull MaterialCardView sendCard, @NonNull TextView sendDescription, @NonNull TextView sendHeader,
      @NonNull ImageView sendIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteCard = deleteCard;
    this.deleteDescription = deleteDescription;
    this.deleteHeader = deleteHeader;
    this.deleteIcon = deleteIcon;
    this.locationInfo = locationInfo;
    this.managePigsCard = managePigsCard;
    this.managePigsDescription = managePigsDescription;
    this.managePigsHeader = managePigsHeader;
    this.managePigsIcon = managePigsIcon;
    this.sendCard = sendCard;
    this.sendDescription = sendDescription;
    this.sendHeader = sendHeader;
    this.sendIcon = sendIcon;
  }
}
