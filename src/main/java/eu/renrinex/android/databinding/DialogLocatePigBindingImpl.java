/*
 * Concrete binding for the locate-pig dialog. The RippleView is the layout's outermost view in
 * slot 0, and the LinearLayout in slot 1 hosts the scan_tag_bar include. Dirty bits are 0x1, set
 * when the nested binding reports a change, and 0x2, set by invalidateAll. executeBindings sets a
 * dot-circle start icon on tagNumber only on a full invalidation, then runs the nested scan tag
 * binding.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.widget.RippleView;

import nl.elvevex.android.shared.font.FontAwesome;

public class DialogLocatePigBindingImpl extends DialogLocatePigBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Six slots: 0 the RippleView, 1 the LinearLayout holding the include, 2 tagNumber, 3 the
    // included binding, 4 the scroll view and 5 the confirm button.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(1, 
        new String[] {"scan_tag_bar"},
        new int[] {3},
        new int[] { R.layout.scan_tag_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scroll_view, 4);
    sViewsWithIds.put(R.id.confirm, 5);
  }
  private long mDirtyFlags = -1L;
  @NonNull
  private final LinearLayout root;

  public DialogLocatePigBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private DialogLocatePigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 gives slot 0, which onFieldChange treats as the included scan tag
    // binding.
    super(bindingComponent, root, 1
        , (MaterialButton) bindings[5]
        , (RippleView) bindings[0]
        , (ScanTagBarBinding) bindings[3]
        , (ScrollView) bindings[4]
        , (TextView) bindings[2]
        );
    this.root = (LinearLayout) bindings[1];
    this.root.setTag(null);
    this.ripple.setTag(null);
    // Links the included binding to this one as its parent.
    setContainedBinding(this.scanTag);
    this.tagNumber.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only the full-refresh bit is set here; bit 0x1 is never tested in executeBindings and
        // only keeps hasPendingBindings true until the next pass.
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
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarding the owner lets the nested binding observe LiveData under the same lifecycle.
    this.scanTag.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeScanTag((ScanTagBarBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0 is handled; it sets 0x1 and returns true so a rebind follows.
   */
  private boolean onChangeScanTag(ScanTagBarBinding ScanTag, int fieldId) {
      switch (fieldId) {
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
      mDirtyFlags = 0;
    }
    // The icon depends on no variable, so it is set only on a full refresh such as the one after
    // construction; a pass caused by 0x1 alone skips it.
    if ((dirtyFlags & 0x2L) != 0) {

        // getDimension returns the icon_size_sm resource converted to pixels as a float.
        IconDrawableBindingAdapters.setStartIcon(this.tagNumber,
            FontAwesome.Icon.dot_circle_o,
            this.tagNumber.getResources().getDimension(R.dimen.icon_size_sm),
            null);
    }
    // Runs the nested binding's pending work on every pass, whatever bits were set.
    executeBindingsOn(scanTag);
  }
}
