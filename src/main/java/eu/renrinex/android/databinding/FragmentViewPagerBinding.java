/*
 * Typed handle for the fragment_view_pager layout, exposing the next and previous buttons and the
 * ViewPager2, and holding one ViewPagerViewModel variable. The model is supplied through the
 * abstract setViewModel, whose implementation stores it in mViewModel and schedules a rebind. The
 * static inflate methods let the data binding library build the instance from the layout id.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.ViewPagerViewModel;

public abstract class FragmentViewPagerBinding extends VariableSettersBinding {
  @NonNull
  public final MaterialButton next;

  @NonNull
  public final MaterialButton previous;

  @NonNull
  public final ViewPager2 viewPager;

  @Bindable
  protected ViewPagerViewModel mViewModel;

  protected FragmentViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton next, MaterialButton previous, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.next = next;
    this.previous = previous;
    this.viewPager = viewPager;
  }

  /**
   * Null is accepted; the implementation then treats both the current index and the list size as
   * zero.
   */
  public abstract void setViewModel(@Nullable ViewPagerViewModel viewModel);

  @NonNull
  public static FragmentViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_view_pager, root, attachToRoot, component);
  }
}
