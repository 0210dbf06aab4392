/*
 * Concrete binding for the vaccination setup layout. The public constructor walks the inflated
 * hierarchy once with mapBindings, filling a five-slot array: slot 0 is the root ScrollView and
 * slots 1 to 4 are the views listed in sViewsWithIds. It then hands those slots to the parent
 * constructor. The layout binds no expressions, so the dirty-flag cycle only marks and clears a
 * single bit.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import eu.renrinex.android.demo.R;

public class FragmentVaccinationSetupIdalBindingImpl extends FragmentVaccinationSetupIdalBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The numbers are slot indices into the bindings array, so they must line up with the casts in
    // the private constructor below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.communication_adapter_bar, 1);
    sViewsWithIds.put(R.id.communication_adapter_enabled_switch, 2);
    sViewsWithIds.put(R.id.communication_adapter_settings, 3);
    sViewsWithIds.put(R.id.fragment_container, 4);
  }

  // views
  @NonNull
  private final ScrollView scrollView;

  public FragmentVaccinationSetupIdalBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentVaccinationSetupIdalBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observable local fields are registered here, which is why onFieldChange returns false
    // for every call.
    super(bindingComponent, root, 0
      , (LinearLayout) bindings[1]
      , (SwitchCompat) bindings[2]
      , (AppCompatImageButton) bindings[3]
      , (FragmentContainerView) bindings[4]
      );
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    setRootTag(root);
    // Sets the single flag and schedules a pass, so hasPendingBindings reports true until
    // executeBindings clears the flag again.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
