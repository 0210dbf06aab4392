/*
 * Declares the five views of a location list row (three count texts, a pen name text and an
 * indicator image) as public final fields that the constructor fills once. It declares no bindable
 * variables.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LocationListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView femaleCount;

  @NonNull
  public final TextView maleCount;

  @NonNull
  public final TextView penName;

  @NonNull
  public final TextView pigCount;

  @NonNull
  public final ImageView sowIndicator;

  /**
   * The subclass passes in views that are already cast, along with the number of fields it
   * observes, which the base class receives as _localFieldCount.
   */
  protected LocationListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView femaleCount, TextView maleCount, TextView penName, TextView pigCount,
      ImageView sowIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.femaleCount = femaleCount;
    this.maleCount = maleCount;
    this.penName = penName;
    this.pigCount = pigCount;
    this.sowIndicator = sowIndicator;
  }
}
