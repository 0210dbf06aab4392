/*
 * Declares ten view references and a PigInfoViewModel variable for a pig screen that has a
 * move-pig switch and a pen selection button. The constructor stores each view once.
 * MarkAsBreedingPigActivityBindingImpl supplies the views from the inflated layout and implements
 * setViewModel.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import eu.renrinex.android.viewmodel.PigInfoViewModel;

public abstract class MarkAsBreedingPigActivityBinding extends ViewDataBinding {

  public final Button confirm;
  public final TextView movePigHeader;
  public final SwitchMaterial movePigSwitch;
  public final TextView penName;
  public final TextView pigAge;
  public final TextView pigBreed;
  public final TextView pigSex;
  public final Button selectPen;
  public final LinearLayout sideBar;
  public final TextView tagNumber;
  /**
   * Starts as null. The Impl assigns it in setViewModel and reads it at the start of every
   * executeBindings pass.
   */
  protected PigInfoViewModel mViewModel;

  /**
   * Views follow alphabetical order after the three base-class values. The Impl casts each one
   * from a bindings array slot, so this order must match its argument list.
   */
  protected MarkAsBreedingPigActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button confirm, TextView movePigHeader, SwitchMaterial movePigSwitch,
      TextView penName, TextView pigAge, TextView pigBreed, TextView pigSex, Button selectPen,
      LinearLayout sideBar, TextView tagNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirm = confirm;
    this.movePigHeader = movePigHeader;
    this.movePigSwitch = movePigSwitch;
    this.penName = penName;
    this.pigAge = pigAge;
    this.pigBreed = pigBreed;
    this.pigSex = pigSex;
    this.selectPen = selectPen;
    this.sideBar = sideBar;
    this.tagNumber = tagNumber;
  }

  public abstract void setViewModel(PigInfoViewModel viewModel);
}
