/*
 * Abstract binding for the fragment_pig_info layout that exposes the included notes and history
 * card bindings, the passport fragment container and the root LinearLayout as public fields. The
 * static inflate methods inflate that layout and return the concrete binding for it.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import eu.renrinex.android.demo.R;

public abstract class FragmentPigInfoBinding extends VariableSettersBinding {
  /**
   * Binding of an included card layout, not a plain view.
   */
  public final InfoHistoryCardBinding historyCard;

  public final InfoNotesCardBinding notesCard;

  /**
   * Container into which a passport fragment can be placed.
   */
  public final FragmentContainerView passportContainer;

  public final LinearLayout rootContainer;

  protected FragmentPigInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InfoHistoryCardBinding historyCard, InfoNotesCardBinding notesCard,
      FragmentContainerView passportContainer, LinearLayout rootContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historyCard = historyCard;
    this.notesCard = notesCard;
    this.passportContainer = passportContainer;
    this.rootContainer = rootContainer;
  }

  public static FragmentPigInfoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The three-argument overload delegates with a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static FragmentPigInfoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout with the given parent and attach flag, and returns the
    // binding created for it.
    return ViewDataBinding.<FragmentPigInfoBinding>inflateInternal(inflater, R.layout.fragment_pig_info, root, attachToRoot, component);
  }
}
