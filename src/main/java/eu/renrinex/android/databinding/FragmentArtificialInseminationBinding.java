/*
 * Declares the view handles for the artificial insemination layout. These include an included
 * alpha-numeric input switch, barcode entry and scan controls, three spinners and a breed row. It
 * also declares two bindable variables, the insemination data and its view model. Subclasses
 * receive these through setData and setViewModel and bind the views from them. The static inflate
 * methods create the binding from the layout resource.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.performable_action.data.InseminationData;
import eu.renrinex.android.viewmodel.ArtificialInseminationViewModel;

public abstract class FragmentArtificialInseminationBinding extends VariableSettersBinding {
  @NonNull
  public final TextView aiBoarBreed;

  /**
   * This is the binding of an included layout, and the subclass forwards the lifecycle owner,
   * invalidation and pending checks to it.
   */
  @NonNull
  public final PartialAlphaNumericInputTypeBinding alphaNumericSwitch;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatEditText manualBarcode;

  @NonNull
  public final MaterialButton next;

  @NonNull
  public final Button scanBarcode;

  @NonNull
  public final Spinner selectAiBoar;

  @NonNull
  public final Spinner selectBoarEjaculate;

  @NonNull
  public final Spinner selectBreed;

  @NonNull
  public final TableRow selectBreedRow;

  /**
   * Held here so the subclass can read it while binding, and it is set through setData.
   */
  @Bindable
  protected InseminationData mData;

  /**
   * Set through setViewModel, and the subclass reads its observable members during binding.
   */
  @Bindable
  protected ArtificialInseminationViewModel mViewModel;

  protected FragmentArtificialInseminationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView aiBoarBreed, PartialAlphaNumericInputTypeBinding alphaNumericSwitch,
      CardView cardView, AppCompatEditText manualBarcode, MaterialButton next, Button scanBarcode,
      Spinner selectAiBoar, Spinner selectBoarEjaculate, Spinner selectBreed,
      TableRow selectBreedRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aiBoarBreed = aiBoarBreed;
    this.alphaNumericSwitch = alphaNumericSwitch;
    this.cardView = cardView;
    this.manualBarcode = manualBarcode;
    this.next = next;
    this.scanBarcode = scanBarcode;
    this.selectAiBoar = selectAiBoar;
    this.selectBoarEjaculate = selectBoarEjaculate;
    this.selectBreed = selectBreed;
    this.selectBreedRow = selectBreedRow;
  }

  /**
   * A null value is accepted, in which case the data-dependent reads in the subclass fall back to
   * null.
   */
  public abstract void setData(@Nullable InseminationData data);

  public abstract void setViewModel(@Nullable ArtificialInseminationViewModel viewModel);

  /**
   * Passes a null binding component on to the four-argument form.
   */
  @NonNull
  public static FragmentArtificialInseminationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * inflateInternal inflates fragment_artificial_insemination and returns its binding cast to this
   * type.
   */
  @NonNull
  public static FragmentArtificialInseminationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_artificial_insemination, root, attachToRoot, component);
  }
}
