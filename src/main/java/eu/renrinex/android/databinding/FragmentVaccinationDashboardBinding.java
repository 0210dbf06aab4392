/*
 * Holds the view references of the vaccination dashboard layout and the static inflate methods
 * that create its binding. A subclass supplies every view once through the protected constructor,
 * and the fields are final, so they never change afterwards. Callers obtain an instance only
 * through inflate, because the class is abstract.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;

public abstract class FragmentVaccinationDashboardBinding extends VariableSettersBinding {
  @NonNull
  public final MaterialCardView ContinueCard;

  @NonNull
  public final MaterialCardView IdalCard;

  @NonNull
  public final MaterialCardView ManualCard;

  @NonNull
  public final TextView continueHeader;

  @NonNull
  public final ImageView continueIcon;

  @NonNull
  public final TextView finishDescription;

  @NonNull
  public final TextView idalHeader;

  @NonNull
  public final ImageView idalIcon;

  @NonNull
  public final TextView lastSessionDrug;

  @NonNull
  public final TextView lastSessionPigsVaccinated;

  @NonNull
  public final TextView lastSessionRooms;

  @NonNull
  public final TextView manualDescription;

  @NonNull
  public final TextView manualHeader;

  @NonNull
  public final ImageView manualIcon;

  protected FragmentVaccinationDashboardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView ContinueCard, MaterialCardView IdalCard,
      MaterialCardView ManualCard, TextView continueHeader, ImageView continueIcon,
      TextView finishDescription, TextView idalHeader, ImageView idalIcon,
      TextView lastSessionDrug, TextView lastSessionPigsVaccinated, TextView lastSessionRooms,
      TextView manualDescription, TextView manualHeader, ImageView manualIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ContinueCard = ContinueCard;
    this.IdalCard = IdalCard;
    this.ManualCard = ManualCard;
    this.continueHeader = continueHeader;
    this.continueIcon = continueIcon;
    this.finishDescription = finishDescription;
    this.idalHeader = idalHeader;
    this.idalIcon = idalIcon;
    this.lastSessionDrug = lastSessionDrug;
    this.lastSessionPigsVaccinated = lastSessionPigsVaccinated;
    this.lastSessionRooms = lastSessionRooms;
    this.manualDescription = manualDescription;
    this.manualHeader = manualHeader;
    this.manualIcon = manualIcon;
  }

  @NonNull
  public static FragmentVaccinationDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentVaccinationDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot keep their LayoutInflater meaning: with attachToRoot false, root only
    // supplies layout parameters and the inflated view is not added to it.
    return ViewDataBinding.<FragmentVaccinationDashboardBinding>inflateInternal(inflater, R.layout.fragment_vaccination_dashboard, root, attachToRoot, component);
  }
}
