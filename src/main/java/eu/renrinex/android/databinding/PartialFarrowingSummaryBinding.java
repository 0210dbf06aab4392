/*
 * Holds typed references to the views of a farrowing summary layout, plus a bindable
 * FarrowingSummaryViewModel field that a concrete subclass fills. The constructor only stores the
 * views it is given. Attaching the view model and updating the views happen in the subclass's
 * setViewModel and binding code.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.viewmodel.summary.FarrowingSummaryViewModel;

public abstract class PartialFarrowingSummaryBinding extends VariableSettersBinding {
  @NonNull
  public final TextView adoptionsIncomingCount;

  @NonNull
  public final TextView adoptionsLabel;

  @NonNull
  public final TextView adoptionsOutgoingCount;

  @NonNull
  public final TextView birthDate;

  @NonNull
  public final TextView deadCount;

  @NonNull
  public final TextView deadLabel;

  /**
   * Typed as plain View, so any kind of view in the layout fits this field.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View farrowingSummary;

  @NonNull
  public final TextView femaleCount;

  @NonNull
  public final TextView litterHeader;

  @NonNull
  public final TextView liveBornCount;

  @NonNull
  public final TextView maleCount;

  @NonNull
  public final TextView mummifiedCount;

  @NonNull
  public final TextView mummifiedLabel;

  @NonNull
  public final TextView penName;

  @NonNull
  public final TextView sowTagNumber;

  @NonNull
  public final TextView stillbornCount;

  @NonNull
  public final TextView stillbornLabel;

  /**
   * A ConstraintLayout Barrier, positioned from the views it references rather than holding
   * content itself.
   */
  @NonNull
  public final Barrier stillbornViews;

  @Bindable
  protected FarrowingSummaryViewModel mViewModel;

  /**
   * Each argument is stored in the public final field of the same name. The parameter order here
   * is the order in which a subclass must pass its views.
   */
  protected PartialFarrowingSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adoptionsIncomingCount, TextView adoptionsLabel, TextView adoptionsOutgoingCount,
      TextView birthDate, TextView deadCount, TextView deadLabel, View divider,
      View farrowingSummary, TextView femaleCount, TextView litterHeader, TextView liveBornCount,
      TextView maleCount, TextView mummifiedCount, TextView mummifiedLabel, TextView penName,
      TextView sowTagNumber, TextView stillbornCount, TextView stillbornLabel,
      Barrier stillbornViews) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adoptionsIncomingCount = adoptionsIncomingCount;
    this.adoptionsLabel = adoptionsLabel;
    this.adoptionsOutgoingCount = adoptionsOutgoingCount;
    this.birthDate = birthDate;
    this.deadCount = deadCount;
    this.deadLabel = deadLabel;
    this.divider = divider;
    this.farrowingSummary = farrowingSummary;
    this.femaleCount = femaleCount;
    this.litterHeader = litterHeader;
    this.liveBornCount = liveBornCount;
    this.maleCount = maleCount;
    this.mummifiedCount = mummifiedCount;
    this.mummifiedLabel = mummifiedLabel;
    this.penName = penName;
    this.sowTagNumber = sowTagNumber;
    this.stillbornCount = stillbornCount;
    this.stillbornLabel = stillbornLabel;
    this.stillbornViews = stillbornViews;
  }

  public abstract void setViewModel(@Nullable FarrowingSummaryViewModel viewModel);
}
