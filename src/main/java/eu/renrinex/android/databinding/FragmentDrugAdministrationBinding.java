/*
 * Declares the binding for the drug administration form. It holds final references to the form's
 * widgets and to two nested bindings, one for drug selection and one for the batch-number input
 * type. It also holds protected fields backing five bindable variables, whose abstract setters a
 * subclass implements to store the value and push it into those widgets.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.handler.SelectDrugHandler;
import eu.renrinex.android.performable_action.data.DrugAdministrationData;
import eu.renrinex.android.widget.DateView;

public abstract class FragmentDrugAdministrationBinding extends VariableSettersBinding
{

  /**
   * Called by the concrete binding once it has located every view. The three leading arguments go
   * unchanged to the parent, and each widget argument is stored once in its matching final field.
   */
  protected FragmentDrugAdministrationBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatEditText batchNumber, PartialAlphaNumericInputTypeBinding batchNumberInputTypeSwitch, androidx.appcompat.widget.AppCompatImageButton decreaseQuantity, PartialSelectDrugBinding drug, androidx.appcompat.widget.AppCompatEditText drugQuantity, TextView drugQuantityUnit, DateView expiresOn, androidx.appcompat.widget.AppCompatImageButton increaseQuantity, androidx.appcompat.widget.AppCompatEditText remark, com.google.android.material.button.MaterialButton saveButton, com.google.android.material.button.MaterialButton scanBarcode, androidx.appcompat.widget.AppCompatTextView scannedBarcode)
  {
    super(_bindingComponent, _root, _localFieldCount);
    this.batchNumber = batchNumber;
    this.batchNumberInputTypeSwitch = batchNumberInputTypeSwitch;
    this.decreaseQuantity = decreaseQuantity;
    this.drug = drug;
    this.drugQuantity = drugQuantity;
    this.drugQuantityUnit = drugQuantityUnit;
    this.expiresOn = expiresOn;
    this.increaseQuantity = increaseQuantity;
    this.remark = remark;
    this.saveButton = saveButton;
    this.scanBarcode = scanBarcode;
    this.scannedBarcode = scannedBarcode;
  }

  /**
   * Each setter below only declares a variable; storing it in its protected field and scheduling a
   * rebind is left to the subclass.
   */
  public abstract void setHideRemark(boolean value);

  public abstract void setData(DrugAdministrationData value);

  public abstract void setDrugUnmodifiable(boolean value);

  public abstract void setSelectDrugHandler(SelectDrugHandler value);

  public abstract void setHideSaveButton(boolean value);

  /**
   * The widget fields are fixed at construction, so code using the binding can read them at any
   * time after it exists.
   */
  public final androidx.appcompat.widget.AppCompatEditText batchNumber;

  /**
   * Backing fields written by the subclass setters and read back when the subclass runs its
   * bindings.
   */
  protected boolean mHideRemark;

  protected DrugAdministrationData mData;

  protected boolean mDrugUnmodifiable;

  protected SelectDrugHandler mSelectDrugHandler;

  protected boolean mHideSaveButton;

  /**
   * This and drug are nested bindings rather than plain views, each with its own pending-binding
   * state and lifecycle owner.
   */
  public final PartialAlphaNumericInputTypeBinding batchNumberInputTypeSwitch;

  public final androidx.appcompat.widget.AppCompatImageButton decreaseQuantity;

  public final PartialSelectDrugBinding drug;

  public final androidx.appcompat.widget.AppCompatEditText drugQuantity;

  public final TextView drugQuantityUnit;

  public final DateView expiresOn;

  public final androidx.appcompat.widget.AppCompatImageButton increaseQuantity;

  public final androidx.appcompat.widget.AppCompatEditText remark;

  public final com.google.android.material.button.MaterialButton saveButton;

  public final com.google.android.material.button.MaterialButton scanBarcode;

  public final androidx.appcompat.widget.AppCompatTextView scannedBarcode;
}
