/*
 * Holds the eleven id-carrying views of a sow attribute card as public final fields, set once by
 * the constructor. They are the card itself, a title, an average block and a current-cycle block
 * (each a label, a value and a value label), an expandable container with its toggle icon, and a
 * text for the empty case. The class declares no variables and no bindable fields.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding for a sow card attribute card: the header with the average and the current cycle's
 * value, and the expandable list of values per cycle.
 */
public abstract class SowCardAttributeCardBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final LinearLayout expandableView;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView headerAverageLabel;

  @NonNull
  public final TextView headerAverageValue;

  @NonNull
  public final TextView headerAverageValueLabel;

  @NonNull
  public final TextView headerCycleLabel;

  @NonNull
  public final TextView headerCycleValue;

  @NonNull
  public final TextView headerCycleValueLabel;

  /**
   * The arguments come in field-name order. A subclass must pass the views in exactly this order,
   * because swapping two of the TextViews would still compile but would put text in the wrong
   * places on the card.
   */
  protected SowCardAttributeCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardView, TextView empty, ImageView expandIcon, LinearLayout expandableView,
      TextView header, TextView headerAverageLabel, TextView headerAverageValue,
      TextView headerAverageValueLabel, TextView headerCycleLabel, TextView headerCycleValue,
      TextView headerCycleValueLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.empty = empty;
    this.expandIcon = expandIcon;
    this.expandableView = expandableView;
    this.header = header;
    this.headerAverageLabel = headerAverageLabel;
    this.headerAverageValue = headerAverageValue;
    this.headerAverageValueLabel = headerAverageValueLabel;
    this.headerCycleLabel = headerCycleLabel;
    this.headerCycleValue = headerCycleValue;
    this.headerCycleValueLabel = headerCycleValueLabel;
  }
}
