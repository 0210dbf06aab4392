/*
 * Declares typed handles for the views of the insemination perform screen and one bindable
 * InseminationData variable, whose setter a subclass implements. The views are a card, a fragment
 * container, a date button with its label, a type toggle group with natural and artificial buttons
 * and their label, and a next button. Both inflate overloads load
 * R.layout.fragment_perform_insemination through ViewDataBinding.inflateInternal. The
 * three-argument overload passes a null binding component to the four-argument one. The
 * constructor only stores the views it is given, in the order the parameters list them.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.performable_action.data.InseminationData;

public abstract class FragmentPerformInseminationBinding extends ViewDataBinding {

  @NonNull
  public final CardView cardView;

  /**
   * Container view into which a child fragment can be placed inside this layout.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final Button inseminationDate;

  @NonNull
  public final TextView inseminationDateLabel;

  @NonNull
  public final MaterialButtonToggleGroup inseminationType;

  @NonNull
  public final MaterialButton inseminationTypeArtificial;

  @NonNull
  public final TextView inseminationTypeLabel;

  @NonNull
  public final MaterialButton inseminationTypeNatural;

  @NonNull
  public final MaterialButton next;

  /**
   * Written through setData; how the value reaches the views is up to the subclass.
   */
  @Bindable
  protected InseminationData mData;

  protected FragmentPerformInseminationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, FragmentContainerView fragmentContainer,
      Button inseminationDate, TextView inseminationDateLabel,
      MaterialButtonToggleGroup inseminationType, MaterialButton inseminationTypeArtificial,
      TextView inseminationTypeLabel, MaterialButton inseminationTypeNatural, MaterialButton next) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.fragmentContainer = fragmentContainer;
    this.inseminationDate = inseminationDate;
    this.inseminationDateLabel = inseminationDateLabel;
    this.inseminationType = inseminationType;
    this.inseminationTypeArtificial = inseminationTypeArtificial;
    this.inseminationTypeLabel = inseminationTypeLabel;
    this.inseminationTypeNatural = inseminationTypeNatural;
    this.next = next;
  }

  public abstract void setData(@Nullable InseminationData data);

  @NonNull
  public static FragmentPerformInseminationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null binding component, so both overloads share the single inflation path below.
    return FragmentPerformInseminationBinding.inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentPerformInseminationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds only if the layout resource yields a binding of this class; otherwise it
    // throws ClassCastException.
    return (FragmentPerformInseminationBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_perform_insemination, root, attachToRoot, bindingComponent);
  }
}
