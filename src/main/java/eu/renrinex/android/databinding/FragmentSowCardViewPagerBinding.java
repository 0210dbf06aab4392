/*
 * Holds the views of a pager screen for stepping through sow-card cycles: a spinner, a header,
 * previous and next buttons and a ViewPager2. A single SowCardViewModel variable feeds them, and a
 * subclass implements setViewModel and decides how its data reaches the views.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import eu.renrinex.android.viewmodel.SowCardViewModel;

public abstract class FragmentSowCardViewPagerBinding extends ViewDataBinding {
  @NonNull
  public final Spinner cardSpinner;

  @NonNull
  public final TextView header;

  @NonNull
  public final AppCompatImageButton next;

  @NonNull
  public final AppCompatImageButton previous;

  @NonNull
  public final ViewPager2 viewPager;

  @Bindable
  protected SowCardViewModel mViewModel;

  protected FragmentSowCardViewPagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Spinner cardSpinner, TextView header, AppCompatImageButton next,
      AppCompatImageButton previous, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardSpinner = cardSpinner;
    this.header = header;
    this.next = next;
    this.previous = previous;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable SowCardViewModel viewModel);
}
