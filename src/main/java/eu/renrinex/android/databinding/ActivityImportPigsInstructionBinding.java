/*
 * Declares the two buttons of the pig-import instruction screen and the synchronized pig count
 * shown there. ActivityImportPigsInstructionBindingImpl does the binding.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ActivityImportPigsInstructionBinding extends VariableSettersBinding {
  @NonNull
  public final MaterialButton support;

  @NonNull
  public final MaterialButton synchronize;

  /**
   * Stays 0 until setSynchronizedPigCount is called. The implementation handles a count of 0 as a
   * separate case.
   */
  @Bindable
  protected int mSynchronizedPigCount;

  protected ActivityImportPigsInstructionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton support, MaterialButton synchronize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.support = support;
    this.synchronize = synchronize;
  }

  public abstract void setSynchronizedPigCount(int synchronizedPigCount);

  public int getSynchronizedPigCount() {
    return mSynchronizedPigCount;
  }
}
