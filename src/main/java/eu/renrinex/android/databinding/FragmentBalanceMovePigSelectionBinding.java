/*
 * Declares the typed binding for the fragment_balance_move_pig_selection layout. Public final
 * fields give direct access to the layout's named views. Four bindable values (a removing flag, a
 * from text, a processing flag and a to text) are changed through abstract setters that a concrete
 * subclass implements. The static inflate methods build the layout and return it already cast to
 * this type.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;

public abstract class FragmentBalanceMovePigSelectionBinding extends ViewDataBinding {
  @NonNull
  public final Button back;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final LinearLayout error;

  @NonNull
  public final TextView fromLocation;

  @NonNull
  public final LinearLayoutCompat overview;

  @NonNull
  public final TextView pigCountIcon;

  @NonNull
  public final LinearLayoutCompat progress;

  /**
   * Primitive, so it starts as false; mProcessing below is a boxed Boolean and can hold null.
   */
  @Bindable
  protected boolean mIsRemoving;

  @Bindable
  protected CharSequence mFrom;

  @Bindable
  protected Boolean mProcessing;

  @Bindable
  protected CharSequence mTo;

  /**
   * Only stores the view references it is handed, already cast to their widget types by the
   * caller; the local field count goes straight to ViewDataBinding.
   */
  protected FragmentBalanceMovePigSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button back, MaterialButton confirmButton, LinearLayout error,
      TextView fromLocation, LinearLayoutCompat overview, TextView pigCountIcon,
      LinearLayoutCompat progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.confirmButton = confirmButton;
    this.error = error;
    this.fromLocation = fromLocation;
    this.overview = overview;
    this.pigCountIcon = pigCountIcon;
    this.progress = progress;
  }

  public abstract void setIsRemoving(boolean isRemoving);

  public abstract void setFrom(CharSequence from);

  public abstract void setProcessing(Boolean processing);

  public abstract void setTo(CharSequence to);

  @NonNull
  public static FragmentBalanceMovePigSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    // Behaves like the four-argument overload called with a null component.
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static FragmentBalanceMovePigSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // Inflates the layout resource and casts the result; attachToParent decides, as with
    // LayoutInflater, whether the new root is added to parent or only takes layout parameters from
    // it.
    return (FragmentBalanceMovePigSelectionBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_balance_move_pig_selection, parent, attachToParent, component);
  }
}
