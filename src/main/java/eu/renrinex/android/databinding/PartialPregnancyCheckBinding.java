/*
 * Exposes the pregnancy-check layout as typed view references plus one observable
 * PregnancyCheckData slot, and creates it by inflating R.layout.partial_pregnancy_check. It leaves
 * setDataModel and all view updates to a subclass. Callers inflate, then set the data model, and
 * the subclass keeps the buttons in step with that model.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.performable_action.data.PregnancyCheckData;

public abstract class PartialPregnancyCheckBinding extends ViewDataBinding {
  @NonNull
  public final TextView inseminatedHeader;

  @NonNull
  public final TextView inseminatedOn;

  @NonNull
  public final TextView inseminationAlreadyChecked;

  @NonNull
  public final TextView inseminationFailures;

  @NonNull
  public final TextView instruction;

  @NonNull
  public final MaterialButton notPregnant;

  @NonNull
  public final TextView parityHeader;

  @NonNull
  public final MaterialButtonToggleGroup pregnancyCheck;

  @NonNull
  public final MaterialButton pregnant;

  @NonNull
  public final TextView sowParity;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final MaterialButton undo;

  /**
   * Holds the model last passed to setDataModel and may be null; the subclass reads it both when
   * binding views and when handling button clicks.
   */
  @Bindable
  protected PregnancyCheckData mDataModel;

  /**
   * Receives views already located by the subclass; _localFieldCount tells the base class how many
   * observable slots the subclass registers, and the pregnancy-check implementation passes 2.
   */
  protected PartialPregnancyCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView inseminatedHeader, TextView inseminatedOn, TextView inseminationAlreadyChecked,
      TextView inseminationFailures, TextView instruction, MaterialButton notPregnant,
      TextView parityHeader, MaterialButtonToggleGroup pregnancyCheck, MaterialButton pregnant,
      TextView sowParity, TableLayout tableLayout, MaterialButton undo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inseminatedHeader = inseminatedHeader;
    this.inseminatedOn = inseminatedOn;
    this.inseminationAlreadyChecked = inseminationAlreadyChecked;
    this.inseminationFailures = inseminationFailures;
    this.instruction = instruction;
    this.notPregnant = notPregnant;
    this.parityHeader = parityHeader;
    this.pregnancyCheck = pregnancyCheck;
    this.pregnant = pregnant;
    this.sowParity = sowParity;
    this.tableLayout = tableLayout;
    this.undo = undo;
  }

  public abstract void setDataModel(@Nullable PregnancyCheckData dataModel);

  @NonNull
  public static PartialPregnancyCheckBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with a null binding component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static PartialPregnancyCheckBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the pregnancy-check layout into root, attaching it only when
    // attachToRoot is true, and returns the binding for that layout cast to this type.
    return ViewDataBinding.<PartialPregnancyCheckBinding>inflateInternal(inflater, R.layout.partial_pregnancy_check, root, attachToRoot, component);
  }
}
