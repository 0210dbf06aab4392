/*
 * Base binding for a pig collection summary panel. It holds seven text views and the tags layout,
 * all assigned once in the constructor, plus the current PigCollectionSummaryViewModel.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel;

public abstract class PartialPigCollectionInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView pigCollectionAge;

  @NonNull
  public final TextView pigCollectionWeight;

  @NonNull
  public final TextView pigCountFemale;

  @NonNull
  public final TextView pigCountMale;

  @NonNull
  public final TextView pigCountSick;

  @NonNull
  public final TextView pigCountSow;

  @NonNull
  public final TextView pigCountTotal;

  @NonNull
  public final LinearLayout tags;

  @Bindable
  protected PigCollectionSummaryViewModel mViewModel;

  protected PartialPigCollectionInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView pigCollectionAge, TextView pigCollectionWeight,
      TextView pigCountFemale, TextView pigCountMale, TextView pigCountSick, TextView pigCountSow,
      TextView pigCountTotal, LinearLayout tags) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pigCollectionAge = pigCollectionAge;
    this.pigCollectionWeight = pigCollectionWeight;
    this.pigCountFemale = pigCountFemale;
    this.pigCountMale = pigCountMale;
    this.pigCountSick = pigCountSick;
    this.pigCountSow = pigCountSow;
    this.pigCountTotal = pigCountTotal;
    this.tags = tags;
  }

  /**
   * How mViewModel is stored and when the views refresh after setViewModel is left entirely to the
   * implementing class.
   */
  public abstract void setViewModel(@Nullable PigCollectionSummaryViewModel viewModel);
}
