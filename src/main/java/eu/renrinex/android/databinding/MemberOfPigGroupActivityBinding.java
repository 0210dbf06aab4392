/*
 * Declares nine view references and three variables for a screen that combines a pig-group member
 * view model, pig info and a group list handler. The constructor stores each view once in a public
 * final field. The protected fields mViewModel, mPigInfo and mHandler start as null. The three
 * abstract setters leave storing those variables and refreshing the views to an implementation.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import eu.renrinex.android.handler.PigGroupListHandler;
import eu.renrinex.android.viewmodel.PigGroupMemberViewModel;
import eu.renrinex.android.viewmodel.PigInfoViewModel;

public abstract class MemberOfPigGroupActivityBinding extends VariableSettersBinding {

  public final Button addGroup;
  public final TextView addPigToGroups;
  public final BottomAppBar bottomAppBar;
  /**
   * Unlike the plain Button named confirm in MarkAsBreedingPigActivityBinding, this confirm is an
   * ExtendedFloatingActionButton.
   */
  public final ExtendedFloatingActionButton confirm;
  public final TextView confirmationText;
  public final Button edit;
  public final FragmentContainerView fragmentContainer;
  public final TextView removePigFromGroups;
  public final LinearLayout sideBar;
  protected PigGroupMemberViewModel mViewModel;
  protected PigInfoViewModel mPigInfo;
  protected PigGroupListHandler mHandler;

  /**
   * Parameters follow the alphabetical order of the fields after the three base-class values.
   * Several share the TextView or Button type, so a swapped argument compiles but binds the wrong
   * view.
   */
  protected MemberOfPigGroupActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button addGroup, TextView addPigToGroups, BottomAppBar bottomAppBar,
      ExtendedFloatingActionButton confirm, TextView confirmationText, Button edit,
      FragmentContainerView fragmentContainer, TextView removePigFromGroups, LinearLayout sideBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addGroup = addGroup;
    this.addPigToGroups = addPigToGroups;
    this.bottomAppBar = bottomAppBar;
    this.confirm = confirm;
    this.confirmationText = confirmationText;
    this.edit = edit;
    this.fragmentContainer = fragmentContainer;
    this.removePigFromGroups = removePigFromGroups;
    this.sideBar = sideBar;
  }

  public abstract void setViewModel(PigGroupMemberViewModel viewModel);

  public abstract void setPigInfo(PigInfoViewModel pigInfo);

  public abstract void setHandler(PigGroupListHandler handler);
}
