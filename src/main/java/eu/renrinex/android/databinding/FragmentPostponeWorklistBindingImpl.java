/*
 * Binds the postpone worklist layout, which has no bound variables of its own; it finds the form
 * views by id and drives the included passport card binding. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each reach the child as well. executeBindings only clears the flags and runs
 * the child's bindings, so every rebind of this binding is in effect a rebind of the card.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;

public class FragmentPostponeWorklistBindingImpl extends FragmentPostponeWorklistBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Eleven slots in all. The one include belongs to the LinearLayout in slot 1 and fills slot 2
    // with the pig card binding.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(1
            , new String[] {"partial_pig_card"}
            , new int[] {2}
            , new int[] {R.layout.partial_pig_card});
    // The form views fill slots 3 to 10 by id; slots 0 and 1 are the scroll view and the
    // LinearLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.reason_header, 3);
    sViewsWithIds.put(R.id.reason, 4);
    sViewsWithIds.put(R.id.delay, 5);
    sViewsWithIds.put(R.id.delay_group, 6);
    sViewsWithIds.put(R.id.day, 7);
    sViewsWithIds.put(R.id.week, 8);
    sViewsWithIds.put(R.id.remark, 9);
    sViewsWithIds.put(R.id.confirm, 10);
  }
  // views
  private final android.widget.ScrollView mboundView0;
  private final android.widget.LinearLayout mboundView1;

  public FragmentPostponeWorklistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private FragmentPostponeWorklistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed local field: id 0, the passport card.
    super(bindingComponent, root, 1
        , (MaterialButton) bindings[10]
        , (android.widget.RadioButton) bindings[7]
        , (android.widget.EditText) bindings[5]
        , (android.widget.RadioGroup) bindings[6]
        , (eu.renrinex.android.databinding.PartialPigCardBinding) bindings[2]
        , (androidx.appcompat.widget.AppCompatSpinner) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.EditText) bindings[9]
        , (android.widget.RadioButton) bindings[8]
        );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Registers the included card binding as a child of this one.
    setContainedBinding(this.passportCard);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the initial-pass flag. No branch tests it; it only makes hasPendingBindings true
      // until the first pass.
      mDirtyFlags = 0x2L;
    }
    // Dirties the card too, so its views are bound on the first pass.
    passportCard.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the card counts as pending here.
    if (passportCard.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    passportCard.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangePassportCard((eu.renrinex.android.databinding.PartialPigCardBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangePassportCard(eu.renrinex.android.databinding.PartialPigCardBinding PassportCard, int fieldId) {
    // Sets 0x1 only for fieldId 0, and returns true so that a pass runs the card's bindings.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // No flag is tested, so the flags are cleared without being read, and the card is bound on
    // every pass.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(passportCard);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): passportCard
      flag 1 (0x2L): null
  flag mapping end*/
}
