/*
 * Abstract binding for the recipient layout: a header, two buttons inside a toggle group, and a
 * fragment container. Besides the views, it declares one variable, isTransporter, whose setter the
 * subclass supplies. The static inflate methods build the concrete class from
 * fragment_transport_recipient.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import eu.renrinex.android.demo.R;

public abstract class FragmentTransportRecipientBinding extends VariableSettersBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final TextView header;

  @NonNull
  public final MaterialButton showRecentRecipients;

  @NonNull
  public final MaterialButton showSearchRecipient;

  @NonNull
  public final MaterialButtonToggleGroup viewTypeToggle;

  /**
   * Backing value of the isTransporter variable. The subclass setter is what writes it.
   */
  protected boolean mIsTransporter;

  /**
   * The five views arrive already located, in the same order as the fields are declared. The two
   * MaterialButton arguments share a type, so swapping them would still compile.
   */
  protected FragmentTransportRecipientBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FragmentContainerView fragmentContainer, TextView header,
      MaterialButton showRecentRecipients, MaterialButton showSearchRecipient,
      MaterialButtonToggleGroup viewTypeToggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.header = header;
    this.showRecentRecipients = showRecentRecipients;
    this.showSearchRecipient = showSearchRecipient;
    this.viewTypeToggle = viewTypeToggle;
  }

  /**
   * Implemented by the subclass, which decides whether a new value schedules a rebind.
   */
  public abstract void setIsTransporter(boolean isTransporter);

  @NonNull
  public static FragmentTransportRecipientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fetches the default component, then delegates with a null component argument.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  public static FragmentTransportRecipientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_transport_recipient. When attachToRoot is true, the new view is added to
    // root.
    return ViewDataBinding.<FragmentTransportRecipientBinding>inflateInternal(inflater, R.layout.fragment_transport_recipient, root, attachToRoot, component);
  }
}
