/*
 * Abstract data-binding class for a layout that declares no bindable variables and has no inflate
 * helpers here. It exposes the continue card, its header and description text, and its icon as
 * final fields, which the subclass fills in.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class FragmentIdalListBinding extends ViewDataBinding {

  @NonNull
  public final MaterialCardView ContinueCard;

  @NonNull
  public final TextView continueDescription;

  @NonNull
  public final TextView continueHeader;

  @NonNull
  public final ImageView continueIcon;

  /**
   * The subclass passes the views it found while mapping the inflated hierarchy.
   */
  protected FragmentIdalListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView ContinueCard, TextView continueDescription, TextView continueHeader,
      ImageView continueIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ContinueCard = ContinueCard;
    this.continueDescription = continueDescription;
    this.continueHeader = continueHeader;
    this.continueIcon = continueIcon;
  }
}
