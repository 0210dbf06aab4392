/*
 * Declares the menu screen's view references and a bindable loggedIn property. A subclass passes
 * the views to the constructor, which stores each one in a final field, and it must implement
 * setLoggedIn.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;

public abstract class MenuActivityBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton changeTag;

  @NonNull
  public final TextView configurationHeader;

  @NonNull
  public final MaterialButton correctError;

  @NonNull
  public final FlexboxLayout flexbox;

  @NonNull
  public final MaterialButton getInfo;

  @NonNull
  public final TextView lastSync;

  @NonNull
  public final MaterialButton preferences;

  @NonNull
  public final MaterialButton reportDeath;

  @NonNull
  public final MaterialButton rfidReader;

  @NonNull
  public final MaterialButton scaleReader;

  @NonNull
  public final MaterialButton synchronize;

  @Bindable
  protected boolean mLoggedIn;

  /**
   * _localFieldCount goes to ViewDataBinding and sets how many observable sources the subclass
   * tracks. The view arguments are assigned in declaration order.
   */
  protected MenuActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton changeTag, TextView configurationHeader, MaterialButton correctError,
      FlexboxLayout flexbox, MaterialButton getInfo, TextView lastSync,
      MaterialButton preferences, MaterialButton reportDeath, MaterialButton rfidReader,
      MaterialButton scaleReader, MaterialButton synchronize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeTag = changeTag;
    this.configurationHeader = configurationHeader;
    this.correctError = correctError;
    this.flexbox = flexbox;
    this.getInfo = getInfo;
    this.lastSync = lastSync;
    this.preferences = preferences;
    this.reportDeath = reportDeath;
    this.rfidReader = rfidReader;
    this.scaleReader = scaleReader;
    this.synchronize = synchronize;
  }

  /**
   * Left to the subclass, which decides how the flag reaches mLoggedIn and which views change with
   * it.
   */
  public abstract void setLoggedIn(boolean loggedIn);
}
