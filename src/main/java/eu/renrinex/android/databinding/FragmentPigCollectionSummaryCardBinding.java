/*
 * Holds the typed views for the pig collection summary card: the card view and the binding of a
 * nested summary layout. It also stores a collection view model and an individual pig info view
 * model as bindable inputs that a subclass sets. The static inflate methods build an instance from
 * the summary card layout resource.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.PigInfoViewModel;
import eu.renrinex.android.viewmodel.summary.PerformActionCollectionViewModel;

public abstract class FragmentPigCollectionSummaryCardBinding extends ViewDataBinding {

  public final MaterialCardView cardView;


  /**
   * The nested summary is typed only as the base binding class, so callers reach its views only
   * after casting it.
   */
  public final ViewDataBinding pigCollectionSummary;

  /**
   * Collection view model; only the subclass setter assigns it.
   */
  protected PerformActionCollectionViewModel mCollectionViewModel;

  /**
   * Individual pig info view model; only the subclass setter assigns it.
   */
  protected PigInfoViewModel mIndividualViewModel;

  protected FragmentPigCollectionSummaryCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView cardView, ViewDataBinding pigCollectionSummary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.pigCollectionSummary = pigCollectionSummary;
  }

  public abstract void setCollectionViewModel(PerformActionCollectionViewModel collectionViewModel);

  public abstract void setIndividualViewModel(PigInfoViewModel individualViewModel);

  public static FragmentPigCollectionSummaryCardBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates to the four-argument inflate with a null binding component.
    return inflate(inflater, root, attachToRoot, null);
  }

  public static FragmentPigCollectionSummaryCardBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object dataBindingComponent) {
    // Inflates the summary card layout and returns the binding instance that matches it.
    return ViewDataBinding.<FragmentPigCollectionSummaryCardBinding>inflateInternal(inflater, R.layout.fragment_pig_collection_summary_card, root, attachToRoot, dataBindingComponent);
  }
}
