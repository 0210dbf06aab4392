/*
 * Declares the binding for the pig_card_list_item layout: six protected variables plus public
 * references to a card view and to the binding of an included pig list-item layout. A subclass
 * supplies these from the inflated views, and both static inflate methods build the binding
 * through ViewDataBinding.inflateInternal.
 */
package eu.renrinex.android.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

    public abstract class PigCardListItemBinding extends androidx.databinding.ViewDataBinding {
      // --- fields ---
      protected eu.renrinex.android.UnsuccessfulTag mConflict;
      protected eu.renrinex.android.entity.Pen mCurrentPen;
      protected eu.renrinex.android.entity.Weight mCurrentWeight;
      protected boolean mIsAdopted;
      protected boolean mIsSick;
      protected eu.renrinex.android.entity.Pig mPig;
      /**
       * Annotated nullable; the constructor stores whatever view the subclass passes in.
       */
      @Nullable
      public final com.google.android.material.card.MaterialCardView cardView;
      public final eu.renrinex.android.databinding.PartialPigListItemBinding listItem;

      protected PigCardListItemBinding(@Nullable Object bindingComponent, @NonNull android.view.View root, int localFieldCount, @Nullable com.google.android.material.card.MaterialCardView cardView, eu.renrinex.android.databinding.PartialPigListItemBinding listItem) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.listItem = listItem;
      }
      public static PigCardListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
      }
      /**
       * attachToRoot decides whether the inflated view is added to root, and the result of
       * inflateInternal is cast to this binding type.
       */
      public static PigCardListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (PigCardListItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, eu.renrinex.android.demo.R.layout.pig_card_list_item, root, attachToRoot, bindingComponent);
      }
      }
