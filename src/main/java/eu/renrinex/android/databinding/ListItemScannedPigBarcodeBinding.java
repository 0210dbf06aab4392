/*
 * Abstract binding for a scanned-barcode list item. It exposes the barcode and message text views
 * and holds the PigInfoViewModel that a concrete subclass stores through setViewModel. The static
 * inflate methods build it from the list_item_scanned_pig_barcode layout.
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

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.PigInfoViewModel;

public abstract class ListItemScannedPigBarcodeBinding extends VariableSettersBinding {
  @NonNull
  public final TextView barcode;

  @NonNull
  public final TextView message;

  /**
   * Set only through the subclass's setViewModel and read again on each rebind, so replacing it
   * does not touch any view until the pending bindings run.
   */
  protected PigInfoViewModel mViewModel;

  /**
   * The views are located by the subclass and handed in here, so both final fields are assigned
   * before any binding code runs.
   */
  protected ListItemScannedPigBarcodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView barcode, TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcode = barcode;
    this.message = message;
  }

  public abstract void setViewModel(@Nullable PigInfoViewModel viewModel);

  @NonNull
  public static ListItemScannedPigBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null binding component, so only the layout resource and the parent arguments affect
    // the result.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ListItemScannedPigBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated item is returned unattached, as a list adapter needs.
    return ViewDataBinding.<ListItemScannedPigBarcodeBinding>inflateInternal(inflater, R.layout.list_item_scanned_pig_barcode, root, attachToRoot, component);
  }
}
