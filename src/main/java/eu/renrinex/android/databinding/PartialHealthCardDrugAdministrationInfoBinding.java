/*
 * Holds final references to six text views of a drug-administration card partial: drug, last
 * administration time, disease, treatment, administration count and pig count. It has no bindable
 * variable and only gives typed access to those views.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PartialHealthCardDrugAdministrationInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView administrationCount;

  @NonNull
  public final TextView disease;

  @NonNull
  public final TextView drug;

  @NonNull
  public final TextView lastAdministeredAt;

  @NonNull
  public final TextView pigCount;

  @NonNull
  public final TextView treatment;

  /**
   * The views are stored in parameter order, which is alphabetical by field name; a subclass must
   * follow this order when it unpacks its bindings array.
   */
  protected PartialHealthCardDrugAdministrationInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView administrationCount, TextView disease, TextView drug,
      TextView lastAdministeredAt, TextView pigCount, TextView treatment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.administrationCount = administrationCount;
    this.disease = disease;
    this.drug = drug;
    this.lastAdministeredAt = lastAdministeredAt;
    this.pigCount = pigCount;
    this.treatment = treatment;
  }
}
