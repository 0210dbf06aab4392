/*
 * Holds the four views of the sow-card detail screen: a header, a NestedScrollView, a title and a
 * LinearLayout used as a container for cards. It declares no bindable variables, so it serves only
 * to reach these views, which a subclass passes to the protected constructor.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSowCardDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final TextView header;

  @NonNull
  public final NestedScrollView scrollView;

  protected FragmentSowCardDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cardContainer, TextView detailTitle, TextView header, NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContainer = cardContainer;
    this.detailTitle = detailTitle;
    this.header = header;
    this.scrollView = scrollView;
  }
}
