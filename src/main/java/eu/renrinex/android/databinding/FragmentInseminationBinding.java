/*
 * Abstract data-binding class for the fragment_insemination layout. It exposes a row holding an
 * insemination date button, the button itself, and a container for a nested fragment. It declares
 * no bindable variables. The inflate methods delegate to ViewDataBinding.inflateInternal with
 * R.layout.fragment_insemination, which creates the concrete subclass and fills these fields.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import eu.renrinex.android.demo.R;

public abstract class FragmentInseminationBinding extends ViewDataBinding {

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final Button inseminationDate;

  @NonNull
  public final TableRow inseminationDateContainer;

  /**
   * The views are supplied by the subclass after it maps the inflated hierarchy.
   */
  protected FragmentInseminationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentContainer, Button inseminationDate,
      TableRow inseminationDateContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.inseminationDate = inseminationDate;
    this.inseminationDateContainer = inseminationDateContainer;
  }

  @NonNull
  public static FragmentInseminationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // A null component means the default binding component is used.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentInseminationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding. With attachToRoot false, root only provides
    // layout parameters.
    return ViewDataBinding.<FragmentInseminationBinding>inflateInternal(inflater, R.layout.fragment_insemination, root, attachToRoot, component);
  }
}
