/*
 * Holds final references to the disease, pigCount and treatment text views of a health card
 * partial. It declares no bindable variable, so nothing in this class updates those views.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PartialHealthCardDiseaseInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView disease;

  @NonNull
  public final TextView pigCount;

  @NonNull
  public final TextView treatment;

  /**
   * A subclass must pass the views in the order disease, pigCount, treatment.
   */
  protected PartialHealthCardDiseaseInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView disease, TextView pigCount, TextView treatment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.disease = disease;
    this.pigCount = pigCount;
    this.treatment = treatment;
  }
}
