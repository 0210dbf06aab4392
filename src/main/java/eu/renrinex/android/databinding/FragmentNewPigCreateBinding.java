/*
 * Declares the binding for the new-pig creation layout. It holds final references to the layout's
 * views, including the nested binding of an included alpha-numeric input layout, plus one bindable
 * ScanTagViewModel variable. The protected constructor only stores the views it is given, and
 * setScanTagModule is left to a subclass. The static inflate methods create an instance by
 * inflating R.layout.fragment_new_pig_create through the data binding library.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.ScanTagViewModel;
import eu.renrinex.android.widget.DateView;

public abstract class FragmentNewPigCreateBinding extends ViewDataBinding {
  @NonNull
  public final Button addPig;

  @NonNull
  public final PartialAlphaNumericInputTypeBinding alphaNumericSwitch;

  @NonNull
  public final DateView birthDate;

  @NonNull
  public final Spinner breed;

  @NonNull
  public final EditText breedRegistryCode;

  @NonNull
  public final TextView breedRegistryCodeLabel;

  @NonNull
  public final TableRow breedRegistryCodeRow;

  @NonNull
  public final CheckBox breedingPig;

  @NonNull
  public final EditText code;

  @NonNull
  public final TableRow codeRow;

  @NonNull
  public final TableRow cycleRow;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final RadioButton female;

  @NonNull
  public final RadioButton male;

  @NonNull
  public final TableRow parityRow;

  @NonNull
  public final Button pen;

  @NonNull
  public final TextView penHeader;

  @NonNull
  public final Button scanBarcode;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RadioGroup sex;

  @NonNull
  public final EditText sowCycle;

  @NonNull
  public final EditText sowParity;

  @Bindable
  protected ScanTagViewModel mScanTagModule;

  /**
   * _localFieldCount is passed unchanged to ViewDataBinding as the number of observable
   * registration slots.
   */
  protected FragmentNewPigCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addPig, PartialAlphaNumericInputTypeBinding alphaNumericSwitch, DateView birthDate,
      Spinner breed, EditText breedRegistryCode, TextView breedRegistryCodeLabel,
      TableRow breedRegistryCodeRow, CheckBox breedingPig, EditText code, TableRow codeRow,
      TableRow cycleRow, FrameLayout divider, RadioButton female, RadioButton male,
      TableRow parityRow, Button pen, TextView penHeader, Button scanBarcode, ScrollView scrollView,
      RadioGroup sex, EditText sowCycle, EditText sowParity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addPig = addPig;
    this.alphaNumericSwitch = alphaNumericSwitch;
    this.birthDate = birthDate;
    this.breed = breed;
    this.breedRegistryCode = breedRegistryCode;
    this.breedRegistryCodeLabel = breedRegistryCodeLabel;
    this.breedRegistryCodeRow = breedRegistryCodeRow;
    this.breedingPig = breedingPig;
    this.code = code;
    this.codeRow = codeRow;
    this.cycleRow = cycleRow;
    this.divider = divider;
    this.female = female;
    this.male = male;
    this.parityRow = parityRow;
    this.pen = pen;
    this.penHeader = penHeader;
    this.scanBarcode = scanBarcode;
    this.scrollView = scrollView;
    this.sex = sex;
    this.sowCycle = sowCycle;
    this.sowParity = sowParity;
  }

  public abstract void setScanTagModule(@Nullable ScanTagViewModel ScanTagModule);

  /**
   * attachToRoot keeps its LayoutInflater meaning: when true, the inflated views are added to
   * root.
   */
  @NonNull
  public static FragmentNewPigCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentNewPigCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the library creates for it,
    // typed as this class.
    return ViewDataBinding.<FragmentNewPigCreateBinding>inflateInternal(inflater, R.layout.fragment_new_pig_create, root, attachToRoot, component);
  }
}
