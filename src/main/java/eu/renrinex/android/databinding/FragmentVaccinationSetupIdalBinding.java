/*
 * Declares the typed handle for the fragment_vaccination_setup_idal layout. It holds four public
 * view references, fixed at construction: an adapter bar with an enable switch and a settings
 * button, plus a fragment container. Callers get an instance through the static inflate methods,
 * which pass the layout id to the data binding library's inflateInternal. The class declares no
 * bindable variables, so it only gives access to views.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import eu.renrinex.android.demo.R;

public abstract class FragmentVaccinationSetupIdalBinding extends VariableSettersBinding {
  @NonNull
  public final LinearLayout communicationAdapterBar;

  @NonNull
  public final SwitchCompat communicationAdapterEnabledSwitch;

  @NonNull
  public final AppCompatImageButton communicationAdapterSettings;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Stores each view once. Subclasses pass the views already cast from their bindings array, and
   * the local field count goes to the base binding unchanged.
   */
  protected FragmentVaccinationSetupIdalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout communicationAdapterBar,
      SwitchCompat communicationAdapterEnabledSwitch, AppCompatImageButton communicationAdapterSettings,
      FragmentContainerView fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.communicationAdapterBar = communicationAdapterBar;
    this.communicationAdapterEnabledSwitch = communicationAdapterEnabledSwitch;
    this.communicationAdapterSettings = communicationAdapterSettings;
    this.fragmentContainer = fragmentContainer;
  }

  /**
   * Delegates to the four-argument overload with a null binding component, so the default
   * component is used.
   */
  @NonNull
  public static FragmentVaccinationSetupIdalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentVaccinationSetupIdalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_vaccination_setup_idal, root, attachToRoot, component);
  }
}
