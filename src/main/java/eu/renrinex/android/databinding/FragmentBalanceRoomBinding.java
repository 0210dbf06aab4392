/*
 * Binding for the balance-room screen layout: its final fields hold that layout's widgets and two
 * nested bindings for included layouts, and its four bindable fields hold the screen's inputs (a
 * room view model, a final-room flag, the next barn and a recently-balanced flag). The setters are
 * abstract, so a concrete subclass decides how each new value reaches the views. Callers get an
 * instance only through inflate. inflate inflates R.layout.fragment_balance_room and returns the
 * binding object the data-binding library creates for that layout.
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
import eu.renrinex.android.viewmodel.RoomViewModel;

/**
 * Every widget field is final and assigned once in the constructor, so a given binding always
 * points at the same view objects.
 */
public abstract class FragmentBalanceRoomBinding extends VariableSettersBinding {
  @NonNull
  public final AppCompatImageView checkIcon;

  @NonNull
  public final MaterialButton clearRoom;

  @NonNull
  public final TextView clearRoomHint;

  /**
   * This is a nested binding for an included layout, not a View. Its own variables are set through
   * this object rather than on a widget.
   */
  @NonNull
  public final PartialPigCollectionInfoBinding currentPigCount;

  @NonNull
  public final TextView currentPigCountHeader;

  @NonNull
  public final MaterialButton editRoom;

  @NonNull
  public final TextView editRoomHint;

  @NonNull
  public final MaterialButton finish;

  @NonNull
  public final MaterialButton goToNextBarn;

  @NonNull
  public final TextView header;

  @NonNull
  public final MaterialButton markPigCountCorrect;

  @NonNull
  public final TextView markPigCountCorrectHint;

  @NonNull
  public final TextView penCapacityReached;

  @NonNull
  public final TextView roomLabel;

  /**
   * Like currentPigCount, this is a nested binding for an included layout rather than a plain
   * widget.
   */
  @NonNull
  public final PartialBalanceSummaryBinding roomSummary;

  @NonNull
  public final LinearLayout summaryBackground;

  @NonNull
  public final MaterialCardView summaryCard;

  @Bindable
  protected RoomViewModel mRoomViewModel;

  @Bindable
  protected boolean mFinalRoom;

  @Bindable
  protected Barn mNextBarn;

  @Bindable
  protected boolean mRecentlyBalanced;

  /**
   * _localFieldCount goes to the base class, which uses it to size its table of observed fields.
   * Each widget argument is stored in the field of the same name.
   */
  protected FragmentBalanceRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView checkIcon, MaterialButton clearRoom, TextView clearRoomHint,
      PartialPigCollectionInfoBinding currentPigCount, TextView currentPigCountHeader,
      MaterialButton editRoom, TextView editRoomHint, MaterialButton finish,
      MaterialButton goToNextBarn, TextView header, MaterialButton markPigCountCorrect,
      TextView markPigCountCorrectHint, TextView penCapacityReached, TextView roomLabel,
      PartialBalanceSummaryBinding roomSummary, LinearLayout summaryBackground,
      MaterialCardView summaryCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkIcon = checkIcon;
    this.clearRoom = clearRoom;
    this.clearRoomHint = clearRoomHint;
    this.currentPigCount = currentPigCount;
    this.currentPigCountHeader = currentPigCountHeader;
    this.editRoom = editRoom;
    this.editRoomHint = editRoomHint;
    this.finish = finish;
    this.goToNextBarn = goToNextBarn;
    this.header = header;
    this.markPigCountCorrect = markPigCountCorrect;
    this.markPigCountCorrectHint = markPigCountCorrectHint;
    this.penCapacityReached = penCapacityReached;
    this.roomLabel = roomLabel;
    this.roomSummary = roomSummary;
    this.summaryBackground = summaryBackground;
    this.summaryCard = summaryCard;
  }

  public abstract void setRoomViewModel(@Nullable RoomViewModel roomViewModel);

  public abstract void setFinalRoom(boolean finalRoom);

  public abstract void setNextBarn(@Nullable Barn nextBarn);

  /**
   * Returns whatever the subclass setter last stored. It is null until setNextBarn is called, or
   * after it is called with null.
   */
  @Nullable
  public Barn getNextBarn() {
    return mNextBarn;
  }

  public abstract void setRecentlyBalanced(boolean recentlyBalanced);

  /**
   * Discards the result of getDefaultComponent and delegates to the four-argument overload with a
   * null component.
   */
  public static FragmentBalanceRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  /**
   * The layout id passed here decides which binding class inflateInternal creates. When
   * attachToParent is true, the inflated root is added to parent.
   */
  @NonNull
  public static FragmentBalanceRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentBalanceRoomBinding>inflateInternal(inflater, R.layout.fragment_balance_room, parent, attachToParent, component);
  }

}
