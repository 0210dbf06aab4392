/*
 * Declares the boar insemination screen binding, which exposes two included sub-bindings (a pig
 * info card and a scan-tag panel) and four bindable variables: a click handler, a scan-tag
 * handler, a scan-tag model and a PigInfoViewModel. The setters are abstract, so the concrete
 * subclass decides how each value reaches the views. The inflate overloads create the binding from
 * R.layout.fragment_boar_insemination through ViewDataBinding.inflateInternal.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.OnClickHandler;
import eu.renrinex.android.handler.ScanTagHandler;
import eu.renrinex.android.viewmodel.PigInfoViewModel;
import eu.renrinex.android.viewmodel.ScanTagViewModel;

public abstract class FragmentBoarInseminationBinding extends ViewDataBinding {
  /**
   * These are bindings of included layouts rather than plain views; the subclass forwards
   * variables into them.
   */
  @NonNull
  public final InfoPigCardBinding pigInfoCard;

  @NonNull
  public final PartialScanTagBinding scanTag;

  /**
   * The bindable fields may be null and are written only by the subclass setters.
   */
  @Bindable
  protected OnClickHandler mClickHandler;

  @Bindable
  protected ScanTagHandler mScanTagHandler;

  @Bindable
  protected ScanTagViewModel mScanTagModel;

  @Bindable
  protected PigInfoViewModel mViewModel;

  /**
   * Stores the included bindings resolved by the subclass, which also supplies the count of
   * observed local fields.
   */
  protected FragmentBoarInseminationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, InfoPigCardBinding pigInfoCard, PartialScanTagBinding scanTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pigInfoCard = pigInfoCard;
    this.scanTag = scanTag;
  }

  public abstract void setClickHandler(@Nullable OnClickHandler clickHandler);

  public abstract void setScanTagHandler(@Nullable ScanTagHandler scanTagHandler);

  public abstract void setScanTagModel(@Nullable ScanTagViewModel scanTagModel);

  public abstract void setViewModel(@Nullable PigInfoViewModel viewModel);

  @NonNull
  public static FragmentBoarInseminationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBoarInseminationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBoarInseminationBinding>inflateInternal(inflater, R.layout.fragment_boar_insemination, root, attachToRoot, component);
  }
}
