/*
 * Holds the ten views of a pig card layout as final public fields, assigned once by the
 * constructor from the views the implementing class locates. It declares no bindable variable and
 * no setter.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class PartialPigCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TableRow narrowScreenRow;

  @NonNull
  public final MaterialCardView passportCard;

  @NonNull
  public final TextView pen;

  @NonNull
  public final TextView penLg;

  @NonNull
  public final TextView pigAttribute;

  @NonNull
  public final TextView pigAttributeLg;

  @NonNull
  public final TextView status1;

  @NonNull
  public final TextView status2;

  @NonNull
  public final TextView tagNumber;

  /**
   * _localFieldCount sizes the observed-field slots kept by ViewDataBinding. The implementing
   * class passes 0 because it observes nothing.
   */
  protected PartialPigCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TableRow narrowScreenRow, MaterialCardView passportCard, TextView pen,
      TextView penLg, TextView pigAttribute, TextView pigAttributeLg, TextView status1,
      TextView status2, TextView tagNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.narrowScreenRow = narrowScreenRow;
    this.passportCard = passportCard;
    this.pen = pen;
    this.penLg = penLg;
    this.pigAttribute = pigAttribute;
    this.pigAttributeLg = pigAttributeLg;
    this.status1 = status1;
    this.status2 = status2;
    this.tagNumber = tagNumber;
  }
}
