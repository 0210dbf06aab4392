/*
 * Abstract binding for the farrowing date layout that exposes its header, message, message card
 * and fragment container views as public final fields and offers static inflate methods; a
 * concrete subclass locates the views and passes them in.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;

public abstract class FragmentFarrowingDateBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView message;

  @NonNull
  public final MaterialCardView messageCard;

  /**
   * Stores the views already located by the subclass; _localFieldCount goes to the base class
   * unchanged.
   */
  protected FragmentFarrowingDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentContainer, TextView header, TextView message,
      MaterialCardView messageCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.header = header;
    this.message = message;
    this.messageCard = messageCard;
  }

  @NonNull
  public static FragmentFarrowingDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The result of getDefaultComponent is discarded; this overload then inflates with a null
    // component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentFarrowingDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fragment_farrowing_date layout and returns the binding created for it, typed as
    // this class.
    return ViewDataBinding.<FragmentFarrowingDateBinding>inflateInternal(inflater, R.layout.fragment_farrowing_date, root, attachToRoot, component);
  }
}
