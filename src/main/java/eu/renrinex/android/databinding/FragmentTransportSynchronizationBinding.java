/*
 * Declares the typed view handles and bindable inputs for the transport synchronization layout,
 * plus the static methods that inflate that layout into a binding. Callers inflate through one of
 * the two inflate overloads, then supply the connectivity LiveData and the two observable booleans
 * through the abstract setters; a subclass decides how those inputs drive the views. The nine view
 * fields are set once at construction and are non-null.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.lifecycle.data.InternetConnectionLiveData;

public abstract class FragmentTransportSynchronizationBinding extends VariableSettersBinding {
  @NonNull
  public final MaterialCardView actionsCard;

  @NonNull
  public final Button finish;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final CardView noInternetConnection;

  @NonNull
  public final MaterialCardView synchronizationErrors;

  @NonNull
  public final Button synchronize;

  @NonNull
  public final TextView tapAction;

  /**
   * Bindable inputs stored here by the subclass setters; each may be null, as the setter
   * parameters allow.
   */
  @Bindable
  protected InternetConnectionLiveData mIsConnected;

  @Bindable
  protected ObservableBoolean mHasSyncErrors;

  @Bindable
  protected ObservableBoolean mIsSynchronizing;

  /**
   * Receives views already located in the inflated hierarchy, plus the number of observable inputs
   * the subclass tracks, and keeps each view in a final field.
   */
  protected FragmentTransportSynchronizationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView actionsCard, Button finish, TextView header,
      ImageView icon, TextView message, CardView noInternetConnection,
      MaterialCardView synchronizationErrors, Button synchronize, TextView tapAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionsCard = actionsCard;
    this.finish = finish;
    this.header = header;
    this.icon = icon;
    this.message = message;
    this.noInternetConnection = noInternetConnection;
    this.synchronizationErrors = synchronizationErrors;
    this.synchronize = synchronize;
    this.tapAction = tapAction;
  }

  /**
   * Each setter takes a nullable input, so a caller can clear an input by passing null.
   */
  public abstract void setIsConnected(@Nullable InternetConnectionLiveData isConnected);

  public abstract void setHasSyncErrors(@Nullable ObservableBoolean hasSyncErrors);

  public abstract void setIsSynchronizing(@Nullable ObservableBoolean isSynchronizing);

  /**
   * Inflates with no explicit binding component by delegating to the four-argument overload with
   * null.
   */
  @NonNull
  public static FragmentTransportSynchronizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Inflates fragment_transport_synchronization; root supplies layout parameters and, when
   * attachToRoot is true, also becomes the parent of the inflated view.
   */
  @NonNull
  public static FragmentTransportSynchronizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTransportSynchronizationBinding>inflateInternal(inflater, R.layout.fragment_transport_synchronization, root, attachToRoot, component);
  }
}
