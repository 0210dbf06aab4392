/*
 * Concrete binding for the scanned-barcode list item, with a nested binding for an included
 * pig_info_horizontal layout. Three dirty bits track pending work: 0x1 means the pig LiveData
 * value changed, 0x2 means the view model was replaced, and 0x4 means everything is invalid.
 * executeBindings reads viewModel.pig and observes it in slot 0. When the pig value is null it
 * hides the included pig info and shows the message; otherwise it does the reverse. It also hands
 * the view model to the nested binding and runs that binding's pending work on every pass.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class ListItemScannedPigBarcodeBindingImpl extends ListItemScannedPigBarcodeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Five view slots in total; the view in slot 1 contains the pig_info_horizontal include, and
    // that include's binding is stored in slot 3.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(1, 
        new String[] {"pig_info_horizontal"},
        new int[] {3},
        new int[] {R.layout.pig_info_horizontal});
    sViewsWithIds = new SparseIntArray();
    // The barcode view is found by its id rather than by a tag, and is placed in slot 4.
    sViewsWithIds.put(R.id.barcode, 4);
  }

  // views
  @NonNull
  private final com.google.android.material.card.MaterialCardView mboundView0;

  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;

  @NonNull
  private final PigInfoHorizontalBinding mboundView11;

  /**
   * All bits start set, but invalidateAll at the end of the constructor immediately replaces this
   * value with 0x4.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ListItemScannedPigBarcodeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
        sIncludes, sViewsWithIds));
  }

  private ListItemScannedPigBarcodeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root, @NonNull Object[] bindings) {
    // One observable slot is needed, for the pig LiveData. The barcode comes from slot 4 and the
    // message from slot 2.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
    // Clears the tag the mapping used to find this view.
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView11 = (PigInfoHorizontalBinding) bindings[3];
    // Registers the included binding as a child of this binding.
    setContainedBinding(this.mboundView11);
    this.message.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 falls inside both the 0x7 and 0x6 masks, so the next pass runs every step; the
        // nested binding is invalidated as well.
        mDirtyFlags = 0x4L;
    }
    mboundView11.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // A rebind is still owed if the included binding has work pending, even when this binding's
    // own flags are clear.
    if (mboundView11.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable eu.renrinex.android.viewmodel.PigInfoViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 makes the next pass read the pig again and also pass the new view model to the
      // included binding.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(142);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarding the owner lets the included binding's LiveData observers follow the same
    // lifecycle.
    mboundView11.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the pig LiveData registered in executeBindings.
        return onChangeViewModelPig((androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelPig(androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig> ViewModelPig, int fieldId) {
    switch (fieldId) {
      // Sets only 0x1, so the next pass refreshes visibility but skips the 0x6 hand-off to the
      // nested binding.
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The flags are read and cleared under the lock, so a change that arrives during binding
      // sets fresh bits for the following pass.
      mDirtyFlags = 0;
    }
    eu.renrinex.android.entity.Pig viewModelPigGetValue = null;
    eu.renrinex.android.viewmodel.PigInfoViewModel viewModel = mViewModel;
    androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig> viewModelPig = null;
    boolean viewModelPigIsNullViewModelPigNullViewModelPigGetValueVisibilityViewModelPigBarcode = false;

    if ((dirtyFlags & 0x7L) != 0) {
          // read viewModel.pig
          viewModelPig = viewModel != null ? viewModel.getPig() : null;
          // Points observer slot 0 at the current LiveData, so a new view model's pig is observed
          // in place of the old one.
          updateLiveDataRegistration(0, viewModelPig);
          // read viewModel.pig.value
          viewModelPigGetValue = viewModelPig != null ? viewModelPig.getValue() : null;
          // With a null view model, viewModelPig and its value are both null, so this is true: the
          // pig info is gone and the message is visible.
          viewModelPigIsNullViewModelPigNullViewModelPigGetValueVisibilityViewModelPigBarcode = viewModelPigGetValue == null;
    }
    // If only 0x1 is set, 0x1 & 0x6 is 0, so the nested view model is not reassigned.
    if ((dirtyFlags & 0x6L) != 0) {
      this.mboundView11.setViewModel(viewModel);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView11.getRoot(), viewModelPigIsNullViewModelPigNullViewModelPigGetValueVisibilityViewModelPigBarcode);
      eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.message, viewModelPigIsNullViewModelPigNullViewModelPigGetValueVisibilityViewModelPigBarcode);
    }
    executeBindingsOn(mboundView11);
  }
}
