/*
 * Declares the view handles and the CullData variable for the culling screen, and inflates
 * fragment_perform_culling into a binding of this type. The concrete subclass supplies each final
 * view through the constructor and implements setData. The inflate overloads delegate to
 * inflateInternal, and the shorter one passes a null component.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.performable_action.data.CullData;
import eu.renrinex.android.widget.DateView;

public abstract class FragmentPerformCullingBinding extends ViewDataBinding {
  public final CardView cardView;

  /**
   * A DateView reached by id only; the subclass binds no value to it.
   */
  public final DateView culledOn;

  /**
   * The binding of the included list_activity layout, whose bindings the subclass runs on each of
   * its own passes.
   */
  public final ListActivityBinding listCard;

  public final MaterialButton next;

  /**
   * A checkbox that the subclass binds two-way to data.getRegisterWeight().
   */
  public final MaterialCheckBox weighPig;

  public final CardView weighPigCard;

  /**
   * The bound variable, null until setData is called; while it is null, the subclass shows empty
   * remark text and an unchecked box.
   */
  protected CullData mData;

  protected FragmentPerformCullingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, DateView culledOn, ListActivityBinding listCard,
      MaterialButton next, MaterialCheckBox weighPig, CardView weighPigCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.culledOn = culledOn;
    this.listCard = listCard;
    this.next = next;
    this.weighPig = weighPig;
    this.weighPigCard = weighPigCard;
  }

  public abstract void setData(CullData data);

  public static FragmentPerformCullingBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static FragmentPerformCullingBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentPerformCullingBinding>inflateInternal(inflater, R.layout.fragment_perform_culling, root, attachToRoot, component);
  }
}
