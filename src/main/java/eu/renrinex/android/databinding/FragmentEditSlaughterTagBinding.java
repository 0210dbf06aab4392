/*
 * Declares the view references and two bindable variables for the slaughter-tag editing layout,
 * along with static helpers that inflate that layout into a binding of this type. Concrete
 * bindings implement the two nullable setters. The view fields are final and are filled once by
 * the constructor.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.SlaughterTransportPig;
import eu.renrinex.android.viewmodel.ScanTagViewModel;

public abstract class FragmentEditSlaughterTagBinding extends ViewDataBinding {
  @NonNull
  public final Button cancel;

  @NonNull
  public final Button dispose;

  @NonNull
  public final TextView help;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView slaughterTag;

  @NonNull
  public final EditText tagNumber;

  @Bindable
  protected ScanTagViewModel mScanTagModel;

  @Bindable
  protected SlaughterTransportPig mTransportPig;

  /**
   * Views arrive already resolved, so each instance is tied to one inflated view tree;
   * _localFieldCount is passed on to ViewDataBinding unchanged.
   */
  protected FragmentEditSlaughterTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancel, Button dispose, TextView help, Button save, TextView slaughterTag,
      EditText tagNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.dispose = dispose;
    this.help = help;
    this.save = save;
    this.slaughterTag = slaughterTag;
    this.tagNumber = tagNumber;
  }

  public abstract void setScanTagModel(@Nullable ScanTagViewModel scanTagModel);

  public abstract void setTransportPig(@Nullable SlaughterTransportPig transportPig);

  @NonNull
  public static FragmentEditSlaughterTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEditSlaughterTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_edit_slaughter_tag under root, attaching it only when
    // attachToRoot is true, and returns the layout's binding as this type.
    return ViewDataBinding.<FragmentEditSlaughterTagBinding>inflateInternal(inflater, R.layout.fragment_edit_slaughter_tag, root, attachToRoot, component);
  }
}
