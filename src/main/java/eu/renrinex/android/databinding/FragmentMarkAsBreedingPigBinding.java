/*
 * Declares the mark-as-breeding-pig binding with two bindable variables: the action data and the
 * number of pigs being marked. The subclass implements their setters, and the inflate methods
 * resolve R.layout.fragment_mark_as_breeding_pig.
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

import eu.renrinex.android.demo.R;
import eu.renrinex.android.performable_action.data.MarkAsBreedingPigData;

/**
 * Binding for the mark-as-breeding-pig card: the option to move the pig afterwards, offered when
 * a single pig is marked.
 */
public abstract class FragmentMarkAsBreedingPigBinding extends ViewDataBinding {
  /**
   * Holds the movePig flag that the move option is bound to.
   */
  @Bindable
  protected MarkAsBreedingPigData mData;

  /**
   * A plain int, so the subclass reacts to it only when setPigCount is called.
   */
  @Bindable
  protected int mPigCount;

  protected FragmentMarkAsBreedingPigBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(@Nullable MarkAsBreedingPigData data);

  public abstract void setPigCount(int pigCount);

  @NonNull
  public static FragmentMarkAsBreedingPigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent set on DataBindingUtil, if any.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMarkAsBreedingPigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMarkAsBreedingPigBinding>inflateInternal(inflater, R.layout.fragment_mark_as_breeding_pig, root, attachToRoot, component);
  }
}
