/*
 * Exposes the views of the pig group manage fragment layout: two DebouncedButton fields, three
 * checkboxes, a label and the nested scan tag bar binding. The static inflate methods build it
 * from R.layout.pig_group_manage_fragment. A concrete subclass resolves each view and passes it to
 * the protected constructor, which stores each reference once in a final field.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.widget.DebouncedButton;

public abstract class PigGroupManageFragmentBinding extends VariableSettersBinding {
  @NonNull
  public final DebouncedButton addGroupsButton;

  @NonNull
  public final DebouncedButton addPensButton;

  @NonNull
  public final AppCompatCheckBox addPigs;

  @NonNull
  public final TextView addPigsFromLabel;

  @NonNull
  public final AppCompatCheckBox removePigs;

  @NonNull
  public final AppCompatCheckBox rfidMultiRead;

  /**
   * Binding of the included scan tag bar layout, through which callers reach that layout's views.
   */
  @NonNull
  public final ScanTagBarBinding scanTagBarHolder;

  /**
   * _localFieldCount is passed unchanged to VariableSettersBinding; every other argument is a view
   * or binding already resolved by the subclass.
   */
  protected PigGroupManageFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DebouncedButton addGroupsButton, DebouncedButton addPensButton,
      AppCompatCheckBox addPigs, TextView addPigsFromLabel, AppCompatCheckBox removePigs,
      AppCompatCheckBox rfidMultiRead, ScanTagBarBinding scanTagBarHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addGroupsButton = addGroupsButton;
    this.addPensButton = addPensButton;
    this.addPigs = addPigs;
    this.addPigsFromLabel = addPigsFromLabel;
    this.removePigs = removePigs;
    this.rfidMultiRead = rfidMultiRead;
    this.scanTagBarHolder = scanTagBarHolder;
  }

  @NonNull
  public static PigGroupManageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null component, which the four-argument overload forwards unchanged to
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static PigGroupManageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding attached to the newly inflated layout, typed as this class; attachToRoot
    // decides whether the view is added to root.
    return ViewDataBinding.<PigGroupManageFragmentBinding>inflateInternal(inflater, R.layout.pig_group_manage_fragment, root, attachToRoot, component);
  }
}
