/*
 * Exposes the views of the birth registration dashboard layout as final fields and holds one
 * bindable BirthViewModel, leaving the actual binding logic to a concrete subclass that implements
 * setViewModel. Callers obtain an instance through the inflate overloads, which inflate
 * R.layout.fragment_birth_registration_dashboard through ViewDataBinding.inflateInternal. The
 * constructor only stores the view references handed in by the subclass, so each field is assigned
 * once and cannot change afterwards.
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

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.BirthViewModel;

public abstract class FragmentBirthRegistrationDashboardBinding extends ViewDataBinding {
  /**
   * The dashboard has four cards (tag piglets, tag and adopt piglets, register deaths, finish),
   * and each one exposes its card, header, description and icon view in the fields below.
   */
  @NonNull
  public final MaterialCardView finishCard;

  @NonNull
  public final TextView finishDescription;

  @NonNull
  public final TextView finishHeader;

  @NonNull
  public final ImageView finishIcon;

  @NonNull
  public final MaterialCardView registerDeathsCard;

  @NonNull
  public final TextView registerDeathsDescription;

  @NonNull
  public final TextView registerDeathsHeader;

  @NonNull
  public final ImageView registerDeathsIcon;

  @NonNull
  public final MaterialCardView tagAndAdoptPigletsCard;

  @NonNull
  public final TextView tagAndAdoptPigletsDescription;

  @NonNull
  public final TextView tagAndAdoptPigletsHeader;

  @NonNull
  public final ImageView tagAndAdoptPigletsIcon;

  @NonNull
  public final MaterialCardView tagPigletsCard;

  @NonNull
  public final TextView tagPigletsDescription;

  @NonNull
  public final TextView tagPigletsHeader;

  @NonNull
  public final ImageView tagPigletsIcon;

  /**
   * Protected so the subclass setter can write it, and may be null; the binding then treats the
   * litter as absent.
   */
  @Bindable
  protected BirthViewModel mViewModel;

  /**
   * The subclass resolves every view and passes it in, together with the number of observable
   * local fields this binding tracks, which ViewDataBinding uses to size its observers.
   */
  protected FragmentBirthRegistrationDashboardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView finishCard, TextView finishDescription,
      TextView finishHeader, ImageView finishIcon, MaterialCardView registerDeathsCard,
      TextView registerDeathsDescription, TextView registerDeathsHeader,
      ImageView registerDeathsIcon, MaterialCardView tagAndAdoptPigletsCard,
      TextView tagAndAdoptPigletsDescription, TextView tagAndAdoptPigletsHeader,
      ImageView tagAndAdoptPigletsIcon, MaterialCardView tagPigletsCard,
      TextView tagPigletsDescription, TextView tagPigletsHeader, ImageView tagPigletsIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.finishCard = finishCard;
    this.finishDescription = finishDescription;
    this.finishHeader = finishHeader;
    this.finishIcon = finishIcon;
    this.registerDeathsCard = registerDeathsCard;
    this.registerDeathsDescription = registerDeathsDescription;
    this.registerDeathsHeader = registerDeathsHeader;
    this.registerDeathsIcon = registerDeathsIcon;
    this.tagAndAdoptPigletsCard = tagAndAdoptPigletsCard;
    this.tagAndAdoptPigletsDescription = tagAndAdoptPigletsDescription;
    this.tagAndAdoptPigletsHeader = tagAndAdoptPigletsHeader;
    this.tagAndAdoptPigletsIcon = tagAndAdoptPigletsIcon;
    this.tagPigletsCard = tagPigletsCard;
    this.tagPigletsDescription = tagPigletsDescription;
    this.tagPigletsHeader = tagPigletsHeader;
    this.tagPigletsIcon = tagPigletsIcon;
  }

  /**
   * An implementation is expected to store the model, mark it dirty and schedule a rebind rather
   * than update views immediately.
   */
  public abstract void setViewModel(@Nullable BirthViewModel viewModel);

  @NonNull
  public static FragmentBirthRegistrationDashboardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil.getDefaultComponent(), which may return null, so both
    // overloads end up on the same inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBirthRegistrationDashboardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // attachToRoot follows LayoutInflater semantics: when true the inflated layout is added to
    // root, otherwise root only supplies layout parameters.
    return ViewDataBinding.<FragmentBirthRegistrationDashboardBinding>inflateInternal(inflater, R.layout.fragment_birth_registration_dashboard, root, attachToRoot, component);
  }
}
