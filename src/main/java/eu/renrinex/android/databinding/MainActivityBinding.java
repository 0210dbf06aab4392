/*
 * Holds direct references to the views of the main screen's layout and to seven nested bindings
 * for included cards. All of them are passed in once through the constructor and kept in public
 * final fields. The super constructor receives the binding component, root view and local field
 * count before any field is assigned. Two abstract setters accept a MainActivityHandler and a
 * CustomerLocation, and the protected fields mHandler and mCurrentLocation are where a subclass
 * can keep them.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.handler.MainActivityHandler;

public abstract class MainActivityBinding extends VariableSettersBinding {

  /**
   * Seven fields have nested binding types rather than plain views: this one, deviceTimeErrorCard,
   * notificationsDisabledCard, synchronizationErrorCard, transportUnreceivedCard,
   * transportUnsentCard and workListCard. Reach the views inside those cards through these
   * objects.
   */
  public final AppUpdateCardBinding appUpdateCard;
  public final TextView buildType;
  /**
   * Seven menu entries (createTransport, getInfo, performAction, slaughter, toGroup, toPen,
   * toTransports) share one four-field pattern: a MaterialCardView, a header TextView, a
   * description TextView and an ImageView icon. Adding an entry means adding all four here, to the
   * constructor parameters and to the assignments.
   */
  public final MaterialCardView createTransportCard;
  public final TextView createTransportDescription;
  public final TextView createTransportHeader;
  public final ImageView createTransportIcon;
  public final TextView currentLocationName;
  public final DeviceTimeErrorCardBinding deviceTimeErrorCard;
  public final FlexboxLayout flexbox;
  public final MaterialCardView getInfoCard;
  public final TextView getInfoDescription;
  public final TextView getInfoHeader;
  public final ImageView getInfoIcon;
  public final MaterialButton logout;
  public final NotificationsDisabledCardBinding notificationsDisabledCard;
  public final MaterialCardView performActionCard;
  public final TextView performActionDescription;
  public final TextView performActionHeader;
  public final ImageView performActionIcon;
  public final MaterialButton settings;
  public final MaterialCardView slaughterCard;
  public final TextView slaughterDescription;
  public final TextView slaughterHeader;
  public final ImageView slaughterIcon;
  public final SynchronizationErrorCardBinding synchronizationErrorCard;
  public final MaterialCardView toGroupCard;
  public final TextView toGroupDescription;
  public final TextView toGroupHeader;
  public final ImageView toGroupIcon;
  public final MaterialCardView toPenCard;
  public final TextView toPenDescription;
  public final TextView toPenHeader;
  public final ImageView toPenIcon;
  public final MaterialCardView toTransportsCard;
  public final TextView toTransportsDescription;
  public final TextView toTransportsHeader;
  public final ImageView toTransportsIcon;
  public final TransportUnreceivedCardBinding transportUnreceivedCard;
  public final TransportUnsentCardBinding transportUnsentCard;
  public final TextView userName;
  public final CardWorkListsBinding workListCard;
  /**
   * Unlike the view fields, these two are not final and this constructor does not set them, so
   * they start as null.
   */
  protected MainActivityHandler mHandler;
  protected CustomerLocation mCurrentLocation;

  /**
   * Parameters follow the alphabetical order of the fields after the three base-class values. Many
   * of them share a type (TextView, ImageView, MaterialCardView), so two swapped arguments still
   * compile but attach the wrong view to a field. Callers must keep this exact order.
   */
  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppUpdateCardBinding appUpdateCard, TextView buildType,
      MaterialCardView createTransportCard, TextView createTransportDescription,
      TextView createTransportHeader, ImageView createTransportIcon, TextView currentLocationName,
      DeviceTimeErrorCardBinding deviceTimeErrorCard, FlexboxLayout flexbox,
      MaterialCardView getInfoCard, TextView getInfoDescription, TextView getInfoHeader,
      ImageView getInfoIcon, MaterialButton logout,
      NotificationsDisabledCardBinding notificationsDisabledCard,
      MaterialCardView performActionCard, TextView performActionDescription,
      TextView performActionHeader, ImageView performActionIcon, MaterialButton settings,
      MaterialCardView slaughterCard, TextView slaughterDescription, TextView slaughterHeader,
      ImageView slaughterIcon, SynchronizationErrorCardBinding synchronizationErrorCard,
      MaterialCardView toGroupCard, TextView toGroupDescription, TextView toGroupHeader,
      ImageView toGroupIcon, MaterialCardView toPenCard, TextView toPenDescription,
      TextView toPenHeader, ImageView toPenIcon, MaterialCardView toTransportsCard,
      TextView toTransportsDescription, TextView toTransportsHeader, ImageView toTransportsIcon,
      TransportUnreceivedCardBinding transportUnreceivedCard,
      TransportUnsentCardBinding transportUnsentCard, TextView userName,
      CardWorkListsBinding workListCard) {
    // The base class receives its binding component, root view and local field count before any
    // field is assigned, because Java requires the super call to come first.
    super(_bindingComponent, _root, _localFieldCount);
    this.appUpdateCard = appUpdateCard;
    this.buildType = buildType;
    this.createTransportCard = createTransportCard;
    this.createTransportDescription = createTransportDescription;
    this.createTransportHeader = createTransportHeader;
    this.createTransportIcon = createTransportIcon;
    this.currentLocationName = currentLocationName;
    this.deviceTimeErrorCard = deviceTimeErrorCard;
    this.flexbox = flexbox;
    this.getInfoCard = getInfoCard;
    this.getInfoDescription = getInfoDescription;
    this.getInfoHeader = getInfoHeader;
    this.getInfoIcon = getInfoIcon;
    this.logout = logout;
    this.notificationsDisabledCard = notificationsDisabledCard;
    this.performActionCard = performActionCard;
    this.performActionDescription = performActionDescription;
    this.performActionHeader = performActionHeader;
    this.performActionIcon = performActionIcon;
    this.settings = settings;
    this.slaughterCard = slaughterCard;
    this.slaughterDescription = slaughterDescription;
    this.slaughterHeader = slaughterHeader;
    this.slaughterIcon = slaughterIcon;
    this.synchronizationErrorCard = synchronizationErrorCard;
    this.toGroupCard = toGroupCard;
    this.toGroupDescription = toGroupDescription;
    this.toGroupHeader = toGroupHeader;
    this.toGroupIcon = toGroupIcon;
    this.toPenCard = toPenCard;
    this.toPenDescription = toPenDescription;
    this.toPenHeader = toPenHeader;
    this.toPenIcon = toPenIcon;
    this.toTransportsCard = toTransportsCard;
    this.toTransportsDescription = toTransportsDescription;
    this.toTransportsHeader = toTransportsHeader;
    this.toTransportsIcon = toTransportsIcon;
    this.transportUnreceivedCard = transportUnreceivedCard;
    this.transportUnsentCard = transportUnsentCard;
    this.userName = userName;
    this.workListCard = workListCard;
  }

  /**
   * This class never calls it; an implementation decides where the handler is stored and when the
   * views are refreshed.
   */
  public abstract void setHandler(MainActivityHandler handler);

  /**
   * Like setHandler it is abstract: this class only declares the mCurrentLocation slot and leaves
   * storing and showing the location to a subclass.
   */
  public abstract void setCurrentLocation(CustomerLocation currentLocation);
}
