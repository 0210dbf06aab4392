/*
 * Declares the typed view references and bindable variables for the fragment_vaccination layout.
 * inflate produces an instance through the data binding library. A subclass passes every view and
 * the two nested bindings (scanTag, vaccinationSummary) into the constructor. The four abstract
 * setters let a fragment supply the scan-tag model, the vaccination view model, the pig-info view
 * model and the scan-tag handler. View fields are final and set once at construction, while the
 * variables are protected so the subclass's binding pass can read them.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.ScanTagHandler;
import eu.renrinex.android.viewmodel.PigInfoViewModel;
import eu.renrinex.android.viewmodel.ScanTagViewModel;
import eu.renrinex.android.viewmodel.VaccinationViewModel;
import eu.renrinex.android.widget.IdalProgressBar;

/**
 * Only inflate is concrete; the instance it returns is the subclass the library associates with
 * R.layout.fragment_vaccination.
 */
public abstract class FragmentVaccinationBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView connectIdalCard;

  @NonNull
  public final TextView connectIdalCardDescription;

  @NonNull
  public final TextView connectIdalCardHeader;

  @NonNull
  public final MaterialCardView finishCard;

  @NonNull
  public final TextView finishDescription;

  @NonNull
  public final TextView finishHeader;

  @NonNull
  public final ImageView finishIcon;

  @NonNull
  public final IdalProgressBar idalProgressBar;

  @NonNull
  public final MaterialButton movePig;

  @NonNull
  public final MaterialCardView movePigCard;

  @NonNull
  public final MaterialButton resetState;

  /**
   * Nested bindings for included layouts; their own views and variables are reached through these
   * objects rather than through fields here.
   */
  @NonNull
  public final PartialScanPigSmallBinding scanTag;

  @NonNull
  public final MaterialCardView summaryCard;

  @NonNull
  public final MaterialButton switchIdal;

  @NonNull
  public final PartialVaccinationSummaryBinding vaccinationSummary;

  @Bindable
  protected ScanTagViewModel mScanTagModel;

  @Bindable
  protected VaccinationViewModel mViewModel;

  @Bindable
  protected PigInfoViewModel mPigInfoViewModel;

  @Bindable
  protected ScanTagHandler mScanTagHandler;

  /**
   * _localFieldCount is the number of observable slots the subclass reserves for the LiveData or
   * observables it watches. Every other argument is a view or nested binding already located in
   * the inflated hierarchy.
   */
  protected FragmentVaccinationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView connectIdalCard, TextView connectIdalCardDescription,
      TextView connectIdalCardHeader, MaterialCardView finishCard, TextView finishDescription,
      TextView finishHeader, ImageView finishIcon, IdalProgressBar idalProgressBar,
      MaterialButton movePig, MaterialCardView movePigCard, MaterialButton resetState,
      PartialScanPigSmallBinding scanTag, MaterialCardView summaryCard, MaterialButton switchIdal,
      PartialVaccinationSummaryBinding vaccinationSummary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectIdalCard = connectIdalCard;
    this.connectIdalCardDescription = connectIdalCardDescription;
    this.connectIdalCardHeader = connectIdalCardHeader;
    this.finishCard = finishCard;
    this.finishDescription = finishDescription;
    this.finishHeader = finishHeader;
    this.finishIcon = finishIcon;
    this.idalProgressBar = idalProgressBar;
    this.movePig = movePig;
    this.movePigCard = movePigCard;
    this.resetState = resetState;
    this.scanTag = scanTag;
    this.summaryCard = summaryCard;
    this.switchIdal = switchIdal;
    this.vaccinationSummary = vaccinationSummary;
  }

  /**
   * Each setter accepts null, and the subclass decides which views the value drives.
   */
  public abstract void setScanTagModel(@Nullable ScanTagViewModel scanTagModel);

  public abstract void setViewModel(@Nullable VaccinationViewModel viewModel);

  public abstract void setPigInfoViewModel(@Nullable PigInfoViewModel pigInfoViewModel);

  public abstract void setScanTagHandler(@Nullable ScanTagHandler scanTagHandler);

  @NonNull
  public static FragmentVaccinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The result of getDefaultComponent is not passed on; this overload always supplies a null
    // component to the four-argument inflate.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentVaccinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_vaccination into root, attaching it only when
    // attachToRoot is true, and returns the binding tied to the new views.
    return ViewDataBinding.<FragmentVaccinationBinding>inflateInternal(inflater, R.layout.fragment_vaccination, root, attachToRoot, component);
  }
}
