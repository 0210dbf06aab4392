/*
 * Declares the typed binding for the drug setup layout. It exposes the included
 * drug-administration binding, the info card and the next button, and holds a @Bindable
 * VaccinationViewModel. Static inflate methods inflate this layout through
 * ViewDataBinding.inflateInternal. The concrete subclass stores the views through the protected
 * constructor and implements setViewModel.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.VaccinationViewModel;

/**
 *
 *  <li>
 *    via tag <code>layout/fragment_vaccination_setup_drugs.xml</code>
 *  </li>
 *
 */
public abstract class FragmentVaccinationSetupDrugsBinding extends ViewDataBinding {
  /**
   * The included layout's own binding, so its variables are set through this field rather than
   * through its views.
   */
  @NonNull
  public final FragmentDrugAdministrationBinding drugAdministration;

  @NonNull
  public final MaterialCardView infoCard;

  @NonNull
  public final Button nextButton;

  @Bindable
  protected VaccinationViewModel mViewModel;

  protected FragmentVaccinationSetupDrugsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FragmentDrugAdministrationBinding drugAdministration,
      MaterialCardView infoCard, Button nextButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drugAdministration = drugAdministration;
    this.infoCard = infoCard;
    this.nextButton = nextButton;
  }

  public abstract void setViewModel(@Nullable VaccinationViewModel viewModel);

  @NonNull
  public static FragmentVaccinationSetupDrugsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null binding component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentVaccinationSetupDrugsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding cast to this type.
    return ViewDataBinding.<FragmentVaccinationSetupDrugsBinding>inflateInternal(inflater, R.layout.fragment_vaccination_setup_drugs, root, attachToRoot, component);
  }
}
