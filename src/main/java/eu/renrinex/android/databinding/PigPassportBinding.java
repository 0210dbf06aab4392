/*
 * Holds typed references to the views of the pig_passport layout and a bindable PigInfoViewModel,
 * and turns that layout into a binding through the data binding library. The inflate overloads
 * hand the layout id to inflateInternal, which builds the concrete subclass. That subclass passes
 * the views it finds into the constructor and implements setViewModel to push view-model values
 * into them.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.PigInfoViewModel;

public abstract class PigPassportBinding extends ViewDataBinding {
  @NonNull
  public final TextView age;

  @NonNull
  public final TextView anomalies;

  @NonNull
  public final TextView bornOn;

  @NonNull
  public final TextView breed;

  @NonNull
  public final TextView breedRegistryCode;

  @NonNull
  public final TextView code;

  /**
   * father and mother are the only Button references here; every other view field is a TextView.
   */
  @NonNull
  public final Button father;

  @NonNull
  public final TextView fatherBreed;

  @NonNull
  public final TextView inseminationBarcode;

  @NonNull
  public final TextView litterNumber;

  @NonNull
  public final Button mother;

  @NonNull
  public final TextView motherBreed;

  @NonNull
  public final TextView sex;

  @NonNull
  public final TextView tagNumber;

  @NonNull
  public final TextView weanedOn;

  @Bindable
  protected PigInfoViewModel mViewModel;

  /**
   * Each view argument is stored exactly as given. _localFieldCount goes to ViewDataBinding, which
   * sizes its per-field observer slots by it.
   */
  protected PigPassportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView age, TextView anomalies, TextView bornOn, TextView breed, TextView breedRegistryCode,
      TextView code, Button father, TextView fatherBreed, TextView inseminationBarcode,
      TextView litterNumber, Button mother, TextView motherBreed, TextView sex, TextView tagNumber,
      TextView weanedOn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.age = age;
    this.anomalies = anomalies;
    this.bornOn = bornOn;
    this.breed = breed;
    this.breedRegistryCode = breedRegistryCode;
    this.code = code;
    this.father = father;
    this.fatherBreed = fatherBreed;
    this.inseminationBarcode = inseminationBarcode;
    this.litterNumber = litterNumber;
    this.mother = mother;
    this.motherBreed = motherBreed;
    this.sex = sex;
    this.tagNumber = tagNumber;
    this.weanedOn = weanedOn;
  }

  public abstract void setViewModel(@Nullable PigInfoViewModel viewModel);

  /**
   * Delegates with a null component, so the four-argument overload falls back to the default
   * binding component.
   */
  @NonNull
  public static PigPassportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * inflateInternal inflates R.layout.pig_passport and returns the matching binding. attachToRoot
   * decides whether the inflated view is added to root, as with LayoutInflater.inflate.
   */
  @NonNull
  public static PigPassportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PigPassportBinding>inflateInternal(inflater, R.layout.pig_passport, root, attachToRoot, component);
  }
}
