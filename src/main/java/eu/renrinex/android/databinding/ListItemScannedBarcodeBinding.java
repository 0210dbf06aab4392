/*
 * Abstract binding for the scanned-barcode list item: it exposes the barcode text view and builds
 * instances from R.layout.list_item_scanned_barcode through its inflate methods.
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

public abstract class ListItemScannedBarcodeBinding extends VariableSettersBinding {
  @NonNull
  public final TextView barcode;

  protected ListItemScannedBarcodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView barcode) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned once here; the field is final and marked non-null.
    this.barcode = barcode;
  }

  @NonNull
  public static ListItemScannedBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Forwards with a null component, so the default binding component is used.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ListItemScannedBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout, attaching it to root only when attachToRoot is true.
    return ViewDataBinding.<ListItemScannedBarcodeBinding>inflateInternal(inflater, R.layout.list_item_scanned_barcode, root, attachToRoot, component);
  }
}
