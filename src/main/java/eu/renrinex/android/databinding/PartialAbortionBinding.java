/*
 * Abstract binding for the partial_abortion layout that exposes its six views as public fields and
 * holds an AbortionData model behind an abstract setter. The concrete binding passes the mapped
 * views to the constructor, which stores each one unchanged. The inflate methods create the layout
 * and its binding through ViewDataBinding.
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

import com.google.android.material.textfield.TextInputEditText;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.performable_action.data.AbortionData;

/**
 * Binding for the abortion form: the sow's parity and insemination date, and the remark.
 */
public abstract class PartialAbortionBinding extends ViewDataBinding {
  @NonNull
  public final TextView inseminatedHeader;

  @NonNull
  public final TextView inseminatedOn;

  @NonNull
  public final TextView parityHeader;

  @NonNull
  public final TextInputEditText remark;

  @NonNull
  public final TextView sowParity;

  @NonNull
  public final TableLayout tableLayout;

  /**
   * Marked bindable so a change made through the setter can be announced as a property change.
   */
  @Bindable
  protected AbortionData mDataModel;

  /**
   * Each view argument is kept in its final field; callers pass views mapped from the inflated
   * layout.
   */
  protected PartialAbortionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView inseminatedHeader, TextView inseminatedOn, TextView parityHeader,
      TextInputEditText remark, TextView sowParity, TableLayout tableLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inseminatedHeader = inseminatedHeader;
    this.inseminatedOn = inseminatedOn;
    this.parityHeader = parityHeader;
    this.remark = remark;
    this.sowParity = sowParity;
    this.tableLayout = tableLayout;
  }

  /**
   * Implemented by the concrete binding; the annotation allows null.
   */
  public abstract void setDataModel(@Nullable AbortionData dataModel);

  @NonNull
  public static PartialAbortionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PartialAbortionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates partial_abortion and returns the binding ViewDataBinding creates for it.
    return ViewDataBinding.<PartialAbortionBinding>inflateInternal(inflater, R.layout.partial_abortion, root, attachToRoot, component);
  }
}
