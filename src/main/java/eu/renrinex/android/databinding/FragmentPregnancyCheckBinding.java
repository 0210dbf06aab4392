/*
 * Abstract binding for the fragment_pregnancy_check layout. It exposes the included pregnancy
 * check binding, the sow info card and the tag number text, and holds the PregnancyCheckData
 * variable that the concrete class passes to the included binding. The static inflate methods
 * inflate the layout and return the concrete binding.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.performable_action.data.PregnancyCheckData;

public abstract class FragmentPregnancyCheckBinding extends VariableSettersBinding {
  /**
   * Binding of the included pregnancy check layout, not a view.
   */
  public final PartialPregnancyCheckBinding pregnancyCheck;

  public final MaterialCardView sowInfoCard;

  public final TextView tagNumber;

  /**
   * The subclass's executeBindings reads this field and forwards it to pregnancyCheck; it may be
   * null.
   */
  protected PregnancyCheckData mDataModel;

  protected FragmentPregnancyCheckBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PartialPregnancyCheckBinding pregnancyCheck,
      MaterialCardView sowInfoCard, TextView tagNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pregnancyCheck = pregnancyCheck;
    this.sowInfoCard = sowInfoCard;
    this.tagNumber = tagNumber;
  }

  public static FragmentPregnancyCheckBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The three-argument overload delegates with a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static FragmentPregnancyCheckBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates fragment_pregnancy_check and returns the binding created for it, cast to this type.
    return ViewDataBinding.<FragmentPregnancyCheckBinding>inflateInternal(inflater, R.layout.fragment_pregnancy_check, root, attachToRoot, component);
  }
}
