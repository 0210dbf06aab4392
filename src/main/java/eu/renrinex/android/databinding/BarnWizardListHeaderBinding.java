/*
 * Declares the binding for the barn_wizard_list_header layout. It holds a room-count TextView and
 * a name TextView, plus name-options and barn-layout variables. Implementations fill those through
 * the abstract setters. The static inflate methods build the layout through inflateInternal.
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

import eu.renrinex.android.BarnLayoutNameGenerator;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;

public abstract class BarnWizardListHeaderBinding extends VariableSettersBinding {
  @NonNull
  public final TextView barnRooms;

  @NonNull
  public final TextView name;

  /**
   * Set through setNameOptions. The implementation uses it when building the layout's full name.
   */
  protected BarnLayoutNameGenerator.BarnNameOptions mNameOptions;

  /**
   * Set through setBarnLayout. Its rooms and full name feed both TextViews.
   */
  protected BarnLayoutWizardViewModel.BarnLayout mBarnLayout;

  /**
   * _localFieldCount is the number of observed slots the implementation registers.
   */
  protected BarnWizardListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView barnRooms, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barnRooms = barnRooms;
    this.name = name;
  }

  public abstract void setNameOptions(@Nullable BarnLayoutNameGenerator.BarnNameOptions nameOptions);

  public abstract void setBarnLayout(@Nullable BarnLayoutWizardViewModel.BarnLayout barnLayout);

  @NonNull
  public static BarnWizardListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // The three-argument form passes a null binding component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static BarnWizardListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // The cast holds only if the inflated layout maps to a subclass of this binding.
    return (BarnWizardListHeaderBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.barn_wizard_list_header, root, attachToRoot, bindingComponent);
  }
}
