/*
 * Declares the binding for a screen that has a fragment container and a summary card. The card
 * hosts an included transport summary layout. Subclasses pass the resolved views through the
 * protected constructor. They also implement the four variable setters, which store values in the
 * protected m-prefixed fields below.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel;

public abstract class TransportActivityBinding extends VariableSettersBinding {
  @NonNull
  public final FragmentContainerView mainFragment;

  /**
   * Binding of an included layout, so its variables are pushed into it by the subclass rather than
   * applied to views here.
   */
  @NonNull
  public final PartialTransportSummaryBinding pigSummary;

  @NonNull
  public final LinearLayout summaryBackground;

  @NonNull
  public final MaterialCardView summaryCard;

  /**
   * Each of these fields is written by its matching setter below and read back when the views are
   * bound.
   */
  @Bindable
  protected boolean mIsTransporter;

  @Bindable
  protected TransportSummaryViewModel mTransportViewModel;

  @Bindable
  protected InstructionViewModel mInstructionViewModel;

  @Bindable
  protected View.OnClickListener mSummaryHandler;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the four
   * views are stored as given.
   */
  protected TransportActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView mainFragment, PartialTransportSummaryBinding pigSummary,
      LinearLayout summaryBackground, MaterialCardView summaryCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainFragment = mainFragment;
    this.pigSummary = pigSummary;
    this.summaryBackground = summaryBackground;
    this.summaryCard = summaryCard;
  }

  public abstract void setIsTransporter(boolean isTransporter);

  public abstract void setTransportViewModel(TransportSummaryViewModel transportViewModel);

  public abstract void setInstructionViewModel(InstructionViewModel instructionViewModel);

  public abstract void setSummaryHandler(View.OnClickListener summaryHandler);
}
