/*
 * Abstract binding for the skin color fragment layout, exposing its card view and header text as
 * public final fields that the generated Impl subclass fills in. Both inflate overloads end in
 * inflateInternal with R.layout.fragment_skin_color.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public abstract class FragmentSkinColorBinding extends VariableSettersBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView header;

  /**
   * _localFieldCount goes to the base binding and sets how many observable fields the subclass can
   * track.
   */
  protected FragmentSkinColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, TextView header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.header = header;
  }

  @NonNull
  public static FragmentSkinColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched but not used; null is passed on as the component instead.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentSkinColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSkinColorBinding>inflateInternal(inflater, R.layout.fragment_skin_color, root, attachToRoot, component);
  }
}
