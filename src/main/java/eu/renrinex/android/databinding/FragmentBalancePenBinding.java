/*
 * Declares the typed binding for the fragment_balance_pen layout, built on VariableSettersBinding
 * rather than directly on ViewDataBinding. It exposes the layout's named views as public final
 * fields. Two of these fields are typed as other binding classes, PartialPigCollectionInfoBinding
 * and PartialBalanceSummaryBinding, instead of views. Four bindable values are declared: a
 * PenViewModel, a final-pen flag, and the next Room and Barn. Their setters are abstract for a
 * concrete subclass, and only Room and Barn have getters here.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.viewmodel.PenViewModel;

public abstract class FragmentBalancePenBinding extends VariableSettersBinding {
  @NonNull
  public final MaterialButton addPigs;

  @NonNull
  public final AppCompatImageView checkIcon;

  /**
   * A binding object, not a view: reach its views through its own fields rather than casting it to
   * a widget.
   */
  @NonNull
  public final PartialPigCollectionInfoBinding currentPigCount;

  @NonNull
  public final TextView currentPigCountHeader;

  @NonNull
  public final MaterialButton finish;

  @NonNull
  public final MaterialButton goToNextBarn;

  @NonNull
  public final MaterialButton goToNextRoom;

  @NonNull
  public final TextView header;

  @NonNull
  public final MaterialButton markPigCountCorrect;

  @NonNull
  public final TextView markPigCountCorrectHint;

  @NonNull
  public final TextView penCapacityReached;

  @NonNull
  public final PartialBalanceSummaryBinding penSummary;

  @NonNull
  public final MaterialButton removePigs;

  @NonNull
  public final TextView removePigsHint;

  @NonNull
  public final LinearLayout summaryBackground;

  @NonNull
  public final MaterialCardView summaryCard;

  /**
   * Holds whatever was last passed to setPenViewModel; this class offers no getter, so the value
   * is reachable only through this protected field.
   */
  @Bindable
  protected PenViewModel mPenViewModel;

  /**
   * Primitive flag, false until setFinalPen is called.
   */
  @Bindable
  protected boolean mFinalPen;

  @Bindable
  protected Room mNextRoom;

  @Bindable
  protected Barn mNextBarn;

  /**
   * Stores each reference as passed; the two nested bindings must already be constructed by the
   * caller.
   */
  protected FragmentBalancePenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton addPigs, AppCompatImageView checkIcon,
      PartialPigCollectionInfoBinding currentPigCount, TextView currentPigCountHeader,
      MaterialButton finish, MaterialButton goToNextBarn, MaterialButton goToNextRoom,
      TextView header, MaterialButton markPigCountCorrect, TextView markPigCountCorrectHint,
      TextView penCapacityReached, PartialBalanceSummaryBinding penSummary,
      MaterialButton removePigs, TextView removePigsHint, LinearLayout summaryBackground,
      MaterialCardView summaryCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addPigs = addPigs;
    this.checkIcon = checkIcon;
    this.currentPigCount = currentPigCount;
    this.currentPigCountHeader = currentPigCountHeader;
    this.finish = finish;
    this.goToNextBarn = goToNextBarn;
    this.goToNextRoom = goToNextRoom;
    this.header = header;
    this.markPigCountCorrect = markPigCountCorrect;
    this.markPigCountCorrectHint = markPigCountCorrectHint;
    this.penCapacityReached = penCapacityReached;
    this.penSummary = penSummary;
    this.removePigs = removePigs;
    this.removePigsHint = removePigsHint;
    this.summaryBackground = summaryBackground;
    this.summaryCard = summaryCard;
  }

  public abstract void setPenViewModel(PenViewModel PenViewModel);

  public abstract void setFinalPen(boolean finalPen);

  /**
   * Returns the last value stored, which is null if nothing has been set; reading it does not
   * trigger a bind.
   */
  @Nullable
  public Room getNextRoom() {
    return mNextRoom;
  }

  @Nullable
  public Barn getNextBarn() {
    return mNextBarn;
  }

  public abstract void setNextRoom(Room NextRoom);

  public abstract void setNextBarn(Barn NextBarn);

  @NonNull
  public static FragmentBalancePenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    // Behaves like the four-argument overload called with a null component.
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static FragmentBalancePenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // Returns whatever binding inflateInternal builds for fragment_balance_pen, cast to this
    // abstract type.
    return (FragmentBalancePenBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_balance_pen, parent, attachToParent, component);
  }
}
