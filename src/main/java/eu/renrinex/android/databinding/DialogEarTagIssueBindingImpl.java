/*
 * Concrete binding for the ear-tag issue dialog. It maps the inflated views into a nine-slot
 * array, links the included scan_tag_bar binding, and on each rebind passes the current
 * ScanTagViewModel to that nested binding. Dirty state lives in the mDirtyFlags bit mask, guarded
 * by synchronizing on this: 0x1 marks a new model and 0x2 marks a full invalidation.
 * setScanTagModel and invalidateAll set bits and request a rebind; executeBindings takes and
 * clears the mask, then forwards the model and runs the nested binding.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.ScanTagViewModel;

public class DialogEarTagIssueBindingImpl extends DialogEarTagIssueBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 1, the scan tag container, hosts the scan_tag_bar include, whose binding object is
    // placed in slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(1, 
        new String[] {"scan_tag_bar"},
        new int[] {2},
        new int[] { R.layout.scan_tag_bar});
    // Views with ids but no binding expressions, each mapped to its slot; indexes 3 to 8 match the
    // casts in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(android.R.id.title, 3);
    sViewsWithIds.put(R.id.title_text, 4);
    sViewsWithIds.put(R.id.tag_number, 5);
    sViewsWithIds.put(R.id.scroll_view, 6);
    sViewsWithIds.put(android.R.id.text1, 7);
    sViewsWithIds.put(R.id.divider, 8);
  }
  /**
   * Starts with every bit set so the binding counts as dirty until invalidateAll replaces it with
   * 0x2.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final LinearLayout root;
  @NonNull
  private final ScanTagBarBinding scanTag;

  public DialogEarTagIssueBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree once and returns the array indexed as laid out in sIncludes
    // and sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private DialogEarTagIssueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no LiveData or observable is watched, which is why
    // onFieldChange returns false.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[8]
        , (FrameLayout) bindings[1]
        , (ScrollView) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[7]
        , (FrameLayout) bindings[3]
        , (TextView) bindings[4]
        );
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    this.scanTag = (ScanTagBarBinding) bindings[2];
    // Links the included binding to this one as its parent.
    setContainedBinding(this.scanTag);
    this.scanTagContainer.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass pushes mScanTagModel, still null here, into the
    // nested binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // The nested binding is invalidated too, so a full refresh covers both.
    scanTag.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included binding counts as pending here, since executeBindings runs it.
    if (scanTag.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setScanTagModel(@Nullable ScanTagViewModel ScanTagModel) {
    this.mScanTagModel = ScanTagModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(114);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarding the owner lets the nested binding observe LiveData under the same lifecycle.
    this.scanTag.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the mask under the lock means a change that arrives during this pass
    // sets fresh bits and triggers another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ScanTagViewModel scanTagModel = mScanTagModel;
    // 0x3 covers both the model bit and the invalidation bit; after setScanTagModel alone the mask
    // is 0x1, and 0x1 & 0x3 is nonzero, so the model is passed on.
    if ((dirtyFlags & 0x3L) != 0) {
        this.scanTag.setScanTagModel(scanTagModel);
    }
    // Runs the nested binding's pending work now, after its model has been updated.
    executeBindingsOn(scanTag);
  }
}
