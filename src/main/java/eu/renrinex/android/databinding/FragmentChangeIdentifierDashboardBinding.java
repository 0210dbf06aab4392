/*
 * Abstract binding for the change-identifier dashboard layout. It holds the lost ear tag card, its
 * header and description, and the container for the scan tag fragment, plus a hideLostEarTagOption
 * variable whose setter is left to subclasses. The static inflate methods build the concrete
 * binding from the layout resource.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;

public abstract class FragmentChangeIdentifierDashboardBinding extends ViewDataBinding {

  @NonNull
  public final MaterialCardView lostPigEarTagCard;

  @NonNull
  public final TextView lostPigEarTagDescription;

  @NonNull
  public final TextView lostPigEarTagHeader;

  /**
   * The binding only exposes this container, not any fragment placed in it.
   */
  @NonNull
  public final FragmentContainerView scanTagFragmentHolder;

  /**
   * Read during binding to decide whether the lost ear tag card is gone; it changes only through
   * setHideLostEarTagOption.
   */
  @Bindable
  protected boolean mHideLostEarTagOption;

  protected FragmentChangeIdentifierDashboardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView lostPigEarTagCard, TextView lostPigEarTagDescription,
      TextView lostPigEarTagHeader, FragmentContainerView scanTagFragmentHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lostPigEarTagCard = lostPigEarTagCard;
    this.lostPigEarTagDescription = lostPigEarTagDescription;
    this.lostPigEarTagHeader = lostPigEarTagHeader;
    this.scanTagFragmentHolder = scanTagFragmentHolder;
  }

  public abstract void setHideLostEarTagOption(boolean hideLostEarTagOption);

  @NonNull
  public static FragmentChangeIdentifierDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean createChild) {
    // Delegates to the four-argument overload with a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, createChild, null);
  }

  @NonNull
  public static FragmentChangeIdentifierDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean createChild, @Nullable Object component) {
    // inflateInternal creates the concrete binding class for this layout resource, which is then
    // cast to this type.
    return (FragmentChangeIdentifierDashboardBinding)ViewDataBinding.<FragmentChangeIdentifierDashboardBinding>inflateInternal(inflater, R.layout.fragment_change_identifier_dashboard, root, createChild, component);
  }
}
