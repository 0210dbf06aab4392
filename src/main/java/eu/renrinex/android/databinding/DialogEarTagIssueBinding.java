/*
 * Exposes the views of the dialog_ear_tag_issue layout as typed fields and inflates that layout
 * through the data binding library. Both inflate overloads end in ViewDataBinding.inflateInternal
 * with this layout id, which builds the concrete binding. Callers then supply a ScanTagViewModel
 * through setScanTagModel, which the implementation passes on to the included scan tag bar binding
 * on each rebind.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.ScanTagViewModel;

public abstract class DialogEarTagIssueBinding extends VariableSettersBinding {
  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final FrameLayout scanTagContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tagNumber;

  @NonNull
  public final TextView text1;

  @NonNull
  public final FrameLayout title;

  @NonNull
  public final TextView titleText;

  /**
   * The subclass finds each view in the inflated tree and passes it here; the local field count
   * tells the base class how many observed fields it must track.
   */
  protected DialogEarTagIssueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout divider, FrameLayout scanTagContainer, ScrollView scrollView, TextView tagNumber,
      TextView text1, FrameLayout title, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.scanTagContainer = scanTagContainer;
    this.scrollView = scrollView;
    this.tagNumber = tagNumber;
    this.text1 = text1;
    this.title = title;
    this.titleText = titleText;
  }

  /**
   * Stores the model, marks it dirty and schedules a rebind; the model reaches the included scan
   * tag bar during the next executeBindings.
   */
  public abstract void setScanTagModel(@Nullable ScanTagViewModel scanTagModel);

  @NonNull
  public static DialogEarTagIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned default component is discarded, and the overload below is called with a null
    // component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static DialogEarTagIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return (DialogEarTagIssueBinding)ViewDataBinding.<DialogEarTagIssueBinding>inflateInternal(inflater, R.layout.dialog_ear_tag_issue, parent, attachToParent, component);
  }

  /**
   * Last value passed to setScanTagModel, or null until it is called.
   */
  @Nullable
  protected ScanTagViewModel mScanTagModel;
}
