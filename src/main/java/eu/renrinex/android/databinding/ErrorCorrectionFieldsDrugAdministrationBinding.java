/*
 * Holds direct references to the views of the error_correction_fields_drug_administration layout:
 * eight check boxes and the input views whose names they share (drug, quantity, remark, GTIN,
 * government code, batch number, expiry date, barcode), plus a hint, a quantity unit label and a
 * scan button. Callers obtain an instance through one of the two static inflate methods, which
 * defer to ViewDataBinding.inflateInternal. A concrete subclass such as
 * ErrorCorrectionFieldsDrugAdministrationBindingImpl collects the views from the inflated layout
 * and passes them to the protected constructor, which keeps each one in a final field for the
 * binding's lifetime.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.widget.DateView;

public abstract class ErrorCorrectionFieldsDrugAdministrationBinding extends ViewDataBinding {
  @NonNull
  public final EditText barcode;

  @NonNull
  public final AppCompatCheckBox changeBarcode;

  @NonNull
  public final AppCompatCheckBox changeDrug;

  @NonNull
  public final AppCompatCheckBox changeDrugBatchNumber;

  @NonNull
  public final AppCompatCheckBox changeDrugExpiresOn;

  @NonNull
  public final AppCompatCheckBox changeDrugGovernmentCode;

  @NonNull
  public final AppCompatCheckBox changeDrugGtin;

  @NonNull
  public final AppCompatCheckBox changeQuantity;

  @NonNull
  public final AppCompatCheckBox changeRemark;

  @NonNull
  public final Spinner drug;

  @NonNull
  public final EditText drugBatchNumber;

  /**
   * DateView is a widget of this app, so the expiry date is read and written through its own API
   * rather than an EditText's.
   */
  @NonNull
  public final DateView drugExpiresOn;

  @NonNull
  public final EditText drugGovernmentCode;

  @NonNull
  public final EditText drugGtin;

  @NonNull
  public final TextView drugHint;

  @NonNull
  public final TextView drugQuantityUnit;

  @NonNull
  public final EditText quantity;

  @NonNull
  public final EditText remark;

  /**
   * The Impl sets a start icon on this button in its first binding pass, so code that replaces the
   * icon should do so after that pass.
   */
  @NonNull
  public final MaterialButton scanBarcode;

  /**
   * Stores every view exactly as given; the subclass passes 0 as _localFieldCount because this
   * layout observes no fields, and the view arguments must arrive in this parameter order or the
   * casts in the subclass fail.
   */
  protected ErrorCorrectionFieldsDrugAdministrationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText barcode, AppCompatCheckBox changeBarcode,
      AppCompatCheckBox changeDrug, AppCompatCheckBox changeDrugBatchNumber,
      AppCompatCheckBox changeDrugExpiresOn, AppCompatCheckBox changeDrugGovernmentCode,
      AppCompatCheckBox changeDrugGtin, AppCompatCheckBox changeQuantity,
      AppCompatCheckBox changeRemark, Spinner drug, EditText drugBatchNumber,
      DateView drugExpiresOn, EditText drugGovernmentCode, EditText drugGtin, TextView drugHint,
      TextView drugQuantityUnit, EditText quantity, EditText remark, MaterialButton scanBarcode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcode = barcode;
    this.changeBarcode = changeBarcode;
    this.changeDrug = changeDrug;
    this.changeDrugBatchNumber = changeDrugBatchNumber;
    this.changeDrugExpiresOn = changeDrugExpiresOn;
    this.changeDrugGovernmentCode = changeDrugGovernmentCode;
    this.changeDrugGtin = changeDrugGtin;
    this.changeQuantity = changeQuantity;
    this.changeRemark = changeRemark;
    this.drug = drug;
    this.drugBatchNumber = drugBatchNumber;
    this.drugExpiresOn = drugExpiresOn;
    this.drugGovernmentCode = drugGovernmentCode;
    this.drugGtin = drugGtin;
    this.drugHint = drugHint;
    this.drugQuantityUnit = drugQuantityUnit;
    this.quantity = quantity;
    this.remark = remark;
    this.scanBarcode = scanBarcode;
  }

  /**
   * Binds with no explicit component by forwarding null to the four-argument overload.
   */
  @NonNull
  public static ErrorCorrectionFieldsDrugAdministrationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Inflates the layout into root and returns the typed binding; as with LayoutInflater.inflate,
   * attachToRoot decides whether the new view is added to root, and root may be null only when
   * attachToRoot is false.
   */
  @NonNull
  public static ErrorCorrectionFieldsDrugAdministrationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ErrorCorrectionFieldsDrugAdministrationBinding>inflateInternal(inflater, R.layout.error_correction_fields_drug_administration, root, attachToRoot, component);
  }
}
