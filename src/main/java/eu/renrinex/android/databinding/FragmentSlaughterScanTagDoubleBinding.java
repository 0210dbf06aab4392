/*
 * Abstract binding for the double-scanned slaughter tag screen. It holds the ear tag text, an
 * instruction text, keep-previous and remove-previous buttons, and an instruction text for each
 * button. The Impl subclass passes views from its binding array into the constructor, and both
 * inflate overloads delegate to inflateInternal with R.layout.fragment_slaughter_scan_tag_double.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public abstract class FragmentSlaughterScanTagDoubleBinding extends VariableSettersBinding {
  @NonNull
  public final TextView earTag;

  @NonNull
  public final TextView instruction;

  @NonNull
  public final Button keepPrevious;

  @NonNull
  public final TextView keepPreviousInstruction;

  @NonNull
  public final Button removePrevious;

  @NonNull
  public final TextView removePreviousInstruction;

  /**
   * The parameters are positional, so the subclass must pass the views in exactly this order; two
   * TextViews swapped would compile but bind the wrong views.
   */
  protected FragmentSlaughterScanTagDoubleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView earTag, TextView instruction, Button keepPrevious,
      TextView keepPreviousInstruction, Button removePrevious,
      TextView removePreviousInstruction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.earTag = earTag;
    this.instruction = instruction;
    this.keepPrevious = keepPrevious;
    this.keepPreviousInstruction = keepPreviousInstruction;
    this.removePrevious = removePrevious;
    this.removePreviousInstruction = removePreviousInstruction;
  }

  @NonNull
  public static FragmentSlaughterScanTagDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched but not used; the four-argument overload receives null
    // instead.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentSlaughterScanTagDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSlaughterScanTagDoubleBinding>inflateInternal(inflater, R.layout.fragment_slaughter_scan_tag_double, root, attachToRoot, component);
  }
}
