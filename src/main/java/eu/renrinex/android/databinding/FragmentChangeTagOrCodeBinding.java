/*
 * Abstract binding for the change-tag-or-code layout, exposing its views as public fields. These
 * are the included alphanumeric input switch, clear buttons for the code and the ear tag, labels
 * and an editable current code, a save card with header, description and icon, and a scan tag
 * container. It also declares three bindable variables, whose setters are left to the subclass: a
 * pig identifier view model, a pig info view model and a flag for showing the breed registry code.
 * The static inflate methods create the concrete binding from the layout resource.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.PigIdentifierViewModel;
import eu.renrinex.android.viewmodel.PigInfoViewModel;

public abstract class FragmentChangeTagOrCodeBinding extends ViewDataBinding {

  /**
   * A nested binding for an included layout rather than a plain view, so it carries its own
   * bindings.
   */
  @NonNull
  public final PartialAlphaNumericInputTypeBinding alphaNumericSwitch;

  @NonNull
  public final ImageButton clearCode;

  @NonNull
  public final ImageButton clearEarTag;

  @NonNull
  public final TextView currentBreedRegistryCode;

  @NonNull
  public final TextView currentBreedRegistryCodeHeader;

  /**
   * Unlike the other current values, which are TextViews, the code is an EditText, so it can be
   * edited in place.
   */
  @NonNull
  public final EditText currentCode;

  @NonNull
  public final TextView currentCodeHeader;

  @NonNull
  public final TextView currentTag;

  @NonNull
  public final TextView currentTagHeader;

  @NonNull
  public final MaterialCardView saveCard;

  @NonNull
  public final TextView saveDescription;

  @NonNull
  public final TextView saveHeader;

  @NonNull
  public final ImageView saveIcon;

  /**
   * The binding only exposes this container, not any fragment placed in it.
   */
  @NonNull
  public final FragmentContainerView scanTagBar;

  /**
   * Bindable fields are protected, so only subclasses, through their setters, write them.
   */
  @Bindable
  protected PigIdentifierViewModel mViewModel;

  @Bindable
  protected PigInfoViewModel mPigInfoViewModel;

  /**
   * A primitive flag, so it reads false until set.
   */
  @Bindable
  protected boolean mShowBreedRegistryCode;

  /**
   * Each view argument is stored unchanged in its final field. _localFieldCount tells the base
   * class how many observables the subclass watches.
   */
  protected FragmentChangeTagOrCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PartialAlphaNumericInputTypeBinding alphaNumericSwitch,
      ImageButton clearCode, ImageButton clearEarTag, TextView currentBreedRegistryCode,
      TextView currentBreedRegistryCodeHeader, EditText currentCode, TextView currentCodeHeader,
      TextView currentTag, TextView currentTagHeader, MaterialCardView saveCard,
      TextView saveDescription, TextView saveHeader, ImageView saveIcon,
      FragmentContainerView scanTagBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alphaNumericSwitch = alphaNumericSwitch;
    this.clearCode = clearCode;
    this.clearEarTag = clearEarTag;
    this.currentBreedRegistryCode = currentBreedRegistryCode;
    this.currentBreedRegistryCodeHeader = currentBreedRegistryCodeHeader;
    this.currentCode = currentCode;
    this.currentCodeHeader = currentCodeHeader;
    this.currentTag = currentTag;
    this.currentTagHeader = currentTagHeader;
    this.saveCard = saveCard;
    this.saveDescription = saveDescription;
    this.saveHeader = saveHeader;
    this.saveIcon = saveIcon;
    this.scanTagBar = scanTagBar;
  }

  public abstract void setViewModel(PigIdentifierViewModel viewModel);

  public abstract void setPigInfoViewModel(PigInfoViewModel pigInfoViewModel);

  public abstract void setShowBreedRegistryCode(boolean showBreedRegistryCode);

  @NonNull
  public static FragmentChangeTagOrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean createChild) {
    // Delegates to the four-argument overload with a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, createChild, null);
  }

  @NonNull
  public static FragmentChangeTagOrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean createChild, @Nullable Object component) {
    // The layout resource decides which concrete subclass inflateInternal creates.
    return (FragmentChangeTagOrCodeBinding)ViewDataBinding.<FragmentChangeTagOrCodeBinding>inflateInternal(inflater, R.layout.fragment_change_tag_or_code, root, createChild, component);
  }
}
