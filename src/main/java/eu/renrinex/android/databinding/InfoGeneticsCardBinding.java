package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.handler.InfoCardHandler;
import eu.renrinex.android.viewmodel.PigInfoViewModel;

/**
 * An abstract implementation of {@link ViewDataBinding} which provides the
 * data binding for the {@code layout/info_genetics_card}.
 *
 * @see ViewDataBinding
 */
public abstract class InfoGeneticsCardBinding extends ViewDataBinding {
  // -------------------------------------------------------------------------------------------
  // Data members
  // -------------------------------------------------------------------------------------------
  /**
   * The cardGeneticsInfo.
   *
   * @see MaterialCardView
   */
  @NonNull
  public final MaterialCardView cardGeneticsInfo;
  /**
   * The fatherBreed.
   *
   * @see TextView
   */
  @NonNull
  public final TextView fatherBreed;
  /**
   * The header.
   *
   * @see TextView
   */
  @NonNull
  public final TextView header;
  /**
   * The motherBreed.
   *
   * @see TextView
   */
  @NonNull
  public final TextView motherBreed;
  /**
   * The parentBreeds.
   *
   * @see LinearLayout
   */
  @NonNull
  public final LinearLayout parentBreeds;
  /**
   * The pigAge.
   *
   * @see TextView
   */
  @NonNull
  public final TextView pigAge;
  /**
   * The pigAnomalies.
   *
   * @see TextView
   */
  @NonNull
  public final TextView pigAnomalies;
  /**
   * The pigBreed.
   *
   * @see TextView
   */
  @NonNull
  public final TextView pigBreed;
  /**
   * The pigLitterNumber.
   *
   * @see TextView
   */
  @NonNull
  public final TextView pigLitterNumber;
  /**
   * The pigType.
   *
   * @see TextView
   */
  @NonNull
  public final TextView pigType;
  /** The property handler of this layout. */
  @Bindable
  protected InfoCardHandler mHandler;
  /** The property viewModel of this layout. */
  @Bindable
  protected PigInfoViewModel mViewModel;
  // -------------------------------------------------------------------------------------------
  // Constructors
  // -------------------------------------------------------------------------------------------
  /**
   * Initializes an instance of the {@link InfoGeneticsCardBinding} class.
   *
   * @param component a component used to access the containing field of this
   *     binding class.
   * @param root the root view to access all the children views part of this
   *     layout.
   *
   *
   * @see View
   */
  protected InfoGeneticsCardBinding(@Nullable final Object component, @NonNull final View root,
      final int localFieldCount,

      @NonNull final MaterialCardView cardGeneticsInfo,
      @NonNull final TextView fatherBreed,
      @NonNull final TextView header,
      @NonNull final TextView motherBreed,
      @NonNull final LinearLayout parentBreeds,
      @NonNull final TextView pigAge,
      @NonNull final TextView pigAnomalies,
      @NonNull final TextView pigBreed,
      @NonNull final TextView pigLitterNumber,
      @NonNull final TextView pigType
  ) {
    // The layout parameters are stored as given; the super call must come first as Java requires.
    super(component, root, localFieldCount);
    // Each view field is final and assigned once, so a binding always refers to the same inflated
    // views.
    this.cardGeneticsInfo = cardGeneticsInfo;
    this.fatherBreed = fatherBreed;
    this.header = header;
    this.motherBreed = motherBreed;
    this.parentBreeds = parentBreeds;
    this.pigAge = pigAge;
    this.pigAnomalies = pigAnomalies;
    this.pigBreed = pigBreed;
    this.pigLitterNumber = pigLitterNumber;
    this.pigType = pigType;
  }
  // -------------------------------------------------------------------------------------------
  // Getters / setters
  // -------------------------------------------------------------------------------------------
  /**
   * Sets the value to the property handler.
   *
   * @param handler value to set.
   *
   * @see InfoCardHandler
   */
  public abstract void setHandler(@Nullable InfoCardHandler handler);

  /**
   * Sets the value to the property viewModel.
   *
   * @param viewModel value to set.
   *
   * @see PigInfoViewModel
   */
  public abstract void setViewModel(@Nullable PigInfoViewModel viewModel);
}
