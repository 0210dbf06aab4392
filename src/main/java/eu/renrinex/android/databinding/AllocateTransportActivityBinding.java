/*
 * Declares typed handles for the views of the transport allocation screen: a fragment container,
 * an instruction label, move and select-pen buttons, a side bar and a nested pig count bar
 * binding. The constructor passes the binding component, root and local field count to
 * VariableSettersBinding and then stores each view reference it is given, while a concrete
 * subclass finds the views.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class AllocateTransportActivityBinding extends VariableSettersBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final TextView instruction;

  @NonNull
  public final Button move;

  @NonNull
  public final PigCountBarBinding pigCountBar;

  @NonNull
  public final Button selectPen;

  @NonNull
  public final LinearLayout sideBar;

  /**
   * Each view argument is stored as given in a final field, so callers must pass views already
   * resolved from the root; _localFieldCount is forwarded unchanged.
   */
  protected AllocateTransportActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentContainer, TextView instruction, Button move,
      PigCountBarBinding pigCountBar, Button selectPen, LinearLayout sideBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.instruction = instruction;
    this.move = move;
    this.pigCountBar = pigCountBar;
    this.selectPen = selectPen;
    this.sideBar = sideBar;
  }
}
