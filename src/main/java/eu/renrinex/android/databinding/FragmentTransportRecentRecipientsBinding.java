/*
 * Abstract binding for the recent-recipients layout. It exposes a card view and an included
 * searchable list, which is held as its own nested binding. The constructor stores both, and the
 * static inflate methods produce the concrete subclass from fragment_transport_recent_recipients.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;

public abstract class FragmentTransportRecentRecipientsBinding extends VariableSettersBinding {
  /**
   * This field is a nested binding, not a view. The list's own views are reached through it, and
   * the subclass keeps it invalidated and executed together with this binding.
   */
  @NonNull
  public final SearchableRecyclerListBinding listContainer;

  @NonNull
  public final MaterialCardView recipients;

  /**
   * listContainer arrives already bound to the included layout. The subclass passes 1 as
   * _localFieldCount so that it can observe that child.
   */
  protected FragmentTransportRecentRecipientsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SearchableRecyclerListBinding listContainer,
      MaterialCardView recipients) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listContainer = listContainer;
    this.recipients = recipients;
  }

  @NonNull
  public static FragmentTransportRecentRecipientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fetches the default component, then delegates with a null component argument.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  public static FragmentTransportRecentRecipientsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates fragment_transport_recent_recipients. When attachToRoot is true, the new view is
    // added to root.
    return ViewDataBinding.<FragmentTransportRecentRecipientsBinding>inflateInternal(inflater, R.layout.fragment_transport_recent_recipients, root, attachToRoot, component);
  }
}
