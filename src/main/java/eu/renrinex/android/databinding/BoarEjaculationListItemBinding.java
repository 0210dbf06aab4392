/*
 * Declares the list-item row for a boar ejaculation: seven view fields, three data variables
 * (breed, boar, ejaculation record) and their abstract setters. The static inflate methods inflate
 * the boar_ejaculation_list_item layout and return it as this type. The values are written to the
 * views by BoarEjaculationListItemBindingImpl.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.AiBoar;
import eu.renrinex.android.entity.BoarEjaculate;
import eu.renrinex.android.entity.Breed;

/**
 * The views are final and set once by the constructor from views that the subclass has already
 * located.
 */
public abstract class BoarEjaculationListItemBinding extends VariableSettersBinding {
  public final TextView boar;

  public final TextView boarLabel;

  public final TextView breed;

  public final MaterialCardView cardView;

  public final TextView ejaculatedOn;

  public final TextView ejaculatedOnLabel;

  /**
   * Constraint barrier aligning the label column; it is held but receives no data.
   */
  public final Barrier labelBarrier;

  /**
   * The three protected fields hold the last values given to their setters and are read in the
   * subclass's executeBindings.
   */
  protected Breed mAiBreed;

  protected AiBoar mAiBoar;

  protected BoarEjaculate mBoarEjaculation;

  protected BoarEjaculationListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView boar, TextView boarLabel, TextView breed,
      MaterialCardView cardView, TextView ejaculatedOn, TextView ejaculatedOnLabel,
      Barrier labelBarrier) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boar = boar;
    this.boarLabel = boarLabel;
    this.breed = breed;
    this.cardView = cardView;
    this.ejaculatedOn = ejaculatedOn;
    this.ejaculatedOnLabel = ejaculatedOnLabel;
    this.labelBarrier = labelBarrier;
  }

  public abstract void setAiBreed(Breed aiBreed);

  public abstract void setAiBoar(AiBoar aiBoar);

  public abstract void setBoarEjaculation(BoarEjaculate boarEjaculation);

  /**
   * Inflates with a null binding component, delegating to the four-argument overload.
   */
  public static BoarEjaculationListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return BoarEjaculationListItemBinding.inflate(inflater, root, attachToRoot, null);
  }

  public static BoarEjaculationListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds as long as the layout inflates to a binding of this type.
    return (BoarEjaculationListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.boar_ejaculation_list_item, root, attachToRoot, component);
  }
}
