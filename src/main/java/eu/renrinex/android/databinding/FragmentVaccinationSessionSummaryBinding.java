/*
 * Declares the typed binding for the vaccination session summary layout. Final fields hold its
 * cards, headers, count texts and finish icon, and a protected mViewModel holds the bound summary
 * view model. Callers get an instance from a static inflate method, which inflates this layout's
 * resource through ViewDataBinding.inflateInternal, and then call setViewModel. The concrete
 * subclass fills the fields through the protected constructor and implements setViewModel to
 * schedule a rebind.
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
import eu.renrinex.android.viewmodel.summary.VaccinationSessionSummaryViewModel;

/**
 *
 *  <li>
 *    via tag <code>layout/fragment_vaccination_session_summary.xml</code>
 *  </li>
 *
 */
public abstract class FragmentVaccinationSessionSummaryBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView FinishCard;

  @NonNull
  public final MaterialCardView extraShotsCard;

  @NonNull
  public final TextView extraShotsCount;

  @NonNull
  public final TextView extraShotsHeader;

  @NonNull
  public final TextView finishDescription;

  @NonNull
  public final TextView finishHeader;

  @NonNull
  public final ImageView finishIcon;

  @NonNull
  public final MaterialCardView missedCard;

  @NonNull
  public final TextView missedCount;

  @NonNull
  public final TextView missedHeader;

  @NonNull
  public final TextView roomCount;

  @NonNull
  public final MaterialCardView roomsCard;

  @NonNull
  public final TextView roomsHeader;

  @NonNull
  public final MaterialCardView successCard;

  @NonNull
  public final TextView successCount;

  @NonNull
  public final TextView successHeader;

  @Bindable
  protected VaccinationSessionSummaryViewModel mViewModel;

  /**
   * Only subclasses call this. _localFieldCount is the number of observable sources the subclass
   * tracks. The view arguments are stored, in order, into the final fields and are never
   * reassigned.
   */
  protected FragmentVaccinationSessionSummaryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView FinishCard, MaterialCardView extraShotsCard,
      TextView extraShotsCount, TextView extraShotsHeader, TextView finishDescription,
      TextView finishHeader, ImageView finishIcon, MaterialCardView missedCard,
      TextView missedCount, TextView missedHeader, TextView roomCount, MaterialCardView roomsCard,
      TextView roomsHeader, MaterialCardView successCard, TextView successCount,
      TextView successHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.FinishCard = FinishCard;
    this.extraShotsCard = extraShotsCard;
    this.extraShotsCount = extraShotsCount;
    this.extraShotsHeader = extraShotsHeader;
    this.finishDescription = finishDescription;
    this.finishHeader = finishHeader;
    this.finishIcon = finishIcon;
    this.missedCard = missedCard;
    this.missedCount = missedCount;
    this.missedHeader = missedHeader;
    this.roomCount = roomCount;
    this.roomsCard = roomsCard;
    this.roomsHeader = roomsHeader;
    this.successCard = successCard;
    this.successCount = successCount;
    this.successHeader = successHeader;
  }

  /**
   * The subclass accepts null here. With a null view model every count is read as 0, so the texts
   * show their zero-count forms.
   */
  public abstract void setViewModel(@Nullable VaccinationSessionSummaryViewModel viewModel);

  @NonNull
  public static FragmentVaccinationSessionSummaryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null binding component, so binding adapters get no custom component from
    // this path.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentVaccinationSessionSummaryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true.
    // It returns the binding for the inflated views, cast to this type.
    return ViewDataBinding.<FragmentVaccinationSessionSummaryBinding>inflateInternal(inflater, R.layout.fragment_vaccination_session_summary, root, attachToRoot, component);
  }
}
