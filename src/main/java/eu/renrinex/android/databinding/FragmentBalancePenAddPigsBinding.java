/*
 * Declares the typed binding for the fragment_balance_pen_add_pigs layout. It exposes the layout's
 * named views as public final fields and two bindable values, a misplaced pig count and a
 * maximum-capacity flag. A concrete subclass implements their abstract setters. The inflate
 * overloads build the layout and return it cast to this type.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;

public abstract class FragmentBalancePenAddPigsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView scanCard;

  @NonNull
  public final TextView scanDescription;

  @NonNull
  public final TextView scanHeader;

  @NonNull
  public final AppCompatImageView scanIcon;

  @NonNull
  public final MaterialCardView selectMisplacedPigsCard;

  @NonNull
  public final TextView selectMisplacedPigsDescription;

  @NonNull
  public final TextView selectMisplacedPigsHeader;

  @NonNull
  public final MaterialCardView selectSourcePenCard;

  @NonNull
  public final TextView selectSourcePenDescription;

  @NonNull
  public final TextView selectSourcePenHeader;

  @NonNull
  public final AppCompatImageView selectSourcePenIcon;

  @NonNull
  public final TextView unknownPigCount;

  /**
   * Primitive int, so it reads 0 until set; mReachedMaximumCapacity likewise reads false.
   */
  @Bindable
  protected int mMisplacedPigCount;

  @Bindable
  protected boolean mReachedMaximumCapacity;

  /**
   * Stores the view references exactly as passed. The subclass in this package supplies them from
   * its bindings array in the same order as these parameters.
   */
  protected FragmentBalancePenAddPigsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView scanCard, TextView scanDescription, TextView scanHeader,
      AppCompatImageView scanIcon, MaterialCardView selectMisplacedPigsCard,
      TextView selectMisplacedPigsDescription, TextView selectMisplacedPigsHeader,
      MaterialCardView selectSourcePenCard, TextView selectSourcePenDescription,
      TextView selectSourcePenHeader, AppCompatImageView selectSourcePenIcon,
      TextView unknownPigCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scanCard = scanCard;
    this.scanDescription = scanDescription;
    this.scanHeader = scanHeader;
    this.scanIcon = scanIcon;
    this.selectMisplacedPigsCard = selectMisplacedPigsCard;
    this.selectMisplacedPigsDescription = selectMisplacedPigsDescription;
    this.selectMisplacedPigsHeader = selectMisplacedPigsHeader;
    this.selectSourcePenCard = selectSourcePenCard;
    this.selectSourcePenDescription = selectSourcePenDescription;
    this.selectSourcePenHeader = selectSourcePenHeader;
    this.selectSourcePenIcon = selectSourcePenIcon;
    this.unknownPigCount = unknownPigCount;
  }

  /**
   * The implementation in this package stores the value, sets its dirty bit and schedules a rebind
   * rather than updating views at once.
   */
  public abstract void setMisplacedPigCount(int MisplacedPigCount);

  public abstract void setReachedMaximumCapacity(boolean ReachedMaximumCapacity);

  @NonNull
  public static FragmentBalancePenAddPigsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Behaves like the four-argument overload called with a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static FragmentBalancePenAddPigsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // Inflates fragment_balance_pen_add_pigs and casts the binding. With attachToParent false, the
    // root comes back unattached and parent only supplies layout parameters.
    return (FragmentBalancePenAddPigsBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_balance_pen_add_pigs, parent, attachToParent, component);
  }
}
