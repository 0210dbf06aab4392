/*
 * Abstract binding for the farrowing deaths registration layout, shared by two concrete variants,
 * that exposes eight views as public final fields and offers static inflate methods. Each variant
 * fills only the views its layout has. FragmentFarrowingDeathsRegistrationBindingImpl passes null
 * for buttonBar and registerDetails. FragmentFarrowingDeathsRegistrationBindingLandImpl passes
 * null for registerDetailsCard, registerDetailsDescription, registerDetailsHeader and
 * registerDetailsIcon, so code reading these fields has to allow for null.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;

public abstract class FragmentFarrowingDeathsRegistrationBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final MaterialButton confirm;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton registerDetails;

  @NonNull
  public final MaterialCardView registerDetailsCard;

  @NonNull
  public final TextView registerDetailsDescription;

  @NonNull
  public final TextView registerDetailsHeader;

  @NonNull
  public final ImageView registerDetailsIcon;

  /**
   * Stores the views located by the subclass exactly as given, with no null checks.
   */
  protected FragmentFarrowingDeathsRegistrationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout buttonBar, MaterialButton confirm,
      RecyclerView recyclerView, MaterialButton registerDetails,
      MaterialCardView registerDetailsCard, TextView registerDetailsDescription,
      TextView registerDetailsHeader, ImageView registerDetailsIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBar = buttonBar;
    this.confirm = confirm;
    this.recyclerView = recyclerView;
    this.registerDetails = registerDetails;
    this.registerDetailsCard = registerDetailsCard;
    this.registerDetailsDescription = registerDetailsDescription;
    this.registerDetailsHeader = registerDetailsHeader;
    this.registerDetailsIcon = registerDetailsIcon;
  }

  @NonNull
  public static FragmentFarrowingDeathsRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent's result is unused; the inflate below receives a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentFarrowingDeathsRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_farrowing_deaths_registration and returns the binding created for it,
    // typed as this class.
    return ViewDataBinding.<FragmentFarrowingDeathsRegistrationBinding>inflateInternal(inflater, R.layout.fragment_farrowing_deaths_registration, root, attachToRoot, component);
  }
}
