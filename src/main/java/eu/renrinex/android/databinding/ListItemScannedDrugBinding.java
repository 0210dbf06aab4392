/*
 * Abstract binding for the scanned-drug list item: it exposes four text views (barcode, batch
 * number, drug name, expiry date) and builds an instance from R.layout.list_item_scanned_drug
 * through its inflate methods.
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

public abstract class ListItemScannedDrugBinding extends VariableSettersBinding {
  @NonNull
  public final TextView barcode;

  @NonNull
  public final TextView batchNumber;

  @NonNull
  public final TextView drugName;

  @NonNull
  public final TextView expiryDate;

  /**
   * Each view is assigned once; all four fields are final and marked non-null.
   */
  protected ListItemScannedDrugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView barcode, TextView batchNumber, TextView drugName, TextView expiryDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcode = barcode;
    this.batchNumber = batchNumber;
    this.drugName = drugName;
    this.expiryDate = expiryDate;
  }

  @NonNull
  public static ListItemScannedDrugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Forwards with a null component, so the default binding component is used.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ListItemScannedDrugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout, attaching it to root only when attachToRoot is true.
    return ViewDataBinding.<ListItemScannedDrugBinding>inflateInternal(inflater, R.layout.list_item_scanned_drug, root, attachToRoot, component);
  }
}
