/*
 * Abstract binding for the pen_wizard_list_item layout that exposes its name text view. It holds
 * two bindable inputs: a PenLayout from the review list adapter and the naming options from
 * BarnLayoutNameGenerator. The concrete binding implements both setters, and inflate builds the
 * layout with a given or default component.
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

import eu.renrinex.android.BarnLayoutNameGenerator;
import eu.renrinex.android.adapter.ReviewPenNamesRecyclerAdapter;
import eu.renrinex.android.demo.R;

/**
 * Binding for one pen in the barn layout review list: its full name under the current naming
 * options, followed by an ellipsis when pens are left out after it.
 */
public abstract class PenWizardListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  /**
   * Read together with mPenNameOptions to produce the displayed name.
   */
  @Bindable
  protected ReviewPenNamesRecyclerAdapter.PenLayout mPenLayout;

  @Bindable
  protected BarnLayoutNameGenerator.PenNameOptions mPenNameOptions;

  /**
   * The name view comes from layout mapping and is kept in a final field.
   */
  protected PenWizardListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
  }

  public abstract void setPenLayout(@Nullable ReviewPenNamesRecyclerAdapter.PenLayout penLayout);

  public abstract void setPenNameOptions(@Nullable BarnLayoutNameGenerator.PenNameOptions penNameOptions);

  /**
   * Delegates with the default binding component.
   */
  @NonNull
  public static PenWizardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PenWizardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates pen_wizard_list_item and returns the binding created for it.
    return ViewDataBinding.<PenWizardListItemBinding>inflateInternal(inflater, R.layout.pen_wizard_list_item, root, attachToRoot, component);
  }
}
