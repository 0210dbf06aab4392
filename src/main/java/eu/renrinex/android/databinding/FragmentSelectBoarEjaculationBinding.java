/*
 * Holds the included list binding and inflates the picker's layout. The three-argument inflate
 * passes DataBindingUtil's default component to the four-argument one, which delegates to
 * inflateInternal.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

/**
 * Binding for the boar ejaculation picker: a recycler list.
 */
public abstract class FragmentSelectBoarEjaculationBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerListBinding listContainer;

  protected FragmentSelectBoarEjaculationBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerListBinding listContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned once; the subclass maps it from binding slot 1 and registers it as a contained
    // binding.
    this.listContainer = listContainer;
  }

  @NonNull
  public static FragmentSelectBoarEjaculationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSelectBoarEjaculationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectBoarEjaculationBinding>inflateInternal(inflater, R.layout.fragment_select_boar_ejaculation, root, attachToRoot, component);
  }
}
