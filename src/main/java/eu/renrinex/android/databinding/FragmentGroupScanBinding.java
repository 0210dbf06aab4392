/*
 * Abstract data-binding class for the fragment_group_scan layout. It exposes the done button and
 * the action holder. It also exposes two nested bindings for included layouts, scanTag and
 * unsuccessfulTagsCard, so a fragment can reach the views inside those includes. Four bindable
 * variables (handler, scan-tag model, pig-selection view model and unsuccessful-tags view model)
 * are set through abstract setters. FragmentGroupScanBindingImpl passes some of them down to the
 * nested bindings. inflate resolves the concrete class through ViewDataBinding.inflateInternal
 * with R.layout.fragment_group_scan.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.ScanTagHandler;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;
import eu.renrinex.android.viewmodel.ScanTagViewModel;
import eu.renrinex.android.viewmodel.UnsuccessfulTagsViewModel;

public abstract class FragmentGroupScanBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout actionHolder;

  @NonNull
  public final MaterialButton done;

  /**
   * This is the binding object of the included partial_scan_tag layout, not a plain view, so its
   * own variables and pending bindings are driven by this binding.
   */
  @NonNull
  public final PartialScanTagBinding scanTag;

  @NonNull
  public final CardUnsuccessfulTagsBinding unsuccessfulTagsCard;

  /**
   * These variables are stored by the subclass setters. They can be null, and the generated
   * bindings check for null before reading them.
   */
  @Bindable
  protected ScanTagHandler mHandler;

  @Bindable
  protected ScanTagViewModel mScanTagModel;

  @Bindable
  protected PigSelectionViewModel mViewModel;

  @Bindable
  protected UnsuccessfulTagsViewModel mUnsuccessfulTagsViewModel;

  /**
   * scanTag and unsuccessfulTagsCard arrive as already-created child bindings, found while the
   * subclass maps the inflated views.
   */
  protected FragmentGroupScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout actionHolder, MaterialButton done, PartialScanTagBinding scanTag,
      CardUnsuccessfulTagsBinding unsuccessfulTagsCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionHolder = actionHolder;
    this.done = done;
    this.scanTag = scanTag;
    this.unsuccessfulTagsCard = unsuccessfulTagsCard;
  }

  public abstract void setHandler(@Nullable ScanTagHandler handler);

  public abstract void setScanTagModel(@Nullable ScanTagViewModel scanTagModel);

  public abstract void setViewModel(@Nullable PigSelectionViewModel viewModel);

  public abstract void setUnsuccessfulTagsViewModel(@Nullable
      UnsuccessfulTagsViewModel unsuccessfulTagsViewModel);

  @NonNull
  public static FragmentGroupScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component, so the default binding component applies.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentGroupScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_group_scan and returns its binding. When root is non-null and attachToRoot
    // is false, root only supplies layout parameters.
    return ViewDataBinding.<FragmentGroupScanBinding>inflateInternal(inflater, R.layout.fragment_group_scan, root, attachToRoot, component);
  }
}
