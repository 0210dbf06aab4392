/*
 * Declares the binding for a summary layout made of seven text views and a guideline, plus one
 * variable holding a PigCollectionSummaryViewModel. The constructor stores the views handed over
 * by a subclass, and setViewModel is left to that subclass, which decides how the view model
 * reaches the text views.
 */
package eu.renrinex.android.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

    public abstract class PigCollectionSummaryHorizontalBinding extends androidx.databinding.ViewDataBinding {
      // --- fields ---
      protected eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel mViewModel;
      @NonNull
      public final android.widget.TextView age;
      @NonNull
      public final android.widget.TextView femaleCount;
      @NonNull
      public final androidx.constraintlayout.widget.Guideline guideline;
      @NonNull
      public final android.widget.TextView maleCount;
      @NonNull
      public final android.widget.TextView sickCount;
      @NonNull
      public final android.widget.TextView sowCount;
      @NonNull
      public final android.widget.TextView totalCount;
      @NonNull
      public final android.widget.TextView weight;

    /**
     * Accepts null; the implementation defines how the value is stored and when the views are
     * rebound.
     */
    public abstract void setViewModel(@Nullable eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel value);

      /**
       * localFieldCount passes to ViewDataBinding unchanged; every view argument is annotated
       * non-null and kept as a public final field.
       */
      protected PigCollectionSummaryHorizontalBinding(@Nullable Object bindingComponent, @NonNull android.view.View root, int localFieldCount, @NonNull android.widget.TextView age, @NonNull android.widget.TextView femaleCount, @NonNull androidx.constraintlayout.widget.Guideline guideline, @NonNull android.widget.TextView maleCount, @NonNull android.widget.TextView sickCount, @NonNull android.widget.TextView sowCount, @NonNull android.widget.TextView totalCount, @NonNull android.widget.TextView weight) {
        super(bindingComponent, root, localFieldCount);
        this.age = age;
        this.femaleCount = femaleCount;
        this.guideline = guideline;
        this.maleCount = maleCount;
        this.sickCount = sickCount;
        this.sowCount = sowCount;
        this.totalCount = totalCount;
        this.weight = weight;
      }
      }
