/*
 * Holds final references to the views of the fragment_eula layout and offers two inflate helpers
 * that build a binding for it. It extends VariableSettersBinding and declares no bindable
 * variables of its own. Callers reach the screen's parts through the public view fields.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.tabs.TabLayout;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.widget.EULAWebView;

public abstract class FragmentEulaBinding extends VariableSettersBinding {
  @NonNull
  public final MaterialButton accept;

  @NonNull
  public final EULAWebView content;

  @NonNull
  public final TextView corporateName;

  @NonNull
  public final TextView introduction;

  @NonNull
  public final MaterialCheckBox readConfirmation;

  @NonNull
  public final CardView readConfirmationCard;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Each view is stored exactly once here and stays final afterwards; the base constructor
   * receives the component, root and local field count first.
   */
  protected FragmentEulaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton accept, EULAWebView content, TextView corporateName, TextView introduction,
      MaterialCheckBox readConfirmation, CardView readConfirmationCard, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accept = accept;
    this.content = content;
    this.corporateName = corporateName;
    this.introduction = introduction;
    this.readConfirmation = readConfirmation;
    this.readConfirmationCard = readConfirmationCard;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static FragmentEulaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent, which is null unless one has been
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEulaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_eula under root, attaching only when attachToRoot is true, and
    // returns the matching binding typed as FragmentEulaBinding.
    return ViewDataBinding.<FragmentEulaBinding>inflateInternal(inflater, R.layout.fragment_eula, root, attachToRoot, component);
  }
}
