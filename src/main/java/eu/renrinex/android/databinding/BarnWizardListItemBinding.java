/*
 * Declares the binding for the barn_wizard_list_item layout. It adds a room-types TextView
 * alongside the room-count and name views, and uses the same name-options and barn-layout
 * variables as the list header. Implementations supply the two setters. Inflation goes through
 * inflateInternal with that layout resource.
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

public abstract class BarnWizardListItemBinding extends VariableSettersBinding {
  @NonNull
  public final TextView barnRoomTypes;

  @NonNull
  public final TextView barnRooms;

  @NonNull
  public final TextView name;

  /**
   * Set through setNameOptions, for use by the implementation's bindings.
   */
  protected BarnLayoutNameGenerator.BarnNameOptions mNameOptions;

  /**
   * Set through setBarnLayout, for the implementation to read when filling the three TextViews.
   */
  protected BarnLayoutWizardViewModel.BarnLayout mBarnLayout;

  /**
   * The three views arrive from the implementation's binding array, already cast to TextView.
   */
  protected BarnWizardListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView barnRoomTypes, TextView barnRooms, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barnRoomTypes = barnRoomTypes;
    this.barnRooms = barnRooms;
    this.name = name;
  }

  public abstract void setNameOptions(@Nullable BarnLayoutNameGenerator.BarnNameOptions nameOptions);

  public abstract void setBarnLayout(@Nullable BarnLayoutWizardViewModel.BarnLayout barnLayout);

  @NonNull
  public static BarnWizardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null binding component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static BarnWizardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // The result is cast to this type, so the layout must map to a subclass of it.
    return (BarnWizardListItemBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.barn_wizard_list_item, root, attachToRoot, bindingComponent);
  }
}
