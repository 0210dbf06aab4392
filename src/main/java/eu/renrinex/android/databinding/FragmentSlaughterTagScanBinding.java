/*
 * Abstract binding for the slaughter tag scan screen. It exposes the current-tag text and the
 * dispose, enlarge and pause buttons. It also declares two bindable variables, a scan-tag view
 * model and a link-slaughter-tag view model, whose abstract setters the Impl subclass implements.
 * Both inflate overloads delegate to inflateInternal with R.layout.fragment_slaughter_tag_scan.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.LinkSlaughterTagViewModel;
import eu.renrinex.android.viewmodel.ScanTagViewModel;

public abstract class FragmentSlaughterTagScanBinding extends VariableSettersBinding {
  @NonNull
  public final TextView currentSlaughterTag;

  @NonNull
  public final Button dispose;

  @NonNull
  public final Button enlarge;

  @NonNull
  public final Button pause;

  /**
   * The variables are protected so the Impl subclass can read them in executeBindings; their
   * values are set only through the setters below.
   */
  @Bindable
  protected ScanTagViewModel mScanTagModel;

  @Bindable
  protected LinkSlaughterTagViewModel mViewModel;

  protected FragmentSlaughterTagScanBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView currentSlaughterTag, Button dispose, Button enlarge,
      Button pause) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentSlaughterTag = currentSlaughterTag;
    this.dispose = dispose;
    this.enlarge = enlarge;
    this.pause = pause;
  }

  /**
   * The implementation marks a dirty bit and requests a rebind, so the new model takes effect on
   * the next binding pass rather than immediately.
   */
  public abstract void setScanTagModel(@Nullable ScanTagViewModel scanTagModel);

  public abstract void setViewModel(@Nullable LinkSlaughterTagViewModel viewModel);

  @NonNull
  public static FragmentSlaughterTagScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched but not used; null is passed on as the component instead.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentSlaughterTagScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSlaughterTagScanBinding>inflateInternal(inflater, R.layout.fragment_slaughter_tag_scan, root, attachToRoot, component);
  }
}
