/*
 * Abstract binding for the fragment_postpone_worklist layout. It exposes the confirm button, the
 * day and week radio buttons in their group, the delay and remark text fields, the reason spinner
 * with its header, and the included passport card binding as public final fields. The static
 * inflate methods inflate that layout and return the concrete binding.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;

public abstract class FragmentPostponeWorklistBinding extends VariableSettersBinding {
  public final MaterialButton confirm;

  public final android.widget.RadioButton day;

  public final android.widget.EditText delay;

  public final android.widget.RadioGroup delayGroup;

  /**
   * Binding of the included pig card layout rather than a view; its views are reached through it.
   */
  public final eu.renrinex.android.databinding.PartialPigCardBinding passportCard;

  /**
   * Reason picker, labelled by reasonHeader.
   */
  public final androidx.appcompat.widget.AppCompatSpinner reason;

  public final android.widget.TextView reasonHeader;

  public final android.widget.EditText remark;

  public final android.widget.RadioButton week;

  /**
   * Fields are set once here from the views the subclass found, and never change afterward.
   */
  protected FragmentPostponeWorklistBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton confirm,
      android.widget.RadioButton day, android.widget.EditText delay,
      android.widget.RadioGroup delayGroup,
      eu.renrinex.android.databinding.PartialPigCardBinding passportCard,
      androidx.appcompat.widget.AppCompatSpinner reason, android.widget.TextView reasonHeader,
      android.widget.EditText remark, android.widget.RadioButton week) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirm = confirm;
    this.day = day;
    this.delay = delay;
    this.delayGroup = delayGroup;
    this.passportCard = passportCard;
    this.reason = reason;
    this.reasonHeader = reasonHeader;
    this.remark = remark;
    this.week = week;
  }

  public static FragmentPostponeWorklistBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The three-argument overload delegates with a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static FragmentPostponeWorklistBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates fragment_postpone_worklist and returns the binding created for it, cast to this
    // type.
    return ViewDataBinding.<FragmentPostponeWorklistBinding>inflateInternal(inflater, R.layout.fragment_postpone_worklist, root, attachToRoot, component);
  }
}
