/*
 * Holds references to a settings screen's views: an alias input with its header, a permission
 * rationale text, and buttons for making a companion device, removing a bonding and saving. It
 * declares no bindable variable and no inflate helpers, so a subclass supplies every view through
 * the protected constructor.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentRfidSettingsBinding extends ViewDataBinding {
  public final EditText alias;

  public final TextView aliasHeader;

  public final Button makeCompanionDevice;

  public final TextView permissionRationale;

  public final Button removeBonding;

  public final Button save;

  /**
   * The parameter order decides which view lands in which field, so a subclass must pass its views
   * in this order.
   */
  protected FragmentRfidSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText alias, TextView aliasHeader, Button makeCompanionDevice, TextView permissionRationale,
      Button removeBonding, Button save) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alias = alias;
    this.aliasHeader = aliasHeader;
    this.makeCompanionDevice = makeCompanionDevice;
    this.permissionRationale = permissionRationale;
    this.removeBonding = removeBonding;
    this.save = save;
  }
}
